/*
 * Handles CORBA marshalling for AgentNotFound: its type code, stream read and write, and insertion
 * into and extraction from Any values. The exception carries no data, so the stream form is only
 * its repository id string, written by write and verified by read.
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
 * Generated from IDL exception <code>AgentNotFound</code>.
 * 
 * @see <code>map.CfMAF.AgentNotFound</code>
 * @see <code>map.CfMAF.AgentNotFoundHolder</code>
 * @see <code>map.CfMAF.AgentNotFoundHelper</code>
 */

public final class AgentNotFoundHelper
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
					// An exception type code with zero members, created on the first call and
					// returned from the cache afterwards.
					_type = _orb().create_exception_tc(AgentNotFoundHelper.id(), "AgentNotFound", _members);
				}
			}
		}
		return _type;
	}

	public static String
	id()
	{
		return "IDL:map/CfMAF/AgentNotFound:1.0";
	}

	public static AgentNotFound
	read(InputStream _in)
	{
		if(!_in.read_string().equals(AgentNotFoundHelper.id())) throw new MARSHAL("Mismatched repository id");
		return new AgentNotFound();
	}

	public static void
	write(OutputStream _out, AgentNotFound _except)
	{
		_out.write_string(AgentNotFoundHelper.id());
	}

	public static void
	insert(Any a, AgentNotFound _except)
	{
		// The exception is stored in the Any inside a holder whose _type and _write come from this
		// helper.
		a.insert_Streamable(new AgentNotFoundHolder(_except));
	}

	public static AgentNotFound
	extract(Any a)
	{
		if(a instanceof com.inprise.vbroker.CORBA.Any) {
			AgentNotFoundHolder h = new AgentNotFoundHolder();
			((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(h);
			return h.value;
			}
			else {
			return read(a.create_input_stream());
		}
	}
}  /* helper */
