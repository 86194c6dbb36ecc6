/*
 * Marshals, unmarshals and describes MAFExtendedException for CORBA streams and Any values. write
 * sends only the repository id; read expects that same id first and rebuilds an empty exception.
 * type lazily builds the matching exception TypeCode, which has no members.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;

public final class MAFExtendedExceptionHelper
{
  //--------------------------------------
  // TypeCode for this class
  private static TypeCode _type;

  //--------------------------------------
  // initialization flag
  private static boolean _initializing = false;

  //--------------------------------------
  // orb accessor method
  private static ORB _orb() {
    if( _initializing ) {
      return ORB.init();
    }
    else {
      return org.omg.CORBA.ORB.init();
    }
  }

  public static map.CfMAF.MAFExtendedException extract( Any $a )
  {
    // An Any from the com.inprise.vbroker ORB can return the value through the Streamable holder;
    // any other Any is decoded by reading its contents as a stream.
    if( $a instanceof com.inprise.vbroker.CORBA.Any ) {
      MAFExtendedExceptionHolder $h = new MAFExtendedExceptionHolder();
      ((com.inprise.vbroker.CORBA.Any)$a).extract_Streamable( $h );
      return $h.value;
    }
    else {
      return read( $a.create_input_stream() );
    }
  }

  //--------------------------------------
  // repository id definition method
  public static String id()
  {
    return "IDL:map/CfMAF/MAFExtendedException:1.0";
  }

  public static void insert( Any $a, map.CfMAF.MAFExtendedException $value )
  {
    $a.insert_Streamable( new MAFExtendedExceptionHolder( $value ) );
  }

  public static map.CfMAF.MAFExtendedException read( org.omg.CORBA.portable.InputStream $stream )
  {
    map.CfMAF.MAFExtendedException $result = new map.CfMAF.MAFExtendedException();
    String _id = $stream.read_string();
    // A stream positioned on a different exception's id is rejected with MARSHAL, rather than
    // being read as this one.
    if( !_id.equals( id() ) ) {
      throw new org.omg.CORBA.MARSHAL( "Mismatched repository id" );
    }
    // MAFExtendedException has no members
    return $result;
  }

  public static TypeCode type()
  {
    // Built on first use and cached; the second null check inside the lock keeps two threads that
    // race past the first check from both creating it.
    if( _type == null ) {
      synchronized( org.omg.CORBA.TypeCode.class ) {
        if( _type == null ) {
          StructMember[] $members = new StructMember[0];
          _type = _orb().create_exception_tc( map.CfMAF.MAFExtendedExceptionHelper.id(), "MAFExtendedException", $members );
        }
      }
    }
    return _type;
  }

  public static void write( org.omg.CORBA.portable.OutputStream $stream, map.CfMAF.MAFExtendedException $value )
  {
    $stream.write_string( id() );
    // MAFExtendedException has no members
  }

}
