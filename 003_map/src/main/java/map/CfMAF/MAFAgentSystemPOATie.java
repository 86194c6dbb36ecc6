/*
 * Lets an object that only implements MAFAgentSystemOperations serve requests without extending
 * the POA base class. The inherited _invoke calls the operations here, and each one forwards its
 * arguments unchanged to the held delegate, returning its result or letting its exception through.
 * An optional POA given at construction overrides the default POA.
 */
package map.CfMAF;

import org.omg.PortableServer.POA;

public class MAFAgentSystemPOATie extends MAFAgentSystemPOA
{

    /**
     * Null when the single-argument constructor is used; in that case _default_POA falls back to
     * the inherited choice.
     */
    private POA _poa;
    /**
     * Every operation dereferences this field, so it must be non-null before the first request
     * arrives. It can be replaced at any time through _delegate(MAFAgentSystemOperations), and
     * later requests then go to the new object.
     */
    private MAFAgentSystemOperations _delegate;


    public MAFAgentSystemPOATie(MAFAgentSystemOperations delegate)
    {
      _delegate = delegate;
    }


    public MAFAgentSystemPOATie(MAFAgentSystemOperations delegate, POA poa)
    {
      _delegate = delegate;
      _poa = poa;
    }

    public POA _default_POA()
    {
      if (_poa != null)
        return _poa;
      else
        return super._default_POA();
    }

    public MAFAgentSystemOperations _delegate()
    {
      return _delegate;
    }

    public void _delegate(MAFAgentSystemOperations delegate)
    {
      _delegate = delegate;
    }

    /**
     * Declared exceptions from the delegate, such as ClassUnknown, pass through untouched, so the
     * static _invoke in the base class can turn them into exception replies.
     */
    public Name create_agent(Name agent_name, AgentProfile agent_profile, byte[] initial_state, String class_code_base, byte[] arguments, ClassName[] class_names, String authenticator, MAFAgentSystem owner_proxy) throws ClassUnknown, ArgumentInvalid, DeserializationFailed, MAFExtendedException
    {
        return _delegate.create_agent(agent_name, agent_profile, initial_state, class_code_base, arguments, class_names, authenticator, owner_proxy);
    } // create_agent

    
    public byte[][] fetch_class(ClassName[] class_names, String class_code_base, AgentProfile agent_profile) throws ClassUnknown, MAFExtendedException
    {
        return _delegate.fetch_class(class_names, class_code_base, agent_profile);
    } // fetch_class

    
    public String find_nearby_agent_system_of_profile(AgentProfile agent_profile) throws EntryNotFound
    {
        return _delegate.find_nearby_agent_system_of_profile(agent_profile);
    } // find_nearby_agent_system_of_profile

    public MAFFinder get_MAFFinder() throws FinderNotFound
    {
        return _delegate.get_MAFFinder();
    } // get_MAFFinder

    public AgentStatus get_agent_status(Name agent_name) throws AgentNotFound
    {
        return _delegate.get_agent_status(agent_name);
    } // get_agent_status

    public AgentSystemInfo get_agent_system_info()
    {
        return _delegate.get_agent_system_info();
    } // get_agent_system_info

    public AuthInfo get_auth_info(Name agent_name) throws AgentNotFound
    {
        return _delegate.get_auth_info(agent_name);
    } // get_auth_info


    public Name[] list_all_agents()
    {
        return _delegate.list_all_agents();
    } // list_all_agents


    public Name[] list_all_agents_of_authority(byte[] authority)
    {
        return _delegate.list_all_agents_of_authority(authority);
    } // list_all_agents_of_authority


    public String[] list_all_places()
    {
        return _delegate.list_all_places();
    } // list_all_places


    /**
     * Arguments keep the base class's receive_agent order, so state and origin_proxy line up with
     * the image state and owner reference that the dispatcher read from the stream.
     */
    public void receive_agent(Name agent_name, AgentProfile agent_profile, byte[] state, String class_code_base, ClassName[] class_names, String authenticator, MAFAgentSystem origin_proxy) throws ClassUnknown, DeserializationFailed, MAFExtendedException
    {
        _delegate.receive_agent(agent_name, agent_profile, state, class_code_base, class_names, authenticator, origin_proxy);
    } // receive_agent

    
    public void resume_agent(Name agent_name) throws AgentNotFound, ResumeFailed, AgentIsRunning
    {
        _delegate.resume_agent(agent_name);
    } // resume_agent

    
    public void suspend_agent(Name agent_name) throws AgentNotFound, SuspendFailed, AgentIsSuspended
    {
        _delegate.suspend_agent(agent_name);
    } // suspend_agent

    
    public void terminate_agent(Name agent_name) throws AgentNotFound, TerminateFailed
    {
        _delegate.terminate_agent(agent_name);
    } // terminate_agent

   

} // MAFAgentSystemPOATie
