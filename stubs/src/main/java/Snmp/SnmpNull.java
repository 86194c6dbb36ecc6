package Snmp;

import org.snmp4j.smi.Null;

/** Stand-in for the Snmp library: the NULL value of a request binding. */
public class SnmpNull extends SnmpVar {
    public SnmpNull() {
        super(new Null());
    }
}
