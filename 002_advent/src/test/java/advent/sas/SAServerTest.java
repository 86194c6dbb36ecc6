/*
 * Integration tests for SAServer. One agent_sim and three SAServers start once for the whole
 * class: a plain one, one run with -restrict_sockets and -no_file_output, and one whose session
 * hooks are `Community`. A test picks a server through the directory where it writes the applet
 * page for its SNMP session. Files and logs land in that server's directory, so each test checks
 * them there. One test drives `Receiver` directly on a local socket.
 */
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SAServer between an applet's SNMP session and agent_sim, and its file requests. */
public class SAServerTest {
    /**
     * The agent listens here, not on the standard SNMP port, which is what the restricted server
     * rejects.
     */
    static final int AGENT_PORT = 46161;
    /**
     * One temporary directory per server; each holds that server's SASusers and server.log.
     */
    static File dir, restrictedDir, hookedDir;
    /**
     * Shared by all tests and destroyed once in `stop`.
     */
    static Process agent, server, restricted, hooked;
    static SnmpAPI api = new SnmpAPI();

    @BeforeClass
    public static void start() throws Exception {
        agent = AppletTestSupport.agent(AGENT_PORT);
        dir = Files.createTempDirectory("sas").toFile();
        // Ports 46100, 46101 and 46102 belong to the plain, restricted and hooked servers.
        server = AppletTestSupport.saServer(dir, 46100, new File(dir, "server.log"));
        restrictedDir = Files.createTempDirectory("sas").toFile();
        restricted = AppletTestSupport.saServer(restrictedDir, 46101, new File(restrictedDir, "server.log"),
            "-restrict_sockets", "-no_file_output");
        hookedDir = Files.createTempDirectory("sas").toFile();
        hooked = AppletTestSupport.saServer(hookedDir, 46102, new File(hookedDir, "server.log"),
            "-session_client", Community.class.getName());
    }

    @AfterClass
    public static void stop() {
        agent.destroy();
        server.destroy();
        restricted.destroy();
        hooked.destroy();
    }

    /** A session opened for an applet whose page is in dir. */
    static SnmpSession session(File dir) throws Exception {
        File page = new File(dir, "page.html");
        // The page holds a bare applet tag, so `AppletHost` gives an applet whose page location is
        // this directory.
        Files.writeString(page.toPath(), "<applet code=\"java.applet.Applet\" width=\"10\" height=\"10\"></applet>");
        SnmpSession s = new SnmpSession(api);
        s.peername = "127.0.0.1";
        s.remote_port = AGENT_PORT;
        s.timeout = 2000;
        // Opening with the applet routes the session through the SAServer of this directory, not
        // straight to the agent.
        s.open(new AppletHost(page.toURI().toURL(), new String[] {""}).applet);
        return s;
    }

    static SnmpPDU request(byte command, String oid, String value) {
        SnmpPDU pdu = new SnmpPDU(api);
        pdu.command = command;
        pdu.addNull(new SnmpOID(oid));
        // A non-null value replaces the null in the only varbind with a DisplayString of that
        // text.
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
        // Although the datagram went through SAServer, the response reports the agent's address
        // and port.
        assertEquals("127.0.0.1", response.address.getHostAddress());
        assertEquals(AGENT_PORT, response.remotePort);
        assertEquals("Object ID: .1.3.6.1.2.1.1.1.0\nOCTET STRING: agent simulator",
            ((SnmpVarBind) response.variables.firstElement()).toTagString());

        File users = new File(dir, "SASusers");
        // Only the last part of a name counts: the files stay in SASusers.
        s.sasclient.saveFile("../x/notes.txt", "ab".getBytes());
        // Appends to the file saved just above under its last name part.
        s.sasclient.appendFile("notes.txt", "cd".getBytes());
        s.sasclient.createDir("reports");
        // With no plug-in a client call comes back as it went; its answer shows the server has
        // read the requests before.
        assertArrayEquals(new byte[] {1, 2}, s.sasclient.clientCall(new byte[] {1, 2}));
        // The two writes joined give "abcd", showing the append followed the save.
        assertEquals("abcd", Files.readString(new File(users, "notes.txt").toPath()));
        assertTrue(new File(users, "reports").isDirectory());

        s.sasclient.deleteFile("notes.txt");
        s.sasclient.deleteDir("reports");
        // Another call waits for the deletes to be handled before the listing is checked.
        s.sasclient.clientCall(new byte[] {1});
        // SASusers is back to empty, with no file or directory left.
        assertEquals(0, users.list().length);
        s.close();
    }

    @Test
    public void datagramsOfOddAndEvenLengthComeWithTheirOwnLength() throws Exception {
        SnmpSession s = session(dir);
        boolean odd = false, even = false;
        for (String value : new String[] {"a", "ab"}) {
            SnmpPDU response = s.syncSend(request((byte) -93, "1.3.6.1.2.1.1.4.0", value));
            assertEquals("Object ID: .1.3.6.1.2.1.1.4.0\nOCTET STRING: " + value,
                ((SnmpVarBind) response.variables.firstElement()).toTagString());
            // For messages under 128 bytes, byte 1 is the length of the rest, so the whole message
            // is that plus 2. "a" and "ab" differ by one byte, so one message has odd length and
            // the other even.
            int length = response.data[1] + 2;
            odd |= length % 2 == 1;
            even |= length % 2 == 0;
            // The received array is exactly the message, with no padding or leftover bytes.
            assertEquals(length, response.data.length);
        }
        assertTrue(odd && even);
        s.close();
    }

    /** Session hooks that hand the agent the community "public" and the applet its own back. */
    public static class Community implements SASessionClient {
        /**
         * The applet's community from the last request, put back into the next response.
         */
        volatile byte[] own;

        // The messages here are under 128 bytes: 0x30, length, 2, 1, 0, 4, community length, ...
        static SnmpPDU swap(SnmpPDU p, byte[] community) {
            byte[] d = p.data;
            // `rest` is the index just after the community, and `end` is the whole message length.
            // With "publicapplet" (12 bytes): `rest` = 19, and the new length is 7 + 6 + end − 19
            // = end − 6.
            int rest = 7 + d[6], end = d[1] + 2;
            p.data = new byte[7 + community.length + end - rest];
            // Copies the 6 header bytes, then rewrites the outer length (byte 1) and the community
            // length (byte 6) for the new size.
            System.arraycopy(d, 0, p.data, 0, 6);
            p.data[1] = (byte) (p.data.length - 2);
            p.data[6] = (byte) community.length;
            System.arraycopy(community, 0, p.data, 7, community.length);
            // Everything after the old community is carried over unchanged.
            System.arraycopy(d, rest, p.data, 7 + community.length, end - rest);
            return p;
        }

        public SnmpPDU requestPDU(SnmpPDU p) {
            // Keeps the applet's own community, taken from bytes 7 to 7 + length, before the agent
            // gets "public".
            own = Arrays.copyOfRange(p.data, 7, 7 + p.data[6]);
            return swap(p, "public".getBytes());
        }

        public SnmpPDU responsePDU(SnmpPDU p) { return swap(p, own); }
        public void init(InetAddress inet, int port) { }
        /**
         * Returns the port it is given, and `clientCall` returns its data unchanged, so these
         * hooks touch only the PDUs.
         */
        public int open(int port) { return port; }
        public byte[] clientCall(byte[] data) { return data; }
        public void closeSession() { }
    }

    @Test
    public void hooksMayMakePdusShorterOrLonger() throws Exception {
        // A community longer than "public" makes the request shorter and the response longer; a
        // shorter one the other way round.
        for (String community : new String[] {"publicapplet", "pub"}) {
            // A new session per community, so each round trip starts from a fresh `own`.
            SnmpSession s = session(hookedDir);
            s.community = community;
            SnmpPDU response = s.syncSend(request((byte) -96, "1.3.6.1.2.1.1.1.0", null));
            // The response carries the applet's own community again, whether the swap made it
            // shorter or longer.
            assertEquals(community, response == null ? null : response.community);
            assertEquals("Object ID: .1.3.6.1.2.1.1.1.0\nOCTET STRING: agent simulator",
                ((SnmpVarBind) response.variables.firstElement()).toTagString());
            s.close();
        }
    }

    /** Requests written straight to the session, as a client other than the Snmp library may. */
    @Test
    public void aCallBeforeOpenIsAnsweredAndEveryEndClosesTheSocket() throws Exception {
        // A close request, an unknown request, and an open of a port in use (a session error).
        for (int[] end : new int[][] {{4}, {99}, {1, AGENT_PORT}}) {
            // Connects to the plain server's socket directly, without the Snmp library.
            try (Socket c = new Socket("127.0.0.1", 46100)) {
                c.setSoTimeout(5000);
                DataOutputStream out = new DataOutputStream(c.getOutputStream());
                DataInputStream in = new DataInputStream(c.getInputStream());
                // A request of kind 11 with an int 1 and a byte 7 is answered as kind 12 with the
                // same int and byte, even though no open came first.
                out.writeInt(11);
                out.writeInt(1);
                out.writeByte(7);
                out.flush();
                assertEquals(12, in.readInt());
                assertEquals(1, in.readInt());
                assertEquals(7, in.readByte());
                for (int i : end) {
                    out.writeInt(i);
                }
                out.flush();
                // -1 means the server closed the connection after each of the three endings.
                assertEquals(-1, in.read());
            }
        }
    }

    @Test
    public void receiverCarriesOnAfterAReceiveError() throws Exception {
        // The first `receive` fails once; later calls receive normally.
        DatagramSocket sock = new DatagramSocket(0, InetAddress.getLoopbackAddress()) {
            boolean failed;

            public void receive(DatagramPacket p) throws IOException {
                if (!failed) {
                    failed = true;
                    throw new IOException("network down");
                }
                super.receive(p);
            }
        };
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The Receiver writes each datagram as a frame to `b`.
        Receiver r = new Receiver(new DataOutputStream(b), sock, null);
        r.start();
        try (DatagramSocket peer = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            peer.send(new DatagramPacket(new byte[] {1, 2}, 2, sock.getLocalSocketAddress()));
            AppletTestSupport.waitFor(() -> b.size() >= 25);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(b.toByteArray()));
            // A frame arrives after the failed receive, so the receiver went on past the error.
            assertEquals(3, in.readInt());
            assertEquals("127.0.0.1", in.readUTF());
            assertEquals(peer.getLocalPort(), in.readInt());
            assertEquals(2, in.readInt());
            assertEquals(1, in.readByte());
            assertEquals(2, in.readByte());
            // `closeSocket` is set before a last one-byte datagram, so the blocked receive returns
            // and the receiver can see the flag.
            r.closeSocket = true;
            peer.send(new DatagramPacket(new byte[1], 1, sock.getLocalSocketAddress()));
        }
    }

    @Test
    public void restrictedSocketsRefuseOtherPorts() throws Exception {
        SnmpSession s = session(restrictedDir);
        // A short timeout, since no answer is expected.
        s.timeout = 500;
        // The agent's port is not the SNMP port, so the restricted server drops the request and
        // the send times out with null.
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
        // With -no_file_output, neither the file nor the directory is created.
        assertEquals(0, new File(restrictedDir, "SASusers").list().length);
        s.close();
    }
}
