package Snmp;

import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

/**
 * Stand-in for the Snmp library: a value of a variable binding, held as an SNMP4J Variable.
 * Type is the ASN.1 tag. toValue() gives an Integer, a Long (Counter, Gauge, TimeTicks), a String
 * (OCTET STRING, Opaque), an InetAddress, a long[] (OID) or null (NULL).
 */
public class SnmpVar {
    public byte Type;
    Variable var;

    SnmpVar(Variable var) {
        this.var = var;
        if (var != null) {
            Type = (byte) var.getSyntax();
        }
    }

    static SnmpVar of(Variable v) {
        if (v instanceof Null) {
            return new SnmpNull();
        } else if (v instanceof OID) {
            return new SnmpOID(((OID) v).toDottedString());
        } else if (v instanceof IpAddress) {
            return new SnmpIpAddress((IpAddress) v);
        } else if (v instanceof Integer32) {
            return new SnmpInt((Integer32) v);
        } else if (v instanceof Counter32) {
            return new SnmpCounter((Counter32) v);
        }
        return new SnmpVar(v);
    }

    public Object toValue() {
        if (var instanceof Integer32) {
            return Integer.valueOf(var.toInt());
        } else if (var instanceof UnsignedInteger32) {
            return Long.valueOf(var.toLong());
        } else if (var instanceof OctetString) {
            return new String(((OctetString) var).getValue());
        } else if (var instanceof IpAddress) {
            return ((IpAddress) var).getInetAddress();
        }
        return null;
    }

    String syntaxName() {
        return AbstractVariable.getSyntaxString(Type);
    }

    public String toString() {
        return String.valueOf(var);
    }
}
