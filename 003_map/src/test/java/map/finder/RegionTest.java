/*
 * Checks one Region finder named north, started in this JVM behind a name server on port 41101. It
 * is reached through the MAFFinder stub and the "north_lookup" LServer stub, which all tests
 * share. Each test unregisters what it registers, so the finder ends every test empty. The cases
 * cover agents, systems and places by name or by info, listing everything under "prova"/"all",
 * EntryNotFound on unknown entries, and the lookup server's users and deactivated agents.
 */
package map.finder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import map.CfMAF.AgentProfile;
import map.CfMAF.AgentSystemInfo;
import map.CfMAF.ClassName;
import map.CfMAF.EntryNotFound;
import map.CfMAF.LanguageMap;
import map.CfMAF.MAFFinder;
import map.CfMAF.MAFFinderHelper;
import map.CfMAF.Name;
import map.mobile.LServer;
import map.mobile.LServerHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/** map.finder.Region north, reached through the generated Helpers and stubs. */
public class RegionTest {

    static ORB orb;
    static MAFFinder finder;
    static LServer lookup;

    static final AgentProfile NO_PROFILE = new AgentProfile((short) -1, (short) -1, "", (short) -1, (short) -1, (short) -1, new Any[0]);
    static final Name SERVER = new Name("admin".getBytes(), "127.0.0.1:4000".getBytes(), (short) 5);

    @BeforeClass
    public static void startRegion() throws Exception {
        RegionServers.startNameServer(41101);
        RegionServers.start(() -> Region.main(new String[] {"north"}));
        orb = ORB.init(new String[0], null);
        finder = RegionServers.await(() -> MAFFinderHelper.bind(orb, "north"));
        lookup = RegionServers.await(() -> LServerHelper.bind(orb, "north_lookup"));
    }

    static Name agent(String identity) {
        return new Name("alice".getBytes(), identity.getBytes(), (short) 5);
    }

    static AgentProfile profile() {
        // A full profile with language 1, system type 5 and "MAP"; the registration below is found
        // both with it and with NO_PROFILE.
        return new AgentProfile((short) 1, (short) 5, "MAP", (short) 1, (short) 0, (short) 1, new Any[0]);
    }

    @Test
    public void registersLooksUpAndUnregistersAgentsSystemsAndPlaces() throws Exception {
        Name ag = agent("127.0.0.1:4000:1");
        finder.register_agent(ag, "127.0.0.1:4000/admin_127.0.0.1:4000_5", profile());
        assertArrayEquals(new String[] {"127.0.0.1:4000/admin_127.0.0.1:4000_5"}, finder.lookup_agent(ag, profile()));
        // A profile of all -1 still finds the agent by name.
        assertArrayEquals(new String[] {"127.0.0.1:4000/admin_127.0.0.1:4000_5"}, finder.lookup_agent(ag, NO_PROFILE));
        finder.unregister_agent(ag);

        // An info with an empty name and -1 fields, so the lookup below matches on the system name
        // alone.
        AgentSystemInfo none = new AgentSystemInfo(new Name(new byte[0], new byte[0], (short) -1), (short) -1, new LanguageMap[0], "", (short) -1, (short) -1, new Any[0]);
        finder.register_agent_system(SERVER, "127.0.0.1:4000", none);
        assertArrayEquals(new String[] {"127.0.0.1:4000"}, finder.lookup_agent_system(SERVER, none));
        finder.unregister_agent_system(SERVER);

        finder.register_place("hall", "127.0.0.1:4000");
        // A place resolves to the single address it was registered with.
        assertEquals("127.0.0.1:4000", finder.lookup_place("hall"));
        finder.unregister_place("hall");
    }

    @Test
    public void systemsAreFoundByInfoWithLanguageMaps() throws Exception {
        LanguageMap[] maps = {new LanguageMap((short) 1, new short[] {1})};
        AgentSystemInfo info = new AgentSystemInfo(SERVER, (short) 5, maps, "MAP", (short) 1, (short) 0, new Any[0]);
        Name none = new Name(new byte[0], new byte[0], (short) -1);
        finder.register_agent_system(SERVER, "127.0.0.1:4000", info);
        try {
            // The same system is found by its name with the full info.
            assertArrayEquals(new String[] {"127.0.0.1:4000"}, finder.lookup_agent_system(SERVER, info));
            // It is also found with an empty name, through the language maps alone.
            assertArrayEquals(new String[] {"127.0.0.1:4000"}, finder.lookup_agent_system(none,
                new AgentSystemInfo(none, (short) 0, maps, "", (short) 0, (short) 0, new Any[0])));
        } finally {
            finder.unregister_agent_system(SERVER);
        }
    }

    @Test
    public void structsCompareAndHashByContent() {
        // Default-built structs compare equal by content, not by identity.
        assertEquals(new Name(), new Name());
        assertEquals(new ClassName(), new ClassName());
        assertEquals(new AgentSystemInfo(), new AgentSystemInfo());
        Set<Name> names = new HashSet<>(Arrays.asList(agent("127.0.0.1:4000:4")));
        // A distinct but equal Name removes the entry, which needs hashCode to follow content too.
        assertTrue(names.remove(agent("127.0.0.1:4000:4")));
    }

    @Test
    public void unknownEntriesRaiseEntryNotFound() {
        Name ag = agent("127.0.0.1:4000:99");
        try {
            finder.lookup_agent(ag, NO_PROFILE);
            // Reached only if no exception was thrown. An AssertionError is not an EntryNotFound,
            // so it escapes the catch and fails the test.
            throw new AssertionError("lookup_agent");
        } catch (EntryNotFound expected) {
        }
        try {
            finder.unregister_agent(ag);
            throw new AssertionError("unregister_agent");
        } catch (EntryNotFound expected) {
        }
        try {
            finder.lookup_place("nowhere");
            throw new AssertionError("lookup_place");
        } catch (EntryNotFound expected) {
        }
    }

    @Test
    public void provaAllListsEveryAgentAndSystem() throws Exception {
        Name ag = agent("127.0.0.1:4000:2");
        finder.register_agent(ag, "127.0.0.1:4000/admin_127.0.0.1:4000_5", profile());
        AgentSystemInfo info = new AgentSystemInfo(SERVER, (short) 5, new LanguageMap[0], "MAP", (short) 1, (short) 0, new Any[0]);
        finder.register_agent_system(SERVER, "127.0.0.1:4000", info);
        // "prova"/"all" works as a wildcard name, listing every agent or every system as a
        // space-padded row.
        Name all = new Name("prova".getBytes(), "all".getBytes(), (short) 0);

        String[] agents = finder.lookup_agent(all, NO_PROFILE);
        String[] systems = finder.lookup_agent_system(all, info);
        // Unregistered before the asserts, so a failing row leaves no entry behind.
        finder.unregister_agent(ag);
        finder.unregister_agent_system(SERVER);

        assertEquals(1, agents.length);
        // An agent row: its name, its authority "alice", "MAP" and the host:port of its location.
        assertTrue(agents[0], agents[0].matches("alice_127.0.0.1:4000:2_5 +alice +MAP +127.0.0.1:4000"));
        assertEquals(1, systems.length);
        assertTrue(systems[0], systems[0].matches("admin_127.0.0.1:4000_5 +admin +MAP +127.0.0.1:4000"));
    }

    @Test
    public void lookupServerKeepsUsersAndDeactivatedAgents() {
        // addUser returns "" for a user not yet recorded.
        assertEquals("", lookup.addUser("bob", SERVER));
        // For a user already recorded, addUser returns that user's existing server name and
        // refuses the login.
        assertEquals("admin_127.0.0.1:4000_5", lookup.addUser("bob", SERVER));
        lookup.removeUser("bob");
        // After removeUser the same user can be added again.
        assertEquals("", lookup.addUser("bob", SERVER));
        lookup.removeUser("bob");

        Name ag = agent("127.0.0.1:4000:3");
        lookup.addAgent("carol", ag, "Mover", SERVER);
        String[] rows = lookup.getUserAgents("carol");
        assertEquals(1, rows.length);
        // A deactivated agent's row: its name, the class given to addAgent, then its server's
        // name.
        assertTrue(rows[0], rows[0].matches("alice_127.0.0.1:4000:3_5 +Mover +admin_127.0.0.1:4000_5"));
        lookup.removeAgent(ag);
        // removeAgent takes the agent's name and drops the row from carol's list.
        assertEquals(0, lookup.getUserAgents("carol").length);
    }
}
