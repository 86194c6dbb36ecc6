/*
 * Marshals OctetStrings, a named alias for an unbounded sequence of byte arrays, between Java
 * arrays, CORBA streams and Any values. write emits a 32-bit count and then each element through
 * OctetStringHelper, and read consumes exactly that layout, so the two must change together.
 * type() builds the alias TypeCode once and caches it for insert and the holder.
 */
package map.CfMAF;

public final class OctetStringsHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    /**
     * ORB.init() with no arguments returns the singleton ORB, which serves here only as a TypeCode
     * factory.
     */
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }


	public static byte[][] extract(final org.omg.CORBA.Any a)
	{
		// The vendor Any can return its stored holder directly, while any other Any is decoded
		// from its own input stream by read.
		if (a instanceof com.inprise.vbroker.CORBA.Any) {
			final OctetStringsHolder h = new OctetStringsHolder();
			((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
			return h.value;
			}
		else {
			org.omg.CORBA.portable.InputStream in = a.create_input_stream();
			return OctetStringsHelper.read(in);
			}
	}


	public static String id()
	{
		return "IDL:map/CfMAF/OctetStrings:1.0";
    }


	public static void insert(final org.omg.CORBA.Any a, final byte[][] that)
	{
		a.type(OctetStringsHelper.type());
		a.insert_Streamable(new OctetStringsHolder(that));
	}


	public static byte[][] read(final org.omg.CORBA.portable.InputStream in)
	{
		int _l = in.read_long();
		// A negative count read from the stream makes this allocation throw
		// NegativeArraySizeException before any element is read.
		byte[][] result = new byte[_l][];

		for (int _o = 0; _o<_l; ++_o)
		{
			result[_o] = OctetStringHelper.read(in);
		}
		return result;
    }


	public static org.omg.CORBA.TypeCode type()
	{
		if (OctetStringsHelper._type == null)
		{
		synchronized (org.omg.CORBA.TypeCode.class)
		{
			if (OctetStringsHelper._type == null)
			{
				// Bound 0 makes the sequence unbounded, and the alias then gives it the
				// OctetStrings repository id and name.
				org.omg.CORBA.TypeCode _s = OctetStringsHelper._orb().create_sequence_tc(0, map.CfMAF.OctetStringHelper.type());
				OctetStringsHelper._type = OctetStringsHelper._orb().create_alias_tc(OctetStringsHelper.id(), "OctetStrings", _s);
				}
			}
		}
		return OctetStringsHelper._type;
		}


	public static void write(final org.omg.CORBA.portable.OutputStream out, final byte[][] that)
	{
		// A null array fails here with NullPointerException before anything reaches the stream.
		out.write_long(that.length);
		for (int _o = 0; _o < that.length; ++_o)
		{
			OctetStringHelper.write(out, that[_o]);
		}
    }
    private static boolean _initializing;
}
