/*
 * Hook interface for one client session: set-up, UDP port choice, request and response PDU
 * rewriting, opaque client calls and close notice.
 */
package advent.sas;

import Snmp.SnmpPDU;

import java.net.InetAddress;

public interface SASessionClient {
    public void init(InetAddress inet, int port);
    public int open(int requestedPort);
    public SnmpPDU requestPDU(SnmpPDU pkt);
    public SnmpPDU responsePDU(SnmpPDU pkt);
    public byte[] clientCall(byte[] data);
    public void closeSession();
}
