package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL enum <code>AgentStatus</code>.
 * 
 * @see <code>map.CfMAF.AgentStatus</code>
 * @see <code>map.CfMAF.AgentStatusHolder</code>
 * @see <code>map.CfMAF.AgentStatusHelper</code>
 */

public final class AgentStatusHolder
	implements Streamable
{
	/**
	 * null until it is set or _read runs.
	 */
	public AgentStatus	value;

	/**
	 * Default constructor.
	 */

	public
	AgentStatusHolder()
	{
	}

	/**
	 * Useful constructor.
	 */

	public
	AgentStatusHolder(AgentStatus value)
	{
		this.value = value;
	}

	/**
	 * Demarshalling method.
	 */

	public void
	_read(InputStream _in)
	{
		// value becomes one of the shared constants, so identity comparison with them holds.
		value = AgentStatusHelper.read(_in);
	}

	/**
	 * Marshalling method.
	 */

	public void
	_write(OutputStream _out)
	{
		// value must be non-null, because the helper calls value() on it.
		AgentStatusHelper.write(_out,value);
	}

	/**
	 * Returns the type code.
	 */

	public TypeCode
	_type()
	{
		return AgentStatusHelper.type();
	}
}
