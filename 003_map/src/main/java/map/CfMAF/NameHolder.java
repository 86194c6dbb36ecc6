/*
 * Streamable carrier for a Name, needed where an Any stores or returns a value; reading, writing
 * and the TypeCode all go through NameHelper.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NameHolder
	implements
		Streamable
{

	// public methods
	public NameHolder()
	{
	}

	public NameHolder(Name value)
	{
		this.value = value;
	}

	public void _read(InputStream in)
	{
		value = NameHelper.read(in);
	}

	public TypeCode _type()
	{
		return NameHelper.type();
	}

	public void _write(OutputStream out)
	{
		NameHelper.write(out, value);
	}

	// public data members
	public Name value;
}
