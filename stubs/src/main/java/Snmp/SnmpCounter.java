package Snmp;

import org.snmp4j.smi.Counter32;

/** Stand-in for the Snmp library: a Counter value; toValue() is a Long. */
public class SnmpCounter extends SnmpVar {
    SnmpCounter(Counter32 var) {
        super(var);
    }

    /** The increase since the reading last, allowing for one wrap of the 32-bit counter. */
    public long getIncrement(long last) {
        return (var.toLong() - last) & 0xffffffffL;
    }
}
