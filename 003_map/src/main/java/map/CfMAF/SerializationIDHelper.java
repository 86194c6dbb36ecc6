/*
 * Marshals SerializationID, an alias for a CORBA short, so values travel as 16-bit signed integers
 * from -32768 to 32767. Each method is one primitive Any or stream call, and type() builds the
 * alias over the tk_short TypeCode once and caches it in a static field.
 */
package map.CfMAF;

public final class SerializationIDHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }


	public static short extract(final org.omg.CORBA.Any a)
	{
		// Reads the short straight from the Any, with no check against the alias TypeCode.
		return a.extract_short();
	}


	public static String id()
	{
		return "IDL:map/CfMAF/SerializationID:1.0";
    }


	public static void insert(final org.omg.CORBA.Any a, final short that)
	{
		a.type(SerializationIDHelper.type());
		a.insert_short(that);
	}


	public static short read(final org.omg.CORBA.portable.InputStream in)
	{
		return in.read_short();
    }


	public static org.omg.CORBA.TypeCode type()
	{
		if (SerializationIDHelper._type == null)
		{
		synchronized (org.omg.CORBA.TypeCode.class)
		{
			if (SerializationIDHelper._type == null)
			{
				// The alias adds the SerializationID repository id and name over the primitive
				// short TypeCode, so the wire encoding stays a plain short.
				org.omg.CORBA.TypeCode _s = SerializationIDHelper._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
				SerializationIDHelper._type = SerializationIDHelper._orb().create_alias_tc(SerializationIDHelper.id(), "SerializationID", _s);
				}
			}
		}
		return SerializationIDHelper._type;
		}


	public static void write(final org.omg.CORBA.portable.OutputStream out, final short that)
	{
		out.write_short(that);
    }
    private static boolean _initializing;
}
