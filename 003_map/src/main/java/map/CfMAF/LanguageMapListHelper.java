/*
 * Marshals arrays of LanguageMap as LanguageMapList, an alias of an unbounded sequence, and
 * provides its cached TypeCode plus Any insertion and extraction. On the wire the sequence is a
 * long element count followed by each struct, written through LanguageMapHelper. read and write
 * must stay mirror images of each other.
 */
package map.CfMAF;

import java.util.ArrayList;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class LanguageMapListHelper
{

    private static ORB _orb()
    {
        return ORB.init();
    }

    private static TypeCode _type;
    private static boolean _initializing = false;

    public LanguageMapListHelper()
    {
    }

    public static void insert(Any a, LanguageMap that[])
    {
        a.type(type());
        a.insert_Streamable(new LanguageMapListHolder(that));
    }

    public static LanguageMap[] extract(Any a)
    {
        if((Object)a instanceof com.inprise.vbroker.CORBA.Any)
        {
            LanguageMapListHolder h = new LanguageMapListHolder();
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
                    // A bound of 0 makes the sequence unbounded. The alias then gives it the
                    // LanguageMapList name and repository id.
                    TypeCode _t = _orb().create_sequence_tc(0, LanguageMapHelper.type());
                    _type = _orb().create_alias_tc(id(), "LanguageMapList", _t);
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:map/CfMAF/LanguageMapList:1.0";
    }

    public static LanguageMap[] read(InputStream _in)
    {
        LanguageMap value[] = null;
        int _len0 = _in.read_long();
        // A negative count cannot be a valid length, so it is reported as a MARSHAL error before
        // any element is read. A count of 0 yields an empty array, not null.
        if(_len0 < 0)
            throw new MARSHAL();
        ArrayList _list = new ArrayList();
        for(int _o1 = 0; _o1 < _len0; _o1++)
            _list.add(LanguageMapHelper.read(_in));

        value = (LanguageMap[])_list.toArray(new LanguageMap[_list.size()]);
        return value;
    }

    public static void write(OutputStream _out, LanguageMap _s[])
    {
        // For an array of two maps this writes the count 2, then each struct's short and
        // serialization list in turn.
        _out.write_long(_s.length);
        for(int _i0 = 0; _i0 < _s.length; _i0++)
            LanguageMapHelper.write(_out, _s[_i0]);

    }

}
