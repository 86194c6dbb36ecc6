package map.finder;

import java.util.Arrays;
import java.util.Vector;

import map.CfMAF.AgentProfile;
import map.CfMAF.AgentSystemInfo;
import map.CfMAF.EntryNotFound;
import map.CfMAF.ExtendedMAFFinder;
import map.CfMAF.ExtendedMAFFinderHelper;
import map.CfMAF.ExtendedMAFFinderOperations;
import map.CfMAF.FinderNotFound;
import map.CfMAF.MAFFinderOperations;
import map.CfMAF.Name;
import map.CfMAF.NameInvalid;
import map.CfMAF._ExtendedMAFFinderImplBase;
import map.util.HelpUtil;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class ExtendedRegistrator extends _ExtendedMAFFinderImplBase 
{
  Vector regagent;
  Vector goagent;
  Vector regagsystem;
  Vector regplace;
  boolean isdebug;
  String regname;
  ORB oOrb;
  
  public ExtendedRegistrator(String name, boolean debug) 
  {
    super(name);
    regname = name;
    regagent = new Vector();
    goagent = new Vector();
    regagsystem = new Vector();
    regplace = new Vector();
    isdebug = debug;
    
    if (isdebug) System.out.println("num di agent system costruttore = " + regagsystem.size());
    if (isdebug) System.out.println("num di agent costruttore = " + regagent.size());
  } 
  
  
  /**
	 * Adds the current region as the first region in the array.
	 *
	 * @param vet The array of regions.
	 *  
	 * @return Returns the array containing as the first element the current region.
	 */
  
  public String [] addRegion(String [] vet)
  {
    boolean find = false;
    String [] ret = null;
    
    if (vet.length != 0)
    {
      for (int j = 0; j < vet.length; j++) 	
        if (vet [j].equals (regname))
        {
          find = true;
		  break;
        }
	    	
      if (find == false)
      {
        if (isdebug) System.out.println ("Inserisco la regione attuale 2 che e' "+regname);
        ret = new String [vet.length+1];
        ret [0] = regname;
        for (int j = 0; j < vet.length; j++)
          ret [j+1] = vet [j];
      } 
      else
      {
        if (isdebug) System.out.println ("Inserisco la regione attuale 3 che e' "+regname);
        ret = new String [vet.length];
        ret [0] = regname;
        int k = 1;
        for (int j = 0; j < vet.length; j++)
          if (vet [j].equals (regname) == false)
          {  
            ret [k] = vet [j];
            k++;
          }
      }
    }
    else
    {
      if (isdebug)  System.out.println ("Inserisco la regione attuale 1 che e' "+regname);
      ret = new String [1];
      ret [0] = regname;
    }

    return ret;
  }
  
  /**
	 * Adds an agent that migrated to a different region into the list of the agents exited from this region.
	 * This method is also invoked by other Region Registrators.
	 *
	 * @param name The Agent's name.
	 * @param loc The region where the agent now resides.
	 *  
	 * @exception NameInvalid If the agent-name passed-in is NULL.
	 */  

  public void add_location_agent (Name name, String loc) throws NameInvalid
  {
    if (name != null)
    {
      synchronized (goagent)
      {
        if (isdebug) System.out.println ("Add_location_agent: Dim di goagent prima = "+goagent.size());
        if (isdebug) System.out.println ("Aggiungo l'agente "+new HelpUtil().nametoString (name)+" che si trova nella regione "+loc);
        goagent.addElement (new GoEntry (name, loc));
        if (isdebug) System.out.println ("Aggiunto");
        if (isdebug) System.out.println ("Add_location_agent: Dim di goagent dopo = "+goagent.size());
      }
    }
    else
      throw (new NameInvalid ());
  }
  
  /**
	 * Returns all the registered agents
	 *
	 * @return Returns an array of Strings containing all the agents registered in the system.
	 */  
  
  public String [] getAllAgent ()
  {
    if (isdebug) System.out.println ("num di agent system getAllAgent = " + regagsystem.size());
    if (isdebug) System.out.println ("num di agent getAllAgent = " + regagent.size());
    
    Vector ret = new Vector ();
    String agtype = null;
    
    synchronized (regagent)
    {
      for (int i = 0; i < regagent.size(); i++)
      {
        AgentEntry ag_ent = (AgentEntry) regagent.elementAt (i);

        switch (ag_ent.agname.agent_system_type)
        {
          case 1 :
		    agtype = "AGLET";
	        break;
          case 2 :
		    agtype = "MOA";
	        break;
          case 3 :
		    agtype = "TCL";
	        break;
          case 5 :
		    agtype = "MAP";
	        break;
          default :
		    agtype = "NONE";
        }
        
        ret.addElement (new HelpUtil().nametoString (ag_ent.agname) + "            " + new String (ag_ent.agname.authority) + "              " + agtype + "              " +
          new HelpUtil().locToUrl (ag_ent.agloc, true).getHost()+":"+new HelpUtil().locToUrl (ag_ent.agloc, true).getPort());
      }
    }

    String [] ret_val = new String [ret.size()];
    ret.copyInto (ret_val);

    return ret_val;
  }
  
  /**
	 * Returns all the registered agent systems
	 *
	 * @return Returns an array of Strings containing all the agent systems registered in the system.
	 */  
    
  public String [] getAllAgentSystem ()
  {
    if (isdebug) System.out.println ("num di agent system getAllAgentSystem = " + regagsystem.size());
    if (isdebug) System.out.println ("num di agent getAllAgentSystem = " + regagent.size());
    
    Vector ret = new Vector ();
    String agsystype = null;
    
    synchronized (regagsystem)
    {
      for (int i = 0; i < regagsystem.size(); i++)
      {
        AgentSystemEntry ag_sys_ent = (AgentSystemEntry) regagsystem.elementAt (i);

        switch (ag_sys_ent.sysname.agent_system_type)
        {
          case 1 :
		    agsystype = "AGLET";
    	    break;
          case 2 :
		    agsystype = "MOA";
	        break;
          case 3 :
		    agsystype = "TCL";
	        break;
          case 5 :
		    agsystype = "MAP";
	        break;
          default :
		    agsystype = "NONE";
        }
        
        ret.addElement (new HelpUtil().nametoString (ag_sys_ent.sysname) + "             " + new String (ag_sys_ent.sysname.authority) + "              " + agsystype + "              " +
               new HelpUtil().locToUrl (ag_sys_ent.sysloc, false).getHost()+":"+new HelpUtil().locToUrl (ag_sys_ent.sysloc, false).getPort());
      }
    }
    
    String [] ret_val = new String [ret.size()];
    ret.copyInto (ret_val);

    return ret_val;
  }
  
  /**
	 * Returns the Region Registartor corresponding to the location received
	 *
	 * @param loc The location of another region registrator.
	 *  
	 * @exception FinderNotFound If a Region Registrator cannot be found at the location passed-in.
	 */  
  
  public ExtendedMAFFinder get_ExtendedMAFFinder (String loc) throws FinderNotFound
  {
    ExtendedMAFFinder efs = null;
    String[] args = null;
	
    try 
    {
      // One ORB serves every call; a new one each time would never be destroyed.
      synchronized (this)
      {
        if (oOrb == null)
          oOrb = ORB.init(args, null);
      }
      efs = ExtendedMAFFinderHelper.bind(oOrb, loc);
	} 
	catch (SystemException ex) 
	{
      System.out.println ("ERRORE: "+ex.toString());
	}
    
    if (efs == null)
      throw (new FinderNotFound());
	else
	  return efs;
  }
  
  /**
	 * Checks if the name is the special request for all the registered entries.
	 *
	 * @return Return TRUE if the name has authority "prova" and identity "all", FALSE otherwise.
	 */  
  
  public boolean isGet (Name agname)
  {
    if (isdebug) System.out.println("Sono dentro la isGet");
    if (isdebug) System.out.println("authority = -"+new String (agname.authority)+"-  identity = -"+new String (agname.identity)+"-");
    
    if ((new String (agname.authority).equals ("prova") == true) & (new String (agname.identity).equals ("all") == true))
    {
      if (isdebug) System.out.println("Return true");
      return true;
    }
    else
    {
      if (isdebug) System.out.println("Return false");
      return false;
    }
  }
    
  /**
	 * Returns the location of the agent registered in the system
	 *
	 * @param name The agent's name.
	 * @param prof The agent's profile.
	 * 
	 * @return Returns an array of location where the agent resides.
	 *
	 * @exception EntryNotFound If the agent-name passed-in cannot be found.
	 */ 
  
  public String [] lookup_agent (Name name, AgentProfile prof) throws EntryNotFound
  {
    boolean find = false;
    String [] loc_t = null;
    int num = -1;
    Vector vloc = null;
    
    synchronized (regagent)
    {
      if (isGet (name) == false)
      {
        if (nameIsNull (name) == false && profIsNull (prof) == false)
		{
  		  for (int i = 0; i < regagent.size(); i++)
      	    if (new HelpUtil().equalName (((AgentEntry) regagent.elementAt (i)).agname, name) && new HelpUtil().equalAgentProfile (((AgentEntry) regagent.elementAt (i)).agprof, prof))
      	    {
              loc_t = new String [1];
              loc_t [0] = new String (((AgentEntry) regagent.elementAt (i)).agloc);
              find = true;
      	  	  break;
      	    }
          if (find == false && loc_t == null)
          {
            //Cercalo tra gli agenti migrati
            if (isdebug) System.out.println ("lo cerco tra gli agenti migrati 2");
            num = search_goagent (name);
            if (num != -1)
            {
              if (isdebug) System.out.println ("l'ho trovato tra gli agenti migrati 2");
              String loc = new String (((GoEntry) goagent.elementAt(num)).regloc);
              
              MAFFinderOperations reg = null;

              try
              {
                reg = get_ExtendedMAFFinder (loc);
                Any [] anynul = new Any [0];
                AgentProfile p = new AgentProfile ((short) -1, (short) -1, "", (short) -1, (short) -1, (short) -1, anynul);
                try
                {
                  loc_t = reg.lookup_agent (name, p);
                }
                catch (EntryNotFound ex)
                {
                }
              }
              catch (FinderNotFound ex)
              {
              }
              if (isdebug && loc_t != null) System.out.println ("La sua nuova locazione 2 e' "+loc_t [0]);            
            }
          }
        }
        else if (nameIsNull (name))
        {
          vloc = new Vector ();
  		  for (int i = 0; i < regagent.size(); i++)
          {
  	        AgentProfile a_prof = ((AgentEntry) regagent.elementAt (i)).agprof;
  	      
            if ((prof.language_id == 0 || (prof.language_id != 0 && prof.language_id == a_prof.language_id))
               	&&
               (prof.agent_system_type == 0 || (prof.agent_system_type != 0 && prof.agent_system_type == a_prof.agent_system_type))
          	 &&
          	 (prof.agent_system_description.equals ("") || (prof.agent_system_description.equals ("") == false && prof.agent_system_description.equals (a_prof.agent_system_description)))
          	 &&
          	 (prof.major_version == 0 || (prof.major_version != 0 && prof.major_version == a_prof.major_version))
          	 &&
          	 (prof.minor_version == 0 || (prof.minor_version != 0 && prof.minor_version == a_prof.minor_version))
          	 &&
          	 (prof.serialization == 0 || (prof.serialization != 0 && prof.serialization == a_prof.serialization)))
            	vloc.addElement (new String (((AgentEntry) regagent.elementAt (i)).agloc));
  	      }
          if (vloc.isEmpty() == false)
          {
            loc_t = new String [vloc.size()];
      		vloc.copyInto (loc_t);
      	  }
        }
        else
        {
          //ricerca l'agente che ha quel nome qualunque sia il suo profilo
          
          for (int i = 0; i < regagent.size(); i++)
      	    if (new HelpUtil().equalName (((AgentEntry) regagent.elementAt (i)).agname, name))
      	    {
              loc_t = new String [1];
              loc_t [0] = new String (((AgentEntry) regagent.elementAt (i)).agloc);
            
              find = true;
      	  	  break;
            }	
        
          if (find == false && loc_t == null)
          {
            //Cercalo tra gli agenti migrati
            if (isdebug) System.out.println ("lo cerco tra gli agenti migrati 1");
            num = search_goagent (name);
            if (num != -1)
            {
              if (isdebug) System.out.println ("l'ho trovato tra gli agenti migrati 1");
              String loc = new String (((GoEntry) goagent.elementAt(num)).regloc);

              MAFFinderOperations reg = null;
              
              try
              {
                reg = get_ExtendedMAFFinder (loc);
                Any [] anynul = new Any [0];
                AgentProfile p = new AgentProfile ((short) -1, (short) -1, "", (short) -1, (short) -1, (short) -1, anynul);
                try
                {
                  loc_t = reg.lookup_agent (name, p);
                }
                catch (EntryNotFound ex)
                {
                }            
              }
              catch (FinderNotFound ex)
              {
              }
              if (isdebug && loc_t != null) System.out.println ("La sua nuova locazione 1 e' "+loc_t [0]);            
            }
          }
        }
      }
      else
      	  //Ritorna tutti gli agent registrati
          loc_t = getAllAgent ();
    }
    
    if (loc_t == null)
      throw (new EntryNotFound ());
    else
      return loc_t;
  }
  	
  /**
	 * Returns the location of the agent system registered in the system
	 *
	 * @param name The agent system's name.
	 * @param ai The agent system's info.
	 * 
	 * @return Returns an array of location where the agent system resides.
	 *
	 * @exception EntryNotFound If the agent-system-name passed-in cannot be found.
	 */   
  
  public String [] lookup_agent_system (Name name, AgentSystemInfo ai) throws EntryNotFound
  {
    String [] loc_t = null;
    Vector vloc = null;
    
    synchronized (regagsystem)
    {
      if (isGet (name) == false)
      {

        if (nameIsNull (name) == false && sysinfoIsNull (ai) == false)
		{
		  for (int i = 0; i < regagsystem.size(); i++)		
      		if (new HelpUtil().equalName (((AgentSystemEntry) regagsystem.elementAt (i)).sysname, name) && new HelpUtil().equalAgentSystemInfo (((AgentSystemEntry) regagsystem.elementAt (i)).sysinfo, ai))
      		{
              loc_t = new String [1];
              loc_t [0] = new String (((AgentSystemEntry) regagsystem.elementAt (i)).sysloc);
      		  break;
      		}
        }
        else if (nameIsNull (name))
		{
		  vloc = new Vector ();
		  for (int i = 0; i < regagsystem.size(); i++)
          {
  	        AgentSystemInfo ai_t = ((AgentSystemEntry) regagsystem.elementAt (i)).sysinfo;
  	      
            if ((ai.agent_system_name == null || nameIsNull (ai.agent_system_name) || (ai.agent_system_name != null && new HelpUtil().equalName (ai.agent_system_name, ai_t.agent_system_name)))
               	&&
               (ai.agent_system_type == 0 || (ai.agent_system_type != 0 && ai.agent_system_type == ai_t.agent_system_type))
          	 &&
          	 (ai.language_maps == null || (ai.language_maps != null && Arrays.equals (ai.language_maps, ai_t.language_maps)))
			 &&
          	 (ai.agent_system_description.equals ("") || (ai.agent_system_description.equals ("") == false && ai.agent_system_description.equals (ai_t.agent_system_description)))
          	 &&
          	 (ai.major_version == 0 || (ai.major_version != 0 && ai.major_version == ai_t.major_version))
          	 &&
          	 (ai.minor_version == 0 || (ai.minor_version != 0 && ai.minor_version == ai_t.minor_version)))
            	vloc.addElement (new String (((AgentSystemEntry) regagsystem.elementAt (i)).sysloc));
  	      }
          if (vloc.isEmpty() == false)
          {
            loc_t = new String [vloc.size()];
      		vloc.copyInto (loc_t);
      	  }
		}
      	else
            for (int i = 0; i < regagsystem.size(); i++)
        	  if (new HelpUtil().equalName (((AgentSystemEntry) regagsystem.elementAt (i)).sysname, name))
        	  {
                loc_t = new String [1];
                loc_t [0] = new String (((AgentSystemEntry) regagsystem.elementAt (i)).sysloc);
        	    break;
        	  }
      }
      else
          //Ritorna tutti gli agent system registrati
          loc_t = getAllAgentSystem ();
    }
        
    if (loc_t == null)
      throw (new EntryNotFound ());
    else
      return loc_t;
  }

  /**
	 * Returns the location of the place registered in the system
	 *
	 * @param placename The place's name.
	 * 
	 * @return Returns the location of the place passed-in as a parameter.
	 *
	 * @exception EntryNotFound If the place's name passed-in cannot be found.
	 */   
  
  public String lookup_place (String placename) throws EntryNotFound
  {
    String loc_t = null;
    
    synchronized (regplace)
    {
      for (int i = 0; i < regplace.size(); i++)
	    if (((PlaceEntry) regplace.elementAt (i)).placename.equals (placename))
	    {
          loc_t = new String (((PlaceEntry) regplace.elementAt (i)).placeloc);
		  break;
        }
    }
    if (loc_t == null)
      throw (new EntryNotFound ());
    else
      return loc_t;
  }

  /**
	 * Checks if the name is null.
	 *
	 * @param n The agent's name.
	 *  
	 * @return true if authority and identity are empty and the agent system type is -1.
	 */  
  
  public boolean nameIsNull (Name n)
  {
	if ((new String (n.authority).equals ("") == true) && 
        (new String (n.identity).equals ("") == true) && 
        (n.agent_system_type == -1))
      return true;
    else
      return false;  
  }
  
  /**
	 * Checks if the profile is null.
	 *
	 * @param p The agent profile.
	 *  
	 * @return true if every field of the profile is unset.
	 */  

  public boolean profIsNull (AgentProfile p)
  {
    if ((p.language_id == -1 && 
         p.agent_system_type == -1) &&
        (p.agent_system_description.equals ("") == true) &&
        (p.major_version == -1) &&
        (p.minor_version == -1) &&
        (p.serialization == -1)) 
        return true;
    else
      return false;
  } 

  /**
	 * Registers an agent ('a') and its profile in the agent registry.
	 *
	 * @param name The agent's name.
	 * @param loc The agent's location.
	 * @param agprof The agent's profile.
	 *  
	 * @exception NameInvalid If the agent-name passed-in is NULL.
	 */  
  
  public void register_agent (Name name, String loc, AgentProfile agprof) throws NameInvalid
  {
    if (name != null)
    {
      synchronized (regagent)
      {
        regagent.addElement (new AgentEntry (name, loc, agprof));
        if (isdebug) System.out.println ("Registrator:  registrazione agente "+new HelpUtil().nametoString(name)+" in loc "+loc);
        if (isdebug) System.out.println ("num di agent system registeragent = " + regagsystem.size());
        if (isdebug) System.out.println ("num di agent registeragent = " + regagent.size());
      }
    }
    else
      throw (new NameInvalid ());
  } 
  
  /**
	 * Registers an agent system and its info in the agent system registry.
	 *
	 * @param sysname The agent system's name.
	 * @param loc The agent system's location.
	 * @param ai The agent system's info.
	 *  
	 * @exception NameInvalid If the agent-system-name passed-in is NULL.
	 */  
  
  public void register_agent_system (Name sysname, String loc, AgentSystemInfo ai) throws NameInvalid
  {
    if (sysname != null)
    {
      synchronized (regagsystem)
      {
        regagsystem.addElement (new AgentSystemEntry (sysname, loc, ai));
        if (isdebug) System.out.println ("Registrator:  registrazione agent system "+new HelpUtil().nametoString(sysname)+" in loc "+loc);
      }
      if (isdebug) System.out.println ("num di agent system registeragentsystem = " + regagsystem.size());
      if (isdebug) System.out.println ("num di agent registeragentsystem = " + regagent.size());
    }
    else
      throw (new NameInvalid ());
  } 
  
  /**
	 * Registers a place.
	 *
	 * @param placename The place's name.
	 * @param placeloc The place's location.
	 *  
	 * @exception NameInvalid If the place-name passed-in is NULL.
	 */  
  
  public void register_place (String placename, String placeloc) throws NameInvalid
  {
    if (placename != null)
    {
      synchronized (regplace)
      {
        regplace.addElement (new PlaceEntry (placename, placeloc));
      }
    }
    else
      throw (new NameInvalid ());
  }  
  
  /**
	 * Registers an agent ('a') and its profile in the agent registry and registers the location of 'a' in 
     * every Region Registrator in the array "regions".
	 *
	 * @param name The agent's name.
	 * @param regions An array of Regions where the agent-location of 'a' must be registered.
	 * @param loc The agent's location.
	 * @param agprof The agent's profile.
	 *
	 * @return return array containing the regions where the agent-location must be registered.
	 *  
	 * @exception NameInvalid If the agent-name passed-in is NULL.
	 */  
  
  public String [] register_region_agent (Name name, String [] regions, String loc, AgentProfile agprof) throws NameInvalid
  {
    String [] regions1 = null;
    ExtendedMAFFinderOperations reg = null;
	
    if (name != null)
    {
      synchronized (regagent)
      {
        if (regions.length != 0)
        {
          if (!regions [0].equals(regname))
          {
            try
            {
              reg = get_ExtendedMAFFinder (regions [0]);
              try 
              {
              	reg.add_location_agent (name, regname);
              }
              catch (NameInvalid ex) {System.out.println ("Errore "+ex.toString());}
            }
            catch (FinderNotFound ex) {System.out.println ("Errore "+ex.toString());}
            
            for (int j = 1; j < regions.length; j++)
                try
                {
                  reg = get_ExtendedMAFFinder (regions [j]);
                  try
                  {
                    reg.update_location_agent (name, regname);
      	          }
      	          catch (EntryNotFound ex) {System.out.println ("Errore "+ex.toString());}
                }
                catch (FinderNotFound ex) {System.out.println ("Errore "+ex.toString());}
          }
        }	
    
        if (isdebug) System.out.println ("Dim di regions prima = "+regions.length);
        if (isdebug) for (int j = 0; j < regions.length; j++) System.out.println ("Elemento in pos "+j+" = "+regions [j]);
        regions1 = addRegion (regions);
        if (isdebug) System.out.println ("Dim di regions dopo = "+regions1.length);
        if (isdebug) for (int j = 0; j < regions1.length; j++) System.out.println ("Elemento in pos "+j+" = "+regions1 [j]);
    
        regagent.addElement (new AgentEntry (name, loc, agprof));
        if (search_goagent (name) != -1)
        { 
          try
          {
            remove_location_agent (name);
          }
          catch (EntryNotFound ex) {System.out.println ("Errore "+ex.toString());}
        }

        if (isdebug) System.out.println ("Registrator:  registrazione agente "+new HelpUtil().nametoString(name)+" in loc "+loc);
        if (isdebug) System.out.println ("num di agent system register_region_agent = " + regagsystem.size());
        if (isdebug) System.out.println ("num di agent register_region_agent = " + regagent.size());
        if (isdebug) System.out.println ("num di go agent register_region_agent = " + goagent.size());
      }
    }
    else
      throw (new NameInvalid ());
      
    return regions1;    
  }
  
  /**
	 * Removes the location of the agent 'a' from the list of the agents exited from the regions.
	 * This method is also invoked by other Region Registrators.
     * @param agname The agent's name.
	 *  
	 * @exception EntryNotFound If an 'a''s entry cannot be found into the list of the agents exited from the regions.
	 */  
  
  public void remove_location_agent (Name agname) throws EntryNotFound
  {
    synchronized (goagent)
    {
      if (isdebug) System.out.println ("Remove_location_agent: Dim di goagent prima = "+goagent.size());
      int num = search_goagent (agname);
      if (num == -1)
	    throw (new EntryNotFound ());
      else
      { 
        goagent.removeElementAt (num);
        if (isdebug) System.out.println ("Remove_location_agent: Dim di goagent dopo = "+goagent.size());
      }
    }
  }  
  
  /**
	 * Returns the position of an agent in the  registry.
	 *
	 * @param name The agent's name.
	 *
     * @return position of the agent in the list.
	 */   
  
  public int search_agent (Name name)
  {
    synchronized (regagent)
    {
      for (int i = 0; i < regagent.size(); i++)
        if (new HelpUtil().equalName (((AgentEntry) regagent.elementAt (i)).agname, name)) 
	      return i;
     }
     return -1;
  }
  
  /**
	 * Returns the position of an agent system in the  registry.
	 *
	 * @param name The agent system's name.
	 *
     * @return position of the agent system in the list.
	 */   
  
  public int search_agent_system (Name name)
  {
    synchronized (regagsystem)
    {
      for (int i = 0; i < regagsystem.size(); i++)
        if (new HelpUtil().equalName (((AgentSystemEntry) regagsystem.elementAt (i)).sysname, name)) 
	      return i;
    }
    return -1;
  }
  
  /**
	 * Returns the position of an agent in the list of the agents exited from the regions  registry.
	 *
	 * @param name The agent's name.
	 *
     * @return position of the agent in the list.
	 */   
  
  public int search_goagent (Name name)
  {
    if (isdebug) System.out.println ("Cercare il nome "+new HelpUtil().nametoString(name));
    
    synchronized (goagent)
    {
      for (int i = 0 ; i < goagent.size(); i++)
      {
        if (isdebug) System.out.println ("Lo confronto con il nome "+new HelpUtil().nametoString(((GoEntry) goagent.elementAt(i)).agname));
        
        if (new HelpUtil().equalName (name, ((GoEntry) goagent.elementAt(i)).agname)) 
        {
          if (isdebug) System.out.println ("Search_goagent ritorna "+i);
          return i;
        }
      }
    }
    if (isdebug) System.out.println ("Search_goagent ritorna -1");
    return -1;
  }
  
  /**
	 * Returns the position of a place in the  registry.
	 *
	 * @param placename The place's name.
	 *
     * @return position of the place in the list.
	 */   
  
  public int search_place (String placename)
  {
    synchronized (regplace)
    {
      for (int i = 0; i < regplace.size(); i++)
        if (((PlaceEntry) regplace.elementAt (i)).placename.equals (placename)) 
	      return i;
    }
    return -1;
  }
  
  /**
	 * Returns true if the agent system info is null.
	 *
	 * @param sysinfo The agent system info.
	 *
     * @return true if the agent system info is null.
	 */   
  
  public boolean sysinfoIsNull (AgentSystemInfo sysinfo)
  {
    if (nameIsNull (sysinfo.agent_system_name) &&
        (sysinfo.agent_system_type == -1) &&
        (sysinfo.language_maps.length == 0) &&
        (sysinfo.agent_system_description.equals ("") == true) &&
        (sysinfo.major_version == -1) &&
        (sysinfo.minor_version == -1))
      return true;
    else
      return false;  
  }  
  
  /**
	 * Unregisters the agent in this Region Registrator.
	 *
     * @param agname The agent's name.
	 *
	 * @exception EntryNotFound If an 'a''s entry cannot be found into the agent registry.
	 */   
  
  public void unregister_agent (Name agname) throws EntryNotFound
  {
    synchronized (regagent)
    {
      int n = search_agent (agname);
      if (n == -1) throw (new EntryNotFound ());
      else
      {
        regagent.removeElementAt (n);
        if (isdebug) System.out.println ("Registrator:  deregistrazione agente "+new HelpUtil().nametoString(agname));
        if (isdebug) System.out.println ("num di agent system unregisteragent = " + regagsystem.size());
        if (isdebug) System.out.println ("num di agent unregisteragent = " + regagent.size());
      }
    }
  }
  
  /**
	 * Unregisters the agent system in this Region Registrator.
	 *
     * @param sysname The agent system's name.
	 *
	 * @exception EntryNotFound If an 'a''s entry cannot be found into the agent system registry.
	 */  
  
  public void unregister_agent_system (Name sysname) throws EntryNotFound
  {
    synchronized (regagsystem)
    {
      int n = search_agent_system (sysname);
      if (n == -1) throw (new EntryNotFound ());
      else
      {
        regagsystem.removeElementAt (n);
        if (isdebug) System.out.println ("Registrator:  deregistrazione agent system "+new HelpUtil().nametoString(sysname));
        if (isdebug) System.out.println ("num di agent system unregisteragentsystem = " + regagsystem.size());
        if (isdebug) System.out.println ("num di agent unregisteragentsystem = " + regagent.size());
      }
    }
  }
  
  /**
	 * Unregisters a place in this Region Registrator.
	 *
     * @param placename The place's name.
	 *
	 * @exception EntryNotFound If an 'a''s entry cannot be found into the places registry.
	 */   
  public void unregister_place (String placename) throws EntryNotFound
  {
    synchronized (regplace)
    {
      int n = search_place (placename);
      if (n == -1) throw (new EntryNotFound ());
      else
        regplace.removeElementAt (n);
    }
  }
  
  /**
	 * Unregisters the agent in this Region Registrator and in all the Region Registrators defined in 'regions'.
	 *
     * @param agname The agent's name.
	 * @param regions The array of the regions where the agent has been registered.
	 * @param alsoownregion True if the agent location must be also removed from the Region Registrators in 'regions'
	 *
	 * @exception EntryNotFound If an 'a''s entry cannot be found into the agent registry.
	 */   

  public void unregister_region_agent (Name agname, String [] regions, boolean alsoownregion) throws EntryNotFound
  {
    ExtendedMAFFinderOperations reg = null;
 	
    synchronized (regagent)
    {
      int n = search_agent (agname);
      if (n == -1) throw (new EntryNotFound ());
      else
      {
        if (alsoownregion == true)
        {
          if (isdebug) System.out.println ("Dim regions = "+regions.length);
          if (regions.length > 1)
            for (int i = 0; i < regions.length; i++) 
              try
              {
                reg = get_ExtendedMAFFinder (regions [i]);
                try
                {
                  reg.remove_location_agent (agname);
                }
                catch (EntryNotFound ex) {}
              }
              catch (FinderNotFound ex) {}
        }
        regagent.removeElementAt (n);
        if (isdebug) System.out.println ("Registrator:  deregistrazione agente "+new HelpUtil().nametoString(agname));
        if (isdebug) System.out.println ("num di agent system unregister_region_agent = " + regagsystem.size());
        if (isdebug) System.out.println ("num di agent unregister_region_agent = " + regagent.size());
        if (isdebug) System.out.println ("num di go agent unregister_region_agent = " + goagent.size());
      } 
    }
  }
  
  /**
	 * Updates the location of the agent in the list of the agents exited from the regions.
	 * This method is also invoked by other Region Registrators.
	 *
     * @param agname The agent's name.
	 * @param loc The agent-location currently.
	 *
	 * @exception EntryNotFound If the agent-name passed-in cannot be found.
	 */  
  
  public void update_location_agent (Name agname, String loc) throws EntryNotFound
  {
    synchronized (goagent)
    {
      int num = search_goagent (agname);
      if (num == -1)
        throw (new EntryNotFound ());
      else
      {
        if (isdebug) System.out.println ("update location prima: L'elemento e' nella regione "+((GoEntry) goagent.elementAt(num)).regloc);
        GoEntry ge = (GoEntry) goagent.elementAt(num);
        ge.regloc = new String (loc);
        if (isdebug) System.out.println ("update location dopo: L'elemento e' nella regione "+ge.regloc);
      }
    }
  }
}
