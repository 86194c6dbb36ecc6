/*
 * Serializes AgentIsSuspended exceptions for CORBA streams and Any values and lazily creates their
 * exception type code with an empty member list. On the wire the exception is only its repository
 * id string, so read and write move that single string, and the holder's _read and _write call
 * straight through to them.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Generated from IDL exception <code>AgentIsSuspended</code>.
 * 
 * @see <code>map.CfMAF.AgentIsSuspended</code>
 * @see <code>map.CfMAF.AgentIsSuspendedHolder</code>
 * @see <code>map.CfMAF.AgentIsSuspendedHelper</code>
 */

public final class AgentIsSuspendedHelper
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
					StructMember[] _members = new StructMember[0];
					_type = _orb().create_exception_tc(AgentIsSuspendedHelper.id(), "AgentIsSuspended", _members);
				}
			}
		}
		return _type;
	}

	public static String
	id()
	{
		return "IDL:map/CfMAF/AgentIsSuspended:1.0";
	}

	public static AgentIsSuspended
	read(InputStream _in)
	{
		// The id read must match exactly, otherwise MARSHAL is thrown; on a match a new exception
		// is returned, since no fields follow the id.
		if(!_in.read_string().equals(AgentIsSuspendedHelper.id())) throw new MARSHAL("Mismatched repository id");
		return new AgentIsSuspended();
	}

	public static void
	write(OutputStream _out, AgentIsSuspended _except)
	{
		_out.write_string(AgentIsSuspendedHelper.id());
	}

	public static void
	insert(Any a, AgentIsSuspended _except)
	{
		a.insert_Streamable(new AgentIsSuspendedHolder(_except));
	}

	public static AgentIsSuspended
	extract(Any a)
	{
		// The ORB-specific Any gives up its value through a holder, whose _read calls read; any
		// other Any is decoded from its own input stream.
		if(a instanceof com.inprise.vbroker.CORBA.Any) {
			AgentIsSuspendedHolder h = new AgentIsSuspendedHolder();
			((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
			return h.value;
			}
			else {
			return read(a.create_input_stream());
		}
	}
}  /* helper */
