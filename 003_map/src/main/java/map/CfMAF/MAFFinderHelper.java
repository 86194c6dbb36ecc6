/*
 * Converts between generic CORBA object references and the MAFFinder interface, and marshals
 * MAFFinder references on streams and in Any values. Every path that yields a MAFFinder ends in
 * narrow. narrow returns the object itself if it already is a MAFFinder, and otherwise wraps its
 * ORB delegate in a new _MAFFinderStub. The bind overloads ask a com.inprise.vbroker ORB to locate
 * a server and reject any other ORB type with BAD_PARAM.
 */
package map.CfMAF;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.ObjectImpl;

public final class MAFFinderHelper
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

    //--------------------------------------
    // Glue methods for connecting to servers
    public static MAFFinder bind( ORB $orb )
    {
        return bind( $orb, null, null, null );
    }

    public static MAFFinder bind( ORB $orb, String $name )
    {
        return bind( $orb, $name, null, null );
    }

    /**
     * Null name, host and options are passed straight to the ORB's bind call, and the result is
     * narrowed without a remote _is_a check.
     */
    public static MAFFinder bind( ORB $orb, String $name, String $host, BindOptions $opt )
    {
        if( !($orb instanceof com.inprise.vbroker.CORBA.ORB) ) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        // Binds by this interface's repository id, whereas the byte[] key overload below binds by
        // name and object key without passing the id.
        return narrow( ((com.inprise.vbroker.CORBA.ORB)$orb).bind( id(), $name, $host, $opt ), true );
    }

    public static MAFFinder bind( ORB $orb, String $name, byte[] $key )
    {
        return bind( $orb, $name, $key, null, null );
    }

    public static MAFFinder bind( ORB $orb, String $name, byte[] $key, String $host, BindOptions $opt )
    {
        if( !($orb instanceof com.inprise.vbroker.CORBA.ORB) ) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        return narrow( ((com.inprise.vbroker.CORBA.ORB)$orb).bind( $name, $key, $host, $opt ), true );
    }

    public static void write( org.omg.CORBA.portable.OutputStream $stream, map.CfMAF.MAFFinder $value )
    {
        // The stream type is checked, and for a non-null value the reference type as well, before
        // anything is written; a null reference is written as is.
        if( !($stream instanceof org.omg.CORBA_2_3.portable.OutputStream) ) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        if( $value != null && !($value instanceof org.omg.CORBA.portable.ObjectImpl) ) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        $stream.write_Object(( $value ));
    }

    public void write_Object( org.omg.CORBA.portable.OutputStream $stream, Object $obj )
    {
        if( !($obj instanceof MAFFinder) ) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        write( $stream, (MAFFinder)$obj );
    }

    public static map.CfMAF.MAFFinder read( org.omg.CORBA.portable.InputStream $stream )
    {
        // Reads the reference with _MAFFinderStub as the expected class, then narrows it without
        // the remote type check.
        return narrow( $stream.read_Object( _MAFFinderStub.class ), true );
    }

    public Object read_Object(org.omg.CORBA.portable.InputStream is)
    {
        return read(is);
    }

    public static TypeCode type()
    {
        if( _type == null ) {
            synchronized( org.omg.CORBA.TypeCode.class ) {
                if( _type == null ) {
                    _type = _orb().create_interface_tc( map.CfMAF.MAFFinderHelper.id(), "MAFFinder" );
                }
            }
        }
        return _type;
    }

    public static MAFFinder unchecked_narrow( org.omg.CORBA.Object obj )
    {
        return narrow( obj, true );
    }

    public static MAFFinder narrow( org.omg.CORBA.Object $obj )
    {
        return narrow( $obj, false );
    }

    /**
     * A true $is_a skips the _is_a round trip to the remote object; narrow(obj) passes false and
     * throws BAD_PARAM when the object denies being a MAFFinder. For example, a plain reference to
     * a finder fails the instanceof test, passes _is_a, and comes back as a new stub that shares
     * the original's delegate.
     */
    private static MAFFinder narrow( org.omg.CORBA.Object $obj, boolean $is_a )
    {
        if( $obj == null )
            return null;

        if( $obj instanceof map.CfMAF.MAFFinder ) {
            return (map.CfMAF.MAFFinder)$obj;
        }

        if ( !$is_a && !$obj._is_a( map.CfMAF.MAFFinderHelper.id() ) )
            throw new org.omg.CORBA.BAD_PARAM();

        ObjectImpl $obj_impl = (ObjectImpl)$obj;
        map.CfMAF._MAFFinderStub $stub = new map.CfMAF._MAFFinderStub();
        $stub._set_delegate(($obj_impl)._get_delegate());
        return $stub;
    }

    public static MAFFinder extract( Any $a )
    {
        return narrow( $a.extract_Object() );
    }

    public static void insert( Any $a, map.CfMAF.MAFFinder $inst )
    {
        $a.insert_Object( $inst, type() );
    }

    public String get_id()
    {
        return id();
    }

    public TypeCode get_type()
    {
        return type();
    }

    public static String id()
    {
        return "IDL:map/CfMAF/MAFFinder:1.0";
    }
}
