package Snmp;

import java.applet.Applet;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Snmp library: a MIB module read from an SMIv1 file (no served package parses
 * MIBs). It reads OBJECT IDENTIFIER assignments, OBJECT-TYPE (SYNTAX, ACCESS, STATUS, DESCRIPTION,
 * INDEX, DEFVAL), SEQUENCE types of tables and textual conventions, and skips other macros. The
 * tree starts at iso(1) with the well-known nodes down to mib-2 and enterprises built in; root is
 * that iso node. The module adds itself to api.modules. A table's columns come from the SEQUENCE of
 * its rows. Paths given to getNode and the translations mix labels and numbers as SnmpOID does.
 */
public class MibModule {
    static final Pattern TOKEN = Pattern.compile(
        "\\s+|--.*?(--|\\n|$)|\"[^\"]*\"|::=|\\.\\.|[{}()\\[\\],;|]|[^\\s{}()\\[\\],;|\"]+",
        Pattern.DOTALL);
    static final String[][] BASE_TYPES = {{"INTEGER", "2"}, {"OCTET STRING", "4"}, {"NULL", "5"},
        {"OBJECT IDENTIFIER", "6"}, {"IpAddress", "64"}, {"NetworkAddress", "64"}, {"Counter", "65"},
        {"Gauge", "66"}, {"TimeTicks", "67"}, {"Opaque", "68"}, {"DisplayString", "4"},
        {"PhysAddress", "4"}};
    static final String[][] WELL_KNOWN = {{"iso", "org", "3"}, {"org", "dod", "6"},
        {"dod", "internet", "1"}, {"internet", "directory", "1"}, {"internet", "mgmt", "2"},
        {"mgmt", "mib-2", "1"}, {"internet", "experimental", "3"}, {"internet", "private", "4"},
        {"private", "enterprises", "1"}};

    public String name;
    public MibNode root = new MibNode(null, 1, "iso");
    SnmpAPI api;
    Vector tokens = new Vector();
    int p;
    /** Type name to LeafSyntax; a SEQUENCE type maps to the Vector of its column labels. */
    Hashtable types = new Hashtable();

    public MibModule(String file, SnmpAPI api, boolean debug) throws MibException, IOException {
        this(new FileInputStream(file), api, debug, null);
    }

    /** Reads the MIB from in, which it closes; imports are taken from the modules already loaded. */
    public MibModule(InputStream in, SnmpAPI api, boolean debug, Applet applet)
        throws MibException, IOException {
        this.api = api;
        Matcher m;
        try {
            m = TOKEN.matcher(new String(in.readAllBytes(), "ISO-8859-1"));
        } finally {
            in.close();
        }
        while (m.find()) {
            String t = m.group().trim();
            if (!t.isEmpty() && !t.startsWith("--")) {
                tokens.addElement(t);
            }
        }
        tokens.addElement("END");
        for (String[] t : BASE_TYPES) {
            types.put(t[0], new LeafSyntax(t[0], Byte.parseByte(t[1])));
        }
        // A row type may be used before its SEQUENCE is defined.
        for (int i = 0; i + 2 < tokens.size(); i++) {
            if (tokens.elementAt(i + 1).equals("::=") && tokens.elementAt(i + 2).equals("SEQUENCE")) {
                // Each column is the first word of its entry, before the "," at the top level.
                Vector columns = new Vector();
                boolean label = true;
                for (int j = i + 4, depth = tokens.elementAt(i + 3).equals("{") ? 0 : -1; depth >= 0; j++) {
                    String t = (String) tokens.elementAt(j);
                    if (t.equals("(") || t.equals("{")) {
                        depth++;
                    } else if (t.equals(")") || t.equals("}")) {
                        depth--;
                    } else if (depth == 0 && label) {
                        columns.addElement(t);
                    }
                    label = depth == 0 && t.equals(",");
                }
                types.put(tokens.elementAt(i), columns);
            }
        }
        for (String[] w : WELL_KNOWN) {
            add(find(root, w[0]), Long.parseLong(w[2]), w[1]);
        }
        try {
            parse();
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            throw new MibException("Syntax error in MIB near token " + p);
        }
        if (debug) {
            api.client.debugPrint("Loaded MIB module " + name);
        }
        api.modules.addElement(this);
    }

    String next() {
        return (String) tokens.elementAt(p++);
    }

    String peek() {
        return (String) tokens.elementAt(p);
    }

    /** Skips a balanced { } or ( ) group that starts at the current token; returns its inside. */
    String group() {
        String open = next();
        String close = open.equals("(") ? ")" : "}";
        StringBuilder in = new StringBuilder();
        for (int depth = 1;;) {
            String t = next();
            if (t.equals(open)) {
                depth++;
            } else if (t.equals(close) && --depth == 0) {
                return in.toString().trim();
            }
            in.append(t).append(' ');
        }
    }

    void parse() throws MibException {
        Vector pending = new Vector();
        for (String w = next(); !w.equals("END"); w = next()) {
            String kind = peek();
            if (w.equals("IMPORTS") || w.equals("EXPORTS")) {
                while (!next().equals(";")) {
                }
            } else if (kind.equals("DEFINITIONS")) {
                name = w;
                while (!next().equals("BEGIN")) {
                }
            } else if (kind.equals("::=")) {
                p++;
                if (peek().equals("SEQUENCE") && tokens.elementAt(p + 1).equals("{")) {
                    p++;
                    group();
                } else {
                    LeafSyntax s = syntax();
                    LeafSyntax alias = new LeafSyntax(w, s.type);
                    alias.enums = s.enums;
                    types.put(w, alias);
                }
            } else if (kind.equals("MACRO")) {
                while (!next().equals("END")) {
                }
            } else if (kind.equals("OBJECT-TYPE") || kind.equals("OBJECT")) {
                // Held until its parent is placed: label, syntax, defval and, as the one child,
                // the text of the OID value.
                MibNode def = new MibNode(null, 0, w);
                while (!peek().equals("::=")) {
                    String c = next();
                    if (c.equals("SYNTAX") && peek().equals("SEQUENCE")) {
                        p += 2;
                        def.tableItems = (Vector) types.get(next());
                    } else if (c.equals("SYNTAX")) {
                        def.syntax = syntax();
                    } else if (c.equals("ACCESS")) {
                        def.access = next();
                    } else if (c.equals("STATUS")) {
                        def.status = next();
                    } else if (c.equals("DESCRIPTION")) {
                        def.description = next().replace("\"", "").replaceAll("\\s+", " ").trim();
                    } else if (c.equals("INDEX")) {
                        def.indexNames = new Vector();
                        for (String i : group().split("[ ,]+")) {
                            def.indexNames.addElement(i);
                        }
                    } else if (c.equals("DEFVAL")) {
                        def.defval = group().replace("\"", "");
                    } else if (c.equals("{")) {
                        p--;
                        group();
                    }
                }
                p++;
                def.childList.addElement(group());
                pending.addElement(def);
            } else {
                while (!next().equals("::=")) {
                }
                if (peek().equals("{")) {
                    group();
                } else {
                    p++;
                }
            }
        }
        // Parents may be defined later in the file, so place definitions until none is left.
        while (!pending.isEmpty()) {
            int before = pending.size();
            for (Enumeration e = ((Vector) pending.clone()).elements(); e.hasMoreElements();) {
                MibNode def = (MibNode) e.nextElement();
                String[] a = ((String) def.childList.firstElement()).split(" ");
                MibNode n = parent(a[0]);
                if (n != null) {
                    // Each arc is a number or label(number).
                    for (int i = 1; i < a.length; i++) {
                        String label = null;
                        if (i + 1 < a.length && a[i + 1].equals("(")) {
                            label = a[i];
                            i += 2;
                        }
                        n = add(n, Long.parseLong(a[i]), label);
                        if (label != null) {
                            i++;
                        }
                    }
                    n.label = def.label;
                    n.syntax = def.syntax;
                    n.defval = def.defval;
                    n.tableItems = def.tableItems;
                    n.indexNames = def.indexNames;
                    n.access = def.access;
                    n.status = def.status;
                    n.description = def.description;
                    pending.removeElement(def);
                }
            }
            if (pending.size() == before) {
                throw new MibException("Unknown parent of "
                    + ((MibNode) pending.firstElement()).label + " in " + name);
            }
        }
    }

    /** A SYNTAX: null for a table or a row (SEQUENCE), else a LeafSyntax with any enumeration. */
    LeafSyntax syntax() throws MibException {
        if (peek().equals("[")) {
            while (!next().equals("]")) {
            }
        }
        if (peek().equals("IMPLICIT")) {
            p++;
        }
        String t = next();
        if (t.equals("OCTET") || t.equals("OBJECT")) {
            t = t + " " + next();
        } else if (t.equals("SEQUENCE")) {
            next();
            next();
            return null;
        }
        Object known = types.get(t);
        if (known == null) {
            throw new MibException("Unknown type " + t + " in " + name);
        } else if (known instanceof Vector) {
            return null;
        }
        LeafSyntax s = new LeafSyntax(t, ((LeafSyntax) known).type);
        s.enums = ((LeafSyntax) known).enums;
        if (peek().equals("{")) {
            s.enums = new Hashtable();
            String[] e = group().split(" ");
            for (int i = 0; i + 2 < e.length; i += 5) {
                s.enums.put(e[i], Integer.valueOf(e[i + 2]));
            }
        }
        if (peek().equals("(")) {
            group();
        }
        return s;
    }

    /** The node at path, or null when path names no node of this module (e.g. an instance). */
    public MibNode getNode(String path) {
        long[] oid = SnmpOID.parse(path, this);
        MibNode n = oid == null ? null : nodeAt(oid);
        return n != null && n.getOID().length == oid.length ? n : null;
    }

    /** path in name form: the labels down to its deepest node, then any further numbers. */
    public String translateToNames(String path) {
        long[] oid = SnmpOID.parse(path, this);
        if (oid == null) {
            return path;
        }
        MibNode n = nodeAt(oid);
        StringBuilder s = new StringBuilder(n == null ? "" : n.getOIDString());
        for (int i = n == null ? 0 : n.getOID().length; i < oid.length; i++) {
            s.append('.').append(oid[i]);
        }
        return s.toString();
    }

    /** path in numeric form, with a leading dot. */
    public String translateToNumbers(String path) {
        long[] oid = SnmpOID.parse(path, this);
        if (oid == null) {
            return path;
        }
        StringBuilder s = new StringBuilder();
        for (long a : oid) {
            s.append('.').append(a);
        }
        return s.toString();
    }

    public String toString() {
        return name;
    }

    /** The node named label, here or in another loaded module (then its path is copied here). */
    MibNode parent(String label) {
        MibNode n = find(root, label);
        for (Enumeration e = api.modules.elements(); n == null && e.hasMoreElements();) {
            MibModule m = (MibModule) e.nextElement();
            n = copy(m.find(m.root, label));
        }
        return n;
    }

    MibNode copy(MibNode n) {
        if (n == null) {
            return null;
        } else if (n.parent == null) {
            return root;
        }
        return add(copy(n.parent), n.number, n.label);
    }

    /** The child numbered number of parent, made if missing; a label given names it. */
    MibNode add(MibNode parent, long number, String label) {
        int i = 0;
        for (; i < parent.childList.size(); i++) {
            MibNode c = (MibNode) parent.childList.elementAt(i);
            if (c.number == number) {
                if (label != null) {
                    c.label = label;
                }
                return c;
            } else if (c.number > number) {
                break;
            }
        }
        MibNode c = new MibNode(parent, number, label);
        parent.childList.insertElementAt(c, i);
        return c;
    }

    /** The node named label in the subtree of from, or null. */
    MibNode find(MibNode from, String label) {
        if (from == null || label.equals(from.label)) {
            return from;
        }
        for (Enumeration e = from.childList.elements(); e.hasMoreElements();) {
            MibNode n = find((MibNode) e.nextElement(), label);
            if (n != null) {
                return n;
            }
        }
        return null;
    }

    /** The deepest node on the path of oid, or null when oid is not under iso. */
    MibNode nodeAt(long[] oid) {
        if (oid.length == 0 || oid[0] != 1) {
            return null;
        }
        MibNode n = root;
        for (int i = 1; i < oid.length; i++) {
            MibNode c = null;
            for (Enumeration e = n.childList.elements(); e.hasMoreElements();) {
                MibNode k = (MibNode) e.nextElement();
                if (k.number == oid[i]) {
                    c = k;
                }
            }
            if (c == null) {
                break;
            }
            n = c;
        }
        return n;
    }
}
