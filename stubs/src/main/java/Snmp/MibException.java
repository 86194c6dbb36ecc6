package Snmp;

/** Stand-in for the Snmp library: an error in a MIB file or a MIB lookup. */
public class MibException extends Exception {
    public MibException(String s) {
        super(s);
    }
}
