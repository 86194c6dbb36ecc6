/*
 * Stream and Any conversion for the Name struct. read and write handle its fields in one fixed
 * order, and insert and extract move a Name through NameHolder. type builds the struct TypeCode
 * once and caches it.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class NameHelper
{

	// public methods
	public NameHelper()
	{
	}

	public static Name extract(Any a)
	{
		Name result = null;
		// The broker's own Any can return the stored holder directly; any other Any is decoded
		// from its stream by read.
		if (a instanceof com.inprise.vbroker.CORBA.Any)
		{
			NameHolder holder = new NameHolder();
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
		return "IDL:map/CfMAF/Name:1.0";
	}

	public static void insert(Any a, Name that)
	{
		a.insert_Streamable(new NameHolder(that));
	}

	public static Name read(InputStream _is)
	{
		Name result = new Name();
		// The order authority, identity, agent_system_type must match write exactly.
		result.authority = Authority_Helper.read(_is);
		result.identity = Identity_Helper.read(_is);
		result.agent_system_type = _is.read_short();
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
					// This flag is set while the members are being built, so a call that re-enters
					// type() on the same thread gets a recursive TypeCode by id instead of
					// looping.
					if (_initializing)
					{
						return _orb().create_recursive_tc(id());
					}
					else
					{
						_initializing = true;
						StructMember[] members = new StructMember[3];
						members[0] = new StructMember("authority", Authority_Helper.type(), null);
						members[1] = new StructMember("identity", Identity_Helper.type(), null);
						members[2] = new StructMember("agent_system_type", AgentSystemTypeHelper.type(), null);
						_type = _orb().create_struct_tc(id(), "Name", members);
						_initializing = false;
					}
				}
			}
		}
		return _type;
	}

	public static void write(OutputStream _os, Name that)
	{
		// that must not be null, because its fields are read directly.
		Authority_Helper.write(_os, that.authority);
		Identity_Helper.write(_os, that.identity);
		_os.write_short(that.agent_system_type);

	}

	// private methods
	private static ORB _orb()
	{
		// ORB.init() with no arguments returns the singleton ORB, used here only to create
		// TypeCodes.
		return ORB.init();
	}

	// private data
	private static org.omg.CORBA.TypeCode _type;
	private static boolean _inited = false;
	private static boolean _initing = false;
	private static boolean _initializing = false;
}
