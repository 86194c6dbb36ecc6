package map.CfMAF;

import org.omg.CORBA.UserException;

/**
 * User exception with no fields. Its message is the repository id.
 */
public final class NameInvalid
	extends
		UserException
{

	public NameInvalid()
	{
		super(NameInvalidHelper.id());
	}
	public NameInvalid(String reason)
	{
		// Message is the id, a space, then reason.
		super(NameInvalidHelper.id() + " " + reason);
	}
	public String toString()
	{
		StringBuffer str = new StringBuffer("exception map.CfMAF.NameInvalid {");
		str.append("}");
		return str.toString();
	} // toString
}
