/*
 * Adapts an object implementing MAFAgentSystemOperations to the _MAFAgentSystemImplBase skeleton,
 * so that every agent-system operation reaching the skeleton is forwarded to the delegate given at
 * construction. Each method passes its arguments through unchanged and in the same order. It
 * returns the delegate's result, or lets the delegate's declared exceptions propagate. The class
 * itself adds no state beyond the delegate reference and performs no checks, so all behaviour,
 * including agent-state errors, comes from the delegate.
 */
package map.CfMAF;

public class _tie_MAFAgentSystem extends _MAFAgentSystemImplBase {
  
    /**
     * Set once by a constructor and never reassigned; a null delegate is not rejected and only
     * fails with NullPointerException on the first forwarded call.
     */
    private MAFAgentSystemOperations _delegate;
    
    public _tie_MAFAgentSystem(MAFAgentSystemOperations delegate) {
      super();
      this._delegate = delegate;
    }
   
    /**
     * Behaves like the one-argument constructor, except that it hands _name to the superclass
     * constructor.
     */
    public _tie_MAFAgentSystem(MAFAgentSystemOperations delegate, String _name) {
      super(_name);
      this._delegate = delegate;
    }
    
    /**
     * Returns the same delegate reference, so a caller holding it can invoke the operations
     * directly without going through the skeleton.
     */
    public MAFAgentSystemOperations _delegate() {
      return _delegate;
    }
    
    /**
     * Arguments are forwarded by position: swapping agstate and agcodes (both byte[]) or agid and
     * classexec (both String) would still compile but would silently exchange their values.
     */
    public map.CfMAF.Name create_agent(map.CfMAF.Name name, map.CfMAF.AgentProfile agprof, byte[] agstate, String agid, byte[] agcodes, map.CfMAF.ClassName[] agcnames, String classexec, map.CfMAF.MAFAgentSystem desagsys)
      throws  map.CfMAF.ClassUnknown,  map.CfMAF.ArgumentInvalid,  map.CfMAF.DeserializationFailed,  map.CfMAF.MAFExtendedException {
      return this._delegate.create_agent(name, agprof, agstate, agid, agcodes, agcnames, classexec, desagsys);
    
  
    } // create_agent


    public byte[][]  fetch_class(map.CfMAF.ClassName[] cnames, String agid, map.CfMAF.AgentProfile agprof)
      throws  map.CfMAF.ClassUnknown,  map.CfMAF.MAFExtendedException {
      return this._delegate.fetch_class(cnames, agid, agprof);
    
  
    } // fetch_class


    public String  find_nearby_agent_system_of_profile(map.CfMAF.AgentProfile agprof)
      throws  map.CfMAF.EntryNotFound {
      return this._delegate.find_nearby_agent_system_of_profile(agprof);
    
  
    } // find_nearby_agent_system_of_profile


    public map.CfMAF.MAFFinder  get_MAFFinder()
      throws  map.CfMAF.FinderNotFound {
      return this._delegate.get_MAFFinder();
    
  
    } // get_MAFFinder


    public map.CfMAF.AgentStatus  get_agent_status(map.CfMAF.Name agname)
      throws  map.CfMAF.AgentNotFound {
      return this._delegate.get_agent_status(agname);
    
  
    } // get_agent_status


    public map.CfMAF.AgentSystemInfo  get_agent_system_info() {
      return this._delegate.get_agent_system_info();
    
  
    } // get_agent_system_info


    public map.CfMAF.AuthInfo  get_auth_info(map.CfMAF.Name agname)
      throws  map.CfMAF.AgentNotFound {
      return this._delegate.get_auth_info(agname);
    
  
    } // get_auth_info


    public map.CfMAF.Name[]  list_all_agents() {
      return this._delegate.list_all_agents();
    
  
    } // list_all_agents


    public map.CfMAF.Name[]  list_all_agents_of_authority(byte[] authid) {
      return this._delegate.list_all_agents_of_authority(authid);
    
  
    } // list_all_agents_of_authority


    public String[]  list_all_places() {
      return this._delegate.list_all_places();
    
  
    } // list_all_places


    /**
     * As in create_agent, id and classexec are both Strings, so their positions must match the
     * delegate's signature exactly.
     */
    public void  receive_agent(map.CfMAF.Name agname, map.CfMAF.AgentProfile agprof, byte[] code, String id, map.CfMAF.ClassName[] cnames, String classexec, map.CfMAF.MAFAgentSystem agsys)
      throws  map.CfMAF.ClassUnknown,  map.CfMAF.DeserializationFailed,  map.CfMAF.MAFExtendedException {
      this._delegate.receive_agent(agname, agprof, code, id, cnames, classexec, agsys);
    
  
    } // receive_agent


    /**
     * AgentIsRunning and ResumeFailed can only come from the delegate, since this wrapper does not
     * look at the agent's state.
     */
    public void  resume_agent(map.CfMAF.Name agname)
      throws  map.CfMAF.AgentNotFound,  map.CfMAF.ResumeFailed,  map.CfMAF.AgentIsRunning {
      this._delegate.resume_agent(agname);
    
  
    } // resume_agent


    public void  suspend_agent(map.CfMAF.Name agname)
      throws  map.CfMAF.AgentNotFound,  map.CfMAF.SuspendFailed,  map.CfMAF.AgentIsSuspended {
      this._delegate.suspend_agent(agname);
    
  
    } // suspend_agent


    public void  terminate_agent(map.CfMAF.Name agname)
      throws  map.CfMAF.AgentNotFound,  map.CfMAF.TerminateFailed {
      this._delegate.terminate_agent(agname);
    
  
    } // terminate_agent


  
} // class _tie_MAFAgentSystem
