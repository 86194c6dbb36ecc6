/*
 * Field-free user exception whose message is its repository id, plus a space and the reason if one
 * is given.
 */
package map.CfMAF;

public final class EntryNotFound
    extends org.omg.CORBA.UserException
{
    public EntryNotFound(String reason) 
    {
      super(map.CfMAF.EntryNotFoundHelper.id()+ " " + reason);
    }

    public EntryNotFound()
    {
          super(map.CfMAF.EntryNotFoundHelper.id());
    }

    public String toString() {
        StringBuffer str = new StringBuffer("exception map.CfMAF.EntryNotFound {");
        str.append("}");
        return str.toString();
    }

}
