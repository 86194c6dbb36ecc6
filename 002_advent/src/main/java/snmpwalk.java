import Snmp.MibException;
import Snmp.MibModule;
import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;
import advent.sas.ParseOptions;

import java.io.IOException;

/**
 * Walks a subtree with repeated GetNext requests and prints each binding until a response falls
 * outside the starting OID.
 */
public class snmpwalk
{
  public static void main(String args[])
  {
  String          usage = "snmpwalk [-d] [-c community] [-m MIB_file] [-m2 Second_MIB_file] [-p port] [-t timeout] [-r retries] host OID"; 
    String[]        optName = {"-d",  "-c",  "-m",  "-m2",  "-p",  "-r", "-t" };
    String[]        optVal =  {"None", null, null, null,   null,   null, null};
    SnmpAPI         api;           /* Snmp api object */
    SnmpPDU         response=null; /* Snmp response object */
    SnmpPDU         request;       /* Snmp request object */
    SnmpSession     session;       /* Snmp session object */
    ParseOptions    parser = new ParseOptions(args, optName, optVal, usage);
  
  /* Construct the Snmp api object */
    api = new SnmpAPI(); 

  /* Start the Snmp api thread */
    api.start();

  /* Turn debugging on if the -d option was set */
    if(optVal[0].equals("Set")) { api.DEBUG = true; }
    
  /* Load MIB files */
    if(optVal[2] != null || optVal[3] != null)
    {
      try 
      { 
  	System.out.println("Loading MIB files: "
  	  + optVal[2] + " " + optVal[3]);
      
  	if(optVal[2] != null) { new MibModule(optVal[2], api, api.DEBUG); }
  	if(optVal[3] != null) { new MibModule(optVal[3], api, api.DEBUG); }
  	  
        System.out.println("Done.\n");
      }
      catch(MibException e) { System.err.println(e); }
      catch(IOException e)  { System.err.println(e); }
    } 
    // Only remArgs[0] and remArgs[1] are used, so any further arguments are ignored.
    if(parser.remArgs.length < 2) { parser.usage_error(); }
  
  /* Construct the session object */
    session = new SnmpSession(api);
    
  /* Set the peer name */
    session.peername = parser.remArgs[0];

  /* Set the community name */
    if(optVal[1] != null) { session.community = optVal[1]; }
    
    // One parse failure skips the remaining settings, so a bad -p also drops -r and -t.
    try 
    {
    /* Set the remote port */
    if(optVal[4] != null) { session.remote_port = Integer.parseInt(optVal[4]); }
    
    /* Set the number of retries */
    if(optVal[5] != null) { session.retries = Integer.parseInt(optVal[5]); }
    
    /* Set the timeout */
      if(optVal[6] != null) { session.timeout = Integer.parseInt(optVal[6]); }
    }
    catch(NumberFormatException e) { System.err.println("Invalid Integer Arg"); }

  /* Construct the request object */
    request = new SnmpPDU(api);
    
  /* Set the request type: GetNext PDU tag (0xA1) */
    request.command = -95;
  
    // The starting OID in numeric form, which isInSubTree uses to detect the end of the walk.
    long root[] = null;
    
  /* Process the object ids */
    for(int i=1; i < 2; i++)
    {
      SnmpOID oid;
    
  	oid = new SnmpOID(parser.remArgs[i], api);
    
      if((root = (long[]) oid.toValue()) == null) 
    {
  	System.err.println
  	  ("Invalid OID argument: " + parser.remArgs[i]); 
  	System.exit(1);
    } else
  
  	request.addNull(oid);
    }
  
    try { session.open(); } 
    catch(SnmpException e) 
    { System.err.println("Open Session: " + e.getMessage()); } 
      
    while(true)
    { 
    try { response = session.syncSend(request); }
    catch(SnmpException e) 
    { 
        System.err.println("Sending PDU: " + e.getMessage());
      System.exit(1);
      }
      
    /* Check for timeout */
    if(response == null) 
  {
  	System.out.println("Request timed out to: " + parser.remArgs[0]);
  	System.exit(1);
  }
    
    /* Report the responder in debug mode */
    if(api.DEBUG) 
    { 
	System.out.println("Response received from "+response.address+", community: "+response.community); 
    }
    /* Check for an error status in the response */
      if(response.errstat != 0)
    {  
  	// In SNMPv1 a GetNext past the agent's last object returns an error status, so a walk of the
  	// final subtree ends here with exit 1.
  	System.out.println("Error Indication in response: " 
  	  + SnmpException.exceptionString((byte)response.errstat) +
  	    "\nErrindex: " + response.errindex);
    
  	System.exit(1);
    }
  
    /* Check for the end of the sub tree */
    if(!isInSubTree(root, response)) 
    { 
    System.exit(0);
    } 
  
    System.out.println(response.printVarBinds());
  
    /* Build the new request for the next node in the sub tree */
    SnmpVarBind requestBind = (SnmpVarBind) request.variables.firstElement();
    SnmpVarBind responseBind = (SnmpVarBind) response.variables.firstElement();
    
    if(responseBind == null) System.exit(1);
    // The next request asks for the OID just returned. It is rebuilt from its string form rather
    // than sharing the response's object.
    requestBind.oid = new SnmpOID(responseBind.oid.toString(), api); 
    request.command  = -95; 
    request.reqid = 0; 
    }
  }
  
  /**
   * True only if the first response OID begins with every root component. For example, root
   * 1.3.6.1.2.1.1 against 1.3.6.1.2.1.2.1.0 differs at index 6 (1 vs 2), so the result is false.
   */
  static boolean isInSubTree(long[] root, SnmpPDU response)		
  {
    SnmpVarBind bind;
  long[] oid;
  
    /* Get the first variable in the response variable list */
    bind = (SnmpVarBind) response.variables.firstElement();	
  
    if(bind == null) return false;
  
    oid = (long[]) bind.oid.toValue();		
     
    if(oid == null) return false;
    
    /* Check that the response OID starts with the root OID */
  	if(oid.length < root.length) return false;
  
  	for(int i = 0; i < root.length; i++)
  	{ if(oid[i] != root[i]) return false;}
    
    return true;
  }
}
