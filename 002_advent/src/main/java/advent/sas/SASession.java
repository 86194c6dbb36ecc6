/*
 * Serves one TCP client as a relay between it and SNMP over UDP, and as a small file store under a
 * SASusers directory. run reads framed messages, each starting with an int code matching one of
 * the static state constants, and dispatches on it: opening a UDP socket and starting a Receiver
 * on it, sending client-supplied PDUs to a remote host, passing opaque client calls through hooks,
 * and saving, appending or deleting files and directories. A server-wide hook on SAServer and an
 * optional per-session SASessionClient are consulted in that order at each step, each getting the
 * previous one's result. The TCP socket, the UDP socket and the Receiver are shared between run's
 * branches, and a close, an unknown code or any failure tears all three down together.
 */
package advent.sas;

import Snmp.SnmpAPI;
import Snmp.SnmpPDU;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Handles each client session.
 * This class is instantiated once per session in a separate thread.
 */
public class SASession extends Thread {
    /** Client Socket */
    Socket sock;
    /** SNMP socket */
    DatagramSocket snmpsock;
    /** Turn DEBUG on/off */
    boolean DEBUG = false;
    /** A simple security check to restrict application clients
     * connecting to non-snmp port numbers */
    public boolean RESTRICT_SOCKETS = false;
    /** Top directory for file transfers from client */
    public String dir;
    /** Optional per-session client hook */
    public SASessionClient sessionClient;
    /** State to open SNMP socket */
    static int SAS_OPEN = 1;
    /** State to send SNMP request */
    static int SAS_SEND = 2;
    /** State to send SNMP packet to client */
    static int SAS_RECEIVED = 3;
    /** State to close session */
    static int SAS_CLOSE = 4;
    /** State of save file client request */
    static int SAS_SAVE = 5;
    /** State of sending error to client */
    static int SAS_ERROR = 6;
    /** State of append file client request */
    static int SAS_APPEND = 7;
    /** State of delete file client request */
    static int SAS_DELETE_FILE = 8;
    /** State of create directory client request */
    static int SAS_CREATE_DIR = 9;
    /** State of delete directory client request */
    static int SAS_DELETE_DIR = 10;
    /** State of client call from client */
    static int SAS_CLIENT_CALL = 11;
    /** State of sending client call response to client */
    static int SAS_CLIENT_RESPONSE = 12;

    /**
     * Construct a SASession object given the client socket
     */
    public SASession(Socket sock) {
        // Builds the per-session hook, when SAServer names a class, by reflective no-argument
        // construction; on any failure it only logs, leaving sessionClient null so the session
        // runs without a hook.
        this.sock = sock;
        if (SAServer.sessionClientClass != null) {
            try {
                Object obj = SAServer.sessionClientClass.newInstance();
                if (obj == null) {
                    System.err.println("Unable to instantiate class: " +
                                       SAServer.sessionClientClass);
                }
                else if (!(obj instanceof SASessionClient)) {
                    System.err.println("Cannot use session client.");
                    System.err.println("Class does not implement SASessionClient: " +
                                       SAServer.sessionClientClass);
                }
                else { sessionClient = (SASessionClient) obj; }
            } catch (Exception es) {
                System.err.println("Error instantiating object: " +
                                   SAServer.sessionClientClass +
                                   " " + es);
            }
        }
        // The hook is told the client's remote address and port here, in the constructor, so it
        // learns the session identity before run reads any message.
        if (sessionClient != null) {
            sessionClient.init(sock.getInetAddress(), sock.getPort());
        }
    }

    /** Message framing layer on top of TCP socket */
    public void run() {
        // r stays null until an open request or a client call creates a Receiver; the close paths
        // check it before trying to wake it.
        Receiver r = null;
        try {
            DataInputStream in = new DataInputStream
                (new BufferedInputStream(sock.getInputStream()));
            DataOutputStream out = new DataOutputStream
                (new BufferedOutputStream(sock.getOutputStream()));
            if (DEBUG) {
                System.out.println("Starting session with client: " + sock);
            }
            // The loop ends only when a close or unknown-code branch sets sock to null; a client
            // that just disconnects makes readInt throw EOFException, which lands in the catch
            // below.
            while (sock != null) {
                // the first int specifies the meaning of this message
                int state = in.readInt();
                // Open payload: one int, the local UDP port wanted.
                if (state == SAS_OPEN) {
                    if (DEBUG) {
                        System.out.println("Open Snmp session request: " + sock);
                    }
                    // open snmp socket...
                    // read the request port number to open...
                    int port = in.readInt();
                    // The server hook and then the session hook may rewrite the port; each
                    // receives the prior result, so the session hook has the last word.
                    if (SAServer.serverClient != null) {
                        port = SAServer.serverClient.open(port);
                    }
                    // allow the session client to change the port to open
                    if (sessionClient != null) {
                        port = sessionClient.open(port);
                    }
                    // A negative port rejects the open with no reply to the client; the loop
                    // simply waits for the next message.
                    if (port < 0) {
                        System.err.println("Open SNMP UDP socket request rejected");
                        continue;
                    }
                    // Port 0 binds an ephemeral port chosen by the system; with RESTRICT_SOCKETS
                    // set, only 161 and 162, the standard SNMP agent and trap ports, may be bound
                    // explicitly, e.g. a request for 5000 is refused while 0 is still allowed.
                    if (port == 0) {
                        snmpsock = new DatagramSocket();
                    }
                    else if (!RESTRICT_SOCKETS) {
                        snmpsock = new DatagramSocket(port);
                    }
                    else {
                        if (port == 161 ||
                            port == 162) {
                            snmpsock = new DatagramSocket(port);
                        }
                        else {
                            System.err.println("Non SNMP UDP socket request rejected");
                            continue;
                        }
                    }
                    // The Receiver gets the TCP output stream and the UDP socket, so datagrams it
                    // reads can go back to the client while this thread keeps reading requests; it
                    // inherits the debug flag before being started.
                    r = new Receiver(out, snmpsock, sessionClient);
                    r.DEBUG = DEBUG;
                    if (DEBUG) {
                        System.out.println("Opened Snmp session on port: " +
                                           snmpsock.getLocalPort());
                    }
                    r.start();
                }
                else if (state == SAS_SEND) {
                    if (DEBUG) {
                        System.out.println("Send Request on session: " +sock);
                    }
                    // Send payload: UTF host name, int port, int length, then that many bytes.
                    String sdmn = in.readUTF();
                    InetAddress rsip_addr = null;
                    // An unresolvable host leaves the address null; the remaining fields are still
                    // read below so the stream stays aligned on the next message code, and the
                    // packet is simply not sent.
                    try {
                        rsip_addr = InetAddress.getByName(sdmn);
                    } catch (java.net.UnknownHostException e) {
                        System.err.println("Unknown Host " + sdmn + " : " + e);
                    }
                    if (DEBUG) {
                        System.out.println("Send Request rem. host: " + sdmn);
                    }
                    int rsip_port = in.readInt();
                    if (DEBUG) {
                        System.out.println("Send Request port: " + rsip_port);
                    }
                    int len = in.readInt();
                    if (DEBUG) {
                        System.out.println("Send Request length: " + len);
                    }
                    byte[] data = readData(in, len);
                    if (data == null) {
                        System.err.println("Error reading data from client");
                    }
                    if (DEBUG) {
                        System.out.println("Send data len: " + data.length);
                    }
                    // call the sasclic interface here to intercept
                    // outgoing requests
                    if (SAServer.serverClient != null ||
                        sessionClient != null) {
                        // Hooks see the outgoing packet wrapped in an SnmpPDU; only the payload
                        // they return is used, and the datagram still goes to the host and port
                        // the client named.
                        SnmpPDU p = new SnmpPDU(new SnmpAPI());
                        p.data = data;
                        p.remotePort = rsip_port;
                        p.address = rsip_addr;
                        if (SAServer.serverClient != null) {
                            p = SAServer.serverClient.requestPDU(p);
                        }
                        if (sessionClient != null) {
                            p = sessionClient.requestPDU(p);
                        }
                        data = p.data;
                    }
                    // The destination check runs after the hooks; unrestricted sessions may send
                    // to any port, restricted ones only to 161 or 162.
                    if (!RESTRICT_SOCKETS ||
                        rsip_port == 161 ||
                        rsip_port == 162) {
                        if (rsip_addr != null) {
                            DatagramPacket dp = new DatagramPacket(data, data.length,
                                                                   rsip_addr,
                                                                   rsip_port);
                            // Uses the socket bound by an earlier open request, which must have
                            // come first.
                            snmpsock.send(dp);
                            if (DEBUG) {
                                System.out.println("Sent PDU to: " +
                                                   rsip_addr + ":" + rsip_port);
                            }
                        }
                    }
                    else {
                        System.err.println("Non SNMP destination port send rejected");
                    }
                }
                else if (state == SAS_CLOSE) {
                    if (DEBUG) {
                        System.out.println("Closing Session: " + sock);
                    }
                    // inform sasclic that the session is being closed
                    if (SAServer.serverClient != null) {
                        SAServer.serverClient.closeSession(sock.getInetAddress(),
                                                           sock.getPort());
                    }
                    if (sessionClient != null) {
                        sessionClient.closeSession();
                    }
                    // wake up the receiver thread (otherwise blocked on
                    // an incoming PDU) by sending it a dummy PDU, then
                    // close the client socket and set it to null to allow
                    // the resources to be cleared.
                    if (r != null && snmpsock != null) {
                        // The flag is set before the wake-up datagram goes out, so when the
                        // receiver returns from its blocking read it already sees the close
                        // request.
                        r.closeSocket = true;
                        if (DEBUG) {
                            System.out.println("Sending dummy loop PDU to close.");
                        }
                        byte[] dummy_data = new byte[10];
                        // just send a dummy
                        try {
                            // Ten zero bytes sent to this socket's own port on the local host;
                            // their content carries no meaning. If the local host name cannot be
                            // resolved, no wake-up is sent.
                            snmpsock.send(new DatagramPacket(dummy_data,
                                                             dummy_data.length,
                                                             InetAddress.getLocalHost(),
                                                             snmpsock.getLocalPort()));
                        } catch (java.net.UnknownHostException uh) {
                        }
                    }
                    // Nulling sock ends the while loop, so run returns after this message.
                    r = null; snmpsock = null; sock.close(); sock = null;
                }
                else if (state == SAS_CLIENT_CALL) {
                    if (DEBUG) {
                        System.out.println("Client call: " +sock);
                    }
                    // Client-call payload: int length followed by that many opaque bytes.
                    int dataLength = in.readInt();
                    if (DEBUG) {
                        System.out.println("Client call data length: " +
                                           dataLength);
                    }
                    byte[] data = readData(in, dataLength);
                    if (data == null) {
                        System.err.println("Error reading data from client");
                    }
                    if (DEBUG) {
                        System.out.println("Received data length: " + data.length);
                    }
                    
                    // The bytes pass through the server hook, then the session hook, and the final
                    // result is what the client gets back; with no hooks the client receives its
                    // own bytes unchanged.
                    if (SAServer.serverClient != null) {
                        data = SAServer.serverClient.clientCall(data);
                    }
                    if (sessionClient != null) {
                        data = sessionClient.clientCall(data);
                    }

                    // sendData will send the packet; before any open
                    // request there is no receiver yet, so one is made
                    // for the reply alone, never started
                    if (r == null) r = new Receiver(out, null, sessionClient);
                    r.sendData(data);
                }
                else if (state == SAS_SAVE) {
                    if (DEBUG) {
                        System.out.println("Save file request from: " + sock);
                    }
                    // Save payload: UTF file name, int length, then the data.
                    String file = in.readUTF();
                    if (DEBUG) {
                        System.out.println("Save Request file: " + file);
                    }
                    int len = in.readInt();
                    if (DEBUG) {
                        System.out.println("Save Request data length: " + len);
                    }
                    byte[] data = readData(in, len);
                    if (data == null) {
                        System.err.println("Error reading data from client");
                    }
                    if (DEBUG) {
                        System.out.println("Received data length: " + data.length);
                    }
                    // Only the final name element is kept, e.g. "logs/run.txt" becomes "run.txt",
                    // so the file is written directly inside SASusers.
                    File f = new File(file);
                    file = f.getName();
                    // With dir null, file requests are consumed and ignored; the data was still
                    // read, so the stream stays in step.
                    if (dir != null) {
                        saveFile(file, data);
                    }
                }
                else if (state == SAS_APPEND) {
                    if (DEBUG) {
                        System.out.println("Append file request from: " + sock);
                    }
                    // Same framing and name stripping as save; the bytes are added to the end of
                    // the file instead of replacing it.
                    String file = in.readUTF();
                    if (DEBUG) {
                        System.out.println("Append Request file: " + file);
                    }
                    int len = in.readInt();
                    if (DEBUG) {
                        System.out.println("Append Request data length: " + len);
                    }
                    byte[] data = readData(in, len);
                    if (data == null) {
                        System.err.println("Error reading data from client");
                    }
                    if (DEBUG) {
                        System.out.println("Received data length: " + data.length);
                    }
                    File f = new File(file);
                    file = f.getName();
                    if (dir != null) {
                        appendFile(file, data);
                    }
                }
                else if (state == SAS_DELETE_FILE) {
                    if (DEBUG) {
                        System.out.println("Delete file request from: " + sock);
                    }
                    // Delete-file, create-dir and delete-dir messages carry only a UTF name,
                    // reduced to its last element like the others.
                    String file = in.readUTF();
                    if (DEBUG) {
                        System.out.println(" Request delete file: " + file);
                    }
                    File f = new File(file);
                    file = f.getName();
                    if (dir != null) {
                        deleteFile(file);
                    }
                }
                else if (state == SAS_CREATE_DIR) {
                    if (DEBUG) {
                        System.out.println("Create dir request from: " + sock);
                    }
                    String file = in.readUTF();
                    if (DEBUG) {
                        System.out.println(" Request create dir: " + file);
                    }
                    File f = new File(file);
                    file = f.getName();
                    if (dir != null) {
                        createDir(file);
                    }
                }
                else if (state == SAS_DELETE_DIR) {
                    if (DEBUG) {
                        System.out.println("Delete dir request from: " + sock);
                    }
                    String file = in.readUTF();
                    if (DEBUG) {
                        System.out.println(" Request delete dir: " + file);
                    }
                    File f = new File(file);
                    file = f.getName();
                    if (dir != null) {
                        deleteDir(file);
                    }
                }
                else {
                    // Any other code, including SAS_RECEIVED, SAS_ERROR and SAS_CLIENT_RESPONSE,
                    // which run never handles, ends the session the same way as a close, except
                    // that the hooks are not told.
                    System.err.println("Unknown request, closing Session: " + sock);
                    if (r != null && snmpsock != null) {
                        r.closeSocket = true;
                        if (DEBUG) {
                            System.out.println("Sending dummy loop PDU to close.");
                        }
                        byte[] dummy_data = new byte[10];
                        // just send a dummy
                        try {
                            snmpsock.send(new DatagramPacket(dummy_data,
                                                             dummy_data.length,
                                                             InetAddress.getLocalHost(),
                                                             snmpsock.getLocalPort()));
                        } catch (java.net.UnknownHostException uh) {
                        }
                    }
                    r=null;
                    snmpsock=null;
                    sock.close();
                    sock=null;
                }
            } // while (sock != null)
        } catch (Exception ie) {
            // Any exception from reading, sending or a hook, including a negative length or an
            // early end of stream in readData, ends the session: hooks are told, the receiver is
            // woken and the socket closed.
            System.err.println("Error in Client Session. Aborting  Session.");
            System.err.println(ie.toString());
            System.err.println(sock.toString());
            // inform sasclic that the session is being closed
            if (SAServer.serverClient != null) {
                SAServer.serverClient.closeSession(sock.getInetAddress(),
                                                   sock.getPort());
            }
            if (sessionClient != null) {
                sessionClient.closeSession();
            }
            if (r != null && snmpsock != null) {
                r.closeSocket = true;
                if (DEBUG) {
                    System.out.println("Sending dummy loop PDU to close.");
                }
                byte[] dummy_data = new byte[10];
                // just send a dummy
                try {
                    // Here any failure of the wake-up send is swallowed, not only an unknown host,
                    // since the session is already being torn down.
                    snmpsock.send(new DatagramPacket(dummy_data, dummy_data.length,
                                                     InetAddress.getLocalHost(),
                                                     snmpsock.getLocalPort()));
                } catch (java.lang.Exception lang) {
                }
            }
            try { sock.close(); } catch (IOException ce) { }
            r=null;snmpsock=null;sock=null;
        }
    }

    /**
     * Read len bytes from the client, growing the buffer as data arrives.
     */
    private static byte[] readData(DataInputStream in, int len) throws IOException {
        // A negative length is refused with an IOException, which ends the session in run.
        if (len < 0) {
            throw new IOException("Invalid data length: " + len);
        }
        // The buffer starts no larger than 8192 bytes and grows only as bytes really arrive, so a
        // huge declared length does not allocate memory up front.
        int chunkSize = Math.min(len, 8192);
        ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = len;
        while (remaining > 0) {
            // read may return fewer bytes than asked, so the loop repeats until all have arrived,
            // e.g. len 20000 is taken as at most 8192, 8192 and 3616 bytes. A length of 0 skips
            // the loop and yields an empty array.
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            // End of stream before len bytes have arrived means a truncated message.
            if (n < 0) {
                throw new EOFException();
            }
            buf.write(chunk, 0, n);
            remaining -= n;
        }
        return buf.toByteArray();
    }

    /**
     * Save file on local filesystem in "SASusers/" directory
     */
    public void saveFile(String file, byte[] data) {
        // The path is dir/SASusers/name, or SASusers/name relative to the working directory when
        // dir is empty, e.g. dir "/srv" and "a.txt" give "/srv/SASusers/a.txt"; dir must not be
        // null.
        String dfile;
        if (!dir.equals("")) {
            dfile = new String(dir + "/SASusers/" + file);
        }
        else {
            dfile = new String("SASusers/" + file);
        }
        if (DEBUG) {
            System.out.println("Saving requested file: " + dfile);
        }
        File f = new File(dfile);
        // An unwritable existing file is only reported; the write below is still tried and its
        // failure logged.
        if (f.exists()) {
            if (!f.canWrite()) {
                System.err.println("Cannot open file for writing: " + dfile);
            }
        }
        try {
            // FileOutputStream replaces any existing content and creates the file if absent;
            // SASusers itself must already exist.
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(data);
            fos.close();
        } catch (IOException io) {
            System.err.println("Error writing to: " + dfile + ":" + io);
        }
    }

    /**
     * Append file on local filesystem in "SASusers/" directory
     */
    public void appendFile(String file, byte[] data) {
        // Builds the path the same way as saveFile.
        String dfile;
        if (!dir.equals("")) {
            dfile = new String(dir + "/SASusers/" + file);
        }
        else {
            dfile = new String("SASusers/" + file);
        }
        if (DEBUG) {
            System.out.println("Saving requested file: " + dfile);
        }
        File f = new File(dfile);
        if (f.exists()) {
            if (!f.canWrite()) {
                System.err.println("Cannot open file for writing: " + dfile);
            }
        }
        try {
            // Mode rw creates a missing file, and seeking to its length makes the write land after
            // the existing bytes.
            RandomAccessFile raf = new RandomAccessFile(f,"rw");
            raf.seek(raf.length());
            raf.write(data);
            raf.close();
        } catch (IOException io) {
            System.err.println("Error writing to: " + dfile + ":" + io);
        }
    }

    /**
     * Delete file on local filesystem in "SASusers/" directory
     */
    public void deleteFile(String file) {
        String dfile;
        if (!dir.equals("")) {
            dfile = new String(dir + "/SASusers/" + file);
        }
        else {
            dfile = new String("SASusers/" + file);
        }
        if (DEBUG) {
            System.out.println("Deleting requested file: " + dfile);
        }
        File f = new File(dfile);
        // A missing file is silently ignored; File.delete also removes an empty directory of that
        // name.
        if (f.exists()) {
            if (!f.delete()) {
                System.err.println("Cannot delete file: " + dfile);
            }
        }
    }

    /**
     * Delete directory on local filesystem in "SASusers/" directory
     */
    public void deleteDir(String file) {
        String dfile;
        if (!dir.equals("")) {
            dfile = new String(dir + "/SASusers/" + file);
        }
        else {
            dfile = new String("SASusers/" + file);
        }
        if (DEBUG) {
            System.out.println("Deleting requested dir: " + dfile);
        }
        File f = new File(dfile);
        if (f.exists()) {
            // File.delete removes only an empty directory, so a non-empty one is reported as not
            // deletable.
            if (!f.isDirectory()) {
                System.err.println("Cannot delete dir, not a directory: " + dfile);
            }
            else {
                if (!f.delete()) {
                    System.err.println("Cannot delete dir: " + dfile);
                }
            }
        }
    }

    /**
     * Create directory on local filesystem in "SASusers/" directory
     */
    public void createDir(String file) {
        String dfile;
        if (!dir.equals("")) {
            dfile = new String(dir + "/SASusers/" + file);
        }
        else {
            dfile = new String("SASusers/" + file);
        }
        if (DEBUG) {
            System.out.println("Creating requested dir: " + dfile);
        }
        File f = new File(dfile);
        // mkdir makes just this one level, so SASusers must already exist under dir.
        if (f.exists()) {
            System.err.println("Directory or file already exists: " + dfile);
        }
        else {
            if (!f.mkdir()) {
                System.err.println("Cannot create dir: " + dfile);
            }
        }
    }

    /** Convert 4 byte ip address to String dotted decimal notation */
    public static String netbToString(byte[] dip_addr) {
        int d[] = new int[dip_addr.length];
        for (int i=0;i<dip_addr.length;i++) {
            d[i] = byteToInt(dip_addr[i]);
        }
        return new String(d[0] + "." + d[1] + "." +
                          d[2] + "." + d[3]);
    }

    // returns an int value representing the byte passed in.
    // Used in conjunction with netbToString to print the
    // readable ip address.
    public static int byteToInt(byte b) {
        // Java bytes are signed, so negatives are shifted into 0..255, e.g. -1 becomes 255.
        if (b < 0) {
            return (256 + b);
        }
        return b;
    }

}
