/*
 * Holds a PropertyList array for Any insertion and for out or inout arguments, and reads, writes
 * and reports its TypeCode through PropertyListHelper.
 */
package map.CfMAF;

public final class PropertyListHolder implements org.omg.CORBA.portable.Streamable
{

	public org.omg.CORBA.Any[] value;


	public PropertyListHolder()
	{
    }


	public PropertyListHolder(final org.omg.CORBA.Any[] _that)
	{
		// Keeps the caller's array reference, so later changes to that array show through value.
		this.value = _that;
    }


	public void _read(final org.omg.CORBA.portable.InputStream in)
	{
		this.value = map.CfMAF.PropertyListHelper.read(in);
	}


	public org.omg.CORBA.TypeCode _type()
	{
		return map.CfMAF.PropertyListHelper.type();
	}


	public void _write(final org.omg.CORBA.portable.OutputStream out)
	{
		map.CfMAF.PropertyListHelper.write(out, this.value);
    }
}
