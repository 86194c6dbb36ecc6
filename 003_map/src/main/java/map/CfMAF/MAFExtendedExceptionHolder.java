/*
 * Wraps a MAFExtendedException as a Streamable so it can be carried in an Any or as an out value,
 * handing reading, writing and the TypeCode to MAFExtendedExceptionHelper.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;

public final class MAFExtendedExceptionHolder
  implements org.omg.CORBA.portable.Streamable
{
  //--------------------------------------
  // instance of the Holder
  public map.CfMAF.MAFExtendedException value;

  public MAFExtendedExceptionHolder()
  {
  }

  public MAFExtendedExceptionHolder( map.CfMAF.MAFExtendedException $initialValue )
  {
    value = $initialValue;
  }

  public void _read( org.omg.CORBA.portable.InputStream $stream )
  {
    // Replaces value with a freshly read instance rather than filling in the existing one.
    value = map.CfMAF.MAFExtendedExceptionHelper.read( $stream );
  }

  public void _write( org.omg.CORBA.portable.OutputStream $stream )
  {
    map.CfMAF.MAFExtendedExceptionHelper.write( $stream, value );
  }

  public TypeCode _type()
  {
    return map.CfMAF.MAFExtendedExceptionHelper.type();
  }

}
