/*
 * Wraps a ResumeFailed so that it can be stored in an Any through insert_Streamable and decoded
 * back, with marshalling delegated to ResumeFailedHelper.
 */
package map.CfMAF;

public final class ResumeFailedHolder implements org.omg.CORBA.portable.Streamable
{

	public map.CfMAF.ResumeFailed value;


	public ResumeFailedHolder()
	{
    }


	public ResumeFailedHolder(final map.CfMAF.ResumeFailed _that)
	{
		this.value = _that;
    }


	public void _read(final org.omg.CORBA.portable.InputStream in)
	{
		// When the incoming id does not match, the helper throws before the assignment, so value
		// keeps its previous content.
		this.value = map.CfMAF.ResumeFailedHelper.read(in);
	}


	public org.omg.CORBA.TypeCode _type()
	{
		return map.CfMAF.ResumeFailedHelper.type();
	}


	public void _write(final org.omg.CORBA.portable.OutputStream out)
	{
		map.CfMAF.ResumeFailedHelper.write(out, this.value);
    }
}
