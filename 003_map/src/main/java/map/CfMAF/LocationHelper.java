/*
 * Treats Location as a named alias of the CORBA string type. Values are plain Java strings,
 * written and read with the stream's string calls, while the cached TypeCode carries the Location
 * name and repository id.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class LocationHelper
{

    private static ORB _orb()
    {
        return ORB.init();
    }

    private static TypeCode _type;
    private static boolean _initializing = false;

    public LocationHelper()
    {
    }

    public static void insert(Any a, String that)
    {
        a.type(type());
        a.insert_string(that);
    }

    public static String extract(Any a)
    {
        return a.extract_string();
    }

    public static TypeCode type()
    {
        if(_type == null)
        {
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                {
                    // The primitive string TypeCode is fetched first and then wrapped, so the
                    // alias differs from a plain string only in its name and id.
                    TypeCode _t = _orb().get_primitive_tc(TCKind.tk_string);
                    _type = _orb().create_alias_tc(id(), "Location", _t);
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:map/CfMAF/Location:1.0";
    }

    public static String read(InputStream _in)
    {
        String value = null;
        value = _in.read_string();
        return value;
    }

    public static void write(OutputStream _out, String _s)
    {
        _out.write_string(_s);
    }

}
