package map.CfMAF;

/**
  * This interface contains an augmented interface to MAFFinder.
*/
public interface ExtendedMAFFinderOperations extends MAFFinderOperations {
  /**
   * Add an agent entry in the locations list.
   */
  void add_location_agent(
    Name agent_name, 
    String location
  ) throws NameInvalid;
  /**
   * Remove an agent entry from the locations list.
   */
  void remove_location_agent(
    Name agent_name
  ) throws EntryNotFound;
  /**
   * Update an agent entry in the locations list.
   */
  void update_location_agent(
    Name agent_name, 
    String location
  ) throws EntryNotFound;
  /**
   * Make an entry in the locations list. An agent may have multiple locations.
   */
  String[] register_region_agent(
    Name agent_name, 
    String[] agent_locations, 
    String region, 
    AgentProfile profile
  ) throws NameInvalid;
  /**
   * Remove an agent entry from the locations list.
   */
  void unregister_region_agent(
    Name agent_name, 
    String[] agent_locations, 
    boolean incl
  ) throws EntryNotFound;
  /**
   * Return the extended finder for the given area.
   */
  ExtendedMAFFinder get_ExtendedMAFFinder(
    String area_name
  ) throws FinderNotFound;
} // interface ExtendedMAFFinderOperations
