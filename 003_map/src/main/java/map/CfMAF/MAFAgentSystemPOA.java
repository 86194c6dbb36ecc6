/*
 * Receives incoming CORBA requests for the MAFAgentSystem interface and turns each one into a call
 * on an abstract Java method that a subclass implements. A static table, built once at class load,
 * maps each operation name to a method pointer. The instance _invoke looks the name up and hands
 * the numeric method id to the static _invoke. That method unmarshals the arguments in wire order,
 * calls the operation, and marshals either the result or a declared user exception into the reply.
 * _this narrows the servant's object reference so it can be handed to clients as a MAFAgentSystem.
 */
package map.CfMAF;

abstract public class MAFAgentSystemPOA
        extends org.omg.PortableServer.Servant
        implements org.omg.CORBA.portable.InvokeHandler,
                MAFAgentSystemOperations
{

    /**
     * Both _all_interfaces and _ids return this same static array object, so a caller that changes
     * its contents changes the answer for every servant of this class.
     */
    private static String[] __ids = {
            "IDL:map/CfMAF/MAFAgentSystem:1.0"};

    /**
     * The POA and object id arguments are ignored: every instance reports the one repository id
     * held in __ids.
     */
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return __ids;
    }

    public String[] _ids()
    {
        return __ids;
    }

    /**
     * Gets a reference for this servant through the inherited _this_object and narrows it with
     * MAFAgentSystemHelper; the overload below does the same against an explicitly given ORB.
     */
    public MAFAgentSystem _this() {
        return MAFAgentSystemHelper.narrow(super._this_object());
    }

    public MAFAgentSystem _this(org.omg.CORBA.ORB orb) {
        return MAFAgentSystemHelper.narrow(super._this_object(orb));
    }

    /**
     * Operation-name lookup table shared by all instances; it is filled once in the static block
     * and only read afterwards, in _invoke.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();

    /**
     * Each entry pairs an IDL operation name with MethodPointer(interface id, method id). Every
     * interface id here is 0, and the method ids 0 to 13 must match the case labels in the static
     * _invoke, so adding an operation means adding both an entry here and a matching case there.
     */
    static
    {
        _methods.put("create_agent",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 0));
        _methods.put("fetch_class",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 1));
        _methods.put("find_nearby_agent_system_of_profile",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 2));
        _methods.put("get_agent_status",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 3));
        _methods.put("get_agent_system_info",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 4));
        _methods.put("get_auth_info",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 5));
        _methods.put("get_MAFFinder",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 6));
        _methods.put("list_all_agents",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 7));
        _methods.put("list_all_agents_of_authority",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 8));
        _methods.put("list_all_places",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 9));
        _methods.put("receive_agent",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 10));
        _methods.put("resume_agent",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 11));
        _methods.put("suspend_agent",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 12));
        _methods.put("terminate_agent",
                new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 13));
    }

    /**
     * Called once per request. For example, a request named "suspend_agent" finds MethodPointer(0,
     * 12); interface id 0 selects this interface, and method id 12 reaches the suspend_agent case
     * of the static _invoke, with this servant as the target.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler rh)
    {
        com.inprise.vbroker.CORBA.portable.MethodPointer methodPointer =
                (com.inprise.vbroker.CORBA.portable.MethodPointer) _methods.get(method);
        // Names are matched exactly, including case, against the table keys; an unknown name
        // raises a BAD_OPERATION system exception instead of producing a reply.
        if (methodPointer == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        switch (methodPointer.interface_id)
        {
            case 0:
                return _invoke(this, methodPointer.method_id, _in, rh);

        }
        // Reached only if a table entry carried an interface id other than 0, which none of the
        // current entries do.
        throw new org.omg.CORBA.BAD_OPERATION();
    }


    /**
     * Unmarshals, dispatches and marshals one call on any MAFAgentSystemOperations target, not
     * only this servant. Arguments must be read in the same order, and with the same helpers, that
     * the caller used to write them, because the stream carries no field names; reordering one
     * read shifts every later value. Only the user exceptions declared for each operation are
     * caught and turned into exception replies; any other exception escapes to the caller of
     * _invoke.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(
            MAFAgentSystemOperations _obj,
            int method_id,
            org.omg.CORBA.portable.InputStream _input,
            org.omg.CORBA.portable.ResponseHandler _rh)
    {
        // Every case either assigns a reply stream or throws, so the stream returned at the end is
        // never null.
        org.omg.CORBA.portable.OutputStream _out = null;
        switch (method_id)
        {
            case 0: // map/CfMAF/MAFAgentSystem/create_agent
            {
                try {
                    // create_agent reads eight values in wire order: name, profile, initial state
                    // octets, code base string, argument octets, class name list, authenticator
                    // string, and the owner's agent system reference.
                    Name agent_name = NameHelper.read(_input);
                    AgentProfile agent_profile = AgentProfileHelper.read(_input);
                    byte[] initial_state = OctetStringHelper.read(_input);
                    String class_code_base = _input.read_string();
                    byte[] arguments = ArgumentsHelper.read(_input);
                    ClassName[] class_names = ClassNameListHelper.read(_input);
                    String authenticator = _input.read_string();
                    MAFAgentSystem owner_proxy = MAFAgentSystemHelper.read(_input);
                    Name _result = _obj.create_agent(agent_name,agent_profile,initial_state,class_code_base,arguments,class_names,authenticator,owner_proxy);
                    // The reply stream is created only after the operation returns, so an
                    // exception thrown by the implementation never leaves a half-written normal
                    // reply; the catch blocks create an exception reply instead.
                    _out = _rh.createReply();
                    NameHelper.write(_out,_result);
                }
                catch (ClassUnknown _except)
                {
                    // Each declared exception gets its own exception reply, written by that
                    // exception's helper; MAFExtendedExceptionHelper, for example, writes just its
                    // repository id and no members.
                    _out = _rh.createExceptionReply();
                    ClassUnknownHelper.write(_out, _except);
                }
                catch (ArgumentInvalid _except)
                {
                    _out = _rh.createExceptionReply();
                    ArgumentInvalidHelper.write(_out, _except);
                }
                catch (DeserializationFailed _except)
                {
                    _out = _rh.createExceptionReply();
                    DeserializationFailedHelper.write(_out, _except);
                }
                catch (MAFExtendedException _except)
                {
                    _out = _rh.createExceptionReply();
                    MAFExtendedExceptionHelper.write(_out, _except);
                }
                break;
            }

            case 1: // map/CfMAF/MAFAgentSystem/fetch_class
            {
                try {
                    ClassName[] class_names = ClassNameListHelper.read(_input);
                    String class_code_base = _input.read_string();
                    AgentProfile agent_profile = AgentProfileHelper.read(_input);
                    byte[][] _result = _obj.fetch_class(class_names,class_code_base,agent_profile);
                    _out = _rh.createReply();
                    OctetStringsHelper.write(_out,_result);
                }
                catch (ClassUnknown _except)
                {
                    _out = _rh.createExceptionReply();
                    ClassUnknownHelper.write(_out, _except);
                }
                catch (MAFExtendedException _except)
                {
                    _out = _rh.createExceptionReply();
                    MAFExtendedExceptionHelper.write(_out, _except);
                }
                break;
            }

            case 2: // map/CfMAF/MAFAgentSystem/find_nearby_agent_system_of_profile
            {
                try {
                    AgentProfile agent_profile = AgentProfileHelper.read(_input);
                    String _result = _obj.find_nearby_agent_system_of_profile(agent_profile);
                    _out = _rh.createReply();
                    _out.write_string(_result);
                }
                catch (EntryNotFound _except)
                {
                    _out = _rh.createExceptionReply();
                    EntryNotFoundHelper.write(_out, _except);
                }
                break;
            }

            case 3: // map/CfMAF/MAFAgentSystem/get_agent_status
            {
                try {
                    Name agent_name = NameHelper.read(_input);
                    AgentStatus _result = _obj.get_agent_status(agent_name);
                    _out = _rh.createReply();
                    AgentStatusHelper.write(_out,_result);
                }
                catch (AgentNotFound _except)
                {
                    _out = _rh.createExceptionReply();
                    AgentNotFoundHelper.write(_out, _except);
                }
                break;
            }

            case 4: // map/CfMAF/MAFAgentSystem/get_agent_system_info
            {
                // Operations 4, 7, 8 and 9 declare no user exceptions, so they have no try block,
                // and any exception from the implementation propagates out of _invoke.
                AgentSystemInfo _result = _obj.get_agent_system_info();
                _out = _rh.createReply();
                AgentSystemInfoHelper.write(_out,_result);
                break;
            }

            case 5: // map/CfMAF/MAFAgentSystem/get_auth_info
            {
                try {
                    Name agent_name = NameHelper.read(_input);
                    AuthInfo _result = _obj.get_auth_info(agent_name);
                    _out = _rh.createReply();
                    AuthInfoHelper.write(_out,_result);
                }
                catch (AgentNotFound _except)
                {
                    _out = _rh.createExceptionReply();
                    AgentNotFoundHelper.write(_out, _except);
                }
                break;
            }

            case 6: // map/CfMAF/MAFAgentSystem/get_MAFFinder
            {
                try {
                    MAFFinder _result = _obj.get_MAFFinder();
                    _out = _rh.createReply();
                    MAFFinderHelper.write(_out,_result);
                }
                catch (FinderNotFound _except)
                {
                    _out = _rh.createExceptionReply();
                    FinderNotFoundHelper.write(_out, _except);
                }
                break;
            }

            case 7: // map/CfMAF/MAFAgentSystem/list_all_agents
            {
                Name[] _result = _obj.list_all_agents();
                _out = _rh.createReply();
                NameListHelper.write(_out,_result);
                break;
            }

            case 8: // map/CfMAF/MAFAgentSystem/list_all_agents_of_authority
            {
                // The octets read here are passed in the authority position of
                // list_all_agents_of_authority, even though the local variable is called
                // authenticator.
                byte[] authenticator = Authority_Helper.read(_input);
                Name[] _result = _obj.list_all_agents_of_authority(authenticator);
                _out = _rh.createReply();
                NameListHelper.write(_out,_result);
                break;
            }

            case 9: // map/CfMAF/MAFAgentSystem/list_all_places
            {
                String[] _result = _obj.list_all_places();
                _out = _rh.createReply();
                LocationsHelper.write(_out,_result);
                break;
            }

            case 10: // map/CfMAF/MAFAgentSystem/receive_agent
            {
                try {
                    Name agent_name = NameHelper.read(_input);
                    AgentProfile agent_profile = AgentProfileHelper.read(_input);
                    // receive_agent reads the same fields as create_agent, except that no argument
                    // octets follow the code base string, so the two wire layouts are not
                    // interchangeable.
                    byte[] image_state = OctetStringHelper.read(_input);
                    String class_code_base = _input.read_string();
                    ClassName[] class_names = ClassNameListHelper.read(_input);
                    String authenticator = _input.read_string();
                    MAFAgentSystem owner_proxy = MAFAgentSystemHelper.read(_input);
                    _obj.receive_agent(agent_name,agent_profile,image_state,class_code_base,class_names,authenticator,owner_proxy);
                    // For void operations the normal reply carries no body; creating it is what
                    // marks the call as completed without an exception.
                    _out = _rh.createReply();
                }
                catch (ClassUnknown _except)
                {
                    _out = _rh.createExceptionReply();
                    ClassUnknownHelper.write(_out, _except);
                }
                catch (DeserializationFailed _except)
                {
                    _out = _rh.createExceptionReply();
                    DeserializationFailedHelper.write(_out, _except);
                }
                catch (MAFExtendedException _except)
                {
                    _out = _rh.createExceptionReply();
                    MAFExtendedExceptionHelper.write(_out, _except);
                }
                break;
            }

            case 11: // map/CfMAF/MAFAgentSystem/resume_agent
            {
                try {
                    Name agent_name = NameHelper.read(_input);
                    _obj.resume_agent(agent_name);
                    _out = _rh.createReply();
                }
                catch (AgentNotFound _except)
                {
                    _out = _rh.createExceptionReply();
                    AgentNotFoundHelper.write(_out, _except);
                }
                catch (ResumeFailed _except)
                {
                    _out = _rh.createExceptionReply();
                    ResumeFailedHelper.write(_out, _except);
                }
                catch (AgentIsRunning _except)
                {
                    _out = _rh.createExceptionReply();
                    AgentIsRunningHelper.write(_out, _except);
                }

                break;
            }

            case 12: // map/CfMAF/MAFAgentSystem/suspend_agent
            {
                try {
                    Name agent_name = NameHelper.read(_input);
                    _obj.suspend_agent(agent_name);
                    _out = _rh.createReply();
                }
                catch (AgentNotFound _except)
                {
                    _out = _rh.createExceptionReply();
                    AgentNotFoundHelper.write(_out, _except);
                }
                catch (SuspendFailed _except)
                {
                    _out = _rh.createExceptionReply();
                    SuspendFailedHelper.write(_out, _except);
                }
                catch (AgentIsSuspended _except)
                {
                    _out = _rh.createExceptionReply();
                    AgentIsSuspendedHelper.write(_out, _except);
                }
                break;
            }

            case 13: // map/CfMAF/MAFAgentSystem/terminate_agent
            {
                try {
                    Name agent_name = NameHelper.read(_input);
                    _obj.terminate_agent(agent_name);
                    _out = _rh.createReply();
                }
                catch (AgentNotFound _except)
                {
                    _out = _rh.createExceptionReply();
                    AgentNotFoundHelper.write(_out, _except);
                }
                catch (TerminateFailed _except)
                {
                    _out = _rh.createExceptionReply();
                    TerminateFailedHelper.write(_out, _except);
                }
                break;
            }

            // Method ids outside 0 to 13 raise BAD_OPERATION, which also covers callers that
            // invoke the static _invoke directly with an arbitrary id.
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
        return _out;
    } // _invoke

    /**
     * A concrete servant supplies these operations; the static _invoke calls them through
     * MAFAgentSystemOperations, and MAFAgentSystemPOATie implements them by forwarding to a
     * delegate.
     */
    public abstract Name create_agent(Name agent_name, AgentProfile agent_profile, byte[] initial_state, String class_code_base, byte[] arguments, ClassName[] class_names, String authenticator, MAFAgentSystem owner_proxy) throws ClassUnknown, ArgumentInvalid, DeserializationFailed, MAFExtendedException;

    public abstract byte[][] fetch_class(ClassName[] class_names, String class_code_base, AgentProfile agent_profile) throws ClassUnknown, MAFExtendedException;

    public abstract String find_nearby_agent_system_of_profile(AgentProfile agent_profile) throws EntryNotFound;

    public abstract MAFFinder get_MAFFinder() throws FinderNotFound;

    public abstract AgentStatus get_agent_status(Name agent_name) throws AgentNotFound;

    public abstract AgentSystemInfo get_agent_system_info();

    public abstract AuthInfo get_auth_info(Name agent_name) throws AgentNotFound;

    public abstract Name[] list_all_agents();

    public abstract Name[] list_all_agents_of_authority(byte[] authority);

    public abstract String[] list_all_places();

    public abstract void receive_agent(Name agent_name, AgentProfile agent_profile, byte[] state, String class_code_base, ClassName[] class_names, String authenticator, MAFAgentSystem origin_proxy) throws ClassUnknown, DeserializationFailed, MAFExtendedException;

    public abstract void resume_agent(Name agent_name) throws AgentNotFound, ResumeFailed, AgentIsRunning;

    public abstract void suspend_agent(Name agent_name) throws AgentNotFound, SuspendFailed, AgentIsSuspended;

    public abstract void terminate_agent(Name agent_name) throws AgentNotFound, TerminateFailed;

} // class MAFAgentSystemPOA
