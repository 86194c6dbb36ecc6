/*
 * Declares a CORBA user exception with no data fields, identified by the repository id that
 * MAFExtendedExceptionHelper supplies.
 */
package map.CfMAF;

import org.omg.CORBA.UserException;

//-------------------------------------------------------------------
// exception MAFExtendedException
public final class MAFExtendedException extends UserException
{

  //--------------------------------------
  // constructors
  public MAFExtendedException()
  {
    super( MAFExtendedExceptionHelper.id() );
  }

  public MAFExtendedException( String $reason )
  {
    // The message is the repository id, a space, then the reason; toString does not include it.
    super( MAFExtendedExceptionHelper.id() + " " + $reason );
  }

  public String toString()
  {
    StringBuffer $result = new StringBuffer( 127 );
    $result.append( "exception map.CfMAF.MAFExtendedException {" );
    $result.append( "}" );
    return $result.toString();
  }

}
