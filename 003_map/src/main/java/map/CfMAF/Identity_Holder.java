/*
 * Carries a byte array typed as Identity_, marshalling it through Identity_Helper so the alias
 * TypeCode is reported.
 */
package map.CfMAF;

public final class Identity_Holder implements org.omg.CORBA.portable.Streamable {
  public byte[] value;

  public Identity_Holder() {
  }
  public Identity_Holder(byte[] initial) {
    // Keeps the given array reference; the bytes are not copied.
    value = initial;
  }
  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = Identity_Helper.read(in);
  }
  public org.omg.CORBA.TypeCode _type() {
    return Identity_Helper.type();
  }
  public void _write(org.omg.CORBA.portable.OutputStream out) {
    Identity_Helper.write(out, value);
  }
}
