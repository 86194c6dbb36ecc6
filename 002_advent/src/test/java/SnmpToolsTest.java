/*
 * Runs each SNMP command-line tool in its own child JVM through AppletTestSupport.java, and checks
 * its exit status and its merged stdout and stderr. A single agent_sim is started on AGENT_PORT
 * for the whole class; other tests use a port with nothing listening, a second agent started
 * without a MIB, or an SNMP4J receiver that catches a v1 trap. The cases cover get, getnext, set
 * and walk by number and by MIB name, error status and index, type checks made before sending,
 * timeouts, and usage errors. Some set tests change values on the shared agent, and these stay
 * changed for the tests that follow.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import advent.sas.AppletTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/** The SNMP tools (snmpget, snmpgetnext, snmpset, snmpwalk, snmptrap), each run as its own JVM against one agent_sim. */
public class SnmpToolsTest {
    static final String MIB = AppletTestSupport.MIB;
    /**
     * One port per role, so the agents, the trap receiver and the silent target never share a
     * socket.
     */
    static final String AGENT_PORT = "43261";
    static final String TRAP_PORT = "43262";
    /**
     * Nothing is started on this port, so requests sent to it get no answer.
     */
    static final String SILENT_PORT = "43263";
    static final String BARE_PORT = "43264";
    static Process agent;

    /** Exit status and output (stdout and stderr together) of a main in a child JVM. */
    static class Run {
        int status;
        String out;
    }

    /**
     * Runs a tool's main in a child JVM and returns its status with the text it printed.
     */
    static Run run(String main, String... args) throws Exception {
        Process p = AppletTestSupport.java(main, args).redirectErrorStream(true).start();
        Run r = new Run();
        // All output is read before waitFor, so the child cannot block on a full pipe; reading
        // ends once the child closes its output.
        r.out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Fails the test if the child has not ended within 30 seconds; exitValue would otherwise
        // throw.
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        r.status = p.exitValue();
        return r;
    }

    @BeforeClass
    public static void startAgent() throws Exception {
        agent = AppletTestSupport.agent(Integer.parseInt(AGENT_PORT));
    }

    @AfterClass
    public static void stopAgent() {
        agent.destroy();
    }

    @Test
    public void getByNumberAndByName() throws Exception {
        // A numeric OID and a MIB name, which needs -m, are mixed in one request; each result
        // prints as an "Object ID:" line followed by its type and value.
        Run r = run("snmpget", "-m", MIB, "-p", AGENT_PORT, "127.0.0.1",
            "1.3.6.1.2.1.1.1.0", "sysLocation.0");
        assertEquals(r.out, 0, r.status);
        assertTrue(r.out, r.out.contains("Object ID: .1.3.6.1.2.1.1.1.0\nOCTET STRING: agent simulator"));
        assertTrue(r.out, r.out.contains("Object ID: .1.3.6.1.2.1.1.6.0\nOCTET STRING: lab"));
    }

    @Test
    public void mibNamesResolveAndUnknownNamesAreRefused() throws Exception {
        // The unknown name is reported and skipped, while the long dotted name and ifSpeed.1 are
        // still fetched, and the exit status stays 0.
        Run r = run("snmpget", "-m", MIB, "-p", AGENT_PORT, "127.0.0.1",
            ".iso.org.dod.internet.mgmt.mib-2.interfaces.ifTable.ifEntry.ifDescr.1", "sysFoo.0",
            "ifSpeed.1");
        assertEquals(r.out, 0, r.status);
        assertTrue(r.out, r.out.contains("Invalid OID argument: sysFoo.0"));
        assertTrue(r.out, r.out.contains("Object ID: .1.3.6.1.2.1.2.2.1.2.1\nOCTET STRING: lo"));
        assertTrue(r.out, r.out.contains("Object ID: .1.3.6.1.2.1.2.2.1.5.1\nGauge: 10000000"));
    }

    @Test
    public void agentReportsErrorStatusAndIndexOfFirstFailingBinding() throws Exception {
        // The second OID names no object, so the agent answers noSuchName with Errindex 2, the
        // 1-based position of the failing binding.
        Run r = run("snmpget", "-p", AGENT_PORT, "127.0.0.1", "1.3.6.1.2.1.1.1.0",
            "1.3.6.1.2.1.1.99.0");
        assertEquals(r.out, 0, r.status);
        assertTrue(r.out, r.out.contains("Error Indication in response: No such name\nErrindex: 2"));

        // A value whose type differs from the MIB's is refused by the agent (no -m here).
        r = run("snmpset", "-p", AGENT_PORT, "127.0.0.1", "1.3.6.1.2.1.1.4.0", "STRING", "x",
            "1.3.6.1.2.1.1.6.0", "INTEGER", "5");
        assertTrue(r.out, r.out.contains("Error Indication in response: Bad value\nErrindex: 2"));
    }

    @Test
    public void getNextGivesTheNextLeaf() throws Exception {
        // Getnext from the last leaf of system moves on into the interfaces group, giving
        // 1.3.6.1.2.1.2.1.0.
        Run r = run("snmpgetnext", "-p", AGENT_PORT, "127.0.0.1", "1.3.6.1.2.1.1.7.0");
        assertEquals(r.out, 0, r.status);
        assertTrue(r.out, r.out.contains("Object ID: .1.3.6.1.2.1.2.1.0\nInteger32: 1"));
    }

    @Test
    public void setThenGetReadsTheNewValues() throws Exception {
        Run r = run("snmpset", "-m", MIB, "-p", AGENT_PORT, "127.0.0.1",
            "sysContact.0", "STRING", "ops desk", "ifAdminStatus.1", "INTEGER", "2");
        assertEquals(r.out, 0, r.status);
        assertFalse(r.out, r.out.contains("Error Indication"));
        r = run("snmpget", "-m", MIB, "-p", AGENT_PORT, "127.0.0.1", "sysContact.0", "ifAdminStatus.1");
        assertTrue(r.out, r.out.contains("Object ID: .1.3.6.1.2.1.1.4.0\nOCTET STRING: ops desk"));
        assertTrue(r.out, r.out.contains("Object ID: .1.3.6.1.2.1.2.2.1.7.1\nInteger32: 2"));
    }

    @Test
    public void setOfTypeOtherThanTheMibsIsNotSent() throws Exception {
        // With -m, a type that differs from the MIB's is refused before sending, so no "Object ID"
        // is printed.
        Run r = run("snmpset", "-m", MIB, "-p", AGENT_PORT, "127.0.0.1", "sysName.0", "INTEGER", "5");
        assertTrue(r.out, r.out.contains("MIB and variable type mismatch"));
        assertFalse(r.out, r.out.contains("Object ID"));
    }

    @Test(timeout = 30000)
    public void unresolvedOidIsSkippedWithItsTypeAndValueAndEndsAWalk() throws Exception {
        // The unresolved OID is dropped together with its type and value, so the remaining
        // arguments stay aligned and sysName.0 is still set to "here".
        Run r = run("snmpset", "-m", MIB, "-p", AGENT_PORT, "127.0.0.1", "sysFoo.0", "INTEGER", "1",
            "sysName.0", "STRING", "here");
        assertEquals(r.out, 0, r.status);
        assertTrue(r.out, r.out.contains("Invalid OID argument: sysFoo.0"));
        assertTrue(r.out, r.out.contains("Object ID: .1.3.6.1.2.1.1.5.0\nOCTET STRING: here"));
        // A walk whose root cannot be resolved exits with status 1 and prints no exception trace.
        r = run("snmpwalk", "-p", AGENT_PORT, "127.0.0.1", "sysFoo");
        assertEquals(r.out, 1, r.status);
        assertTrue(r.out, r.out.contains("Invalid OID argument: sysFoo"));
        assertFalse(r.out, r.out.contains("Exception"));
    }

    @Test
    public void sendFailureIsNoResponseAndExits1() throws Exception {
        // The test expects the send to port 0 to fail: exit status 1 and no "Response received".
        Run r = run("snmpset", "-p", "0", "127.0.0.1", "1.3.6.1.2.1.1.5.0", "STRING", "x");
        assertEquals(r.out, 1, r.status);
        assertFalse(r.out, r.out.contains("Response received"));
        r = run("snmptrap", "-p", "0", "127.0.0.1", "1.3.6.1.4.1.9999", "127.0.0.1", "6");
        assertEquals(r.out, 1, r.status);
    }

    @Test
    public void agentWithoutMibAnswersGetNextWithNoSuchName() throws Exception {
        // A second agent without -m; its output is discarded so an unread pipe cannot block it.
        Process bare = AppletTestSupport.java("agent_sim", "-p", BARE_PORT)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // The retries cover the agent's start.
            Run r = run("snmpgetnext", "-t", "300", "-r", "20", "-p", BARE_PORT, "127.0.0.1", "1.3.6.1.2.1.1");
            assertTrue(r.out, r.out.contains("Error Indication in response: No such name"));
        } finally {
            bare.destroy();
        }
    }

    @Test
    public void walkPrintsEveryObjectOfTheSubtree() throws Exception {
        // The walk prints all seven system leaves and stops at the end of the subtree, never
        // printing an OID under .1.3.6.1.2.1.2.
        Run r = run("snmpwalk", "-p", AGENT_PORT, "127.0.0.1", "1.3.6.1.2.1.1");
        assertEquals(r.out, 0, r.status);
        for (int i = 1; i <= 7; i++) {
            assertTrue(r.out, r.out.contains("Object ID: .1.3.6.1.2.1.1." + i + ".0\n"));
        }
        assertFalse(r.out, r.out.contains(".1.3.6.1.2.1.2."));
    }

    @Test
    public void trapReachesAReceiver() throws Exception {
        BlockingQueue<PDU> traps = new LinkedBlockingQueue<>();
        // The receiver is bound on TRAP_PORT before the tool runs; the queue carries each PDU from
        // the SNMP4J listener thread to the test.
        Snmp receiver = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + TRAP_PORT)));
        receiver.addCommandResponder(new CommandResponder() {
            public <A extends Address> void processPdu(CommandResponderEvent<A> e) {
                traps.add(e.getPDU());
            }
        });
        receiver.listen();
        try {
            // Arguments in order: enterprise OID, agent address, generic trap 6, specific trap 1,
            // timestamp 100, then OID, type and value of each binding, which the assertions below
            // check one by one.
            Run r = run("snmptrap", "-p", TRAP_PORT, "127.0.0.1", "1.3.6.1.4.1.9999", "127.0.0.1",
                "6", "1", "100", "1.3.6.1.2.1.1.5.0", "STRING", "hello");
            assertEquals(r.out, 0, r.status);
            // Waits up to 5 seconds; null means no trap arrived.
            PDUv1 trap = (PDUv1) traps.poll(5, TimeUnit.SECONDS);
            assertNotNull(trap);
            assertEquals(PDU.V1TRAP, trap.getType());
            assertEquals("1.3.6.1.4.1.9999", trap.getEnterprise().toDottedString());
            assertEquals(6, trap.getGenericTrap());
            assertEquals(1, trap.getSpecificTrap());
            assertEquals(100, trap.getTimestamp());
            assertEquals("1.3.6.1.2.1.1.5.0 = hello", trap.get(0).toString());
        } finally {
            receiver.close();
        }
    }

    @Test
    public void noAnswerIsATimeout() throws Exception {
        // With nothing listening, a 300 ms timeout ends in "Request timed out" and exit status 1.
        Run r = run("snmpget", "-t", "300", "-p", SILENT_PORT, "127.0.0.1", "1.3.6.1.2.1.1.1.0");
        assertEquals(1, r.status);
        assertTrue(r.out, r.out.contains("Request timed out to: 127.0.0.1"));
    }

    @Test
    public void agentDoesNotAnswerAWrongCommunity() throws Exception {
        // The agent drops a request with a wrong community without answering, so the tool times
        // out instead of getting an error.
        Run r = run("snmpget", "-c", "private", "-t", "300", "-p", AGENT_PORT, "127.0.0.1",
            "1.3.6.1.2.1.1.1.0");
        assertEquals(1, r.status);
        assertTrue(r.out, r.out.contains("Request timed out to: 127.0.0.1"));
    }

    @Test
    public void missingArgumentsAreAUsageError() throws Exception {
        // An address with no OID is a usage error.
        Run r = run("snmpget", "-p", AGENT_PORT, "127.0.0.1");
        assertEquals(1, r.status);
        assertTrue(r.out, r.out.contains("Usage: snmpget"));
        // An option that needs a value may not end the line.
        r = run("snmpwalk", "127.0.0.1", "1.3.6.1.2.1.1", "-p");
        assertEquals(1, r.status);
        assertTrue(r.out, r.out.contains("Usage: snmpwalk"));
    }
}
