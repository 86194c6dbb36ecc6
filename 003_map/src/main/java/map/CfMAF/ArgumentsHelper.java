/*
 * Marshals Arguments, an alias for an unbounded sequence of octets that maps to a Java byte array.
 * write sends a 32-bit length followed by the raw bytes, and read mirrors that order, so the array
 * {1, 2, 3} travels as length 3 followed by three octets. type() caches the alias type code under
 * the shared TypeCode.class lock.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class ArgumentsHelper
{

    private static TypeCode _type;

    private static ORB _orb()
    {
        return ORB.init();
    }

    public static byte[] extract(Any any)
    {
        byte __result[];
        if ((Object) any instanceof com.inprise.vbroker.CORBA.Any)
        {
            ArgumentsHolder holder = new ArgumentsHolder();
            ((com.inprise.vbroker.CORBA.Any) (Object) any).extract_Streamable(holder);
            __result = holder.value;
        } else
        {
            __result = read(any.create_input_stream());
        }
        return __result;
    }

    private static boolean _initializing = false;

    public static String id()
    {
        return "IDL:map/CfMAF/Arguments:1.0";
    }

    public static void insert(Any any, byte val[])
    {
        any.type(type());
        any.insert_Streamable(new ArgumentsHolder(val));
    }

    public static byte[] read(org.omg.CORBA.portable.InputStream _in)
    {
        // The length read here sizes the new array directly, so a length of 0 yields an empty
        // array rather than null.
        int _len0 = _in.read_long();
        byte vlv[] = new byte[_len0];
        _in.read_octet_array(vlv, 0, _len0);
        return vlv;
    }

    public static TypeCode type()
    {
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    // A bound of 0 makes the sequence unbounded.
                    TypeCode _realType = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_octet));
                    _type = _orb().create_alias_tc(id(), "Arguments", _realType);
                }
            }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, byte __p[])
    {
        _out.write_long(__p.length);
        _out.write_octet_array(__p, 0, __p.length);
    }
}
