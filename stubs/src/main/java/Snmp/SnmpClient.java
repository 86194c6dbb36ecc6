package Snmp;

/**
 * Stand-in for the Snmp library (not served by any registry): the receiver of a session's
 * incoming PDUs. authenticate() may drop a PDU; callback() returns true when it has consumed it,
 * false to hand it on to a waiting syncSend.
 */
public interface SnmpClient {
    boolean callback(SnmpSession session, SnmpPDU pdu, int reqid);

    boolean authenticate(SnmpPDU pdu, String community);

    void debugPrint(String s);
}
