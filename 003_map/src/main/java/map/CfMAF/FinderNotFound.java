/*
 * Exception with no fields, signalling that no finder exists for a requested area.
 */
package map.CfMAF;

final public class FinderNotFound
        extends org.omg.CORBA.UserException {

  public FinderNotFound() {
    super(FinderNotFoundHelper.id());
  }
  public FinderNotFound(String __why) {
    // Example: new FinderNotFound("x") has the message "IDL:map/CfMAF/FinderNotFound:1.0 x".
    super(FinderNotFoundHelper.id()+' '+__why);
  }
  public String toString() {
    // The message is not included, so the text is always the same.
    StringBuffer buf = new StringBuffer("exception map.CfMAF.FinderNotFound {");
    buf.append("}");
    return buf.toString();
  }

}
