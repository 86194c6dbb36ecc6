/*
 * Holds one registered agent's name, location string and profile for the finder registry.
 */
package map.finder;

import map.CfMAF.AgentProfile;
import map.CfMAF.Name;

public class AgentEntry {

  Name agname;
  String agloc;
  AgentProfile agprof;

  public AgentEntry(Name name, String loc, AgentProfile prof) {

    agname = name;
    agloc = loc;
    agprof = prof;

  }

}
