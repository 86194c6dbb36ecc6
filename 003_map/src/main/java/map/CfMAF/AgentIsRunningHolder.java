package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL exception <code>AgentIsRunning</code>.
 * 
 * @see <code>map.CfMAF.AgentIsRunning</code>
 * @see <code>map.CfMAF.AgentIsRunningHolder</code>
 * @see <code>map.CfMAF.AgentIsRunningHelper</code>
 */

public final class AgentIsRunningHolder implements Streamable
{
	/**
	 * The public instance to contain <code>AgentIsRunning</code>.
	 */
	public AgentIsRunning value;

	/**
	 * The default null constructor.
	 */
	public
	AgentIsRunningHolder()
	{
	}

	/**
	 * Constructs a holder containing the given value.
	 *
	 * @param initial The initial instance of AgentIsRunning to contain.
	 */

	public
	AgentIsRunningHolder(AgentIsRunning initial)
	{
		super();
		// initial may be null. _write still works, because the helper never reads the value.
		value = initial;
	}

	public void
	_read(InputStream _in)
	{
		// Replaces value with a new instance, or throws MARSHAL when the stream's repository id
		// does not match.
		value = AgentIsRunningHelper.read(_in);
	}

	public void
	_write(OutputStream _out)
	{
		AgentIsRunningHelper.write(_out,value);
	}


	/**
	 * @return the idl/java mapping  type code of this instance.
	*/
	public TypeCode _type()
	{
		// Returns the helper's cached type code, so it is created at most once.
		return AgentIsRunningHelper.type();
	}

}  /* holder */
