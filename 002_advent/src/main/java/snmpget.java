/*
 * Sends one SNMP request to the host named first among the positional arguments, asking for each
 * OID that follows, then waits for the reply and prints any error status and the returned
 * bindings. Options set debug output, MIB files used to resolve OID names, community, port,
 * retries and timeout.
 */
import Snmp.MibException;
import Snmp.MibModule;
import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import advent.sas.ParseOptions;

import java.io.IOException;

public class snmpget {

    public static void main(String args[]){
	       
	final String usagestring = 
	    "snmpget [-d] [-c community] [-m MIB_file] " +
	    "[-m2 Second_MIB_file] [-p port] [-t timeout] [-r retries]" +
	    " host OID [OID] ...";
	final String[] options = new String[] 
	    {"-d", "-c", "-m", "-m2", "-p", "-r", "-t" };
	final String[] defaults = new String[] 
	    {"None", null, null, null, null, null, null};

	ParseOptions parse = 
	    new ParseOptions(args, options, defaults, usagestring);

	// A host and at least one OID are required, and this is checked before anything else starts.
	if (parse.remArgs.length < 2) {
	    parse.usage_error();
        }
        
	SnmpAPI api = new SnmpAPI();
	api.start();
	// Polls every 10 ms until api.client is non-null; this method never assigns it itself.
	while(api.client == null) {
	    try { Thread.sleep(10); } catch (Exception e) {}
	}
	if (defaults[0].equals("Set")) {
	    api.DEBUG = true;
	} 
	if (defaults[2] != null || defaults[3] != null) {
	    try {
		System.out.println("Loading MIB files: " + 
				   defaults[2] + " " + defaults[3]);
		if (defaults[2] != null) { 
		    new MibModule(defaults[2], api,api.DEBUG);
		}
		if (defaults[3] != null) {
		    new MibModule(defaults[3], api,api.DEBUG);
		}
		System.out.println("Done.");
	    } catch (MibException e) {
		System.err.println(e);
	    } catch (IOException e) {
		System.err.println(e);
	    }
        }
	SnmpSession session = new SnmpSession(api);
	session.peername = parse.remArgs[0];
	if (defaults[1] != null) {
	    session.community = defaults[1];
        }
        // One try covers all three numbers, so a bad -p also leaves -r and -t unapplied.
        try {
            if (defaults[4] != null) {
		session.remote_port = Integer.parseInt(defaults[4]);
            } 
	    if (defaults[5] != null) {
		session.retries = Integer.parseInt(defaults[5]);
	    } 
	    if (defaults[6] != null) {
		session.timeout = Integer.parseInt(defaults[6]);
            }
        } catch (NumberFormatException e) {
            System.err.println("Invalid Integer Arg");
        }
	SnmpPDU pdu = new SnmpPDU(api);
	pdu.command = -96;
	// Invalid OIDs are reported and left out; each valid one goes in with a null value for the
	// agent to fill. If none are valid, the PDU is sent with no bindings.
	for (int i = 1; i < parse.remArgs.length; i++) {
            SnmpOID oid = new SnmpOID(parse.remArgs[i], api);
            if (oid.toValue() == null) {
		System.err.println("Invalid OID argument: " + 
				   parse.remArgs[i]);
            } else {
                pdu.addNull(oid);
            }
	}
	try {
	    session.open();
	    pdu = session.syncSend(pdu);
        } catch (SnmpException e) { 
	    System.err.println("Sending PDU: " + e.getMessage());
	    System.exit(1);
	}
        // A null result from syncSend is treated as the request timing out.
        if (pdu == null) {
	    System.out.println("Request timed out to: " + parse.remArgs[0]);
	    System.exit(1);
        }
	if (api.DEBUG) {
	    System.out.println("Response received from " + pdu.address 
			       + ", community: " + pdu.community); 
        }
	// A nonzero errstat is printed with errindex, the 1-based position of the failing binding; the
	// bindings are printed either way.
	if (pdu.errstat != 0) {
	    System.out.println("Error Indication in response: " + 
			       SnmpException.exceptionString(
                               (byte) pdu.errstat));
	    System.out.println("Errindex: " + pdu.errindex);
        }
	System.out.println(pdu.printVarBinds());
	session.close();
	System.exit(0);
        
    }

}
