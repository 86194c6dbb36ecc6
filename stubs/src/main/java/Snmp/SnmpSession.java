package Snmp;

import java.applet.Applet;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;

/**
 * Stand-in for the Snmp library: an SNMPv1 session over UDP. open() binds local_port (0 = any)
 * and starts a reader: each PDU received goes to api.client's authenticate and callback, and one
 * the callback does not consume answers the syncSend waiting for its reqid. send() goes to the
 * PDU's own address and port when it has one (a reply), else to peername:remote_port. Opened for
 * an applet, the session sends and receives through SAServer instead (see SASClient).
 */
public class SnmpSession {
    public String peername;
    public String community = "public";
    public int remote_port = 161;
    public int local_port = 0;
    public int retries = 0;
    /** Milliseconds to wait for each try. */
    public int timeout = 5000;
    /** The connection to SAServer of a session opened for an applet, else null. */
    public SASClient sasclient;
    SnmpAPI api;
    DatagramSocket socket;
    Hashtable waiting = new Hashtable();
    static int lastReqid;

    public SnmpSession(SnmpAPI api) {
        this.api = api;
        api.sessionList.addElement(this);
    }

    public void open() throws SnmpException {
        try {
            socket = new DatagramSocket(local_port);
        } catch (IOException e) {
            throw new SnmpException(e.getMessage());
        }
        Thread reader = new Thread(this::receive, "SnmpSession");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Opens the session through the SAServer whose port is in the file SASocketPort at the
     * applet's code base, on the host of that base (this machine for a file: base).
     */
    public void open(Applet applet) throws SnmpException {
        try {
            URL base = applet.getCodeBase();
            DataInputStream in = new DataInputStream(new URL(base, "SASocketPort").openStream());
            int port = Integer.parseInt(in.readUTF());
            in.close();
            sasclient = new SASClient(this,
                new Socket(base.getHost().isEmpty() ? "127.0.0.1" : base.getHost(), port));
        } catch (IOException | NumberFormatException e) {
            throw new SnmpException("Cannot reach SAServer: " + e);
        }
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
        if (sasclient != null) {
            sasclient.close();
        }
    }

    void receive() {
        byte[] buf = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket dp = new DatagramPacket(buf, buf.length);
            SnmpPDU pdu;
            try {
                socket.receive(dp);
                pdu = SnmpPDU.decode(api, buf, dp.getLength());
            } catch (IOException | RuntimeException e) {
                if (socket.isClosed()) {
                    return;
                }
                debug("Cannot read PDU: " + e);
                continue;
            }
            pdu.address = dp.getAddress();
            pdu.remotePort = dp.getPort();
            received(pdu);
        }
    }

    /** Hands a PDU received to the client, then, if not consumed, to the syncSend awaiting it. */
    void received(SnmpPDU pdu) {
        debug("Received PDU " + pdu.command + " from " + pdu.address + ":" + pdu.remotePort
            + ", reqid " + pdu.reqid + "\n" + pdu.printVarBinds());
        try {
            if (!api.client.authenticate(pdu, community)
                || api.client.callback(this, pdu, pdu.reqid)) {
                return;
            }
        } catch (RuntimeException e) {
            System.err.println(e);
            return;
        }
        SnmpPDU[] answer = (SnmpPDU[]) waiting.get(Integer.valueOf(pdu.reqid));
        if (answer != null) {
            synchronized (answer) {
                answer[0] = pdu;
                answer.notify();
            }
        }
    }

    void debug(String s) {
        if (api.DEBUG) {
            api.client.debugPrint(s);
        }
    }

    static synchronized int newReqid() {
        return ++lastReqid;
    }

    public void send(SnmpPDU pdu) throws SnmpException {
        if (socket == null && sasclient == null) {
            throw new SnmpException("Session not open");
        }
        if (pdu.reqid == 0) {
            pdu.reqid = newReqid();
        }
        byte[] msg = pdu.encode(pdu.community != null ? pdu.community : community);
        try {
            int port = pdu.address != null ? pdu.remotePort : remote_port;
            if (sasclient != null) {
                sasclient.send(pdu.address != null ? pdu.address.getHostAddress() : peername, port, msg);
            } else {
                InetAddress to = pdu.address != null ? pdu.address : InetAddress.getByName(peername);
                socket.send(new DatagramPacket(msg, msg.length, to, port));
            }
            debug("Sent PDU " + pdu.command + " to " + (pdu.address != null ? pdu.address : peername)
                + ":" + port + ", reqid " + pdu.reqid);
        } catch (IOException e) {
            throw new SnmpException(e.getMessage());
        }
    }

    /** Sends pdu and returns the response, a new PDU, or null when every try timed out. */
    public SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException {
        if (pdu.reqid == 0) {
            pdu.reqid = newReqid();
        }
        Integer id = Integer.valueOf(pdu.reqid);
        // The receiver fills the slot. A monitor, not a lock, is waited on, so that a thread
        // stopped while it waits (the browser's Stop) ends cleanly.
        SnmpPDU[] answer = new SnmpPDU[1];
        waiting.put(id, answer);
        try {
            for (int i = 0; i <= retries; i++) {
                send(pdu);
                synchronized (answer) {
                    long end = System.currentTimeMillis() + timeout;
                    for (long left = timeout; answer[0] == null && left > 0;
                        left = end - System.currentTimeMillis()) {
                        answer.wait(left);
                    }
                    if (answer[0] != null) {
                        return answer[0];
                    }
                }
            }
            return null;
        } catch (InterruptedException e) {
            return null;
        } finally {
            waiting.remove(id);
        }
    }
}
