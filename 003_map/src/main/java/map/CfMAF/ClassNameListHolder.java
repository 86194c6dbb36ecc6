/*
 * Mutable box for a ClassName array, used as an out or inout argument and in an Any. All encoding
 * and the TypeCode go to ClassNameListHelper.
 */
package map.CfMAF;

public final class ClassNameListHolder
    implements org.omg.CORBA.portable.Streamable
{
    public map.CfMAF.ClassName[] value;

    public ClassNameListHolder()
    {
    }
    public ClassNameListHolder(map.CfMAF.ClassName[] that) 
    {
        this.value = that;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = map.CfMAF.ClassNameListHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return map.CfMAF.ClassNameListHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        map.CfMAF.ClassNameListHelper.write(ostream, this.value);
    }
}
