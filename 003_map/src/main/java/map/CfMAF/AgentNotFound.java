package map.CfMAF;

import org.omg.CORBA.UserException;

/**
 * Generated from IDL exception <code>AgentNotFound</code>.
 * 
 * @see <code>map.CfMAF.AgentNotFound</code>
 * @see <code>map.CfMAF.AgentNotFoundHolder</code>
 * @see <code>map.CfMAF.AgentNotFoundHelper</code>
 */

public final class AgentNotFound
	extends UserException
{
	/**
	 * The default null constructor.
	 */

	public
	AgentNotFound() 
	{
		// The message is only the repository id, because this exception carries no data members.
		super(AgentNotFoundHelper.id());
	}

	/**
	 * The detailed message constructor.
	 */

	public
	AgentNotFound(String reason)
	{
		super(AgentNotFoundHelper.id()+" "+reason);
	}

	/**
	 * Prints empty braces since there are no members; the message and any reason are omitted.
	 */
	public String
	toString()
	{
		StringBuffer sb = new StringBuffer("exception map.CfMAF.AgentNotFound {");
		sb.append("}");
		return sb.toString();
	}
}
