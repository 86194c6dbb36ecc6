/*
 * Mutable box for one ClassUnknown exception, used in an Any or as an out argument. Its read,
 * write and TypeCode delegate to ClassUnknownHelper.
 */
package map.CfMAF;

/**
 * Holder for a ClassUnknown exception.
 */
public final class ClassUnknownHolder
    implements org.omg.CORBA.portable.Streamable
{
    public map.CfMAF.ClassUnknown value;
    public ClassUnknownHolder()
    {
    }
    public ClassUnknownHolder(map.CfMAF.ClassUnknown value) 
    {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = map.CfMAF.ClassUnknownHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return map.CfMAF.ClassUnknownHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        map.CfMAF.ClassUnknownHelper.write(ostream, this.value);
    }
}
