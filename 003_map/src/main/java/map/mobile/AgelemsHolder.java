/*
 * Wraps a String[] so the ORB can stream an Agelems value in and out, handing reading, writing and
 * the TypeCode to AgelemsHelper; value stays null until it is set or read.
 */
package map.mobile;

public final class AgelemsHolder
    implements org.omg.CORBA.portable.Streamable
{

    public String value[];

    public AgelemsHolder()
    {
    }

    public AgelemsHolder(String value[])
    {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = AgelemsHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return AgelemsHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        AgelemsHelper.write(out, value);
    }
}
