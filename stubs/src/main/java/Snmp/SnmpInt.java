package Snmp;

import org.snmp4j.smi.Integer32;

/** Stand-in for the Snmp library: an INTEGER value. */
public class SnmpInt extends SnmpVar {
    SnmpInt(Integer32 var) {
        super(var);
    }

    public int intValue() {
        return var.toInt();
    }

    /** The enumeration label of this value in the syntax of oid's MIB node, else the number. */
    public String toEnumString(SnmpOID oid) {
        if (oid.node != null && oid.node.syntax != null) {
            for (Object label : oid.node.syntax.enums.keySet()) {
                if (oid.node.syntax.enums.get(label).equals(Integer.valueOf(intValue()))) {
                    return (String) label;
                }
            }
        }
        return String.valueOf(intValue());
    }
}
