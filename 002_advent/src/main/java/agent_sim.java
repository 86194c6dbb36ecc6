/*
 * Simulates an SNMP agent: init opens a session on a local port, and callback answers each
 * incoming PDU by turning it into a response and filling each binding through getValue. Values
 * live in the MIB nodes' defval fields, so a set stores text there that later gets and get-nexts
 * read back. getValue signals a failure by setting the shared errstat field and throwing
 * MibException, and callback copies that field into the reply.
 */
import Snmp.MibException;
import Snmp.MibModule;
import Snmp.MibNode;
import Snmp.SnmpAPI;
import Snmp.SnmpClient;
import Snmp.SnmpException;
import Snmp.SnmpIpAddress;
import Snmp.SnmpNull;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVar;
import Snmp.SnmpVarBind;
import advent.sas.ParseOptions;

public class agent_sim implements SnmpClient {

    SnmpAPI api;
    /**
     * Written by getValue just before each MibException and read by callback right after catching
     * one; it is never reset, so it only means something after a failure.
     */
    int errstat;

    public static void main(String args[]) { new  agent_sim().init(args);}

    void init(String args[]){
        final String usagestring = 
        "agent_sim [-d] [-c community] [-m MIB_file] [-m2 Second_MIB_file] [-p port]";
        final String[] options = new String[] {"-d", "-c", "-m", "-m2","-p" };
        final String[] defaults = new String[] {"None", null, null, null, null};
        // Each defaults slot is read below as the value of the option at the same index, e.g.
        // defaults[4] for -p.
        ParseOptions parse = new ParseOptions(args, options, defaults, usagestring);
        api = new SnmpAPI();
        api.start();
        api.client = this; // use local callback(), NOT in api
        // Debug is on only if parsing replaced the "None" in defaults[0] with "Set".
        if (defaults[0].equals("Set")) {
            api.DEBUG = true;
        } 
        // Both files load in one try, so a failure on the first skips the second, and the agent
        // then carries on; getValue later reaches loaded modules through api.modules.
        if (defaults[2] != null || defaults[3] != null) {
            try {
                System.out.println("Loading MIB files: " + defaults[2] + " " 
						   + defaults[3]);
                if (defaults[2] != null ) { 
                    new MibModule(defaults[2], api, api.DEBUG);
                }
                if (defaults[3] != null) {
                    new MibModule(defaults[3], api, api.DEBUG);
                }
                System.out.println("Done.");
            } catch (Exception e) { System.err.println(e); }
        } 
        if (parse.remArgs.length > 0) {
            parse.usage_error();
        }
        SnmpSession session = new SnmpSession(api);
        if (defaults[1] != null) {
	    session.community = defaults[1];
        } else {
            session.community = "public";
        }
        // A bad -p value is only reported; local_port then keeps the session's initial value.
        try {
            if (defaults[4] != null) {
                session.local_port = Integer.parseInt(defaults[4]);
            } else {
                session.local_port = api.SNMP_PORT;
            }
        } catch (NumberFormatException e) { 
            System.err.println("Invalid Integer Arg");
        }
        try {
            // init returns after opening, and requests are then answered through callback; a
            // failure here exits with status 1.
            session.open();
        } catch (SnmpException e) {
            System.err.println(e); System.exit(1);
        }
    } 

    /**
     * Reuses the request PDU as the reply. Bindings are filled in order and the loop stops at the
     * first MibException, so earlier bindings carry new values and later ones keep what was sent.
     */
    public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) {
        // change the pdu type to return-response
        byte pdutype = pdu.command;
        pdu.command = -94;
        int nvars = pdu.variables.size();
        try {
            if (nvars == 0) {
                    session.send(pdu);
		    return true;
            }
            int i = 0;
            for (; i<nvars; i++) {
                SnmpVarBind vb = 
                    (SnmpVarBind) pdu.variables.elementAt(i);
                try {
                    vb.variable = getValue(vb, pdutype);
                } catch (MibException e) {
                    System.err.println(e);
		    break;
                }
            }
            // errindex is 1-based: with three bindings and a failure on the second, i is 1 and
            // errindex becomes 2.
            if (i < nvars) { // then we got a MibException...
                pdu.errindex = i+1;
                pdu.errstat = this.errstat;
            } 
	    
	    session.send(pdu);
        } catch (SnmpException e) {
            System.err.println(e);
        } 
        return true;           
    }


    // Returns the SnmpVar associated with an ObjectID,
    // or null for any other PDU type.
    // Throws a MibException if no such OID can be found.
    SnmpVar getValue(SnmpVarBind vb, int pdutype) throws MibException {

	MibNode node = vb.oid.node;

        // Command -96, which snmpget sends, needs a leaf (a node with a syntax) and an OID longer
        // than the leaf's own, i.e. an instance suffix: a 9-part leaf passes when asked for as the
        // 10-part leaf.0 and fails when asked for by its bare OID.
        if (pdutype == -96) {
            if (node == null || node.syntax == null || 
		node.getOID().length >= ((long[])vb.oid.toValue()).length) {
                this.errstat = 2;
                throw new MibException("No MIB Node, not a leaf node, or no instance.");
            }
            // return something of the correct syntax 
            if (node.defval == null) {
                return new SnmpNull();
            } else {
                // defval is parsed back into the leaf's syntax; text it cannot parse gives errstat
                // 3.
                try {
                    return node.syntax.createVariable(node.defval);
                } catch (SnmpException e) {
                    this.errstat = 3;
                    throw new MibException(
                            "Invalid DEFVAL: " + node.defval);
                }
            }
        } else if (pdutype == -95) {
	    // An OID the MIBs do not resolve starts the walk at the first loaded module's root; with no
	    // module loaded there is no next node.
	    if (node == null) {
		if (api.modules.isEmpty()) {
		    this.errstat = 2;
		    throw new MibException("No MIB loaded");
		}
		node = ((MibModule)api.modules.firstElement()).root;
	    } 
            // Command -95, which snmpgetnext sends: getNextNode picks the leaf to answer with and
            // rewrites vb.oid to it, returning null past the last leaf.
            node = getNextNode(node, vb);
            if (node != null) {
                // now return something 
                if (node.defval == null) {
                    return new SnmpNull();
                } else {
                    try {
                        return node.syntax.createVariable(node.defval);
                    } catch (SnmpException e) {
                        this.errstat = 3;
                        throw new MibException(
                                    "Invalid DEFVAL: " + node.defval);				    
                    }
                }
            } else {
                this.errstat = 2;
                throw new MibException("No next node in this MIB");
            }
        } else if (pdutype == -93) {
            // Command -93, which snmpset sends, takes the same leaf-and-instance check, then needs
            // the sent type byte to equal the leaf syntax's type.
            if (node == null || node.syntax == null || 
                node.getOID().length >= ((long[])vb.oid.toValue()).length) {
                this.errstat = 2;
                throw new MibException("No MIB Node, not a leaf node, or no instance");
            }
            if (vb.variable.Type != node.syntax.type) {
                this.errstat = 3;
                throw new MibException("Invalid Syntax: " 
                                       + vb.variable);
            }
	    // now set the value...
	    if (vb.variable.Type == 6) {
                // 6 is the type byte snmpset pairs with OBJECT IDENTIFIER.
                node.defval = vb.variable.toString();
	    } else if (vb.variable instanceof SnmpIpAddress){
		int i;
                node.defval = vb.variable.toString();
                // Text from the first slash on is cut, so "a/b" is stored as "a".
                if ((i = node.defval.indexOf("/")) != -1) {
                    node.defval = node.defval.substring(0, i);
                }
	    } else {
		node.defval = vb.variable.toValue().toString(); 
	    } 
	    System.err.println("Addr: " + node.defval);
            try {
                // The reply is rebuilt from the stored text, so it shows what later gets will
                // return.
                return node.syntax.createVariable(node.defval);
            } catch (SnmpException e) {
                this.errstat = 3;
                throw new MibException(
                        "Invalid DEFVAL: " + node.defval);				    
            }
        }
	// Other commands give null, which callback stores as the binding's value.
	return null;
    }

    // Return the next leaf node in the mib in order...
    MibNode getNextNode(MibNode node, SnmpVarBind vb) {
        // A non-leaf named by exactly its own OID has nothing to answer, so the walk moves to the
        // next leaf.
        if (node.getOID().length == ((long[])vb.oid.toValue()).length
            && node.syntax == null) {
            // go to the next leaf node 
	    if ((node = node.getNextLeafNode()) == null) {
                return null;
            }
        }
        // A node shorter than the request, such as leaf x asked for as x.0, is already past, so
        // the walk moves to the next leaf y and vb.oid becomes y.0; a leaf asked for by its bare
        // OID is answered itself as x.0.
        if (node.getOID().length < ((long[])vb.oid.toValue()).length) {
	    // go to the next leaf node
	    if ((node = node.getNextLeafNode()) == null) {
                return null;
            }
        }
        // else let him pass...
        // here we have the next node, so fix up the vb
	vb.oid = new SnmpOID(node.getNumberedOIDString() + ".0");
        return node;
    }


    public void debugPrint( String s) {
        System.err.println(s);
    }

    /**
     * Exact, case-sensitive match of the PDU's community string against the given one.
     */
    public boolean authenticate(SnmpPDU pdu, String community) {
        if (pdu.community.equals(community)) {
	    return true;
        } else {
	    return false;
        }
    }

}
