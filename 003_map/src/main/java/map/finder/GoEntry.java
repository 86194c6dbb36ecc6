/*
 * Pairs an agent name with a region location string as plain data.
 */
package map.finder;

import map.CfMAF.Name;

public class GoEntry {

  Name agname;
  String regloc;

  public GoEntry(Name name, String loc) {

    agname = name;
    regloc = loc;

  }

}
