package Snmp;

import java.util.Vector;

/**
 * Stand-in for the Snmp library: the API thread and its registries. A client that hands every
 * PDU on to syncSend is installed at once; the running thread keeps the JVM alive while sessions
 * serve, as agent_sim needs after its main returns.
 */
public class SnmpAPI extends Thread {
    public boolean DEBUG = false;
    public int SNMP_PORT = 161;
    /** The loaded MibModules; each one adds itself. */
    public Vector modules = new Vector();
    /** Every SnmpSession made on this API. */
    public Vector sessionList = new Vector();
    public SnmpClient client = new SnmpClient() {
        public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) {
            return false;
        }

        public boolean authenticate(SnmpPDU pdu, String community) {
            return true;
        }

        public void debugPrint(String s) {
            System.err.println(s);
        }
    };

    public void run() {
        while (true) {
            try {
                sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
