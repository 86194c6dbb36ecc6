/*
 * Wraps a TerminateFailed so that it can be put into an Any through insert_Streamable and taken
 * back out, with TerminateFailedHelper doing all the marshalling.
 */
package map.CfMAF;

public final class TerminateFailedHolder implements org.omg.CORBA.portable.Streamable
{

	public map.CfMAF.TerminateFailed value;


	public TerminateFailedHolder()
	{
    }


	public TerminateFailedHolder(final map.CfMAF.TerminateFailed _that)
	{
		this.value = _that;
    }


	public void _read(final org.omg.CORBA.portable.InputStream in)
	{
		// When the stream holds a different id, the helper throws before this assignment, so value
		// keeps its old content.
		this.value = map.CfMAF.TerminateFailedHelper.read(in);
	}


	public org.omg.CORBA.TypeCode _type()
	{
		return map.CfMAF.TerminateFailedHelper.type();
	}


	public void _write(final org.omg.CORBA.portable.OutputStream out)
	{
		map.CfMAF.TerminateFailedHelper.write(out, this.value);
	}
}
