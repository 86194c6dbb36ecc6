/*
 * User exception with no data members. Its message is ClassUnknownHelper's repository id, followed
 * by a space and the reason when one is given.
 */
package map.CfMAF;

/**
 * Raised when a class is unknown.
 */
public final class ClassUnknown
    extends org.omg.CORBA.UserException
{
    public ClassUnknown(String reason) 
    {
      super(map.CfMAF.ClassUnknownHelper.id()+ " " + reason);
    }

    public ClassUnknown()
    {
          super(map.CfMAF.ClassUnknownHelper.id());
    }

    public String toString() {
        StringBuffer str = new StringBuffer("exception map.CfMAF.ClassUnknown {");
        str.append("}");
        return str.toString();
    }

}
