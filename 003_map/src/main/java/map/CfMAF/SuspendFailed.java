/*
 * A user exception with no fields, known on the wire only through its repository id.
 */
package map.CfMAF;

public final class SuspendFailed extends org.omg.CORBA.UserException
{
	public SuspendFailed()
	{
		super(SuspendFailedHelper.id());
	}


	public SuspendFailed(String reason)
	{
		// For example, the reason timeout gives the message "IDL:map/CfMAF/SuspendFailed:1.0
		// timeout".
		super(map.CfMAF.SuspendFailedHelper.id() + ' ' + reason);
	}


	/**
	 * Lists no members and leaves out the message.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer("exception map.CfMAF.SuspendFailed {");
		buffer.append("}");
		return buffer.toString();
    }
}
