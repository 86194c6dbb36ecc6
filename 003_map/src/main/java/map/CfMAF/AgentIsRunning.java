package map.CfMAF;

import org.omg.CORBA.UserException;

/**
 * Generated from IDL exception <code>AgentIsRunning</code>.
 * 
 * @see <code>map.CfMAF.AgentIsRunning</code>
 * @see <code>map.CfMAF.AgentIsRunningHolder</code>
 * @see <code>map.CfMAF.AgentIsRunningHelper</code>
 */

public final class AgentIsRunning
	extends UserException
{
	/**
	 * The default null constructor.
	 */

	public
	AgentIsRunning() 
	{
		// The message is only the repository id, because this exception carries no data members.
		super(AgentIsRunningHelper.id());
	}

	/**
	 * The detailed message constructor.
	 */

	public
	AgentIsRunning(String reason)
	{
		super(AgentIsRunningHelper.id()+" "+reason);
	}

	/**
	 * Prints empty braces since there are no members; the message and any reason are left out.
	 */
	public String
	toString()
	{
		StringBuffer sb = new StringBuffer("exception map.CfMAF.AgentIsRunning {");
		sb.append("}");
		return sb.toString();
	}
}
