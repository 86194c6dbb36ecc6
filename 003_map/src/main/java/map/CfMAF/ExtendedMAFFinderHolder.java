/*
 * Holds an ExtendedMAFFinder reference for out and inout parameters, reading, writing and typing
 * it through ExtendedMAFFinderHelper so it can pass as a Streamable.
 */
package map.CfMAF;

public final class ExtendedMAFFinderHolder implements org.omg.CORBA.portable.Streamable {
  public ExtendedMAFFinder value;

  public ExtendedMAFFinderHolder() {
  }
  public ExtendedMAFFinderHolder(ExtendedMAFFinder initial) {
    value = initial;
  }
  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = ExtendedMAFFinderHelper.read(in);
  }
  public org.omg.CORBA.TypeCode _type() {
    return ExtendedMAFFinderHelper.type();
  }
  public void _write(org.omg.CORBA.portable.OutputStream out) {
    ExtendedMAFFinderHelper.write(out, value);
  }
}
