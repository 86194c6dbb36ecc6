/*
 * Marshals the ResumeFailed exception, which has no members, so its whole encoding is its
 * repository id string. write emits that id, and read checks for it before it builds a fresh
 * exception. extract and insert route through ResumeFailedHolder, and type() lazily builds and
 * caches an exception TypeCode with an empty member list.
 */
package map.CfMAF;

public final class ResumeFailedHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }


	public static map.CfMAF.ResumeFailed extract(final org.omg.CORBA.Any a)
	{
		if (a instanceof com.inprise.vbroker.CORBA.Any) {
			// The vendor Any returns the held exception directly, and others are decoded from a
			// stream with read.
			final ResumeFailedHolder h = new ResumeFailedHolder();
			((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
			return h.value;
			}
		else {
			org.omg.CORBA.portable.InputStream in = a.create_input_stream();
			return ResumeFailedHelper.read(in);
			}
	}


	public static String id()
	{
		return "IDL:map/CfMAF/ResumeFailed:1.0";
    }


	public static void insert(final org.omg.CORBA.Any a, final map.CfMAF.ResumeFailed that)
	{
		// No a.type call comes before this insert, so the Any keeps whatever TypeCode
		// insert_Streamable assigns.
		a.insert_Streamable(new ResumeFailedHolder(that));
	}


	public static map.CfMAF.ResumeFailed read(final org.omg.CORBA.portable.InputStream in)
	{
		// Any other string raises MARSHAL, and because the exception has no fields nothing more is
		// read, so the returned instance carries only the default message.
		if (!(in.read_string()).equals(id())) {
			throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
			}
		return new map.CfMAF.ResumeFailed();
    }


	public static org.omg.CORBA.TypeCode type()
	{
		if (ResumeFailedHelper._type == null)
		{
		synchronized (org.omg.CORBA.TypeCode.class)
		{
			if (ResumeFailedHelper._type == null)
			{
				org.omg.CORBA.StructMember[] _m = new org.omg.CORBA.StructMember[0];
				ResumeFailedHelper._type = ResumeFailedHelper._orb().create_exception_tc(ResumeFailedHelper.id(), "ResumeFailed", _m);
				}
			}
		}
		return ResumeFailedHelper._type;
		}


	public static void write(final org.omg.CORBA.portable.OutputStream out, final map.CfMAF.ResumeFailed that)
	{
    	// The argument is never consulted, because the id alone is the full encoding.
    	out.write_string(id());
    }
    private static boolean _initializing;
}
