/*
 * Carries an OctetStrings array so it can pass through Any insert_Streamable and serve as an out
 * or inout argument, with all marshalling delegated to OctetStringsHelper.
 */
package map.CfMAF;

public final class OctetStringsHolder implements org.omg.CORBA.portable.Streamable
{

	/**
	 * Stays null until it is set by the constructor or by _read.
	 */
	public byte[][] value;


	public OctetStringsHolder()
	{
    }


	public OctetStringsHolder(final byte[][] _that)
	{
		this.value = _that;
    }


	public void _read(final org.omg.CORBA.portable.InputStream in)
	{
		this.value = map.CfMAF.OctetStringsHelper.read(in);
	}


	public org.omg.CORBA.TypeCode _type()
	{
		return map.CfMAF.OctetStringsHelper.type();
	}


	public void _write(final org.omg.CORBA.portable.OutputStream out)
	{
		map.CfMAF.OctetStringsHelper.write(out, this.value);
    }
}
