/*
 * A user exception without fields, transmitted as nothing more than its repository id.
 */
package map.CfMAF;

public final class TerminateFailed extends org.omg.CORBA.UserException
{
	public TerminateFailed()
	{
		super(TerminateFailedHelper.id());
	}


	public TerminateFailed(String reason)
	{
		// For example, the reason locked gives the message "IDL:map/CfMAF/TerminateFailed:1.0
		// locked".
		super(map.CfMAF.TerminateFailedHelper.id() + ' ' + reason);
	}


	/**
	 * Shows an empty member list and does not include the message.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer("exception map.CfMAF.TerminateFailed {");
		buffer.append("}");
		return buffer.toString();
    }
}
