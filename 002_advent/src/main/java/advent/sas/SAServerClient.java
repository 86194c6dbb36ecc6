package advent.sas;

import Snmp.SnmpPDU;

import java.net.InetAddress;

/**
 * Hooks loaded through -server_client. A single instance is held in a static field and shared by
 * every session. The PDU each hook returns replaces the one passed in, so a hook must return a
 * PDU.
 */
public interface SAServerClient {
  // Passed the applet directory and the webserver root
  // the server was started with.
  // Can be used for working out where things are
  // in the file system
  public void init(String currentDir, String webserverRoot);
  // Pass the initial address port for the applet
  public void initSession(InetAddress address, int port);
  public int open(int sessionNumber);
  // Passed incoming pdus to be modified, or not. Just return
  // the pdu when not being used.
  public SnmpPDU requestPDU(SnmpPDU p);
  // Passed incoming response pdus to be modified, or not.Just return
  // the pdu when not being used.
  public SnmpPDU responsePDU(SnmpPDU p);
  // Call the client with a byte array to get a byte array return.
  public byte[] clientCall(byte b[]);
  // When the applet closes, called with closing port.
  public void closeSession(InetAddress address, int port);
}
