/*
 * Maps the AgentStatus enum onto CORBA streams and Any values and builds its enum type code from
 * the three member names. On the wire a value is its ordinal as a 32-bit long, so CfMAFSuspended
 * travels as 1, and read turns the number back into the shared constant with from_int.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Generated from IDL enum <code>AgentStatus</code>.
 * 
 * @see <code>map.CfMAF.AgentStatus</code>
 * @see <code>map.CfMAF.AgentStatusHolder</code>
 * @see <code>map.CfMAF.AgentStatusHelper</code>
 */

public final class AgentStatusHelper
{
	private static ORB
	_orb()
	{
		return ORB.init();
	}

	private static boolean		_initializing = false;
	private static TypeCode		_type = null;

	public static TypeCode
	type()
	{
		if(_type == null) {
			synchronized(org.omg.CORBA.TypeCode.class) {
				if(_type == null) {
					String[] _members = new String[3];
					_members[0] = "CfMAFRunning";
					_members[1] = "CfMAFSuspended";
					_members[2] = "CfMAFTerminated";
					_type = _orb().create_enum_tc(AgentStatusHelper.id(), "AgentStatus", _members);
				}
			}
		}
		return _type;
	}

	public static String
	id()
	{
		return "IDL:map/CfMAF/AgentStatus:1.0";
	}

	public static AgentStatus
	read(InputStream _in)
	{
		// A number outside 0 to 2 makes from_int throw BAD_PARAM.
		return(AgentStatus.from_int(_in.read_long()));
	}

	public static void
	write(OutputStream _out, AgentStatus _s)
	{
		_out.write_long(_s.value());
	}

	public static void
	insert(Any a, AgentStatus _s)
	{
		if(a instanceof com.inprise.vbroker.CORBA.Any) {
			((com.inprise.vbroker.CORBA.Any)a).insert_enum(_s.value(), AgentStatusHelper.type());
		}
		else {
			// Other Any types are filled by writing the ordinal to a scratch stream and reading it
			// back into the Any together with the enum type code.
			OutputStream os = a.create_output_stream();
			write(os, _s);
			a.read_value(os.create_input_stream(), AgentStatusHelper.type());
		}
	}

	public static AgentStatus
	extract(Any a)
	{
		if(a instanceof com.inprise.vbroker.CORBA.Any) {
			return AgentStatus.from_int(((com.inprise.vbroker.CORBA.Any)a).extract_enum(AgentStatusHelper.type()));
			}
			else {
			return read(a.create_input_stream());
		}
	}

}  /* helper */
