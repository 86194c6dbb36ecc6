package map.CfMAF;

import org.omg.CORBA.UserException;

public final class ArgumentInvalid extends UserException
{

    public ArgumentInvalid()
    {
        super(ArgumentInvalidHelper.id());
    }

    /**
     * The message is the repository id, a space, then reason. For "bad" it is
     * "IDL:map/CfMAF/ArgumentInvalid:1.0 bad".
     */
    public ArgumentInvalid(String reason)
    {
        super(ArgumentInvalidHelper.id() + " " + reason);
    }

    public String toString()
    {
        StringBuffer __buf;
        (__buf = new StringBuffer("exception map.CfMAF.ArgumentInvalid {")).append("}");
        return __buf.toString();
    }

}
