package Snmp;

import java.util.Hashtable;

import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.AssignableFromString;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Variable;

/**
 * Stand-in for the Snmp library: the syntax of a MIB leaf, a name (INTEGER, DisplayString, ...)
 * over a base ASN.1 tag, with the labels of an enumerated INTEGER.
 */
public class LeafSyntax {
    public String name;
    public byte type;
    /** Enumeration label to Integer. */
    Hashtable enums = new Hashtable();

    public LeafSyntax(String name, byte type) {
        this.name = name;
        this.type = type;
    }

    /** Parses text into a value of this syntax; an INTEGER also takes its enumeration labels. */
    public SnmpVar createVariable(String s) throws SnmpException {
        try {
            if (type == 6) {
                SnmpOID oid = new SnmpOID(s);
                if (oid.toValue() != null) {
                    return oid;
                }
            } else if (type == 64) {
                IpAddress ip = new IpAddress();
                if (ip.parseAddress(s)) {
                    return new SnmpIpAddress(ip);
                }
            } else if (type == 2 && enums.containsKey(s)) {
                return new SnmpInt(new Integer32(((Integer) enums.get(s)).intValue()));
            } else {
                Variable v = AbstractVariable.createFromSyntax(type);
                if (v instanceof AssignableFromString) {
                    ((AssignableFromString) v).setValue(s);
                    return SnmpVar.of(v);
                }
            }
        } catch (RuntimeException e) {
        }
        throw new SnmpException("Cannot create " + name + " from: " + s);
    }
}
