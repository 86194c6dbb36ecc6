package Snmp;

import java.util.Vector;

/**
 * Stand-in for the Snmp library: a node of a MIB tree. A leaf has a syntax; defval is the DEFVAL
 * text, without braces and quotes. Children are kept in the order of their numbers. A table node
 * holds the labels of its columns (tableItems), its row node the labels of its INDEX (indexNames).
 */
public class MibNode {
    public String label;
    public MibNode parent;
    public Vector childList = new Vector();
    public LeafSyntax syntax;
    public String defval;
    public Vector tableItems;
    public Vector indexNames;
    String access;
    String status;
    String description;
    long number;

    MibNode(MibNode parent, long number, String label) {
        this.parent = parent;
        this.number = number;
        this.label = label;
    }

    public long[] getOID() {
        int n = 0;
        for (MibNode p = this; p != null; p = p.parent) {
            n++;
        }
        long[] oid = new long[n];
        for (MibNode p = this; p != null; p = p.parent) {
            oid[--n] = p.number;
        }
        return oid;
    }

    public String getNumberedOIDString() {
        StringBuilder s = new StringBuilder();
        for (long a : getOID()) {
            s.append('.').append(a);
        }
        return s.toString();
    }

    /** The name form, as .iso.org.dod; a node without a label shows its number. */
    public String getOIDString() {
        String s = "." + (label != null ? label : String.valueOf(number));
        return parent == null ? s : parent.getOIDString() + s;
    }

    public String toTagString() {
        return "Object: " + label + "\nOID: " + getOIDString()
            + (syntax != null ? "\nSyntax: " + syntax.name : "")
            + (tableItems != null ? "\nColumns: " + tableItems : "")
            + (indexNames != null ? "\nIndex: " + indexNames : "")
            + (access != null ? "\nAccess: " + access : "")
            + (status != null ? "\nStatus: " + status : "")
            + (description != null ? "\nDescription: " + description : "");
    }

    /** The next leaf after this node in tree order (a non-leaf's first leaf below it), or null. */
    public MibNode getNextLeafNode() {
        MibNode n = this;
        do {
            if (!n.childList.isEmpty()) {
                n = (MibNode) n.childList.firstElement();
            } else {
                while (n.parent != null && n.parent.childList.lastElement() == n) {
                    n = n.parent;
                }
                if (n.parent == null) {
                    return null;
                }
                n = (MibNode) n.parent.childList.elementAt(n.parent.childList.indexOf(n) + 1);
            }
        } while (n.syntax == null);
        return n;
    }
}
