/*
 * Mutable box for one ClassName struct, used as an out or inout argument and as the streamable
 * stored in an Any. Reading, writing and the TypeCode all go to ClassNameHelper.
 */
package map.CfMAF;

/**
 * Holder for a ClassName.
 */
public final class ClassNameHolder
    implements org.omg.CORBA.portable.Streamable
{
    public map.CfMAF.ClassName value;

    public ClassNameHolder()
    {
    }
    public ClassNameHolder(map.CfMAF.ClassName that) 
    {
        this.value = that;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = map.CfMAF.ClassNameHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return map.CfMAF.ClassNameHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        map.CfMAF.ClassNameHelper.write(ostream, this.value);
    }
}
