/*
 * Treats Authenticator_ as a named alias of the CORBA short. read and write move the value as a
 * bare 16-bit short, and extract takes it from an Any as a short. type() builds the alias type
 * code once under the shared TypeCode.class lock, and insert sets that type on the Any before
 * storing the value.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class Authenticator_Helper
{

    private static TypeCode _type;

    private static ORB _orb()
    {
        return ORB.init();
    }

    public static short extract(Any any)
    {
        return any.extract_short();
    }

    private static boolean _initializing = false;

    public static String id()
    {
        return "IDL:map/CfMAF/Authenticator_:1.0";
    }

    public static void insert(Any any, short val)
    {
        any.type(type());
        any.insert_short(val);
    }

    public static short read(org.omg.CORBA.portable.InputStream _in)
    {
        return _in.read_short();
    }

    public static TypeCode type()
    {
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    TypeCode _realType = _orb().get_primitive_tc(TCKind.tk_short);
                    _type = _orb().create_alias_tc(id(), "Authenticator_", _realType);
                }
            }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, short __p)
    {
        _out.write_short(__p);
    }
}
