/*
 * Holds a SerializationIDList array so that it can be inserted into an Any or passed as an out or
 * inout argument, delegating read, write and TypeCode to SerializationIDListHelper.
 */
package map.CfMAF;

public final class SerializationIDListHolder implements org.omg.CORBA.portable.Streamable
{

	public short[] value;


	public SerializationIDListHolder()
	{
    }


	public SerializationIDListHolder(final short[] _that)
	{
		// Keeps the caller's array reference rather than a new array.
		this.value = _that;
    }


	public void _read(final org.omg.CORBA.portable.InputStream in)
	{
		this.value = map.CfMAF.SerializationIDListHelper.read(in);
	}


	public org.omg.CORBA.TypeCode _type()
	{
		return map.CfMAF.SerializationIDListHelper.type();
	}


	public void _write(final org.omg.CORBA.portable.OutputStream out)
	{
		map.CfMAF.SerializationIDListHelper.write(out, this.value);
    }
}
