package Snmp;

/** Stand-in for the Snmp library: helpers for ASN.1 values. */
public class ASNTypes {
    /** The unsigned value of a byte. */
    public static int byteToInt(byte b) {
        return b & 0xff;
    }
}
