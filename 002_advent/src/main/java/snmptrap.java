/*
 * Sends one SNMPv1 trap built from the command line. main loads up to two MIB modules into the
 * shared SnmpAPI, points an SnmpSession at the host and fills a trap PDU with the enterprise,
 * agent address, trap codes and time. Trailing OID/type/value triples go to addVarBind, which
 * appends each to the PDU or prints an error and skips it. The trap is sent once, and the exit
 * status is 1 only when sending fails.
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

import java.net.InetAddress;

public class snmptrap
{  
    public static void main(String args[]) 
  {
  String          usage= "snmptrap [-d] [-c community] [-m MIB_file] [-m2 Second_MIB_file] [-p port] \n"
                         + "host enterprise agent-addr generic-trap specific-trap timeticks \n"
     + "[OID {INTEGER | STRING | GAUGE | TIMETICKS | OPAQUE | IPADDRESS | COUNTER} value] ...";
  String[]        optName= {"-d",  "-c",    "-m",        "-m2",      "-p" }; 
  String[]        optVal=  {"None", null,    null,        null,      null  };
  SnmpAPI         api;
  SnmpPDU         pdu;    
  SnmpSession     session;
  ParseOptions    parser= new ParseOptions(args, optName, optVal, usage);
  
    // Only host, enterprise, agent address and generic trap are required; specific trap and
    // timeticks may be left out.
    if(parser.remArgs.length < 4) { parser.usage_error(); }
  
    api= new SnmpAPI(); 
  
    api.start();
  
    if(optVal[0].equals("Set")) { api.DEBUG= true; }
    
  /* Load MIB file */  
    if(optVal[2] != null || optVal[3] != null)
    {
      try 
      { 
      System.out.println("Loading MIB files: " 
        + optVal[2] + " " + optVal[3]);
        
        // A load failure is only printed; the trap is still built and sent.
        if(optVal[2] != null) { new MibModule(optVal[2], api, api.DEBUG); }
        if(optVal[3] != null) { new MibModule(optVal[3], api, api.DEBUG); }
        
      System.out.println("Done.");
      }
      catch(Exception e) { System.err.println(e); }
    } 
  
  /* Constrtuct the session object */
    session= new SnmpSession(api);
  
    session.peername= parser.remArgs[0];
    if(optVal[1] != null) { session.community= optVal[1]; }
  
    try 
    {
      // Without -p the trap port 162 is used; a non-numeric -p prints an error and leaves the
      // session's own port setting unchanged.
      if(optVal[4] != null) { session.remote_port= Integer.parseInt(optVal[4]); }
      else                  { session.remote_port= 162; }
    }
    catch(NumberFormatException e) { System.err.println("Invalid Integer Arg"); }
  
  /* Construct the PDU object */  
    pdu= new SnmpPDU(api);
  
  /* SNMPv1 Trap PDU tag (0xA4) */
    pdu.command= -92;
  
    try 
    {
      pdu.enterprise= new SnmpOID(parser.remArgs[1]);
      pdu.agent_addr= InetAddress.getByName(parser.remArgs[2]);
      pdu.trap_type=  Integer.parseInt(parser.remArgs[3]);
      if(parser.remArgs.length > 4) { pdu.specific_type=  Integer.parseInt(parser.remArgs[4]); }
      if(parser.remArgs.length > 5) { pdu.time=  Integer.parseInt(parser.remArgs[5]); }
    }
    catch(Exception e) 
    {
    System.err.println("error in one or more required fields: " + e);
    parser.usage_error(); 
    }
  
/* Process the optional arguments */
  int i = 6;
  // Triples start at index 6, so they are read only when both specific trap and timeticks were
  // given.
  while(i < parser.remArgs.length)
    {
    // With a triple at 6 and 7 but no value at 8, this is a usage error rather than an
    // out-of-range index.
    if(parser.remArgs.length < (i+3)) 
    { parser.usage_error(); }
      
    SnmpOID oid= new SnmpOID(parser.remArgs[i++], api);
    if(oid.toValue() == null) 
    { 
    System.err.println("Invalid OID argument: " + parser.remArgs[i - 1]); 
    // Its type and value are skipped with it, so the next pass reads the next triple's OID.
    i += 2;
    continue;  
    }
      
    // Java evaluates arguments left to right, so type is remArgs[i] and value is remArgs[i+1]; for
    // a triple at 6, 7 and 8, the next pass starts at 9.
    addVarBind(api, pdu, oid, parser.remArgs[i++], parser.remArgs[i++]);
    }
  
/* Send the TRAP PDU */  
    try 
    { 
    session.open();
    session.send(pdu);
    }
    catch(SnmpException e) 
    { System.err.println("Sending PDU" + e.getMessage()); System.exit(1); }
  
    System.exit(0);
  }
  
static void addVarBind(SnmpAPI api, SnmpPDU pdu, SnmpOID oid, 
                String type, String value)
  {
  SnmpVarBind    varbind;
  LeafSyntax     syntax= null;
          
  /* ASN.1 / SMI type tags */
    if(type.equals("INTEGER")) 
    { syntax= new LeafSyntax("INTEGER", (byte) 2); }
    else if(type.equals("STRING"))
    { syntax= new LeafSyntax("OCTET STRING", (byte) 4); }
    else if(type.equals("GAUGE"))
    { syntax= new LeafSyntax("Gauge", (byte) 66); }
    else if(type.equals("TIMETICKS"))
    { syntax= new LeafSyntax("TimeTicks", (byte) 67); }
    else if(type.equals("OPAQUE"))
    { syntax= new LeafSyntax("Opaque", (byte) 68); }
    else if(type.equals("IPADDRESS"))
    { syntax= new LeafSyntax("IpAddress", (byte) 64); }
    else if(type.equals("COUNTER"))
    { syntax= new LeafSyntax("Counter", (byte) 65); }
    else if(type.equals("OID"))
    { syntax= new LeafSyntax("OBJECT IDENTIFIER", (byte) 6); }
    else 
    { 
    // An unknown type drops only this variable, and the trap is still sent with the others.
    System.err.println("Invalid variable type: " + type); 
    return; 
    }
    
    // When the OID resolved to a MIB node, that node must carry a syntax whose tag matches the
    // requested one, so INTEGER (2) against a Counter node (65) is rejected.
    if(oid.node != null) 
    {
      if(oid.node.syntax == null) 
      {
      System.err.println("Invalid MIB node - not leaf node: " + oid); 
      return; 
      }
      if(syntax.type != oid.node.syntax.type)
      {
      System.err.println("MIB and variable type mismatch: " + oid.node.syntax.type + type); 
      return;
      }
    }
  
  /* Create new object and add it to the variables */
    varbind= new SnmpVarBind();
    varbind.oid= oid;
      
    try                        
    { varbind.variable= syntax.createVariable(value); }
    catch(SnmpException e) 
    { System.err.println("Cannot create variable: " + oid + " with value: " + value); return; }
          
    // Only variables that pass every check reach the PDU, in command-line order.
    pdu.variables.addElement(varbind);
  }

}
