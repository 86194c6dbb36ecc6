package Snmp;

import org.snmp4j.smi.IpAddress;

/** Stand-in for the Snmp library: an IpAddress value; toString() is the dotted form. */
public class SnmpIpAddress extends SnmpVar {
    SnmpIpAddress(IpAddress var) {
        super(var);
    }

    /** Dotted text of a four-byte address. */
    public static String netbToString(byte[] b) {
        return (b[0] & 0xff) + "." + (b[1] & 0xff) + "." + (b[2] & 0xff) + "." + (b[3] & 0xff);
    }
}
