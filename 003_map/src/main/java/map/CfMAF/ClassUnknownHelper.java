/*
 * Marshals the memberless ClassUnknown exception and builds its exception TypeCode. On the wire
 * the exception is only its repository id string: write emits id() and read checks it. Nothing
 * else is carried, not even the reason given to the constructor.
 */
package map.CfMAF;

/**
 * Helper for the ClassUnknown exception.
 */
public final class ClassUnknownHelper
{
    public static map.CfMAF.ClassUnknown extract(
        final org.omg.CORBA.Any a)
    {
    	// The vendor ORB's Any unpacks through a holder; any other Any goes through its input
    	// stream.
    	if(a instanceof com.inprise.vbroker.CORBA.Any) {
		ClassUnknownHolder _h = new ClassUnknownHolder();
		((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(_h);
		return _h.value;
	    } else {
		return read(a.create_input_stream());
	    }
    }

    public static java.lang.String id()
    {
        return "IDL:map/CfMAF/ClassUnknown:1.0";
    }


    public static void insert(
        final org.omg.CORBA.Any a, 
        final map.CfMAF.ClassUnknown that)
    {
        a.insert_Streamable(new ClassUnknownHolder(that));
    }


    public static map.CfMAF.ClassUnknown read(
        final org.omg.CORBA.portable.InputStream istream)
    {
        map.CfMAF.ClassUnknown value = null;

        try
        {
            // The stream must begin with exactly this exception's repository id. Anything else is
            // rejected with MARSHAL, which the catch passes on unchanged.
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
        // Built with the no-argument constructor, so its message is the bare id.
        value = new map.CfMAF.ClassUnknown();

        return value;
    }


    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                // Has zero members because the exception has no fields.
                org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[0];
                _type = _orb().create_exception_tc(map.CfMAF.ClassUnknownHelper.id(),"ClassUnknown", _members);
                  }
              }
          }
        return _type;
    }


    public static void write(
        final org.omg.CORBA.portable.OutputStream ostream, 
        final map.CfMAF.ClassUnknown value)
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
