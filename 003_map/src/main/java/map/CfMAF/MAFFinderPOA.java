/*
 * Server-side dispatch for the MAFFinder remote interface. _invoke maps an incoming operation name
 * through the static _methods table to a MethodPointer. The static _invoke then reads the
 * arguments from the request stream and calls the matching abstract operation. It writes either
 * the result or the declared user exception into the reply. A concrete servant supplies the nine
 * operations, and __ids gives the repository id the ORB reports for objects it incarnates.
 */
package map.CfMAF;

import com.inprise.vbroker.CORBA.portable.MethodPointer;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class MAFFinderPOA
	extends
		Servant
	implements
		InvokeHandler,
		MAFFinderOperations
{

	public MAFFinderPOA()
	{
	}

	// public methods
	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// The same single repository id is returned whatever POA or object id is passed; neither
		// argument is used.
		return __ids;
	}

	public MAFFinder _this()
	{
		// Narrows the reference obtained for this servant to the typed MAFFinder interface through
		// the helper.
		return MAFFinderHelper.narrow(_this_object());
	}

	public MAFFinder _this(ORB orb)
	{
		return MAFFinderHelper.narrow(_this_object(orb));
	}

	public OutputStream _invoke(String methodName, InputStream in, ResponseHandler rh)
	{
		// Lookup is by the exact operation name the client sent; any name not put in _methods by
		// the static block yields null.
		MethodPointer methodPtr = (MethodPointer) _methods.get(methodName);
		if (methodPtr == null)
		{
			// An unknown operation name reaches the caller as the standard BAD_OPERATION system
			// exception.
			throw new BAD_OPERATION();
		}
		else
		{
			switch (methodPtr.interface_id)
			{
				// Every entry in _methods has interface id 0, so this branch handles all known
				// names, and method_id selects the case in the static _invoke.
				case 0:
					return _invoke(this, methodPtr.method_id, in, rh);
			}
			throw new BAD_OPERATION();
		}
	}

	/**
	 * Static so that any MAFFinderOperations implementation can be driven, not only this servant.
	 * Each case reads arguments in the order the client wrote them, and reading out of order would
	 * misparse the stream. createReply runs only after the operation returns, so a declared user
	 * exception switches to createExceptionReply instead. Exceptions other than the one caught in
	 * a case are not handled here and leave this method.
	 */
	public static OutputStream _invoke(MAFFinderOperations target, int method, InputStream in, ResponseHandler rh)
	{
		OutputStream out = null;
		switch (method)
		{
			case 0: // MAFFinder/register_agent
			{
				try
				{
					Name an_agent_id = NameHelper.read(in);
					java.lang.String an_agent_location = in.read_string();
					AgentProfile an_agent_profile = AgentProfileHelper.read(in);
					target.register_agent(an_agent_id, an_agent_location, an_agent_profile);
					// register_agent returns nothing, so the reply carries no body.
					out = rh.createReply();
				}
				// explicit catch clauses for user exceptions
				catch (NameInvalid ex)
				{
					// The helper writes only the exception's repository id onto the exception
					// reply.
					out = rh.createExceptionReply();
					NameInvalidHelper.write(out, ex);
				}
				break;
			}

			case 1: // MAFFinder/register_agent_system
			{
				try
				{
					Name an_agent_sys_id = NameHelper.read(in);
					java.lang.String an_agent_sys_location = in.read_string();
					AgentSystemInfo an_agent_sys_info = AgentSystemInfoHelper.read(in);
					target.register_agent_system(an_agent_sys_id, an_agent_sys_location, an_agent_sys_info);
					out = rh.createReply();
				}
				// explicit catch clauses for user exceptions
				catch (NameInvalid ex)
				{
					out = rh.createExceptionReply();
					NameInvalidHelper.write(out, ex);
				}
				break;
			}

			case 2: // MAFFinder/register_place
			{
				try
				{
					java.lang.String a_place = in.read_string();
					java.lang.String a_place_location = in.read_string();
					target.register_place(a_place, a_place_location);
					out = rh.createReply();
				}
				// explicit catch clauses for user exceptions
				catch (NameInvalid ex)
				{
					out = rh.createExceptionReply();
					NameInvalidHelper.write(out, ex);
				}
				break;
			}

			case 3: // MAFFinder/lookup_agent
			{
				try
				{
					Name an_agent_id = NameHelper.read(in);
					AgentProfile template = AgentProfileHelper.read(in);
					// Example: "lookup_agent" maps to MethodPointer(0, 3), so this case reads a
					// Name and then an AgentProfile template, and writes the returned location
					// array after the reply is created.
					java.lang.String[] _result = target.lookup_agent(an_agent_id, template);
					out = rh.createReply();
					// The result must follow createReply, because that call supplies the stream
					// the reply body goes into.
					LocationsHelper.write(out, _result);
				}
				// explicit catch clauses for user exceptions
				catch (EntryNotFound ex)
				{
					out = rh.createExceptionReply();
					EntryNotFoundHelper.write(out, ex);
				}
				break;
			}

			case 4: // MAFFinder/lookup_agent_system
			{
				try
				{
					Name an_agent_sys_id = NameHelper.read(in);
					AgentSystemInfo agent_sys_info = AgentSystemInfoHelper.read(in);
					java.lang.String[] _result = target.lookup_agent_system(an_agent_sys_id, agent_sys_info);
					out = rh.createReply();
					LocationsHelper.write(out, _result);
				}
				// explicit catch clauses for user exceptions
				catch (EntryNotFound ex)
				{
					out = rh.createExceptionReply();
					EntryNotFoundHelper.write(out, ex);
				}
				break;
			}

			case 5: // MAFFinder/lookup_place
			{
				try
				{
					java.lang.String a_place = in.read_string();
					// The result is a single string rather than an array, so it is written
					// directly with write_string.
					java.lang.String _result = target.lookup_place(a_place);
					out = rh.createReply();
					out.write_string(_result);
				}
				// explicit catch clauses for user exceptions
				catch (EntryNotFound ex)
				{
					out = rh.createExceptionReply();
					EntryNotFoundHelper.write(out, ex);
				}
				break;
			}

			case 6: // MAFFinder/unregister_agent
			{
				try
				{
					Name an_agent_id = NameHelper.read(in);
					// Unregister operations read only the identifying key and reply with an empty
					// body.
					target.unregister_agent(an_agent_id);
					out = rh.createReply();
				}
				// explicit catch clauses for user exceptions
				catch (EntryNotFound ex)
				{
					out = rh.createExceptionReply();
					EntryNotFoundHelper.write(out, ex);
				}
				break;
			}

			case 7: // MAFFinder/unregister_agent_system
			{
				try
				{
					Name an_agent_sys_id = NameHelper.read(in);
					target.unregister_agent_system(an_agent_sys_id);
					out = rh.createReply();
				}
				// explicit catch clauses for user exceptions
				catch (EntryNotFound ex)
				{
					out = rh.createExceptionReply();
					EntryNotFoundHelper.write(out, ex);
				}
				break;
			}

			case 8: // MAFFinder/unregister_place
			{
				try
				{
					java.lang.String a_place = in.read_string();
					target.unregister_place(a_place);
					out = rh.createReply();
				}
				// explicit catch clauses for user exceptions
				catch (EntryNotFound ex)
				{
					out = rh.createExceptionReply();
					EntryNotFoundHelper.write(out, ex);
				}
				break;
			}

			default:
			{
				// A method_id outside 0 to 8 is rejected the same way as an unknown name.
				throw new BAD_OPERATION();
			}
		}
		return out;
	}

	public abstract String[] lookup_agent(Name name, AgentProfile template)
		throws
			EntryNotFound;
	public abstract String[] lookup_agent_system(Name name, AgentSystemInfo template)
		throws
			EntryNotFound;
	public abstract String lookup_place(String name)
		throws
			EntryNotFound;
	public abstract void register_agent(Name name, String location, AgentProfile profile)
		throws
			NameInvalid;
	public abstract void register_agent_system(Name name, String location, AgentSystemInfo info)
		throws
			NameInvalid;
	public abstract void register_place(String name, String location)
		throws
			NameInvalid;
	public abstract void unregister_agent(Name name)
		throws
			EntryNotFound;
	public abstract void unregister_agent_system(Name name)
		throws
			EntryNotFound;
	public abstract void unregister_place(String name)
		throws
			EntryNotFound;

	// private data
	private static Dictionary _methods = new Hashtable();
	private static String[] __ids =
	{
		"IDL:map/CfMAF/MAFFinder:1.0"
	};

	// static initialization
	static
	{
		// Each method number must equal the case label in the static _invoke, so a new operation
		// needs both an entry here and a matching case.
		_methods.put("register_agent", new MethodPointer(0, 0));
		_methods.put("register_agent_system", new MethodPointer(0, 1));
		_methods.put("register_place", new MethodPointer(0, 2));
		_methods.put("lookup_agent", new MethodPointer(0, 3));
		_methods.put("lookup_agent_system", new MethodPointer(0, 4));
		_methods.put("lookup_place", new MethodPointer(0, 5));
		_methods.put("unregister_agent", new MethodPointer(0, 6));
		_methods.put("unregister_agent_system", new MethodPointer(0, 7));
		_methods.put("unregister_place", new MethodPointer(0, 8));
	} // static initialization
	public String[] _ids()
	{
		return __ids;
	}

}
