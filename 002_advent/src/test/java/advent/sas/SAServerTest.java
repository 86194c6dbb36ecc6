package advent.sas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Snmp.SnmpAPI;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;
import appletviewer.AppletHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SAServer (A7) between an applet's SNMP session and agent_sim, and its file requests. */
public class SAServerTest {
    static final int AGENT_PORT = 46161;
    static File dir, restrictedDir;
    static Process agent, server, restricted;
    static SnmpAPI api = new SnmpAPI();

    @BeforeClass
    public static void start() throws Exception {
        agent = AppletTestSupport.agent(AGENT_PORT);
        dir = Files.createTempDirectory("sas").toFile();
        server = AppletTestSupport.saServer(dir, 46100, new File(dir, "server.log"));
        restrictedDir = Files.createTempDirectory("sas").toFile();
        restricted = AppletTestSupport.saServer(restrictedDir, 46101, new File(restrictedDir, "server.log"),
            "-restrict_sockets", "-no_file_output");
    }

    @AfterClass
    public static void stop() {
        agent.destroy();
        server.destroy();
        restricted.destroy();
    }

    /** A session opened for an applet whose page is in dir. */
    static SnmpSession session(File dir) throws Exception {
        File page = new File(dir, "page.html");
        Files.writeString(page.toPath(), "<applet code=\"java.applet.Applet\" width=\"10\" height=\"10\"></applet>");
        SnmpSession s = new SnmpSession(api);
        s.peername = "127.0.0.1";
        s.remote_port = AGENT_PORT;
        s.timeout = 2000;
        s.open(new AppletHost(page.toURI().toURL(), new String[] {""}).applet);
        return s;
    }

    static SnmpPDU request(byte command, String oid, String value) {
        SnmpPDU pdu = new SnmpPDU(api);
        pdu.command = command;
        pdu.addNull(new SnmpOID(oid));
        if (value != null) {
            try {
                ((SnmpVarBind) pdu.variables.firstElement()).variable =
                    new Snmp.LeafSyntax("DisplayString", (byte) 4).createVariable(value);
            } catch (Snmp.SnmpException e) {
                throw new AssertionError(e);
            }
        }
        return pdu;
    }

    @Test
    public void relaysDatagramsAndKeepsTheAppletsFiles() throws Exception {
        SnmpSession s = session(dir);
        SnmpPDU response = s.syncSend(request((byte) -96, "1.3.6.1.2.1.1.1.0", null));
        assertEquals("127.0.0.1", response.address.getHostAddress());
        assertEquals(AGENT_PORT, response.remotePort);
        assertEquals("Object ID: .1.3.6.1.2.1.1.1.0\nOCTET STRING: agent simulator",
            ((SnmpVarBind) response.variables.firstElement()).toTagString());

        File users = new File(dir, "SASusers");
        // Only the last part of a name counts: the files stay in SASusers.
        s.sasclient.saveFile("../x/notes.txt", "ab".getBytes());
        s.sasclient.appendFile("notes.txt", "cd".getBytes());
        s.sasclient.createDir("reports");
        // With no plug-in a client call comes back as it went; its answer shows the server has
        // read the requests before.
        assertArrayEquals(new byte[] {1, 2}, s.sasclient.clientCall(new byte[] {1, 2}));
        assertEquals("abcd", Files.readString(new File(users, "notes.txt").toPath()));
        assertTrue(new File(users, "reports").isDirectory());

        s.sasclient.deleteFile("notes.txt");
        s.sasclient.deleteDir("reports");
        s.sasclient.clientCall(new byte[] {1});
        assertEquals(0, users.list().length);
        s.close();
    }

    @Test
    public void oddLengthDatagramsComeWithOneByteMoreAndStillDecode() throws Exception {
        SnmpSession s = session(dir);
        boolean odd = false, even = false;
        for (String value : new String[] {"a", "ab"}) {
            SnmpPDU response = s.syncSend(request((byte) -93, "1.3.6.1.2.1.1.4.0", value));
            assertEquals("Object ID: .1.3.6.1.2.1.1.4.0\nOCTET STRING: " + value,
                ((SnmpVarBind) response.variables.firstElement()).toTagString());
            int length = response.data[1] + 2;
            if (length % 2 == 1) {
                odd = true;
                assertEquals(length + 1, response.data.length);
                assertEquals(0x1f, response.data[length]);
            } else {
                even = true;
                assertEquals(length, response.data.length);
            }
        }
        assertTrue(odd && even);
        s.close();
    }

    @Test
    public void restrictedSocketsRefuseOtherPorts() throws Exception {
        SnmpSession s = session(restrictedDir);
        s.timeout = 500;
        assertNull(s.syncSend(request((byte) -96, "1.3.6.1.2.1.1.1.0", null)));
        assertTrue(AppletTestSupport.log(new File(restrictedDir, "server.log"))
            .contains("Non SNMP destination port send rejected"));
        s.close();
    }

    @Test
    public void noFileOutputKeepsNoFiles() throws Exception {
        SnmpSession s = session(restrictedDir);
        s.sasclient.saveFile("notes.txt", "ab".getBytes());
        s.sasclient.createDir("reports");
        // The answer to a later call shows the server has read the requests before.
        s.sasclient.clientCall(new byte[] {1});
        assertEquals(0, new File(restrictedDir, "SASusers").list().length);
        s.close();
    }
}
