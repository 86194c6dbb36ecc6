/*
 * Marshals the memberless EntryNotFound exception and builds its exception TypeCode. It is carried
 * on the stream as just its repository id: write emits id(), and read requires that exact string,
 * then returns a new instance. No reason text travels with it.
 */
package map.CfMAF;

public final class EntryNotFoundHelper
{
    public static map.CfMAF.EntryNotFound extract(
        final org.omg.CORBA.Any a)
    {
    	// The vendor ORB's Any unpacks into a holder; any other Any is read from its input stream.
    	if(a instanceof com.inprise.vbroker.CORBA.Any) {
		EntryNotFoundHolder _h = new EntryNotFoundHolder();
		((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(_h);
		return _h.value;
	    } else {
		return read(a.create_input_stream());
	    }
    }

    public static java.lang.String id()
    {
        return "IDL:map/CfMAF/EntryNotFound:1.0";
    }


    public static void insert(
        final org.omg.CORBA.Any a, 
        final map.CfMAF.EntryNotFound that)
    {
        a.insert_Streamable(new EntryNotFoundHolder(that));
    }


    public static map.CfMAF.EntryNotFound read(
        final org.omg.CORBA.portable.InputStream istream)
    {
        map.CfMAF.EntryNotFound value = null;

        try
        {
            // A leading id other than this exception's id raises MARSHAL, which the catch rethrows
            // unchanged.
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
        // Uses the no-argument constructor, so the message is the bare id.
        value = new map.CfMAF.EntryNotFound();

        return value;
    }


    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[0];
                _type = _orb().create_exception_tc(map.CfMAF.EntryNotFoundHelper.id(),"EntryNotFound", _members);
                  }
              }
          }
        return _type;
    }


    public static void write(
        final org.omg.CORBA.portable.OutputStream ostream, 
        final map.CfMAF.EntryNotFound value)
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
