package map.CfMAF;

import org.omg.CORBA.ORB;

/**
 * LanguageID is an alias of IDL short. Values travel as plain signed 16-bit shorts, -32768 to
 * 32767, with no range check here.
 */
public final class LanguageIDHelper {

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

    private static ORB _orb() {
        return ORB.init();
    }
    public static void insert(org.omg.CORBA.Any a, short that) {
    // The alias TypeCode is set on the Any before the short value is inserted.
    a.type(type());
    a.insert_short(that);
  }

  public static short extract(org.omg.CORBA.Any a) {
    return a.extract_short();
  }

  /**
   * Get the repository ID for the CORBA type map.CfMAF.LanguageID.
   * @return The string:
   * "IDL:map/CfMAF/LanguageID:1.0"
   */
  public static String id() {
    return "IDL:map/CfMAF/LanguageID:1.0";
  }
  /**
   * Get the CORBA type for map.CfMAF.LanguageID.
   * @return  The org.omg.CORBA.TypeCode for this type.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          // The alias wraps the ORB's primitive short TypeCode, so only the name and repository id
          // differ from a plain short.
          org.omg.CORBA.TypeCode original = _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_short );
          _type = _orb().create_alias_tc( id(), "LanguageID", original );
        } 
      }
    } 
    return _type;
  }


  public static void write(org.omg.CORBA.portable.OutputStream out, short value) {
    out.write_short( value);
  }

  public static short read(org.omg.CORBA.portable.InputStream in) {
    return in.read_short();
  }
}
