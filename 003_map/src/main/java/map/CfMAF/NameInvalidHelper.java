/*
 * Stream and Any conversion for the NameInvalid user exception, which has no fields, so on the
 * stream it is only its repository id string. The skeleton uses write to fill exception replies.
 * read checks the id before building a fresh exception.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class NameInvalidHelper
{

	// public methods
	public NameInvalidHelper()
	{
	}

	public static NameInvalid extract(Any a)
	{
		NameInvalid result = null;
		if (a instanceof com.inprise.vbroker.CORBA.Any)
		{
			NameInvalidHolder holder = new NameInvalidHolder();
			((com.inprise.vbroker.CORBA.Any) a).extract_Streamable(holder);
			result = holder.value;
		}
		else
		{
			result = read(a.create_input_stream());
		}
		return result;
	}

	public static String id()
	{
		return "IDL:map/CfMAF/NameInvalid:1.0";
	}

	public static void insert(Any a, NameInvalid that)
	{
		a.insert_Streamable(new NameInvalidHolder(that));
	}

	public static NameInvalid read(InputStream _is)
	{
		String _id = _is.read_string();
		// A different id means the stream holds another exception or is misaligned, so it raises
		// MARSHAL instead of returning a wrong exception.
		if (!_id.equals(id()))
		{
			throw new MARSHAL("Mismatched repository id");
		}

		NameInvalid result = new NameInvalid();

		return result;
	}

	public static TypeCode type()
	{
		if (_type == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (_type == null)
				{
					StructMember[] members = new StructMember[0];
					// With zero members, the exception TypeCode carries only its id and name.
					_type = _orb().create_exception_tc(id(), "NameInvalid", members);
				}
			}
		}
		return _type;
	}

	public static void write(OutputStream _os, NameInvalid that)
	{
		_os.write_string(id());

	}

	// private methods
	private static ORB _orb()
	{
		return ORB.init();
	}

	// private data
	private static org.omg.CORBA.TypeCode _type;
	private static boolean _initializing = false;
}
