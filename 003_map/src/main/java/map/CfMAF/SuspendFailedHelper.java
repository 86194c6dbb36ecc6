/*
 * Marshals the field-less SuspendFailed exception, whose entire encoding is its repository id
 * string. write sends the id and read insists on it before it returns a new exception. The Any
 * helpers pass through SuspendFailedHolder, and type() builds an exception TypeCode with zero
 * members once and caches it.
 */
package map.CfMAF;

public final class SuspendFailedHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }


	public static map.CfMAF.SuspendFailed extract(final org.omg.CORBA.Any a)
	{
		if (a instanceof com.inprise.vbroker.CORBA.Any) {
			// The vendor Any gives back its holder's exception, and any other Any is read from its
			// stream.
			final SuspendFailedHolder h = new SuspendFailedHolder();
			((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
			return h.value;
			}
		else {
			org.omg.CORBA.portable.InputStream in = a.create_input_stream();
			return SuspendFailedHelper.read(in);
			}
	}


	public static String id()
	{
		return "IDL:map/CfMAF/SuspendFailed:1.0";
    }


	public static void insert(final org.omg.CORBA.Any a, final map.CfMAF.SuspendFailed that)
	{
		// No TypeCode is set on the Any before the insert, so it keeps whatever insert_Streamable
		// assigns.
		a.insert_Streamable(new SuspendFailedHolder(that));
	}


	public static map.CfMAF.SuspendFailed read(final org.omg.CORBA.portable.InputStream in)
	{
		// A different id raises MARSHAL, and since there are no fields nothing further is read and
		// the new exception has the default message.
		if (!(in.read_string()).equals(id())) {
			throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
			}
		return new map.CfMAF.SuspendFailed();
    }


	public static org.omg.CORBA.TypeCode type()
	{
		if (SuspendFailedHelper._type == null)
		{
		synchronized (org.omg.CORBA.TypeCode.class)
		{
			if (SuspendFailedHelper._type == null)
			{
				org.omg.CORBA.StructMember[] _m = new org.omg.CORBA.StructMember[0];
				SuspendFailedHelper._type = SuspendFailedHelper._orb().create_exception_tc(SuspendFailedHelper.id(), "SuspendFailed", _m);
				}
			}
		}
		return SuspendFailedHelper._type;
		}


	public static void write(final org.omg.CORBA.portable.OutputStream out, final map.CfMAF.SuspendFailed that)
	{
    	// Only the id is written, and the passed exception itself is not read.
    	out.write_string(id());
    }
    private static boolean _initializing;
}
