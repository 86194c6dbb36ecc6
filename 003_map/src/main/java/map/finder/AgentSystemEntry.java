/*
 * Holds one registered agent system's name, location string and system info for the finder
 * registry.
 */
package map.finder;

import map.CfMAF.AgentSystemInfo;
import map.CfMAF.Name;

public class AgentSystemEntry {

  Name sysname;
  String sysloc;
  AgentSystemInfo sysinfo;

  public AgentSystemEntry(Name name, String loc, AgentSystemInfo info) {

    sysname = name;
    sysloc = loc;
    sysinfo = info;

  }

}
