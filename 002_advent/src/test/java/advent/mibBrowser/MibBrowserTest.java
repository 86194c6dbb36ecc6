/*
 * Starts agent_sim on 46261 and SAServer on 46262 once for the class, opens the mibBrowser page in
 * an AppletHost with snmp_port and snmp_timeout parameters, and waits until the applet reports it
 * has parsed its MIB. Each test then drives the applet's fields and buttons, mostly through ask(),
 * which sets the OID, presses a button and joins any walk thread the frame started. @Before clears
 * the results, the selection and the community, but values set on the agent persist across tests.
 * Other tests point the session at a local responder that always fails, and check Multiline and
 * SimpleGraph scaling directly.
 */
package advent.mibBrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Snmp.SnmpAPI;
import Snmp.SnmpClient;
import Snmp.SnmpException;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import advent.sas.AppletTestSupport;
import appletviewer.AppletHost;

import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The MIB browser applet on its page, asking agent_sim through SAServer. */
public class MibBrowserTest {
    static Process agent, server;
    static AppletHost host;
    static mibBrowser browser;

    @BeforeClass
    public static void start() throws Exception {
        agent = AppletTestSupport.agent(46261);
        URL page = MibBrowserTest.class.getResource("/applets/mibBrowser.html");
        server = AppletTestSupport.saServer(new File(page.toURI()).getParentFile(), 46262,
            Files.createTempFile("sas", ".log").toFile());
        host = new AppletHost(page, new String[] {"", "snmp_port=46261", "snmp_timeout=2000"});
        browser = (mibBrowser) host.applet;
        // No test may start before the initial MIB is parsed, so this waits for the message in
        // resultArea.
        AppletTestSupport.waitFor(() -> browser.resultArea.getText().contains("Successfully completed parsing MIB"));
    }

    @AfterClass
    public static void stop() {
        // The applet is destroyed before its host is disposed, then both processes are stopped.
        browser.destroy();
        host.dispose();
        agent.destroy();
        server.destroy();
    }

    @Before
    public void clear() throws Exception {
        AppletTestSupport.press(browser, "Clear");
        browser.childList.deselect(browser.childList.getSelectedIndex());
        // Restores the community, because the Stop test sets "nobody", which the agent ignores.
        browser.community.setText("public");
    }

    /** Sets the OID field and presses the button; waits for a walk to end. */
    static String ask(String oid, String button) throws Exception {
        browser.oid.setText(oid);
        AppletTestSupport.press(browser, button);
        // thread is null when no walk was started; the join waits at most 5 seconds and does not
        // check whether the thread ended.
        if (browser.frame.thread != null) {
            browser.frame.thread.join(5000);
        }
        return browser.resultArea.getText();
    }

    @Test
    public void loadsAMibAndWalksItsTree() throws Exception {
        assertEquals("SIMPLE-MIB", browser.mibsChoice.getSelectedItem());
        AppletTestSupport.press(browser, "Load Mib");
        assertTrue(browser.mibDialog.isVisible());
        // The MIB path is resolved relative to the page.
        browser.mibDialog.ltf.textfield.setText("../mibs/simple.mib");
        AppletTestSupport.press(browser.mibDialog, "OK");
        assertTrue(browser.resultArea.getText().contains("Successfully completed parsing MIB: ../mibs/simple.mib"));
        assertEquals(".iso", browser.oid.getText());
        // Each double-click descends one level, and the OID field grows by that child's name.
        for (String child : new String[] {"org", "dod", "internet", "mgmt", "mib-2", "system"}) {
            AppletTestSupport.doubleClick(browser.childList, child);
        }
        assertEquals(".iso.org.dod.internet.mgmt.mib-2.system", browser.oid.getText());
        assertEquals("sysDescr", browser.childList.getItem(0));
        browser.childList.select(0);
        AppletTestSupport.press(browser, "Describe");
        assertTrue(browser.resultArea.getText().contains("Object: sysDescr\nOID: .iso.org.dod.internet.mgmt.mib-2.system.sysDescr\nSyntax: DisplayString"));
        assertTrue(browser.resultArea.getText().contains("Numeric OID: .1.3.6.1.2.1.1.1"));
        AppletTestSupport.press(browser, "Up Tree");
        assertEquals(".iso.org.dod.internet.mgmt.mib-2", browser.oid.getText());
        // Up Tree goes back to mib-2, whose children in this MIB are just system and interfaces.
        assertArrayEquals(new String[] {"system", "interfaces"}, browser.childList.getItems());
    }

    @Test
    public void getsSetsAndGetsNextThroughTheRelay() throws Exception {
        // A non-null sasclient means requests travel through the SAServer relay rather than
        // straight to the agent.
        assertNotNull(browser.frame.session.sasclient);
        browser.setvalue.setText("ops desk");
        assertTrue(ask("sysContact.0", "Set").contains("Set Response: Object ID: .1.3.6.1.2.1.1.4.0\nOCTET STRING: ops desk"));
        AppletTestSupport.press(browser, "Clear");
        assertEquals("", browser.resultArea.getText());
        assertTrue(ask("sysContact.0", "Get").contains("Object ID: .1.3.6.1.2.1.1.4.0\nOCTET STRING: ops desk"));
        // Get Next also moves the OID field on to the OID it returned, as the next assertion
        // checks.
        assertTrue(ask("sysContact.0", "Get Next").contains("Object ID: .1.3.6.1.2.1.1.5.0\nOCTET STRING: sim"));
        assertEquals(".1.3.6.1.2.1.1.5.0", browser.oid.getText());
    }

    @Test
    public void walksATableAndASubtreeAndStops() throws Exception {
        String table = ask("ifTable", "Get");
        // (?s) lets .* cross newlines; the regex expects the column headers and then row 1 with
        // its values, the physical address printed as space-separated bytes.
        assertTrue(table, table.matches("(?s).*ifIndex +ifDescr +ifPhysAddress .*\n1 +lo +30 30 30 30 30 30 +up +1000 +10000000 .*"));
        String subtree = ask("system", "Get");
        // The subtree walk includes sysServices and stops at the end of system.
        assertTrue(subtree.contains("Object ID: .1.3.6.1.2.1.1.7.0\nInteger32: 72"));
        assertFalse(subtree.contains(".1.3.6.1.2.1.2."));

        // The agent does not answer another community, so the walk waits until Stop.
        browser.community.setText("nobody");
        browser.oid.setText("system");
        AppletTestSupport.press(browser, "Get");
        // The thread is captured before Stop, so the join and the isAlive checks use the walk that
        // was started.
        Thread walk = browser.frame.thread;
        assertTrue(walk.isAlive());
        AppletTestSupport.press(browser, "Stop");
        walk.join(1000);
        assertFalse(walk.isAlive());
        // Stopping ends the walk without a timeout message.
        assertFalse(browser.resultArea.getText().contains("timed out"));
    }

    @Test
    public void tableWalkEndsOnAnErrorStatus() throws Exception {
        // An agent that answers every request with genErr on its first binding.
        SnmpAPI api = new SnmpAPI();
        // The callback turns each received PDU into a reply with errstat 5 and errindex 1 and
        // sends it back, so every request the browser makes fails on its first binding.
        api.client = new SnmpClient() {
            public boolean callback(SnmpSession s, SnmpPDU pdu, int reqid) {
                pdu.command = -94;
                pdu.errstat = 5;
                pdu.errindex = 1;
                try {
                    s.send(pdu);
                } catch (SnmpException e) {
                }
                return true;
            }

            public boolean authenticate(SnmpPDU pdu, String community) {
                return true;
            }

            public void debugPrint(String s) {
            }
        };
        SnmpSession failing = new SnmpSession(api);
        // The failing session listens on 46263, and the browser is pointed there; finally restores
        // 46261 so later tests reach agent_sim again.
        failing.local_port = 46263;
        failing.open();
        browser.frame.session.remote_port = 46263;
        try {
            String out = ask("ifTable", "Get");
            // The table walk thread has ended after the first error reply, instead of waiting for
            // more.
            assertFalse(browser.frame.thread.isAlive());
            assertTrue(out, out.contains("Error Indication in response: General variable binding error\nErrindex: 1"));
        } finally {
            AppletTestSupport.press(browser, "Stop");
            browser.frame.session.remote_port = 46261;
            failing.close();
        }
    }

    /** Averaged results in the graph's first second and twice within one second keep the scale. */
    @Test
    public void averagingWithinOneSecondKeepsTheScale() {
        Multiline m = new Multiline(400, 400);
        m.timeAvg = true;
        m.pdusize = 1;
        // With time averaging on, a single result of 5 scales the graph to yMax 10; the second
        // result inside the same second must leave it at 10.
        m.setResult(5);
        assertEquals(10, m.yMax);
        m.setResult(0, 5);
        assertEquals(10, m.yMax);
        SimpleGraph g = new SimpleGraph(400, 400);
        g.timeAvg = true;
        g.setResult(5);
        g.setResult(5);
        assertEquals(10, g.yMax);
    }

    @Test
    public void graphsAValue() throws Exception {
        // Graph opens a graphDialog frame, found by scanning for a visible one.
        ask("sysServices.0", "Graph");
        graphDialog graph = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof graphDialog && f.isVisible()) {
                graph = (graphDialog) f;
            }
        }
        assertNotNull(graph);
        // The first answer sets the graph up; the next, polled at once here, is plotted. The thread
        // is woken only in its sleep between polls: an interrupt while it writes to the frame's
        // text area would end it.
        for (int i = 0; i < 50 && (graph.graph.data == null || graph.graph.data[0].isEmpty()); i++) {
            StackTraceElement[] stack = graph.caller.getStackTrace();
            if (graph.caller.getState() == Thread.State.TIMED_WAITING && stack.length > 0
                && stack[0].getMethodName().startsWith("sleep")) {
                graph.caller.interrupt();
            }
            Thread.sleep(100);
        }
        // The first plotted y value is 72, the agent's sysServices.
        assertEquals(72.0, ((double[]) graph.graph.data[0].firstElement())[1], 0);
        AppletTestSupport.press(graph, "Close");
        assertFalse(graph.isVisible());
    }

    @Test
    public void helpShowsTheHelpTextAndTheLibraryTrace() throws Exception {
        AppletTestSupport.press(browser, "Help");
        assertTrue(browser.frame.isVisible());
        assertTrue(browser.frame.text.getText().startsWith("MIB Browser\n"));
        ask("sysName.0", "Get");
        // Once the frame is open, its text also collects the library's trace of each sent PDU.
        assertTrue(browser.frame.text.getText().contains("Sent PDU -96 to 127.0.0.1:46261"));
        AppletTestSupport.press(browser.frame, "Close");
        assertFalse(browser.frame.isVisible());
        // After Close, the API's DEBUG flag is false again.
        assertFalse(browser.frame.api.DEBUG);
    }
}
