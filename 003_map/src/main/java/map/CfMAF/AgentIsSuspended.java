package map.CfMAF;

import org.omg.CORBA.UserException;

/**
 * Generated from IDL exception <code>AgentIsSuspended</code>.
 * 
 * @see <code>map.CfMAF.AgentIsSuspended</code>
 * @see <code>map.CfMAF.AgentIsSuspendedHolder</code>
 * @see <code>map.CfMAF.AgentIsSuspendedHelper</code>
 */

public final class AgentIsSuspended
	extends UserException
{
	/**
	 * The default null constructor.
	 */

	public
	AgentIsSuspended() 
	{
		// The message is only the repository id, because this exception carries no data members.
		super(AgentIsSuspendedHelper.id());
	}

	/**
	 * The detailed message constructor.
	 */

	public
	AgentIsSuspended(String reason)
	{
		super(AgentIsSuspendedHelper.id()+" "+reason);
	}

	/**
	 * Prints empty braces since there are no members; the message and any reason are left out.
	 */
	public String
	toString()
	{
		StringBuffer sb = new StringBuffer("exception map.CfMAF.AgentIsSuspended {");
		sb.append("}");
		return sb.toString();
	}
}
