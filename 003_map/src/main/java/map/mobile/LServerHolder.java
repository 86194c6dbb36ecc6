/*
 * Holds an LServer reference so it can be passed as a Streamable value, with streaming and the
 * TypeCode handed to LServerHelper.
 */
package map.mobile;

public final class LServerHolder
    implements org.omg.CORBA.portable.Streamable
{

    public LServer value;

    public LServerHolder()
    {
    }

    public LServerHolder(LServer value)
    {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = LServerHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return LServerHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        LServerHelper.write(out, value);
    }
}
