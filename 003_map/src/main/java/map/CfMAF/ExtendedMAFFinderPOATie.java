/*
 * Lets a class that implements ExtendedMAFFinderOperations serve requests without extending the
 * skeleton. The skeleton's dispatch calls these methods, and each forwards unchanged to the
 * current delegate, so exceptions and return values pass straight through. An optional POA given
 * at construction overrides the default POA.
 */
package map.CfMAF;

public class ExtendedMAFFinderPOATie extends ExtendedMAFFinderPOA {
  private ExtendedMAFFinderOperations _delegate;
  /**
   * A null delegate is stored as is; every forwarded call would then throw NullPointerException.
   */
  public ExtendedMAFFinderPOATie(ExtendedMAFFinderOperations delegate) {
      _delegate = delegate;
  }
  public ExtendedMAFFinderPOATie(ExtendedMAFFinderOperations delegate, org.omg.PortableServer.POA poa) {
      _delegate = delegate;
      _poa = poa;
  }
  public ExtendedMAFFinderOperations _delegate() {
      return _delegate;
  }
  /**
   * Replaces the delegate; calls dispatched after this go to the new object.
   */
  public void _delegate(ExtendedMAFFinderOperations delegate) {
      _delegate = delegate;
  }
  public org.omg.PortableServer.POA _default_POA() {
      // Uses the POA given to the two-argument constructor when there is one, otherwise the
      // Servant's default.
      if (_poa != null)
        return _poa;
      else
        return super._default_POA();
  }
  /**
   * Stays null when the one-argument constructor is used.
   */
  private org.omg.PortableServer.POA _poa;
  public void add_location_agent(Name agent_name, String location) throws NameInvalid{
    _delegate.add_location_agent(agent_name, location);
  }
  public void remove_location_agent(Name agent_name) throws EntryNotFound{
    _delegate.remove_location_agent(agent_name);
  }
  public void update_location_agent(Name agent_name, String location) throws EntryNotFound{
    _delegate.update_location_agent(agent_name, location);
  }
  public String[] register_region_agent(Name agent_name, String[] agent_locations, String region, AgentProfile profile) throws NameInvalid{
    return _delegate.register_region_agent(agent_name, agent_locations, region, profile);
  }
  public void unregister_region_agent(Name agent_name, String[] agent_locations, boolean incl) throws EntryNotFound{
    _delegate.unregister_region_agent(agent_name, agent_locations, incl);
  }
  public ExtendedMAFFinder get_ExtendedMAFFinder(String area_name) throws FinderNotFound{
    return _delegate.get_ExtendedMAFFinder(area_name);
  }
  /**
   * The inherited MAFFinder operations are forwarded the same way as this interface's own
   * operations.
   */
  public void register_agent(Name agent_name, String agent_location, AgentProfile agent_profile) throws NameInvalid{
    _delegate.register_agent(agent_name, agent_location, agent_profile);
  }
  public void unregister_agent(Name agent_name) throws EntryNotFound{
    _delegate.unregister_agent(agent_name);
  }
  public String[] lookup_agent(Name agent_name, AgentProfile agent_profile) throws EntryNotFound{
    return _delegate.lookup_agent(agent_name, agent_profile);
  }
  public void register_agent_system(Name agentsystem_name, String agentsystem_location, AgentSystemInfo agentsystem_info) throws NameInvalid{
    _delegate.register_agent_system(agentsystem_name, agentsystem_location, agentsystem_info);
  }
  public void unregister_agent_system(Name agentsystem_name) throws EntryNotFound{
    _delegate.unregister_agent_system(agentsystem_name);
  }
  public String[] lookup_agent_system(Name agentsystem_name, AgentSystemInfo agentsystem_profile) throws EntryNotFound{
    return _delegate.lookup_agent_system(agentsystem_name, agentsystem_profile);
  }
  public void register_place(String place, String location) throws NameInvalid{
    _delegate.register_place(place, location);
  }
  public void unregister_place(String place) throws EntryNotFound{
    _delegate.unregister_place(place);
  }
  public String lookup_place(String place) throws EntryNotFound{
    return _delegate.lookup_place(place);
  }
}
