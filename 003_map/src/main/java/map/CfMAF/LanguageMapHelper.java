/*
 * Converts LanguageMap values to and from CORBA streams and Any containers, and supplies their
 * TypeCode. On the wire the language id comes first as a short, followed by the serialization id
 * list. read must consume the fields in exactly the order write emits them. The TypeCode is built
 * once and cached in a static field.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class LanguageMapHelper
{
    private static boolean _inited = false;
    private static boolean _initing = false;

    private static ORB _orb()
    {
        return ORB.init();
    }

    private static TypeCode _type;
    private static boolean _initializing = false;

    public LanguageMapHelper()
    {
    }

    public static void insert(Any a, LanguageMap that)
    {
        a.insert_Streamable(new LanguageMapHolder(that));
    }

    /**
     * The broker's own Any subclass can hand back the stored value through a holder. Any other Any
     * is decoded from its input stream with read.
     */
    public static LanguageMap extract(Any a)
    {
        if((Object)a instanceof com.inprise.vbroker.CORBA.Any)
        {
            LanguageMapHolder h = new LanguageMapHolder();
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
            // Locking on the TypeCode class serialises TypeCode creation across all helpers that
            // lock on it. The second null check keeps a thread that waited from building the
            // TypeCode again.
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                {
                    // If building a member TypeCode calls back into this method before _type is
                    // set, a recursive reference by repository id is returned so that construction
                    // ends.
                    if(_initializing)
                        return _orb().create_recursive_tc(id());
                    _initializing = true;
                    org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[2];
                    _members[0] = new org.omg.CORBA.StructMember("language_id", LanguageIDHelper.type(), null);
                    _members[1] = new org.omg.CORBA.StructMember("serializations", SerializationIDListHelper.type(), null);
                    _type = _orb().create_struct_tc(id(), "LanguageMap", _members);
                    _initializing = false;
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:map/CfMAF/LanguageMap:1.0";
    }

    public static LanguageMap read(InputStream _in)
    {
        LanguageMap _result = new LanguageMap();
        _result.language_id = _in.read_short();
        _result.serializations = SerializationIDListHelper.read(_in);
        return _result;
    }

    public static void write(OutputStream _out, LanguageMap _s)
    {
        _out.write_short(_s.language_id);
        SerializationIDListHelper.write(_out, _s.serializations);
    }

}
