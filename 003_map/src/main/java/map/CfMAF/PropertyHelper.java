/*
 * Marshals Property, an alias whose underlying type is any, so each Property is itself an Any that
 * is nested inside another Any or written to a stream. Each method is a single Any or stream call,
 * and type() lazily builds and caches the alias TypeCode.
 */
package map.CfMAF;

public final class PropertyHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }


	public static org.omg.CORBA.Any extract(final org.omg.CORBA.Any a)
	{
		return a.extract_any();
	}


	public static String id()
	{
		return "IDL:map/CfMAF/Property:1.0";
    }


	public static void insert(final org.omg.CORBA.Any a, final org.omg.CORBA.Any that)
	{
		// The alias TypeCode is assigned first, and the given Any is then stored as the nested
		// value.
		a.type(PropertyHelper.type());
		a.insert_any(that);
	}


	public static org.omg.CORBA.Any read(final org.omg.CORBA.portable.InputStream in)
	{
		return in.read_any();
    }


	public static org.omg.CORBA.TypeCode type()
	{
		if (PropertyHelper._type == null)
		{
		synchronized (org.omg.CORBA.TypeCode.class)
		{
			if (PropertyHelper._type == null)
			{
				// The alias keeps the plain any TypeCode as its content and adds only the Property
				// repository id and name, so the wire form is an ordinary any.
				org.omg.CORBA.TypeCode _s = PropertyHelper._orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any);
				PropertyHelper._type = PropertyHelper._orb().create_alias_tc(PropertyHelper.id(), "Property", _s);
				}
			}
		}
		return PropertyHelper._type;
		}


	public static void write(final org.omg.CORBA.portable.OutputStream out, final org.omg.CORBA.Any that)
	{
		out.write_any(that);
    }
    private static boolean _initializing;
}
