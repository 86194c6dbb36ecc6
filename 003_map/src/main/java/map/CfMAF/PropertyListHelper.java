/*
 * Marshals PropertyList, an alias for an unbounded sequence of Property values, each of which is
 * an Any. The wire layout is a 32-bit element count followed by each Any as written by write_any,
 * and read expects exactly that order. extract and insert move the array through a
 * PropertyListHolder, and type() caches an alias built on PropertyHelper.type().
 */
package map.CfMAF;

public final class PropertyListHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }


	public static org.omg.CORBA.Any[] extract(final org.omg.CORBA.Any a)
	{
		// The vendor Any hands back its holder directly, and other Any implementations are decoded
		// from their stream.
		if (a instanceof com.inprise.vbroker.CORBA.Any) {
			final PropertyListHolder h = new PropertyListHolder();
			((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
			return h.value;
			}
		else {
			org.omg.CORBA.portable.InputStream in = a.create_input_stream();
			return PropertyListHelper.read(in);
			}
	}


	public static String id()
	{
		return "IDL:map/CfMAF/PropertyList:1.0";
    }


	public static void insert(final org.omg.CORBA.Any a, final org.omg.CORBA.Any[] that)
	{
		a.type(PropertyListHelper.type());
		a.insert_Streamable(new PropertyListHolder(that));
	}


	public static org.omg.CORBA.Any[] read(final org.omg.CORBA.portable.InputStream in)
	{
		int _l = in.read_long();
		// For example, a count of 2 followed by two encoded Any values yields a two-element array,
		// and a negative count throws NegativeArraySizeException here.
		org.omg.CORBA.Any[] result = new org.omg.CORBA.Any[_l];

		for (int _o = 0; _o<_l; ++_o)
		{
			result[_o] = in.read_any();
		}
		return result;
    }


	public static org.omg.CORBA.TypeCode type()
	{
		if (PropertyListHelper._type == null)
		{
		synchronized (org.omg.CORBA.TypeCode.class)
		{
			if (PropertyListHelper._type == null)
			{
				org.omg.CORBA.TypeCode _s = PropertyListHelper._orb().create_sequence_tc(0, map.CfMAF.PropertyHelper.type());
				PropertyListHelper._type = PropertyListHelper._orb().create_alias_tc(PropertyListHelper.id(), "PropertyList", _s);
				}
			}
		}
		return PropertyListHelper._type;
		}


	public static void write(final org.omg.CORBA.portable.OutputStream out, final org.omg.CORBA.Any[] that)
	{
		// The count is written before the elements so that read can size its array first.
		out.write_long(that.length);
		for (int _o = 0; _o < that.length; ++_o)
		{
			out.write_any(that[_o]);
		}
    }
    private static boolean _initializing;
}
