package Snmp;

import org.snmp4j.PDU;

/** Stand-in for the Snmp library: an error while building or sending a PDU. */
public class SnmpException extends Exception {
    public SnmpException() {
    }

    public SnmpException(String s) {
        super(s);
    }

    /** The SNMPv1 text of an error status. */
    public static String exceptionString(byte errstat) {
        return PDU.toErrorStatusText(errstat);
    }
}
