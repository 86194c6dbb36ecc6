/*
 * Declares the six lookup operations. The POA dispatcher, the tie and the implementation base all
 * use these signatures, and LookServer supplies the behaviour.
 */
package map.mobile;

import map.CfMAF.Name;

public interface LServerOperations
{

    public abstract String addUser(String userid, Name userloc);

    public abstract void addAgent(String userid, Name agentname, String agentclass, Name agentloc);

    public abstract void removeUser(String userid);

    public abstract void removeAgent(Name agentname);

    public abstract Name getUserLoc(String userid);

    public abstract String[] getUserAgents(String userid);
}
