/*
 * Mutable box for one DeserializationFailed exception, used in an Any or as an out argument. Its
 * read, write and TypeCode all delegate to DeserializationFailedHelper.
 */
package map.CfMAF;

public final class DeserializationFailedHolder
    implements org.omg.CORBA.portable.Streamable
{
    public map.CfMAF.DeserializationFailed value;
    public DeserializationFailedHolder()
    {
    }
    public DeserializationFailedHolder(map.CfMAF.DeserializationFailed value) 
    {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = map.CfMAF.DeserializationFailedHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return map.CfMAF.DeserializationFailedHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        map.CfMAF.DeserializationFailedHelper.write(ostream, this.value);
    }
}
