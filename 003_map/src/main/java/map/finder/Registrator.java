/*
 * Keeps an in-memory finder registry for a region and answers CORBA finder calls on it. Agents,
 * agent systems and places are stored as entry records in three Vectors, and each Vector is
 * guarded by synchronizing on it. Register calls append without checking for duplicates, and
 * unregister calls find the first matching entry with the matching search method and remove it
 * under the same lock. Agent and agent-system lookups choose among a get-all listing, an exact
 * name-and-profile match, a wildcard profile match for an empty name, and a plain name match. When
 * nothing is found they throw EntryNotFound.
 */
package map.finder;

import java.util.Arrays;
import java.util.Vector;

import map.CfMAF.AgentProfile;
import map.CfMAF.AgentSystemInfo;
import map.CfMAF.EntryNotFound;
import map.CfMAF.Name;
import map.CfMAF.NameInvalid;
import map.CfMAF._MAFFinderImplBase;
import map.util.HelpUtil;

public class Registrator extends _MAFFinderImplBase {

    /**
     * Registered AgentEntry records kept in insertion order. Every read or write of this Vector,
     * and of the two below, happens inside a synchronized block on that Vector.
     */
    Vector regagent = new Vector();
    Vector regagsystem = new Vector();
    Vector regplace = new Vector();
    /**
     * Set once by the constructor; when true, several operations print registry sizes and entry
     * details to standard output.
     */
    boolean isdebug;

    public Registrator(String agent_finder_name, boolean isd) {

        // The finder name is passed to the base class. The debug prints below always show zero,
        // because both Vectors are still empty at this point.
        super(agent_finder_name);
        isdebug = isd;
        if (isdebug) {
            System.out.println("num di agent system costruttore = " + regagsystem.size());
            System.out.println("num di agent costruttore = " + regagent.size());
        }
    }

    /**
     * Builds one display line per registered agent from its name as HelpUtil renders it, its
     * authority, a type label and the host:port of its location, separated by runs of spaces. An
     * empty registry yields an empty array, not an exception. lookup_agent calls this while it
     * already holds the regagent lock, which a Java monitor lets the same thread take again.
     */
    public String[] getAllAgent() {

        if (isdebug) {
            System.out.println("num di agent system getAllAgent = " + regagsystem.size());
            System.out.println("num di agent getAllAgent = " + regagent.size());
        }

        Vector temp = new Vector();
        String agtype;

        AgentEntry ris = null;
        HelpUtil conv = new HelpUtil();

        synchronized (regagent) {

            for (int k = 0; k < regagent.size(); k++) {

                ris = (AgentEntry) regagent.elementAt(k);

                // Maps the numeric type to a label: 1 to 5 give AGLET, MOA, TCL, SOMA and MAP, and
                // anything else, including 0 or -1, gives NONE. For example, type 4 prints SOMA.
                switch (ris.agname.agent_system_type) {
                    case 1: {
                        agtype = "AGLET";
                        break;
                    }
                    case 2: {
                        agtype = "MOA";
                        break;
                    }
                    case 3: {
                        agtype = "TCL";
                        break;
                    }
                    case 4: {
                        agtype = "SOMA";
                        break;
                    }
                    case 5: {
                        agtype = "MAP";
                        break;
                    }
                    default: {
                        agtype = "NONE";
                        break;
                    }
                }

                // locToUrl runs twice with the flag true, once for the host and once for the port;
                // getAllAgentSystem passes false instead.
                temp.addElement(conv.nametoString(ris.agname) + "            " + new String(ris.agname.authority) + "              " + agtype + "              " + conv.locToUrl(ris.agloc, true).getHost() + ":" + conv.locToUrl(ris.agloc, true).getPort());
            }
        }

        // copyInto fills an array sized to the Vector, so registration order is kept.
        String[] tempstr = new String[temp.size()];
        temp.copyInto(tempstr);
        return tempstr;

    }

    /**
     * Builds the same listing as getAllAgent for agent systems, with the same type labels, from
     * locations converted with the flag false. It is reached from lookup_agent_system through the
     * get-all name, and an empty registry yields an empty array.
     */
    public String[] getAllAgentSystem() {
// Agent Finder restituisce l'elenco delle piattaforme a cui e` collegato
        if (isdebug) {
            System.out.println("num di agent system getAllAgentSystem = " + regagsystem.size());
            System.out.println("num di agent getAllAgentSystem = " + regagent.size());
        }

        Vector temp = new Vector();
        String agsystype;

        AgentSystemEntry risas = null;
        HelpUtil conv = new HelpUtil();

        synchronized (regagsystem) {

            for (int k = 0; k < regagsystem.size(); k++) {

                risas = (AgentSystemEntry) regagsystem.elementAt(k);

                switch (risas.sysname.agent_system_type) {
                    case 1: {
                        agsystype = "AGLET";
                        break;
                    }
                    case 2: {
                        agsystype = "MOA";
                        break;
                    }
                    case 3: {
                        agsystype = "TCL";
                        break;
                    }
                    case 4: {
                        agsystype = "SOMA";
                        break;
                    }
                    case 5: {
                        agsystype = "MAP";
                        break;
                    }
                    default: {
                        agsystype = "NONE";
                        break;
                    }
                }

                temp.addElement(conv.nametoString(risas.sysname) + "             " + new String(risas.sysname.authority) + "              " + agsystype + "              " + conv.locToUrl(risas.sysloc, false).getHost() + ":" + conv.locToUrl(risas.sysloc, false).getPort());

            }
        }

        String[] tempstr = new String[temp.size()];
        temp.copyInto(tempstr);
        return tempstr;

    }

    /**
     * Recognises the special get-all name: the result is true only when the authority is exactly
     * prova and the identity exactly all, whatever the agent system type. The single & evaluates
     * both comparisons but gives the same result as &&.
     */
    public boolean isGet(Name mname) {
        boolean ris = false;

        if (isdebug) {
            System.out.println("Sono dentro la isGet");
            System.out.println("authority = -" + new String(mname.authority) + "-  identity = -" + new String(mname.identity) + "-");
        }
        if ((new String(mname.authority).equals("prova")) & (new String(mname.identity).equals("all"))) {
            if (isdebug) System.out.println("Return true");
            ris = true;
        } else {
            if (isdebug) System.out.println("Return false");
        }

        return ris;

    }

    public String[] lookup_agent(Name name, AgentProfile profile) throws EntryNotFound {


        AgentEntry ris = null;
        Vector temp = new Vector();
        HelpUtil cl = new HelpUtil();

        String[] tempstr = new String[0];

        synchronized (regagent) {

            // The get-all check runs before every other mode, so such a name is never compared
            // with stored entries. It also returns before the final empty check, so a get-all on
            // an empty registry returns an empty array instead of throwing EntryNotFound.
            if (this.isGet(name)) {
                if (isdebug) System.out.println("OK chiamo getAllAgent");
                return getAllAgent(); // Chiamato quando viene utilizzata la get_all name
            }

// Se name e profile sono entrambi non null, viene fatto il confronto su entrambi
// Se name è null, vengono restituiti tutti i nodi compatibili con profile
// Altrimenti viene restituito il primo nodo con quel name

            if ((!nameIsNull(name)) && (!profIsNull(profile))) {
                // This mode runs when the name is not the empty-name sentinel and the profile is
                // not the all -1 sentinel. The first entry whose name and profile both match by
                // HelpUtil gives a one-element result holding its location.
                for (int k = 0; k < regagent.size(); k++) {
                    ris = (AgentEntry) regagent.elementAt(k);
                    if (((cl.equalName(ris.agname, name))) && ((cl.equalAgentProfile(ris.agprof, profile)))) {
                        tempstr = new String[1];
                        tempstr[0] = new String(ris.agloc);
                        break;
                    }
                }
            } else {
                // Empty-name mode collects the location of every entry whose profile passes all
                // six field tests. A zero field, or an empty description, in the query acts as a
                // wildcard, and any other value must equal the entry's. The value -1 is not a
                // wildcard, so an all -1 profile matches only entries whose fields are also -1.
                // For example, a query with agent_system_type 5 and every other field 0 or empty
                // returns the locations of every agent with type 5.
                if (nameIsNull(name)) {
                    boolean agid = false;
                    boolean agst = false;
                    boolean agds = false;
                    boolean agma = false;
                    boolean agmi = false;
                    boolean agse = false;
                    for (int k = 0; k < regagent.size(); k++) {
                        ris = (AgentEntry) regagent.elementAt(k);
                        AgentProfile profa = ris.agprof;
                        // The non-zero check in the second half does not change the outcome: each
                        // test is true exactly when the query field is 0 or equals the entry's
                        // field.
                        if ((profile.language_id == 0) || ((profile.language_id != 0) && (profile.language_id == profa.language_id))) {
                            agid = true;
                        } else {
                            agid = false;
                        }
                        if ((profile.agent_system_type == 0) || ((profile.agent_system_type != 0) && (profile.agent_system_type == profa.agent_system_type))) {
                            agst = true;
                        } else {
                            agst = false;
                        }
                        if ((profile.agent_system_description.equals("")) || ((!profile.agent_system_description.equals("")) && (profile.agent_system_description.equals(profa.agent_system_description)))) {
                            agds = true;
                        } else {
                            agds = false;
                        }
                        if ((profile.major_version == 0) || ((profile.major_version != 0) && (profile.major_version == profa.major_version))) {
                            agma = true;
                        } else {
                            agma = false;
                        }
                        if ((profile.minor_version == 0) || ((profile.minor_version != 0) && (profile.minor_version == profa.minor_version))) {
                            agmi = true;
                        } else {
                            agmi = false;
                        }
                        if ((profile.serialization == 0) || ((profile.serialization != 0) && (profile.serialization == profa.serialization))) {
                            agse = true;
                        } else {
                            agse = false;
                        }
                        if ((agid == true) && (agst == true) && (agds == true) && (agma == true) && (agmi == true) && (agse == true)) {
                            temp.addElement(new String(ris.agloc));
                        }
                    }
// E' stato trovato almeno un elemento che soddisfi i requisiti richiesti?
                    if (!temp.isEmpty()) {
                        // The result array is replaced only when something matched. An empty match
                        // leaves the zero-length array, which leads to EntryNotFound below.
                        tempstr = new String[temp.size()];
                        temp.copyInto(tempstr);
                    }
                } else {
                    // A name was given but the profile is the all -1 sentinel, so the profile is
                    // ignored and the first entry with a matching name supplies the only location.
                    for (int k = 0; k < regagent.size(); k++) {
                        ris = (AgentEntry) regagent.elementAt(k);
                        if ((cl.equalName(ris.agname, name))) {
                            tempstr = new String[1];
                            tempstr[0] = new String(ris.agloc);
                            break;
                        }
                    }
                }
            }
        }

        // A zero-length array means no mode found anything, since each mode that matches builds a
        // non-empty array.
        if (tempstr.length == 0) {
            throw new EntryNotFound();
        } else {
            return tempstr;
        }

    }

    /**
     * Works like lookup_agent over agent systems, holding the regagsystem lock and using
     * AgentSystemInfo where lookup_agent uses the agent profile.
     */
    public String[] lookup_agent_system(Name name, AgentSystemInfo info) throws EntryNotFound {

        AgentSystemEntry ris = null;
        Vector temp = new Vector();
        HelpUtil cl = new HelpUtil();

        String[] tempstr = new String[0];

        synchronized (regagsystem) {

            if (this.isGet(name)) {
                if (isdebug) System.out.println("OK chiamo getAllAgentSystem");
                return getAllAgentSystem(); // Chiamato quando viene utilizzata la get_all name
            }

// Se name e info sono entrambi non null, viene fatto il confronto su entrambi
// Se name è null, vengono restituiti tutti i nodi compatibili con info
// Altrimenti viene restituito il primo nodo con quel name


            if ((!nameIsNull(name)) && (!sysinfoIsNull(info))) {
                // Both name and info are non-empty, so the first entry whose name and system info
                // both match by HelpUtil is returned.
                for (int k = 0; k < regagsystem.size(); k++) {
                    ris = (AgentSystemEntry) regagsystem.elementAt(k);
                    if (((cl.equalName(ris.sysname, name))) && ((cl.equalAgentSystemInfo(ris.sysinfo, info)))) {
                        tempstr = new String[1];
                        tempstr[0] = new String(ris.sysloc);
                        break;
                    }
                }
            } else {
                // Empty-name mode over systems applies six field tests and has none for
                // serialization. The system name is a wildcard when null or the empty-name
                // sentinel, the type and versions when 0, and the description when empty.
                // language_maps is a wildcard only when null. A non-null array must equal the
                // entry's element by element under Arrays.equals, so an empty array matches only
                // entries whose array is also empty.
                if (nameIsNull(name)) {
                    boolean agid = false;
                    boolean agst = false;
                    boolean agla = false;
                    boolean agds = false;
                    boolean agma = false;
                    boolean agmi = false;
                    for (int k = 0; k < regagsystem.size(); k++) {
                        ris = (AgentSystemEntry) regagsystem.elementAt(k);
                        AgentSystemInfo profa = ris.sysinfo;
                        // The null test comes first so that nameIsNull and equalName only ever see
                        // a non-null query name, because || stops at the first true operand.
                        if ((info.agent_system_name == null) || nameIsNull(info.agent_system_name) || ((info.agent_system_name != null) && (cl.equalName(info.agent_system_name, profa.agent_system_name)))) {
                            agid = true;
                        } else {
                            agid = false;
                        }
                        if ((info.agent_system_type == 0) || ((info.agent_system_type != 0) && (info.agent_system_type == profa.agent_system_type))) {
                            agst = true;
                        } else {
                            agst = false;
                        }
                        if ((info.language_maps == null) || ((info.language_maps != null) && (Arrays.equals(info.language_maps, profa.language_maps)))) {
                            agla = true;
                        } else {
                            agla = false;
                        }
                        if ((info.agent_system_description.equals("")) || ((!info.agent_system_description.equals("")) && (info.agent_system_description.equals(profa.agent_system_description)))) {
                            agds = true;
                        } else {
                            agds = false;
                        }
                        if ((info.major_version == 0) || ((info.major_version != 0) && (info.major_version == profa.major_version))) {
                            agma = true;
                        } else {
                            agma = false;
                        }
                        if ((info.minor_version == 0) || ((info.minor_version != 0) && (info.minor_version == profa.minor_version))) {
                            agmi = true;
                        } else {
                            agmi = false;
                        }
                        if ((agid == true) && (agst == true) && (agla == true) && (agds == true) && (agma == true) && (agmi == true)) {
                            temp.addElement(new String(ris.sysloc));
                        }
                    }
// E' stato trovato almeno un elemento che soddisfi i requisiti richiesti?
                    if (!temp.isEmpty()) {
                        tempstr = new String[temp.size()];
                        temp.copyInto(tempstr);
                    }
                } else {
                    // A name was given with the empty-info sentinel, so info is ignored and the
                    // first entry with a matching name is returned.
                    for (int k = 0; k < regagsystem.size(); k++) {
                        ris = (AgentSystemEntry) regagsystem.elementAt(k);
                        if ((cl.equalName(ris.sysname, name))) {
                            tempstr = new String[1];
                            tempstr[0] = new String(ris.sysloc);
                            break;
                        }
                    }
                }
            }
        }

        if (tempstr.length == 0) {
            throw new EntryNotFound();
        } else {
            return tempstr;
        }
    }

    /**
     * Returns the location of the first place whose name equals placename exactly, case included.
     * When none does, including when the registry is empty, it throws EntryNotFound.
     */
    public String lookup_place(String placename) throws EntryNotFound {

        PlaceEntry ris = null;
        String temp = null;

        synchronized (regplace) {
            for (int k = 0; k < regplace.size(); k++) {
                ris = (PlaceEntry) regplace.elementAt(k);
                if (ris.placename.equals(placename)) {
                    temp = new String(ris.placeloc);
                    break;
                }
            }
        }

        if (temp == null) {
            throw new EntryNotFound();
        } else {
            return temp;
        }

    }

    /**
     * Tests for the empty-name sentinel used by the lookups: authority and identity both convert
     * to empty strings and the type is -1. The Name itself must be non-null, because its fields
     * are read directly.
     */
    public boolean nameIsNull(Name name) {
        boolean ris = false;
        if (new String(name.authority).equals("") && new String(name.identity).equals("") && name.agent_system_type == -1) {
            ris = true;
        }
        return ris;
    }

    /**
     * Tests for the empty-profile sentinel: all five numeric fields are -1 and the description is
     * empty. A profile that uses zeros in place of -1 does not count as empty here.
     */
    public boolean profIsNull(AgentProfile prof) {
        boolean ris = false;
        if ((prof.language_id == -1) & (prof.agent_system_type == -1) && prof.agent_system_description.equals("") && (prof.major_version == -1) && (prof.minor_version == -1) && (prof.serialization == -1)) {
            ris = true;
        }
        return ris;
    }

    public void register_agent(Name name, String loc, AgentProfile profile) throws NameInvalid {
// registrazione di un agente nella data region. il nome deve essere specificato.
        if (name == null) {
            // Only a null name is rejected; location and profile are stored as given. Registering
            // the same name again adds a second entry, and name-based lookups and unregister_agent
            // see only the earliest one.
            throw new NameInvalid();
        } else {
            synchronized (regagent) {
                regagent.addElement(new AgentEntry(name, loc, profile));
                if (isdebug) System.out.println("Registrator:  registrazione agente " + new HelpUtil().nametoString(name) + " in loc " + loc);
                if (isdebug) System.out.println("num di agent system registeragent = " + regagsystem.size());
                if (isdebug) System.out.println("num di agent registeragent = " + regagent.size());
            }
        }


    }

    public void register_agent_system(Name name, String loc, AgentSystemInfo info) throws NameInvalid {
// registrazione di una data piattaforma nella data region. il nome deve essere specificato.
        if (name == null) {
            // Same contract as register_agent, for agent systems. The size prints after the block
            // run outside the lock, so the counts can already include changes from other threads.
            throw new NameInvalid();
        } else {
            synchronized (regagsystem) {
                regagsystem.addElement(new AgentSystemEntry(name, loc, info));
                if (isdebug) System.out.println("Registrator:  registrazione agent system " + new HelpUtil().nametoString(name) + " in loc " + loc);
            }
            if (isdebug) System.out.println("num di agent system registeragentsystem = " + regagsystem.size());
            if (isdebug) System.out.println("num di agent registeragentsystem = " + regagent.size());
        }

    }

    public void register_place(String placename, String placeloc) throws NameInvalid {

        // Only a null place name is rejected. A repeated name adds another entry, and lookup_place
        // keeps returning the earliest entry's location.
        if (placename == null) {
            throw new NameInvalid();
        } else {
            synchronized (regplace) {
                regplace.addElement(new PlaceEntry(placename, placeloc));
            }
        }

    }

    /**
     * Returns the index of the first agent whose name matches by HelpUtil.equalName, or -1 if none
     * does. The index only holds while the regagent lock is held, so unregister_agent calls this
     * from inside its own synchronized block.
     */
    public int search_agent(Name name) {

        int ris = -1;
        HelpUtil cl = new HelpUtil();
        AgentEntry ad = null;

        synchronized (regagent) {
            for (int k = 0; k < regagent.size(); k++) {
                ad = (AgentEntry) regagent.elementAt(k);
                if ((cl.equalName(ad.agname, name))) {
                    ris = k;
                    break;
                }
            }
        }
        return ris;
    }

    /**
     * Same as search_agent for agent systems, returning -1 when no name matches.
     */
    public int search_agent_system(Name name) {

        int ris = -1;
        HelpUtil cl = new HelpUtil();
        AgentSystemEntry ad = null;

        synchronized (regagsystem) {
            for (int k = 0; k < regagsystem.size(); k++) {
                ad = (AgentSystemEntry) regagsystem.elementAt(k);
                if ((cl.equalName(ad.sysname, name))) {
                    ris = k;
                    break;
                }
            }

        }
        return ris;
    }

    /**
     * Same as search_agent for places, comparing names with String.equals.
     */
    public int search_place(String placename) {

        int ris = -1;
        PlaceEntry ad = null;

        synchronized (regplace) {
            for (int k = 0; k < regplace.size(); k++) {
                ad = (PlaceEntry) regplace.elementAt(k);
                if (ad.placename.equals(placename)) {
                    ris = k;
                    break;
                }
            }
        }
        return ris;
    }

    /**
     * Tests for the empty-info sentinel: the system name is the empty-name sentinel, the type and
     * both versions are -1, there are zero language maps and the description is empty. The system
     * name and the language_maps array must both be non-null, because they are read directly.
     */
    public boolean sysinfoIsNull(AgentSystemInfo info) {
        boolean ris = false;
        if ((nameIsNull(info.agent_system_name)) && (info.agent_system_type == -1) && (info.language_maps.length == 0) && (info.agent_system_description.equals("")) && (info.major_version == -1) && (info.minor_version == -1)) {
            ris = true;
        }
        return ris;
    }

    public void unregister_agent(Name name) throws EntryNotFound {
// deregistrazione dell'agente
        synchronized (regagent) {
            // Search and removal run under one lock, so the index found cannot shift before
            // removeElementAt. Only the first matching entry is removed and later duplicates stay
            // registered; no match throws EntryNotFound.
            int i = search_agent(name);
            if (i == -1) {
                throw new EntryNotFound();
            } else {
                regagent.removeElementAt(i);
                if (isdebug) System.out.println("Registrator:  deregistrazione agente " + new HelpUtil().nametoString(name));
                if (isdebug) System.out.println("num di agent system unregisteragent = " + regagsystem.size());
                if (isdebug) System.out.println("num di agent unregisteragent = " + regagent.size());
            }
        }
    }

    public void unregister_agent_system(Name name) throws EntryNotFound {
// deregistrazione di una data piattaforma
        synchronized (regagsystem) {
            // Same lock-held search and removal as unregister_agent, for agent systems.
            int i = search_agent_system(name);
            if (i == -1) {
                throw new EntryNotFound();
            } else {
                regagsystem.removeElementAt(i);
                if (isdebug) System.out.println("Registrator:  deregistrazione agent system " + new HelpUtil().nametoString(name));
                if (isdebug) System.out.println("num di agent system unregisteragentsystem = " + regagsystem.size());
                if (isdebug) System.out.println("num di agent unregisteragentsystem = " + regagent.size());
            }
        }
    }

    public void unregister_place(String placename) throws EntryNotFound {

        synchronized (regplace) {
            // Same lock-held search and removal as unregister_agent, for places matched by exact
            // name.
            int i = search_place(placename);
            if (i == -1) {
                throw new EntryNotFound();
            } else {
                regplace.removeElementAt(i);
            }
        }

    }

}
