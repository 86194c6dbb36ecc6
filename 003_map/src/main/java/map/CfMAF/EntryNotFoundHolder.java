/*
 * Mutable box for one EntryNotFound exception, for use in an Any or as an out argument. Its read,
 * write and TypeCode go to EntryNotFoundHelper.
 */
package map.CfMAF;

public final class EntryNotFoundHolder
    implements org.omg.CORBA.portable.Streamable
{
    public map.CfMAF.EntryNotFound value;
    public EntryNotFoundHolder()
    {
    }
    public EntryNotFoundHolder(map.CfMAF.EntryNotFound value) 
    {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = map.CfMAF.EntryNotFoundHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return map.CfMAF.EntryNotFoundHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        map.CfMAF.EntryNotFoundHelper.write(ostream, this.value);
    }
}
