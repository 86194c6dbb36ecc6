package Snmp;

/** Stand-in for the Snmp library: one variable binding of a PDU. */
public class SnmpVarBind {
    public SnmpOID oid;
    public SnmpVar variable;

    public String toTagString() {
        return "Object ID: " + oid + "\n"
            + (variable == null ? "null" : variable.syntaxName() + ": " + variable);
    }
}
