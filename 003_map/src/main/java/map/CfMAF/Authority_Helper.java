/*
 * Moves Authority_ values, which are plain byte arrays, between CORBA streams and Any containers,
 * and builds their TypeCode. All encoding goes through OctetStringHelper, so the wire form is the
 * same as an OctetString's. The TypeCode is an alias of the OctetString TypeCode under this type's
 * repository id.
 */
package map.CfMAF;

/**
 * Helper for the Authority_ IDL alias of an OctetString.
 */
public final class Authority_Helper
{
    public static byte[] extract(
        final org.omg.CORBA.Any a)
    {
    	// The vendor ORB's own Any can unpack straight into a holder; any other Any is decoded by
    	// reading its input stream.
    	if(a instanceof com.inprise.vbroker.CORBA.Any) {
		Authority_Holder _h = new Authority_Holder();
		((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(_h);
		return _h.value;
	    } else {
		return read(a.create_input_stream());
	    }
    }

    public static java.lang.String id()
    {
        return "IDL:map/CfMAF/Authority_:1.0";
    }


    public static void insert(
        final org.omg.CORBA.Any a, 
        final byte[] that)
    {
        // Sets the alias TypeCode explicitly, then stores the bytes in a holder whose _type
        // returns the same TypeCode.
        a.type(type());
        a.insert_Streamable(new Authority_Holder(that));
    }


    public static byte[] read(
        final org.omg.CORBA.portable.InputStream istream)
    {
        byte[] value = null;

        value = OctetStringHelper.read(istream);

        return value;
    }


    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
            // Double-checked so only the first caller builds the TypeCode. The lock is
            // TypeCode.class, which the other helpers in this package share.
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                  org.omg.CORBA.TypeCode _octets = OctetStringHelper.type();
                    _type = _orb().create_alias_tc(map.CfMAF.Authority_Helper.id(),"Authority_", _octets);
                  }
              }
          }
        return _type;
    }


    public static void write(
        final org.omg.CORBA.portable.OutputStream ostream, 
        final byte[] value)
    {
        OctetStringHelper.write(ostream, value);
    }

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

}
