/*
 * Converts AgentSystemInfo values to and from CORBA streams and Any values, and builds the struct
 * type code that describes them. read and write walk the seven fields in the same fixed order and
 * hand the name, language maps and properties to their own helpers, so the two methods must change
 * together. type() builds its type code once, under a lock on TypeCode.class that the other
 * helpers here share, and caches it. AgentSystemInfoHolder delegates its read, write and type
 * operations to this class.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class AgentSystemInfoHelper
{
    private static boolean _inited = false;

    private static boolean _initing = false;

    private static TypeCode _type;

    /**
     * Each call uses ORB.init() with no arguments, which gives the singleton ORB, used here only
     * as a type code factory.
     */
    private static ORB _orb()
    {
        return ORB.init();
    }

    public static AgentSystemInfo extract(Any any)
    {
        AgentSystemInfo __result;
        // An Any from the vbroker implementation fills a holder through extract_Streamable. Any
        // other Any is decoded by passing its input stream to read.
        if ((Object) any instanceof com.inprise.vbroker.CORBA.Any)
        {
            AgentSystemInfoHolder holder = new AgentSystemInfoHolder();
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
        return "IDL:map/CfMAF/AgentSystemInfo:1.0";
    }

    public static void insert(Any any, AgentSystemInfo val)
    {
        any.insert_Streamable(new AgentSystemInfoHolder(val));
    }

    public static AgentSystemInfo read(org.omg.CORBA.portable.InputStream _in)
    {
        AgentSystemInfo __result = new AgentSystemInfo();
        __result.agent_system_name = NameHelper.read(_in);
        __result.agent_system_type = _in.read_short();
        __result.language_maps = LanguageMapListHelper.read(_in);
        __result.agent_system_description = _in.read_string();
        __result.major_version = _in.read_short();
        __result.minor_version = _in.read_short();
        __result.properties = PropertyListHelper.read(_in);
        return __result;
    }

    public static TypeCode type()
    {
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    // The monitor is re-entrant, so this point is reached only when building a
                    // member type re-enters type() on the same thread. A recursive type code for
                    // this id is then returned in place of the unfinished one.
                    if (_initializing)
                        return _orb().create_recursive_tc(id());
                    _initializing = true;
                    StructMember _members[] = new StructMember[7];
                    // Member order matches read and write: name, type, language maps, description,
                    // the two version shorts, then properties.
                    _members[0] = new StructMember("agent_system_name", NameHelper.type(), null);
                    _members[1] = new StructMember("agent_system_type", AgentSystemTypeHelper.type(), null);
                    _members[2] = new StructMember("language_maps", LanguageMapListHelper.type(), null);
                    _members[3] = new StructMember("agent_system_description", _orb().get_primitive_tc(TCKind.tk_string), null);
                    _members[4] = new StructMember("major_version", _orb().get_primitive_tc(TCKind.tk_short), null);
                    _members[5] = new StructMember("minor_version", _orb().get_primitive_tc(TCKind.tk_short), null);
                    _members[6] = new StructMember("properties", PropertyListHelper.type(), null);
                    _type = _orb().create_struct_tc(id(), "AgentSystemInfo", _members);
                    _initializing = false;
                }
            }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, AgentSystemInfo __p)
    {
        NameHelper.write(_out, __p.agent_system_name);
        _out.write_short(__p.agent_system_type);
        LanguageMapListHelper.write(_out, __p.language_maps);
        _out.write_string(__p.agent_system_description);
        _out.write_short(__p.major_version);
        _out.write_short(__p.minor_version);
        PropertyListHelper.write(_out, __p.properties);
    }

}
