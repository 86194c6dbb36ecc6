/*
 * Records one deactivated agent as LookServer stores it: the owner's user id, the agent's name,
 * its class and its location.
 */
package map.mobile;

import map.CfMAF.Name;
import map.util.HelpUtil;

public class DeactAgEntry
{

	String userid;
	Name agentname;
	String agentclass;
	Name agentloc;

	public DeactAgEntry (String userid, Name agentname, String agentclass, Name agentloc){
		this.userid = userid;
		this.agentname = agentname;
		this.agentclass = agentclass;
		this.agentloc = agentloc;
	}//costruttore

	/**
	 * Builds the line that getUserAgents returns: name, class and location, with both Names turned
	 * into text by HelpUtil and separated by fixed runs of spaces.
	 */
	public String toString (){
		return new String(new HelpUtil().nametoString (agentname)+
						"                                "+
		agentclass +
		"                           "+
		new HelpUtil().nametoString (agentloc));
	}

}//class DeactAgEntry
