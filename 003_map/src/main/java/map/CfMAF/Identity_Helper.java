/*
 * Supports Identity_, an alias of OctetString. Its bytes marshal exactly as an OctetString does,
 * but its TypeCode carries its own repository ID and name.
 */
package map.CfMAF;

import org.omg.CORBA.ORB;

public final class Identity_Helper {

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

    private static ORB _orb() {
        return ORB.init();
    }
    public static void insert(org.omg.CORBA.Any a, byte[] that) {
    // The alias TypeCode is set on the Any before the holder is inserted.
    a.type(type());
    a.insert_Streamable(new Identity_Holder(that));
  }

  public static byte[] extract(org.omg.CORBA.Any a) {
    // The ORB-specific Any fills a Holder directly; any other Any is decoded from its input
    // stream.
    if (a instanceof com.inprise.vbroker.CORBA.Any) {
      Identity_Holder holder = new Identity_Holder();
      ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(holder);
      return holder.value;
    } else {
      return read(a.create_input_stream());
    }
  }

  /**
   * Get the repository ID for the CORBA type map.CfMAF.Identity_.
   * @return The string:
   * "IDL:map/CfMAF/Identity_:1.0"
   */
  public static String id() {
    return "IDL:map/CfMAF/Identity_:1.0";
  }
  /**
   * Get the CORBA type for map.CfMAF.Identity_.
   * @return  The org.omg.CORBA.TypeCode for this type.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          // Wraps the OctetString TypeCode, so the alias resolves to the same content type.
          org.omg.CORBA.TypeCode original = OctetStringHelper.type();
          _type = _orb().create_alias_tc( id(), "Identity_", original );
        } 
      }
    } 
    return _type;
  }


  public static void write(org.omg.CORBA.portable.OutputStream out, byte[] value) {
    // Delegation keeps the wire format identical to OctetString.
    OctetStringHelper.write(out, value);
  }

  public static byte[] read(org.omg.CORBA.portable.InputStream in) {
    return OctetStringHelper.read(in);
  }
}
