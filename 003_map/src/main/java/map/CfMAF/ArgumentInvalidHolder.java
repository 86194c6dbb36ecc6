/*
 * Wraps one ArgumentInvalid as a CORBA Streamable. _read replaces value with a freshly read
 * exception, and _write and _type defer to ArgumentInvalidHelper.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class ArgumentInvalidHolder
    implements Streamable
{

    public ArgumentInvalid value;

    public ArgumentInvalidHolder()
    {
    }

    public ArgumentInvalidHolder(ArgumentInvalid initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = ArgumentInvalidHelper.read(in);
    }

    public TypeCode _type()
    {
        return ArgumentInvalidHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        ArgumentInvalidHelper.write(out, value);
    }
}
