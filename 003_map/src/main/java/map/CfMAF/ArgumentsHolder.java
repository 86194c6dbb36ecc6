/*
 * Wraps a byte array as a CORBA Streamable so Arguments can be placed in an Any. _read replaces
 * the array with a new one from ArgumentsHelper.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class ArgumentsHolder
    implements Streamable
{

    public byte value[];

    public ArgumentsHolder()
    {
    }

    public ArgumentsHolder(byte initial[])
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = ArgumentsHelper.read(in);
    }

    public TypeCode _type()
    {
        return ArgumentsHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        ArgumentsHelper.write(out, value);
    }
}
