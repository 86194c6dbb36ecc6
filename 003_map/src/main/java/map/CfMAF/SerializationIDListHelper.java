/*
 * Marshals SerializationIDList, an unbounded sequence of SerializationID shorts, as a 32-bit count
 * followed by all shorts in one bulk array call. read and write mirror that layout, extract and
 * insert carry the array through SerializationIDListHolder, and type() caches an alias over a
 * sequence of SerializationIDHelper.type().
 */
package map.CfMAF;

public final class SerializationIDListHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }


	public static short[] extract(final org.omg.CORBA.Any a)
	{
		// The vendor Any yields its holder's array directly, and other Any implementations are
		// decoded by read from their stream.
		if (a instanceof com.inprise.vbroker.CORBA.Any) {
			final SerializationIDListHolder h = new SerializationIDListHolder();
			((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
			return h.value;
			}
		else {
			org.omg.CORBA.portable.InputStream in = a.create_input_stream();
			return SerializationIDListHelper.read(in);
			}
	}


	public static String id()
	{
		return "IDL:map/CfMAF/SerializationIDList:1.0";
    }


	public static void insert(final org.omg.CORBA.Any a, final short[] that)
	{
		a.type(SerializationIDListHelper.type());
		a.insert_Streamable(new SerializationIDListHolder(that));
	}


	public static short[] read(final org.omg.CORBA.portable.InputStream in)
	{
		// For example, a count of 3 followed by shorts 4, 9 and 2 yields {4, 9, 2}, a count of 0
		// yields an empty array with no shorts read, and a negative count throws
		// NegativeArraySizeException.
		int _l = in.read_long();
		short[] result = new short[_l];
		in.read_short_array(result, 0, _l);
		return result;
    }


	public static org.omg.CORBA.TypeCode type()
	{
		if (SerializationIDListHelper._type == null)
		{
		synchronized (org.omg.CORBA.TypeCode.class)
		{
			if (SerializationIDListHelper._type == null)
			{
				org.omg.CORBA.TypeCode _s = SerializationIDListHelper._orb().create_sequence_tc(0, map.CfMAF.SerializationIDHelper.type());
				SerializationIDListHelper._type = SerializationIDListHelper._orb().create_alias_tc(SerializationIDListHelper.id(), "SerializationIDList", _s);
				}
			}
		}
		return SerializationIDListHelper._type;
		}


	public static void write(final org.omg.CORBA.portable.OutputStream out, final short[] that)
	{
		out.write_long(that.length);
		// The count written above must equal that.length for read to recover the same array.
		out.write_short_array(that, 0, that.length);
    }
    private static boolean _initializing;
}
