package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL exception <code>AgentIsSuspended</code>.
 * 
 * @see <code>map.CfMAF.AgentIsSuspended</code>
 * @see <code>map.CfMAF.AgentIsSuspendedHolder</code>
 * @see <code>map.CfMAF.AgentIsSuspendedHelper</code>
 */

public final class AgentIsSuspendedHolder implements Streamable
{
	/**
	 * The public instance to contain <code>AgentIsSuspended</code>.
	 */
	public AgentIsSuspended value;

	/**
	 * The default null constructor.
	 */
	public
	AgentIsSuspendedHolder()
	{
	}

	/**
	 * Constructs a holder containing the given value.
	 *
	 * @param initial The initial instance of AgentIsSuspended to contain.
	 */

	public
	AgentIsSuspendedHolder(AgentIsSuspended initial)
	{
		super();
		// initial may be null. _write is unaffected, because the helper ignores the value.
		value = initial;
	}

	public void
	_read(InputStream _in)
	{
		// Replaces value with a new instance, or throws MARSHAL when the stream's repository id
		// does not match.
		value = AgentIsSuspendedHelper.read(_in);
	}

	public void
	_write(OutputStream _out)
	{
		AgentIsSuspendedHelper.write(_out,value);
	}


	/**
	 * @return the idl/java mapping  type code of this instance.
	*/
	public TypeCode _type()
	{
		// Returns the helper's cached type code, so it is created at most once.
		return AgentIsSuspendedHelper.type();
	}

}  /* holder */
