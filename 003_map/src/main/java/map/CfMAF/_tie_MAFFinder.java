/*
 * Ties an object implementing MAFFinderOperations to the _MAFFinderImplBase skeleton, forwarding
 * every naming-service call (register, lookup and unregister for agents, agent systems and places)
 * to that delegate. Arguments and results pass through unchanged, and exceptions such as
 * NameInvalid or EntryNotFound are raised only by the delegate. The class holds no state other
 * than the delegate chosen at construction.
 */
package map.CfMAF;

public class _tie_MAFFinder extends _MAFFinderImplBase {
  
    /**
     * Never reassigned after construction; a null value is accepted here and surfaces as
     * NullPointerException on the first forwarded call.
     */
    private MAFFinderOperations _delegate;
    
    public _tie_MAFFinder(MAFFinderOperations delegate) {
      super();
      this._delegate = delegate;
    }
   
    public _tie_MAFFinder(MAFFinderOperations delegate, String _name) {
      super(_name);
      this._delegate = delegate;
    }
    
    /**
     * Exposes the same delegate instance, so the finder's operations can be reached directly,
     * bypassing the skeleton.
     */
    public MAFFinderOperations _delegate() {
      return _delegate;
    }
    
    public String[]  lookup_agent(map.CfMAF.Name agname, map.CfMAF.AgentProfile agprof)
      throws  map.CfMAF.EntryNotFound {
      return this._delegate.lookup_agent(agname, agprof);
    
  
    } // lookup_agent


    /**
     * The lookup methods return whatever array the delegate builds; an absent entry is signalled
     * by EntryNotFound from the delegate rather than by anything this wrapper checks.
     */
    public String[]  lookup_agent_system(map.CfMAF.Name agsysname, map.CfMAF.AgentSystemInfo agsysinfo)
      throws  map.CfMAF.EntryNotFound {
      return this._delegate.lookup_agent_system(agsysname, agsysinfo);
    
  
    } // lookup_agent_system


    public String  lookup_place(String placename)
      throws  map.CfMAF.EntryNotFound {
      return this._delegate.lookup_place(placename);
    
  
    } // lookup_place


    /**
     * The delegate receives agname and agloc by position, so their order must be kept.
     */
    public void  register_agent(map.CfMAF.Name agname, String agloc, map.CfMAF.AgentProfile agprof)
      throws  map.CfMAF.NameInvalid {
      this._delegate.register_agent(agname, agloc, agprof);
    
  
    } // register_agent


    public void  register_agent_system(map.CfMAF.Name agsysname, String agsysloc, map.CfMAF.AgentSystemInfo agsysinfo)
      throws  map.CfMAF.NameInvalid {
      this._delegate.register_agent_system(agsysname, agsysloc, agsysinfo);
    
  
    } // register_agent_system


    /**
     * placename and placeloc are both Strings, so exchanging them would compile and quietly
     * register the location under the wrong key.
     */
    public void  register_place(String placename, String placeloc)
      throws  map.CfMAF.NameInvalid {
      this._delegate.register_place(placename, placeloc);
    
  
    } // register_place


    public void  unregister_agent(map.CfMAF.Name agname)
      throws  map.CfMAF.EntryNotFound {
      this._delegate.unregister_agent(agname);
    
  
    } // unregister_agent


    public void  unregister_agent_system(map.CfMAF.Name agsysname)
      throws  map.CfMAF.EntryNotFound {
      this._delegate.unregister_agent_system(agsysname);
    
  
    } // unregister_agent_system


    public void  unregister_place(String placename)
      throws  map.CfMAF.EntryNotFound {
      this._delegate.unregister_place(placename);
    
  
    } // unregister_place


  
} // class _tie_MAFFinder
