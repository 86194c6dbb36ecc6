package Snmp;

import java.util.Vector;

/**
 * Stand-in for the Snmp library: a node of a MIB tree. A leaf has a syntax; defval is the DEFVAL
 * text, without braces and quotes. Children are kept in the order of their numbers.
 */
public class MibNode {
    public String label;
    public MibNode parent;
    public Vector childList = new Vector();
    public LeafSyntax syntax;
    public String defval;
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
