/*
 * A user exception with no fields, identified on the wire only by its repository id.
 */
package map.CfMAF;

public final class ResumeFailed extends org.omg.CORBA.UserException
{
	public ResumeFailed()
	{
		super(ResumeFailedHelper.id());
	}


	public ResumeFailed(String reason)
	{
		// For example, the reason busy yields the message "IDL:map/CfMAF/ResumeFailed:1.0 busy".
		super(map.CfMAF.ResumeFailedHelper.id() + ' ' + reason);
	}


	/**
	 * Prints an empty member list and omits the message.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer("exception map.CfMAF.ResumeFailed {");
		buffer.append("}");
		return buffer.toString();
    }
}
