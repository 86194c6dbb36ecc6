/*
 * Moves AgentIsRunning exceptions between CORBA streams or Any values and Java objects, and
 * supplies their type code. The exception has no members, so its whole wire form is the repository
 * id string: write emits it, read checks it and builds a fresh instance, and the holder's _read
 * and _write delegate to both.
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
 * Generated from IDL exception <code>AgentIsRunning</code>.
 * 
 * @see <code>map.CfMAF.AgentIsRunning</code>
 * @see <code>map.CfMAF.AgentIsRunningHolder</code>
 * @see <code>map.CfMAF.AgentIsRunningHelper</code>
 */

public final class AgentIsRunningHelper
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
		// Built once and cached; the repeated null check under the lock keeps a second thread from
		// creating another type code.
		if(_type == null) {
			synchronized(org.omg.CORBA.TypeCode.class) {
				if(_type == null) {
					StructMember[] _members = new StructMember[0];
					_type = _orb().create_exception_tc(AgentIsRunningHelper.id(), "AgentIsRunning", _members);
				}
			}
		}
		return _type;
	}

	public static String
	id()
	{
		return "IDL:map/CfMAF/AgentIsRunning:1.0";
	}

	public static AgentIsRunning
	read(InputStream _in)
	{
		// Any other leading string fails with MARSHAL. A reason given to the exception's
		// constructor never reaches the wire, so the rebuilt exception has none.
		if(!_in.read_string().equals(AgentIsRunningHelper.id())) throw new MARSHAL("Mismatched repository id");
		return new AgentIsRunning();
	}

	public static void
	write(OutputStream _out, AgentIsRunning _except)
	{
		_out.write_string(AgentIsRunningHelper.id());
	}

	public static void
	insert(Any a, AgentIsRunning _except)
	{
		a.insert_Streamable(new AgentIsRunningHolder(_except));
	}

	public static AgentIsRunning
	extract(Any a)
	{
		if(a instanceof com.inprise.vbroker.CORBA.Any) {
			AgentIsRunningHolder h = new AgentIsRunningHolder();
			((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
			return h.value;
			}
			else {
			return read(a.create_input_stream());
		}
	}
}  /* helper */
