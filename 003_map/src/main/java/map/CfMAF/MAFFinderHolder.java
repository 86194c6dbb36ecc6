/*
 * Wraps a MAFFinder reference as a Streamable, reading and writing it through MAFFinderHelper so
 * the same stream and type checks apply.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;

public final class MAFFinderHolder
    implements org.omg.CORBA.portable.Streamable
{
    //--------------------------------------
    // instance of the Holder
    public MAFFinder value;

    public MAFFinderHolder()
    {
    }

    public MAFFinderHolder( MAFFinder $initialValue )
    {
        value = $initialValue;
    }

    public void _read( org.omg.CORBA.portable.InputStream $stream )
    {
        // Reading goes through MAFFinderHelper.read, so value ends up a narrowed MAFFinder or
        // null.
        value = map.CfMAF.MAFFinderHelper.read( $stream );
    }

    public void _write( org.omg.CORBA.portable.OutputStream $stream )
    {
        map.CfMAF.MAFFinderHelper.write( $stream, value );
    }

    public TypeCode _type()
    {
        return map.CfMAF.MAFFinderHelper.type();
    }

}
