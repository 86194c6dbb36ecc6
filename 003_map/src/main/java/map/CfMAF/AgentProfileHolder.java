package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL struct <code>AgentProfile</code>.
 * 
 * @see <code>map.CfMAF.AgentProfile</code>
 * @see <code>map.CfMAF.AgentProfileHolder</code>
 * @see <code>map.CfMAF.AgentProfileHelper</code>
 */

public final class AgentProfileHolder
	implements Streamable
{
	/**
	 * The instance to contain <code>AgentProfile</code>.
	 */
	public AgentProfile value;

	/**
	 * The default null constructor.
	 */
	public
	AgentProfileHolder()
	{
	}

	/**
	 * Constructs a holder containing the given value.
	 *
	 * @param initial the value to contain in this Holder.
	 */
	public
	AgentProfileHolder(final AgentProfile initial)
	{
		super();
		// value stays null until it is assigned or _read runs.
		value = initial;
	}

	public void
	_read(final InputStream _in)
	{
		// Replaces value with a newly read struct; the previous instance is not filled in.
		value = AgentProfileHelper.read(_in);
	}

	public void
	_write(final OutputStream _out)
	{
		// value must be non-null, because the helper reads its fields directly.
		AgentProfileHelper.write(_out,value);
	}

	public TypeCode
	_type()
	{
		return AgentProfileHelper.type();
	}

}  /* holder */
