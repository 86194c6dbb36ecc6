/*
 * In-memory lookup server that keeps two lists: registered users with their locations, and
 * deactivated agents with their owner, class and location. Both lists are searched in order, users
 * by id and agents by name through HelpUtil.equalName, and the first match wins. getUserAgents
 * filters the agent list by owner and returns each entry's display line. Most progress messages
 * depend on the debug flag.
 */
package map.mobile;

import java.util.Vector;

import map.CfMAF.Name;
import map.util.HelpUtil;

public class LookServer extends _LServerImplBase  {

	Vector users = new Vector(); //vettore dinamico contenente info sugli utenti
	Vector agents = new Vector(); //vettore dinamico contenente info sugli agenti
                                          //deattivati
	boolean isdebug;

	public LookServer (String name, boolean debug){
		super(name);
		isdebug = debug;
		if (isdebug)System.out.println ("Lookup Server attivato");
	}//costruttore

	/**
	 * A new id is stored and an empty string is returned. An id already present is not stored
	 * again, and its recorded location comes back as text instead.
	 */
	public String addUser(String userid, Name userloc){
		int pos = getUserPos(userid);
		if (pos==-1){
			UserEntry ue = new UserEntry (userid, userloc);
			users.addElement(ue);
			if (isdebug) {
				System.out.println("Aggiunto user: "+userid);
				System.out.println("Dim users: "+users.size());
			}
			return new String("");
		}//if
		// utente gia' presente: si restituisce la sua locazione
		Name loc = getUserLoc(userid);
		return new HelpUtil().nametoString(loc);
	}//addUser


	/**
	 * Agents are appended without a duplicate check, so the same name can appear twice and
	 * removeAgent then drops only the first.
	 */
	public void addAgent (String userid, Name agname, String agclass, Name agloc){
		DeactAgEntry agentEntry = new DeactAgEntry (userid, agname, agclass, agloc);
		agents.addElement(agentEntry);
		if (isdebug) {
			System.out.println("Aggiunto agent: "+new HelpUtil().nametoString(agname));
			System.out.println("Dim agents: "+agents.size());
		}
	}//addAgent


	public void removeUser(String userid){
		int pos = getUserPos(userid);
		if (pos!=-1){
			users.removeElementAt (pos);
			//esiste -> va tolto
			if (isdebug) {
				System.out.println("Rimosso user: "+userid);
				System.out.println("Dim users: "+users.size());
			}
		}//if
	}//removeUser


	public void removeAgent(Name agname){
		int pos = getAgentPos (agname);
		if (pos!=-1){
			agents.removeElementAt (pos);
			if (isdebug) {
			  System.out.println("Rimosso agent: "+new HelpUtil().nametoString(agname));
			  System.out.println("Dim agents: "+agents.size());
			}
		}//if

	}//removeAgent


	/**
	 * An unknown user gets a placeholder Name whose last field is -1 rather than null.
	 */
	public Name getUserLoc (String userid){
		int pos = getUserPos (userid);
System.out.println ("l'utente e' in pos "+pos);
		if (pos!=-1){
			// si cerca la locazione dell'agente di userid
			return ((UserEntry)users.elementAt(pos)).userloc;
		}//pos!=-1
		else {
			String inits ="";
			return new Name (inits.getBytes(), inits.getBytes(), (short)-1);
		}//corpo else
	}//getUserLoc


	/**
	 * Example: with entries owned by "u1", "u2" and "u1", asking for "u1" returns two display
	 * lines in list order, and no match returns an empty array.
	 */
	public String[] getUserAgents (String userid){
		String agents_def[];
		Vector user_agents = new Vector();
		for (int i=0; i< agents.size();i++){
			DeactAgEntry agentEntry = (DeactAgEntry) agents.elementAt(i);
			if (agentEntry.userid.equals (userid)){
				//appartiene all'utente userid!!
				user_agents.addElement(new String (agentEntry.toString()));
			}//if
		}//for
		if (isdebug){
			System.out.println("dim del vettore di user agents = "+user_agents.size());
		}
		agents_def = new String [user_agents.size()];//dichiaro il vettore di dimensioni appropriate
		if (!user_agents.isEmpty())  user_agents.copyInto(agents_def);
		else agents_def = new String [0];//vettore di String VUOTO
		if (isdebug){
			System.out.println ("dim restituita da lookup "+agents_def.length);
		}
		return agents_def;
	}//getUserAgents

	/**
	 * Returns the index of the first user whose id equals userid, or -1; addUser, removeUser and
	 * getUserLoc rely on the -1 marker.
	 */
	public int getUserPos (String userid){
		for (int i=0; i< users.size(); i++){
			if (((UserEntry)(users.elementAt(i))).userid.equals(userid))
				return i;
		}//for
		return -1;
	}//getUserPos

	public int getAgentPos (Name agname){
		for (int i=0; i< agents.size(); i++){
			DeactAgEntry agentEntry = (DeactAgEntry) agents.elementAt(i);
			if ((new HelpUtil()).equalName(agentEntry.agentname,agname))
				return i;
		}//for
		return -1;
	}//getAgentPos

}//class LookServer
