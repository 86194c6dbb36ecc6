package Snmp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the Snmp library: the connection of an applet's session to SAServer (advent.sas).
 * Each message starts with an int state, strings are writeUTF and data goes as an int length and
 * its bytes. It opens with OPEN (1) and the session's local_port; datagrams leave as SEND (2) and
 * come back as RECEIVED (3); files are SAVE (5), APPEND (7), DELETE_FILE (8), CREATE_DIR (9) and
 * DELETE_DIR (10), with no answer; a CLIENT_CALL (11) waits for its CLIENT_RESPONSE (12).
 */
public class SASClient {
    static final byte[] CLOSED = new byte[0];
    SnmpSession session;
    Socket socket;
    DataOutputStream out;
    BlockingQueue replies = new LinkedBlockingQueue();

    SASClient(SnmpSession session, Socket socket) throws IOException {
        this.session = session;
        this.socket = socket;
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        // The relay answers client calls only once this session's UDP socket is open.
        out.writeInt(1);
        out.writeInt(session.local_port);
        out.flush();
        Thread reader = new Thread(this::receive, "SASClient");
        reader.setDaemon(true);
        reader.start();
    }

    void receive() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            for (int state = in.readInt(); state == 3 || state == 12; state = in.readInt()) {
                String host = state == 3 ? in.readUTF() : null;
                int port = state == 3 ? in.readInt() : 0;
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (state == 12) {
                    replies.put(data);
                    continue;
                }
                SnmpPDU pdu;
                try {
                    pdu = SnmpPDU.decode(session.api, data, data.length);
                } catch (IOException | RuntimeException e) {
                    session.debug("Cannot read PDU: " + e);
                    continue;
                }
                pdu.address = InetAddress.getByName(host);
                pdu.remotePort = port;
                session.received(pdu);
            }
        } catch (IOException | InterruptedException e) {
        } finally {
            replies.offer(CLOSED);
        }
    }

    void send(String host, int port, byte[] msg) throws IOException {
        synchronized (out) {
            out.writeInt(2);
            out.writeUTF(host);
            out.writeInt(port);
            out.writeInt(msg.length);
            out.write(msg);
            out.flush();
        }
    }

    /** A request: its state, then the name and the data when given. */
    void write(int state, String name, byte[] data) throws IOException {
        synchronized (out) {
            out.writeInt(state);
            if (name != null) {
                out.writeUTF(name);
            }
            if (data != null) {
                out.writeInt(data.length);
                out.write(data);
            }
            out.flush();
        }
    }

    public void saveFile(String file, byte[] data) throws IOException {
        write(5, file, data);
    }

    public void appendFile(String file, byte[] data) throws IOException {
        write(7, file, data);
    }

    public void deleteFile(String file) throws IOException {
        write(8, file, null);
    }

    public void createDir(String dir) throws IOException {
        write(9, dir, null);
    }

    public void deleteDir(String dir) throws IOException {
        write(10, dir, null);
    }

    /** Sends data to the server's client plug-in and returns its answer. */
    public synchronized byte[] clientCall(byte[] data) throws IOException {
        write(11, null, data);
        try {
            byte[] reply = (byte[]) replies.take();
            if (reply == CLOSED) {
                replies.offer(CLOSED);
                throw new IOException("SAServer closed the session");
            }
            return reply;
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    void close() {
        try {
            write(4, null, null);
            socket.close();
        } catch (IOException e) {
        }
    }
}
