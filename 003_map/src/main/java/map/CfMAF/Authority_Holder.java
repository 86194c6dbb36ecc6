/*
 * Mutable box for one Authority_ byte array, used as an out or inout argument and as the
 * streamable stored in an Any. Reading, writing and the TypeCode all go to Authority_Helper, so
 * the box adds no encoding of its own.
 */
package map.CfMAF;

/**
 * Holder for an Authority_ value (an OctetString).
 */
public final class Authority_Holder
    implements org.omg.CORBA.portable.Streamable
{
    public byte[] value;

    public Authority_Holder()
    {
    }
    public Authority_Holder(byte[] that) 
    {
        this.value = that;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = map.CfMAF.Authority_Helper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return map.CfMAF.Authority_Helper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        map.CfMAF.Authority_Helper.write(ostream, this.value);
    }
}
