package Snmp;

import java.util.Enumeration;
import java.util.Vector;

import org.snmp4j.smi.OID;

/**
 * Stand-in for the Snmp library: an OBJECT IDENTIFIER. With an API, names (sysDescr.0,
 * .iso.org.dod..., ifIndex.3) resolve through the loaded MIB modules; without one only numbers
 * do. An OID that does not resolve has toValue() == null. node is the deepest MIB node on the
 * OID's path, or null. toString() is always the numeric form with a leading dot.
 */
public class SnmpOID extends SnmpVar {
    public MibNode node;
    long[] value;

    public SnmpOID(String s) {
        this(s, null);
    }

    public SnmpOID(String s, SnmpAPI api) {
        super(null);
        Type = 6;
        value = parse(s, null);
        if (api != null) {
            for (Enumeration e = api.modules.elements(); e.hasMoreElements();) {
                MibModule m = (MibModule) e.nextElement();
                if (value == null) {
                    value = parse(s, m);
                }
                MibNode n = value == null ? null : m.nodeAt(value);
                if (n != null && (node == null || n.getOID().length > node.getOID().length)) {
                    node = n;
                }
            }
        }
        if (value != null) {
            int[] arcs = new int[value.length];
            for (int i = 0; i < arcs.length; i++) {
                arcs[i] = (int) value[i];
            }
            var = new OID(arcs);
        }
    }

    /** Numbers stay; a label is looked up in m, the first anywhere, later ones below the path so far. */
    static long[] parse(String s, MibModule m) {
        Vector arcs = new Vector();
        for (String part : s.split("\\.")) {
            if (part.isEmpty()) {
                continue;
            }
            try {
                arcs.addElement(Long.valueOf(part));
                continue;
            } catch (NumberFormatException e) {
            }
            MibNode n = null;
            if (m != null) {
                n = m.find(arcs.isEmpty() ? m.root : m.nodeAt(toArray(arcs)), part);
            }
            if (n == null) {
                return null;
            }
            arcs.clear();
            for (long a : n.getOID()) {
                arcs.addElement(Long.valueOf(a));
            }
        }
        return arcs.isEmpty() ? null : toArray(arcs);
    }

    static long[] toArray(Vector v) {
        long[] a = new long[v.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = ((Long) v.elementAt(i)).longValue();
        }
        return a;
    }

    /** The label of node, or null. */
    public String nodeLabel() {
        return node == null ? null : node.label;
    }

    public Object toValue() {
        return value;
    }

    public String toString() {
        return value == null ? "" : "." + ((OID) var).toDottedString();
    }
}
