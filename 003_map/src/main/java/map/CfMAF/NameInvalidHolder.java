/*
 * Streamable carrier for a NameInvalid so it can go into and out of an Any; all three operations
 * go through NameInvalidHelper, so only the repository id crosses the stream.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NameInvalidHolder
	implements
		Streamable
{

	// public methods
	public NameInvalidHolder()
	{
	}

	public NameInvalidHolder(NameInvalid value)
	{
		this.value = value;
	}

	public void _read(InputStream in)
	{
		value = NameInvalidHelper.read(in);
	}

	public TypeCode _type()
	{
		return NameInvalidHelper.type();
	}

	public void _write(OutputStream out)
	{
		NameInvalidHelper.write(out, value);
	}

	// public data members
	public NameInvalid value;
}
