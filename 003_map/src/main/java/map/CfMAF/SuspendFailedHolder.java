/*
 * Wraps a SuspendFailed for insert_Streamable and Any extraction, and forwards every marshalling
 * call to SuspendFailedHelper.
 */
package map.CfMAF;

public final class SuspendFailedHolder implements org.omg.CORBA.portable.Streamable
{

	public map.CfMAF.SuspendFailed value;


	public SuspendFailedHolder()
	{
    }


	public SuspendFailedHolder(final map.CfMAF.SuspendFailed _that)
	{
		this.value = _that;
    }


	public void _read(final org.omg.CORBA.portable.InputStream in)
	{
		// If the id on the stream does not match, the helper throws first and value is left
		// unchanged.
		this.value = map.CfMAF.SuspendFailedHelper.read(in);
	}


	public org.omg.CORBA.TypeCode _type()
	{
		return map.CfMAF.SuspendFailedHelper.type();
	}


	public void _write(final org.omg.CORBA.portable.OutputStream out)
	{
		map.CfMAF.SuspendFailedHelper.write(out, this.value);
    }
}
