/*
 * Converts AgentProfile structs to and from CORBA streams and Any values and builds their struct
 * type code. read and write move the seven fields in declared order, each short and the string
 * directly and the property sequence through PropertyListHelper, so both methods and the type
 * code's member list must keep that same order.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Generated from IDL struct <code>AgentProfile</code>.
 * 
 * @see <code>map.CfMAF.AgentProfile</code>
 * @see <code>map.CfMAF.AgentProfileHolder</code>
 * @see <code>map.CfMAF.AgentProfileHelper</code>
 */

public final class AgentProfileHelper
{
	private static ORB
	_orb()
	{
		return ORB.init();
	}

	private static boolean		_initing = false;
	private static boolean		_inited = false;
	private static TypeCode		_type = null;
	private static boolean		_initializing;

	public static TypeCode
	type()
	{
		if(_type == null) {
			synchronized(org.omg.CORBA.TypeCode.class) {
				if(_type == null) {
					// a nested reference to this struct gets a recursive type code
					if (_initializing) {
						TypeCode _rectype = _orb().create_recursive_tc( id() );
						return _rectype;
					} else {
						_initializing = true;
					}
					// Member type codes come from the helpers of the named field types and from
					// primitive type codes for the description string and the two version shorts.
					StructMember[] _members = new StructMember[7];
					_members[0] = new StructMember(
						"language_id",
						LanguageIDHelper.type(),null);
					_members[1] = new StructMember(
						"agent_system_type",
						AgentSystemTypeHelper.type(),null);
					_members[2] = new StructMember(
						"agent_system_description",
						_orb().get_primitive_tc(TCKind.tk_string)
						,null);
					_members[3] = new StructMember(
						"major_version",
						_orb().get_primitive_tc(TCKind.tk_short)
						,null);
					_members[4] = new StructMember(
						"minor_version",
						_orb().get_primitive_tc(TCKind.tk_short)
						,null);
					_members[5] = new StructMember(
						"serialization",
						SerializationIDHelper.type(),null);
					_members[6] = new StructMember(
						"properties",
						PropertyListHelper.type(),null);
					_type = _orb().create_struct_tc(AgentProfileHelper.id(), "AgentProfile", _members);
					_initializing = false;
				}
			}
		}
		return _type;
	}

	public static String
	id()
	{
		return "IDL:map/CfMAF/AgentProfile:1.0";
	}

	public static AgentProfile
	read(InputStream _in)
	{
		// The struct is built empty and filled field by field in the same order write uses.
		AgentProfile _s = new AgentProfile();
		_s.language_id = _in.read_short();
		_s.agent_system_type = _in.read_short();
		_s.agent_system_description = _in.read_string();
		_s.major_version = _in.read_short();
		_s.minor_version = _in.read_short();
		_s.serialization = _in.read_short();
		_s.properties = PropertyListHelper.read(_in);
		return _s;
	}

	public static void
	write(OutputStream _out, AgentProfile _s)
	{
		_out.write_short(_s.language_id);
		_out.write_short(_s.agent_system_type);
		_out.write_string(_s.agent_system_description);
		_out.write_short(_s.major_version);
		_out.write_short(_s.minor_version);
		_out.write_short(_s.serialization);
		PropertyListHelper.write(_out,_s.properties);
	}

	public static void
	insert(Any a, AgentProfile _s)
	{
		a.insert_Streamable(new AgentProfileHolder(_s));
	}

	public static AgentProfile
	extract(Any a)
	{
		// The ORB-specific Any yields its value through a holder whose _read calls read; other Any
		// values are decoded from a fresh input stream.
		if(a instanceof com.inprise.vbroker.CORBA.Any) {
			AgentProfileHolder h = new AgentProfileHolder();
			((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
			return h.value;
			}
			else {
			return read(a.create_input_stream());
		}
	}

}  /* helper */
