/*
 * Carries a FinderNotFound through a Streamable, so the exception can be placed into or taken out
 * of an Any via FinderNotFoundHelper.
 */
package map.CfMAF;

public final class FinderNotFoundHolder implements org.omg.CORBA.portable.Streamable {
  public FinderNotFound value;

  public FinderNotFoundHolder() {
  }
  /**
   * Takes the given exception as is.
   */
  public FinderNotFoundHolder(FinderNotFound initial) {
    value = initial;
  }
  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = FinderNotFoundHelper.read(in);
  }
  public org.omg.CORBA.TypeCode _type() {
    return FinderNotFoundHelper.type();
  }
  public void _write(org.omg.CORBA.portable.OutputStream out) {
    FinderNotFoundHelper.write(out, value);
  }
}
