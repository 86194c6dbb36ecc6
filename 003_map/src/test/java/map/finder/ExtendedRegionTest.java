/*
 * Checks two ExtendedRegion finders, north and south, started in this JVM behind a name server on
 * port 41102. The tests share their two stubs. Agents registered in south and listed under north
 * must be found through north until they are unregistered. The finders also find systems by their
 * info, list every entry for the name "prova"/"all", and refuse unknown regions.
 */
package map.finder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import map.CfMAF.AgentProfile;
import map.CfMAF.AgentSystemInfo;
import map.CfMAF.EntryNotFound;
import map.CfMAF.ExtendedMAFFinder;
import map.CfMAF.ExtendedMAFFinderHelper;
import map.CfMAF.FinderNotFound;
import map.CfMAF.LanguageMap;
import map.CfMAF.Name;

import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/** Two map.finder.ExtendedRegion servers; north follows an agent that moved to south. */
public class ExtendedRegionTest {

    static ExtendedMAFFinder north;
    static ExtendedMAFFinder south;

    /**
     * A profile with every field -1 and no properties; lookups made with it still find the agent.
     */
    static final AgentProfile NO_PROFILE = new AgentProfile((short) -1, (short) -1, "", (short) -1, (short) -1, (short) -1, new Any[0]);

    @BeforeClass
    public static void startRegions() throws Exception {
        RegionServers.startNameServer(41102);
        // Each region server runs on its own daemon thread; await below waits until both are
        // bound.
        RegionServers.start(() -> ExtendedRegion.main(new String[] {"north"}));
        RegionServers.start(() -> ExtendedRegion.main(new String[] {"south"}));
        ORB orb = ORB.init(new String[0], null);
        north = RegionServers.await(() -> ExtendedMAFFinderHelper.bind(orb, "north"));
        south = RegionServers.await(() -> ExtendedMAFFinderHelper.bind(orb, "south"));
    }

    static Name agent(String identity) {
        return new Name("alice".getBytes(), identity.getBytes(), (short) 5);
    }

    @Test
    public void lookupFollowsAnAgentThatMovedToAnotherRegion() throws Exception {
        Name ag = agent("127.0.0.1:4000:1");
        String loc = "127.0.0.1:5000/admin_127.0.0.1:5000_5";
        // The second argument names the other regions the agent is recorded in. The result lists
        // the registering region first, here ["south", "north"].
        String[] regions = south.register_region_agent(ag, new String[] {"north"}, loc, NO_PROFILE);

        assertArrayEquals(new String[] {"south", "north"}, regions);
        // North answers with the location that was given to south.
        assertArrayEquals(new String[] {loc}, north.lookup_agent(ag, NO_PROFILE));
        // The regions returned at registration are passed back, so the entry goes from both
        // finders.
        south.unregister_region_agent(ag, regions, true);
    }

    @Test(expected = EntryNotFound.class)
    public void anAgentUnregisteredEverywhereIsNotFollowed() throws Exception {
        Name ag = agent("127.0.0.1:4000:2");
        String[] regions = south.register_region_agent(ag, new String[] {"north"}, "127.0.0.1:5000/x", NO_PROFILE);
        south.unregister_region_agent(ag, regions, true);
        // Once unregistered through south with both regions, north no longer follows the agent and
        // throws EntryNotFound.
        north.lookup_agent(ag, NO_PROFILE);
    }

    @Test
    public void systemsAreFoundByInfoWithLanguageMaps() throws Exception {
        Name sys = new Name("admin".getBytes(), "127.0.0.1:4000".getBytes(), (short) 5);
        LanguageMap[] maps = {new LanguageMap((short) 1, new short[] {1})};
        // An empty name of type -1, so the lookup below matches only on the info's language maps.
        Name none = new Name(new byte[0], new byte[0], (short) -1);
        north.register_agent_system(sys, "127.0.0.1:4000", new AgentSystemInfo(sys, (short) 5, maps, "MAP", (short) 1, (short) 0, new Any[0]));
        try {
            assertArrayEquals(new String[] {"127.0.0.1:4000"}, north.lookup_agent_system(none,
                new AgentSystemInfo(none, (short) 0, maps, "", (short) 0, (short) 0, new Any[0])));
        } finally {
            // Unregistered in finally, so a failed assert leaves no system registered for the
            // other tests.
            north.unregister_agent_system(sys);
        }
    }

    @Test
    public void provaAllListsMapSystemsAsMap() throws Exception {
        Name sys = new Name("admin".getBytes(), "127.0.0.1:4001".getBytes(), (short) 5);
        AgentSystemInfo info = new AgentSystemInfo(sys, (short) 5, new LanguageMap[0], "MAP", (short) 1, (short) 0, new Any[0]);
        north.register_agent_system(sys, "127.0.0.1:4001", info);
        // The name "prova"/"all" makes the lookup list every system as a row: name, authority,
        // "MAP" and address, separated by spaces.
        String[] rows = north.lookup_agent_system(new Name("prova".getBytes(), "all".getBytes(), (short) 0), info);
        // Unregistered before the assert, so a failing match leaves no entry.
        north.unregister_agent_system(sys);
        assertTrue(rows[0], rows[0].matches("admin_127.0.0.1:4001_5 +admin +MAP +127.0.0.1:4001"));
    }

    @Test(expected = FinderNotFound.class)
    public void anUnknownRegionHasNoFinder() throws Exception {
        north.get_ExtendedMAFFinder("east");
    }
}
