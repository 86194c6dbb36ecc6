/*
 * Sends one SNMP set to a host: after the host, arguments come in triples of OID, type keyword and
 * value, and addVarBind turns each valid triple into a typed binding. When an OID resolves through
 * a loaded MIB, addVarBind also checks it against the node's syntax, dropping bad triples with a
 * message instead of aborting. The reply's address, community, error status and bindings are
 * printed.
 */
import Snmp.LeafSyntax;
import Snmp.MibModule;
import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;
import advent.sas.ParseOptions;

public class snmpset {
    
    public static void main(String args[]){

	final String usagestring = 
        "snmpset [-d] [-c community] [-m MIB_file] [-m2 Second_MIB_file] [-p port] \n"+
        "host  \n[OID {INTEGER | STRING | GAUGE | TIMETICKS | "+
        "OPAQUE | IPADDRESS | COUNTER | OID } value] ...";
	final String[] options = new String[] 
	        {"-d", "-c", "-m", "-m2", "-p"};
	final String[] defaults = new String[] 
	        {"None", null, null, null, null};

	ParseOptions parse = 
	        new ParseOptions(args, options, defaults, usagestring);

        SnmpAPI api = new SnmpAPI();
	api.start();
	if (defaults[0].equals("Set")) {
	    api.DEBUG = true;
	} 
	if (defaults[2] != null || defaults[3] != null) {
	    try {
		System.out.println("Loading MIB files: " + 
				   defaults[2] + " " + defaults[3]);
		if (defaults[2] != null ) { 
		    new MibModule(defaults[2], api, api.DEBUG);
		}
		if (defaults[3] != null) {
		    new MibModule(defaults[3], api, api.DEBUG);
		}
		System.out.println("Done.");
	    } catch (Exception e) { System.err.println(e); }
        } 
	if (parse.remArgs.length < 1) {
	    parse.usage_error();
        }
        
	SnmpSession session = new SnmpSession(api);
	session.peername = parse.remArgs[0];
	if (defaults[1] != null) {
	    session.community = defaults[1];
        }
        try {
            if (defaults[4] != null) {
		session.remote_port = Integer.parseInt(defaults[4]);
            } 
        } catch (NumberFormatException e) {
            System.err.println("Invalid Integer Arg");
        }

	SnmpPDU pdu = new SnmpPDU(api);
	pdu.command = -93;
	// i indexes the next OID, and each pass consumes three arguments.
	int i = 1;
	while (i < parse.remArgs.length) {
	    // Rejects a trailing incomplete triple: with host, OID, INTEGER and 5 (length 4) and i =
	    // 1, 4 < 4 is false, but a missing value gives length 3 and a usage error.
	    if (parse.remArgs.length < i + 3) {
		parse.usage_error();
	    }
            SnmpOID oid = new SnmpOID(parse.remArgs[i++], api);
            if (oid.toValue() == null) {
		System.err.println("Invalid OID argument: " + 
				   parse.remArgs[i - 1]);
		// Its type and value are skipped with it.
		i += 2;
            } else {
                // Java evaluates arguments left to right, so the first i++ passes the type and the
                // second passes the value, leaving i at the next OID.
                addVarBind(api, pdu, oid, parse.remArgs[i++], parse.remArgs[i++]);
            }
	}
	try {
	    session.open();
	    pdu = session.syncSend(pdu);
        } catch (SnmpException e) { 
	    System.err.println(
		"Sending PDU" + e.getMessage());
	    System.exit(1);
	}
        if (pdu == null) {
	    System.out.println(
		     "Request timed out to: " + parse.remArgs[0]);
	    System.exit(1);
        }
	// Unlike the get tools, this prints the responder's address and community even without -d.
	System.out.println(
	    "Response received from " + pdu.address + 
						   ", community: " + pdu.community); 
	if (pdu.errstat != 0) {
	    System.out.println(
		      "Error Indication in response: " + 
			      SnmpException.exceptionString((byte) pdu.errstat));
	    System.out.println("Errindex: " +
			       pdu.errindex);
        }
	System.out.println(pdu.printVarBinds());
	
	System.exit(0);
    }
    
    /**
     * Appends a binding to pdu only if every check passes. On an unknown type keyword, a MIB node
     * that is not a leaf, a type mismatch with that node, or a value the syntax cannot parse, it
     * prints a message and returns without adding anything; keywords are matched case-sensitively.
     */
    static void addVarBind(SnmpAPI api,SnmpPDU pdu, SnmpOID oid, String Type, String val){
        
	LeafSyntax syntax;
	if (Type.equals("INTEGER"))
	    syntax = new LeafSyntax("INTEGER", (byte) 2);
	else if (Type.equals("STRING"))
	    syntax = new LeafSyntax("OCTET STRING", (byte) 4);
	else if (Type.equals("GAUGE"))
	    syntax = new LeafSyntax("Gauge", (byte) 66);
	else if (Type.equals("TIMETICKS"))
	    syntax = new LeafSyntax("TimeTicks", (byte) 67);
	else if (Type.equals("OPAQUE"))
	    syntax = new LeafSyntax("Opaque", (byte) 68);
	else if (Type.equals("IPADDRESS"))
	    syntax = new LeafSyntax("IpAddress", (byte) 64);
	else if (Type.equals("COUNTER"))
	    syntax = new LeafSyntax("Counter", (byte) 65);
	else if (Type.equals("OID"))
	    syntax = new LeafSyntax("OBJECT IDENTIFIER", (byte) 6);
	else {
	    System.err.println(
		    "Invalid variable type: " + Type);
	    return;
        }
	// Without a resolved MIB node, no checks against the MIB are made, and the value is built only
	// from the named type.
	if (oid.node != null) {
	    // be kind, throw a little error-checking in for them!
	    if (oid.node.syntax == null) {
		System.err.println(
			"Invalid MIB node - not leaf node: " + oid);
		return;
	    }
	    if (syntax.type != oid.node.syntax.type) {
		System.err.println(
			"MIB and variable type mismatch: " + 
			oid.node.syntax.type + Type);
		return;
	    }
        }
	SnmpVarBind vb = new SnmpVarBind();
	vb.oid = oid;
	try {
	    vb.variable = syntax.createVariable(val);
        } catch (SnmpException e) {
	    System.err.println(
		    "Cannot create variable: " + oid + " with value: " + val);
	    return;
	}
	pdu.variables.addElement(vb);
    }

}
