/*
 * User exception with no fields. Its message is the repository id, plus a space and the reason
 * when a reason is passed.
 */
package map.CfMAF;

public final class DeserializationFailed
    extends org.omg.CORBA.UserException
{
    public DeserializationFailed(String reason) 
    {
      super(map.CfMAF.DeserializationFailedHelper.id()+ " " + reason);
    }

    public DeserializationFailed()
    {
          super(map.CfMAF.DeserializationFailedHelper.id());
    }

    public String toString() {
        StringBuffer str = new StringBuffer("exception map.CfMAF.DeserializationFailed {");
        str.append("}");
        return str.toString();
    }

}
