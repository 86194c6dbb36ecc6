/*
 * Marshals string arrays as Locations, an alias of an unbounded sequence of Location, with a
 * cached TypeCode plus Any insertion and extraction. The encoding is a long count followed by each
 * string, and read mirrors write element by element.
 */
package map.CfMAF;

import java.util.ArrayList;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class LocationsHelper
{

    private static ORB _orb()
    {
        return ORB.init();
    }

    private static TypeCode _type;
    private static boolean _initializing = false;

    public LocationsHelper()
    {
    }

    public static void insert(Any a, String that[])
    {
        a.type(type());
        a.insert_Streamable(new LocationsHolder(that));
    }

    public static String[] extract(Any a)
    {
        // The broker's Any subclass returns the value through a holder. Other Any implementations
        // are decoded from their input stream.
        if((Object)a instanceof com.inprise.vbroker.CORBA.Any)
        {
            LocationsHolder h = new LocationsHolder();
            ((com.inprise.vbroker.CORBA.Any)(Object)a).extract_Streamable(h);
            return h.value;
        } else
        {
            return read(a.create_input_stream());
        }
    }

    public static TypeCode type()
    {
        if(_type == null)
        {
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                {
                    TypeCode _t = _orb().create_sequence_tc(0, LocationHelper.type());
                    _type = _orb().create_alias_tc(id(), "Locations", _t);
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:map/CfMAF/Locations:1.0";
    }

    public static String[] read(InputStream _in)
    {
        String value[] = null;
        int _len0 = _in.read_long();
        // A negative count is rejected with MARSHAL before any string is read, and a count of zero
        // gives an empty array.
        if(_len0 < 0)
            throw new MARSHAL();
        ArrayList _list = new ArrayList();
        for(int _o1 = 0; _o1 < _len0; _o1++)
            _list.add(_in.read_string());

        value = (String[])_list.toArray(new String[_list.size()]);
        return value;
    }

    public static void write(OutputStream _out, String _s[])
    {
        // For {"a","b"} the stream receives the count 2, followed by the strings a and b.
        _out.write_long(_s.length);
        for(int _i0 = 0; _i0 < _s.length; _i0++)
            _out.write_string(_s[_i0]);

    }

}
