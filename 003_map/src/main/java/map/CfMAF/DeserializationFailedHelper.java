/*
 * Marshals the field-free DeserializationFailed exception and builds its exception TypeCode with
 * no members. The wire form is only the repository id string. write sends id(), and read accepts
 * only that exact id before building a new instance. Any reason text is therefore lost in transit.
 */
package map.CfMAF;

public final class DeserializationFailedHelper
{
    public static map.CfMAF.DeserializationFailed extract(
        final org.omg.CORBA.Any a)
    {
    	// The vendor ORB's Any is unpacked through a holder; any other Any is decoded from its
    	// stream.
    	if(a instanceof com.inprise.vbroker.CORBA.Any) {
		DeserializationFailedHolder _h = new DeserializationFailedHolder();
		((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(_h);
		return _h.value;
	    } else {
		return read(a.create_input_stream());
	    }
    }

    public static java.lang.String id()
    {
        return "IDL:map/CfMAF/DeserializationFailed:1.0";
    }


    public static void insert(
        final org.omg.CORBA.Any a, 
        final map.CfMAF.DeserializationFailed that)
    {
        a.insert_Streamable(new DeserializationFailedHolder(that));
    }


    public static map.CfMAF.DeserializationFailed read(
        final org.omg.CORBA.portable.InputStream istream)
    {
        map.CfMAF.DeserializationFailed value = null;

        try
        {
            // Rejects a stream whose leading id differs from this exception's id by throwing
            // MARSHAL. The catch rethrows it as is.
            String repository_id = istream.read_string();
            if (!repository_id.equals(id()))
            {
                throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
            }
        }
        catch (org.omg.CORBA.MARSHAL ex)
        {
            throw ex;
        }
        // Made with the no-argument constructor, so its message holds only the id.
        value = new map.CfMAF.DeserializationFailed();

        return value;
    }


    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                // Empty member array, because the exception carries no data.
                org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[0];
                _type = _orb().create_exception_tc(map.CfMAF.DeserializationFailedHelper.id(),"DeserializationFailed", _members);
                  }
              }
          }
        return _type;
    }


    public static void write(
        final org.omg.CORBA.portable.OutputStream ostream, 
        final map.CfMAF.DeserializationFailed value)
    {
        ostream.write_string(id());
    }

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

}
