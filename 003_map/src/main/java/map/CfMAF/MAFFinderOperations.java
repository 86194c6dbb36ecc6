/*
 * Operations of a region directory of agents, agent systems and places: each kind can be
 * registered, looked up and unregistered. Registration fails with `NameInvalid`; lookups and
 * unregistrations fail with `EntryNotFound`.
 */
package map.CfMAF;

/**
  * The operations of the MAFFinder, in the order of MAFFinderPOA's method ids.
*/
public interface MAFFinderOperations {
  void register_agent(
    Name agent_name, 
    String agent_location, 
    AgentProfile agent_profile
  ) throws NameInvalid;
  void register_agent_system(
    Name agent_system_name, 
    String agent_system_location, 
    AgentSystemInfo agent_system_info
  ) throws NameInvalid;
  void register_place(
    String place_name, 
    String place_location
  ) throws NameInvalid;
  /**
   * An agent or agent system may be found at several locations, hence an array; a place lookup
   * returns one location.
   */
  String[] lookup_agent(
    Name agent_name, 
    AgentProfile agent_profile
  ) throws EntryNotFound;
  String[] lookup_agent_system(
    Name agent_system_name, 
    AgentSystemInfo agent_system_info
  ) throws EntryNotFound;
  String lookup_place(
    String place_name
  ) throws EntryNotFound;
  void unregister_agent(
    Name agent_name
  ) throws EntryNotFound;
  void unregister_agent_system(
    Name agent_system_name
  ) throws EntryNotFound;
  void unregister_place(
    String place_name
  ) throws EntryNotFound;
} // interface MAFFinderOperations
