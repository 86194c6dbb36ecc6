package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL exception <code>AgentNotFound</code>.
 * 
 * @see <code>map.CfMAF.AgentNotFound</code>
 * @see <code>map.CfMAF.AgentNotFoundHolder</code>
 * @see <code>map.CfMAF.AgentNotFoundHelper</code>
 */

public final class AgentNotFoundHolder implements Streamable
{
	/**
	 * The public instance to contain <code>AgentNotFound</code>.
	 */
	public AgentNotFound value;

	/**
	 * The default null constructor.
	 */
	public
	AgentNotFoundHolder()
	{
	}

	/**
	 * Constructs a holder containing the given value.
	 *
	 * @param initial The initial instance of AgentNotFound to contain.
	 */

	public
	AgentNotFoundHolder(AgentNotFound initial)
	{
		super();
		// initial may be null. _write still works, because the helper never reads the value.
		value = initial;
	}

	public void
	_read(InputStream _in)
	{
		// Replaces value with a new instance, or throws MARSHAL on a mismatched repository id.
		value = AgentNotFoundHelper.read(_in);
	}

	public void
	_write(OutputStream _out)
	{
		AgentNotFoundHelper.write(_out,value);
	}


	/**
	 * @return the idl/java mapping  type code of this instance.
	*/
	public TypeCode _type()
	{
		// Returns the helper's cached type code, so it is created at most once.
		return AgentNotFoundHelper.type();
	}

}  /* holder */
