/*
 * A Frame that serves as the MIB browser's help/debug window and also drives all of its SNMP work:
 * it builds request PDUs from the browser's host, community and OID fields, sends them
 * synchronously through one shared SnmpSession and prints results to the browser's resultArea. It
 * also walks the loaded MibModule tree to fill the browser's child list and OID field. run() is
 * overloaded by state: the first call reads the help text, creates the SNMP API and session and
 * loads the startup MIBs, and later calls walk a table or subtree that getRequest asked for. The
 * fields pdu, varbind and currentModule are shared across these methods. The gettingTable and
 * gettingSubTree flags make the request methods return early while a walk runs.
 */
package advent.mibBrowser;

import Snmp.ASNTypes;
import Snmp.MibModule;
import Snmp.MibNode;
import Snmp.SnmpAPI;
import Snmp.SnmpClient;
import Snmp.SnmpException;
import Snmp.SnmpInt;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVar;
import Snmp.SnmpVarBind;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Registered as the API's client in initSnmp; its Runnable side performs startup on the first run
 * and background walks afterwards.
 */
public class snmpFrame extends Frame 
implements SnmpClient, Runnable{
  TextArea text;
  Button close;
  mibBrowser browser;

  Font fontb;
  Font font;

  String title = new String("ADVENT MIB Browser Help/Debug Output");
  /**
   * Module used by navigation, describe, graph and table walks; replaced by loadMib and
   * setMibModule, and null until one of them succeeds.
   */
  MibModule currentModule;
  SnmpAPI api;
  SnmpSession session;
  /**
   * Holds the request built by createPDU until sendPDU replaces it with the response, so after a
   * send it holds the reply.
   */
  SnmpPDU pdu;

  SnmpVarBind varbind;

  SnmpPDU multiPdu;
  /**
   * Walker thread started by getRequest; stop() ends it.
   */
  Thread thread;

  /**
   * Builds the window hidden; it only appears when help() shows it, and it reuses the browser's
   * fonts.
   */
  public snmpFrame(mibBrowser browser){
    this.browser = browser;

    font = this.browser.font;
    fontb = this.browser.fontb;

    text = new TextArea("",30,60);
    text.setEditable(false);
    text.setBackground(Title.fadedGreen);
    
    this.setTitle(new String(title));

    this.setLayout(new BorderLayout());
    
    this.add("Center",text);
    close = new Button("Close");
    this.add("South",close);

    this.resize(600,450);

    this.setFont(fontb,font);
  }

  /**
   * Regular text for the output area, bold for the button and frame.
   */
  public void setFont(Font fontbold,Font font){
    text.setFont(font);
    close.setFont(fontbold);
    super.setFont(fontbold);
  }

  /**
   * Close hides the window and turns api.DEBUG off again, undoing help().
   */
  public boolean action(Event event,Object what){
    if(event.target instanceof Button){
        if(what.equals("Close")){
          hide();
          api.DEBUG = false;
        }
    }
    return true;
  }
  
  /**
   * Must run before any request, since every request method uses api and session; the first run()
   * calls it.
   */
  void initSnmp(){

    api = new SnmpAPI();

    api.start();

    // Routes API callbacks to authenticate and callback below.
    api.client = this;

    session = new SnmpSession(api);

    session.remote_port = this.browser.SNMP_PORT;
    session.timeout     = this.browser.SNMP_TIMEOUT;
    session.retries     = this.browser.SNMP_RETRIES;

    // A failed open is only reported; the session object remains and later sends go through it
    // anyway.
    try{
      session.open(this.browser);
    } catch (Exception e){
      this.println("Unable to open SnmpSession: "+e.getMessage());
    }

  }
  
  boolean gettingTable = false;
  //set while a subtree walk is running in run()
  boolean gettingSubTree = false;
  /**
   * When the OID names a MIB node exactly (its numeric length equals the node's own OID length, so
   * there is no instance suffix), a plain get is not sent; a thread is started whose run() walks
   * the node as a table or subtree. Otherwise one get is sent and the answer printed.
   */
  void getRequest(){

    if(gettingTable || gettingSubTree)
      return;

    if(!createPDU((byte) -96))
      return;

    this.varbind = (SnmpVarBind)this.pdu.variables.firstElement();

    if( this.varbind.oid.node != null && 
	(((long[])varbind.oid.toValue()).length == varbind.oid.node.getOID().length)){
      // A new walker starts only when no earlier one is alive.
      if(thread == null || !thread.isAlive()){
	this.thread = new Thread(this);
	this.thread.start();
      }
      return;
    }

    // sendPDU returns null on timeout and throws after it has already printed an error status, so
    // here the exception only means stop.
    try{
      this.varbind = this.sendPDU();
    }catch(SnmpException e){
      return;
    }

    if(this.varbind != null){
      this.println(this.varbind.toTagString());
      this.browser.oid.setText(this.varbind.oid.toString());
      // The answer is an instance, not a node with children, so the child list is emptied.
      int count = this.browser.childList.countItems();
      if(count > 0) this.browser.childList.delItems(0,count-1);
    }else
      this.println("SNMP get request timed out");

  }

  /**
   * Same flow as getRequest with command byte -95, except that it never starts a walk.
   */
  void getNextRequest(){

    if(gettingTable || gettingSubTree)
      return;

    if(!createPDU((byte) -95))
      return;

    try{
      this.varbind = this.sendPDU();
    }catch(SnmpException e){
      return;
    }

    if(this.varbind != null){
      this.println(this.varbind.toTagString());
      this.browser.oid.setText(this.varbind.oid.toString());
      int count = this.browser.childList.countItems();
      if(count > 0) this.browser.childList.delItems(0,count-1);
    }else
      this.println("SNMP getnext request timed out");

  }

  /**
   * Needs a non-empty value and a leaf node whose syntax can turn the text into a typed variable;
   * each failure prints a reason and sends nothing.
   */
  void setRequest(){

    if(gettingTable || gettingSubTree)
      return;

    String value = this.browser.setvalue.getText();
    if(value.equals("")){
        println("No Set Value entered");
        return;
    }

    if(!createPDU((byte) -93))
      return;

     SnmpVarBind varBind = (SnmpVarBind) pdu.variables.firstElement();

     // The value's type comes only from the node's syntax, so an OID with no MIB node cannot be
     // converted.
     if(varBind.oid.node == null){
       this.println("No MIB node, dont know type. Cannot perform set operation");
       return;
     }else if(varBind.oid.node.syntax == null){
       this.println("Not leaf node. Cannot perform set operation");
       return;
     }

    try{
     varBind.variable = varBind.oid.node.syntax.createVariable(value); 
    }catch(SnmpException e){
      this.println("Cannot perform set operation: " + e);
      return;
    }


    try{
      varBind = sendPDU();
    }catch(SnmpException e){
      return;
    }

    if(varBind != null){
      this.println("Set Response: " + varBind.toTagString());
      this.browser.oid.setText(varBind.oid.toString());
      int count = this.browser.childList.countItems();
      if(count > 0) this.browser.childList.delItems(0,count-1);
    }else
      this.println("SNMP set request timed out");


  }

  /**
   * Copies host and community into the session, joins the OID field with the selected child label
   * (field "system" plus child "sysDescr" gives "system.sysDescr") and replaces pdu with a
   * one-varbind request. Returns false after printing a message if any field is blank or the OID
   * cannot be resolved.
   */
  boolean createPDU(byte requestType){

     String temp = this.browser.host.getText();
     if(!temp.equals(""))
        session.peername = temp;
     else{
        this.println("No Remote Host Specified");
        return false;
     }
     temp = this.browser.community.getText();
     if(!temp.equals(""))
        session.community = temp;
     else{
        this.println("No Community String Specified");
        return false;
     }

     String oidString;

     if(!(oidString = this.browser.oid.getText()).equals("")){

        if(this.browser.childList.getSelectedItem() != null)
          oidString = oidString + "." + this.browser.childList.getSelectedItem();

     }else{
        this.println("No Object Identifier Specified");
        return false;
     }

     pdu = new SnmpPDU(api);
     pdu.command = requestType;

     SnmpOID oid = new SnmpOID(oidString,api); 

     if(oid.toValue() == null){
        this.println("Invalid OID");
        return false;}

     // The single null-valued varbind is what callers later read back as firstElement().
     pdu.addNull(oid);
     return true;

  }

  /**
   * A send exception is printed and treated like a timeout by returning null. A reply with a
   * nonzero error status is printed and then thrown, so callers can just return.
   */
  SnmpVarBind sendPDU()
  throws SnmpException{

    SnmpPDU response = null;

    try{
      response = session.syncSend(this.pdu);
      }catch(SnmpException e){
         this.println(e.getMessage());
      }

    if(response == null){
      return null;
    }

    // Replacing the request with the response means later code on pdu sees the reply.
    this.pdu = response;

    if(this.pdu.errstat != 0){
      this.println(
        "Error Indication in response: " +
        SnmpException.exceptionString((byte)this.pdu.errstat) +
        "\nErrindex: " + pdu.errindex);
      throw new SnmpException();
    }

    return (SnmpVarBind) pdu.variables.firstElement();

  }

  /**
   * Prints the node's tag text and numeric OID; silently does nothing without an OID or a current
   * module.
   */
  void describe(){
    String oidString = this.browser.oid.getText();
    MibNode node;

    if(oidString.equals(""))
        return;

    if(currentModule == null)
        return;

    if(this.browser.childList.getSelectedItem() != null)
        oidString = oidString + "." + this.browser.childList.getSelectedItem();

    node = currentModule.getNode(oidString);
    if(node != null)
      this.println("\n" + node.toTagString() + "\nNumeric OID: " +
      node.getNumberedOIDString() +"\n");

  }
  /**
   * Prepares a get for the chosen OID, switching it to command -95 when the OID names a node
   * without an instance so that the first instance is fetched. It then hands the session and that
   * PDU to a new snmpGraph.
   */
  void graph(){

    if(gettingTable || gettingSubTree)
      return;

    if(!createPDU((byte) -96))
      return;

    this.varbind = (SnmpVarBind)this.pdu.variables.firstElement();

    if( varbind.oid.node != null && 
	(((long[])varbind.oid.toValue()).length == varbind.oid.node.getOID().length)){
      this.pdu.command = -95;
    }

    //Graph this thing
    String oidString = this.varbind.oid.nodeLabel();

    // The graph title is cut from the OID field starting at the node label. If the label is not in
    // the text, "First Instance of" plus the label is used; with no label, the raw OID string is
    // used.
    if(oidString != null){
      int index;
      if((index = this.browser.oid.getText().indexOf(oidString)) != -1)
	oidString = this.browser.oid.getText().substring(index);
      else
	oidString = "First Instance of "+oidString;
    }else
      oidString = this.varbind.oid.toString();

    snmpGraph graph = new snmpGraph(this,currentModule,oidString,session,pdu,this.browser);
    graph.start();
  }
  /**
   * Fetches the MIB relative to the applet's document base and parses it. On any failure it prints
   * the error and leaves currentModule unchanged.
   */
  void loadMib(String mib){
    MibModule temp = null;
    // Cleared so any later run() takes the walk branch instead of repeating startup.
    this.initialLoad = false;

     try{
          java.io.InputStream URLMibInput = 
          (new java.net.URL(this.browser.getDocumentBase(),mib)).openStream();

          println("Opened URL: Proceeding with parsing MIB: " + mib);

          //parse input, and place parsed contents into current MibModule Var
          temp = new MibModule(URLMibInput,api,api.DEBUG,this.browser);

     }catch(Exception e){
          println("Exception: Reading/Parsing MIB URL: " + e);
          return;
     }
     currentModule = temp;

     //repaint choice item list
     MibModule anotherTemp = null;

     int j = 0;
     boolean notFound = false;
     // Adds to mibsChoice each name in api.modules that is not already listed, leaving existing
     // entries untouched.
     for(Enumeration i = api.modules.elements();i.hasMoreElements();){

         anotherTemp = (MibModule) i.nextElement();
         // notFound starts true, so with an empty choice list the loop body is skipped and the
         // name is added.
         j = 0; notFound = true;
         while(j < this.browser.mibsChoice.countItems()){

	   if(!anotherTemp.name.equals(this.browser.mibsChoice.getItem(j)))
	     notFound = true;
	   else{
	     notFound = false;
	     break;
	   }
	   j++;

	 }//end while

         if(notFound)
            this.browser.mibsChoice.addItem(anotherTemp.name);
     }//end for

       this.browser.mibsChoice.select(temp.name);
       this.browser.oid.setText(temp.root.getOIDString());

       this.downTree("");

       println("Successfully completed parsing MIB: " + mib);

  }

  /**
   * Moves one level down: appends "." and the child to the OID field, looks that path up, refills
   * the child list with the node's children and rewrites the field in name form. On an unknown
   * path it prints and changes nothing.
   */
  void downTree(String child){

    if(currentModule == null){
        println("No Module Specified");
                return;
    }

    MibNode node = null;

    String newMibPath = new String(this.browser.oid.getText()+"."+child);

    if((node = currentModule.getNode(newMibPath)) == null){
            this.println("Unable to go down specified path in module: "+
            currentModule+":"+newMibPath);
            return;
    }

    int count = this.browser.childList.countItems();
    if(count > 0)
            this.browser.childList.delItems(0,count-1);

    //add all children items of this node
    for(Enumeration children = node.childList.elements();children.hasMoreElements();)
      this.browser.childList.addItem(((MibNode)children.nextElement()).label);

    this.browser.oid.setText(currentModule.translateToNames(newMibPath));

  }

  /**
   * Moves one level up from the node in the OID field. An unresolvable field resets to the current
   * module's root via setMibModule; at the root it only prints a notice.
   */
  void upTree(){

      if(currentModule == null){
        println("No Module Specified");
                return;
      }

    String  mibPath = new String(this.browser.oid.getText());
    MibNode node = currentModule.getNode(mibPath);

      if(node == null){
      this.println("Check OID: Unable to go up specified path in module: "+
              currentModule.name+": "+mibPath);
        setMibModule(currentModule.name);
            return;
      }else if(node.equals(currentModule.root)){
       this.println("Already at root node");
       return;
      }

    MibNode parentNode  = node.parent;

    int count = this.browser.childList.countItems();
    if(count > 0)
            this.browser.childList.delItems(0,count-1);

    //add all children items of this node
    for(Enumeration children = parentNode.childList.elements();children.hasMoreElements();)
      this.browser.childList.addItem(((MibNode)children.nextElement()).label);

    this.browser.oid.setText(parentNode.getOIDString());

  }//end upTree

  //Selects the registered module with the given name and shows its root children
  void setMibModule(String name){
      MibModule tempModule = null;

      currentModule = null;

      for(Enumeration i = api.modules.elements();i.hasMoreElements();){

         tempModule = (MibModule) i.nextElement();
         if(tempModule.name.equals(name))
            this.currentModule = tempModule;

      }
      if(currentModule == null)
              return;

      this.browser.oid.setText(this.currentModule.root.getOIDString());

      //enter currentModule's root children into listbox
      downTree("");


  }//end method

  /**
   * Removes the module from api.modules only; currentModule and the choice list are not changed
   * here.
   */
  void unloadMib(){

      if(currentModule == null)
              return;

      this.api.modules.removeElement(currentModule);
  }//end method
  /**
   * Clears both walk flags so requests are accepted again, then stops the walker thread.
   */
  void stop(){
    if(thread != null){
      gettingTable = false;
      gettingSubTree = false;
      thread.stop();
      }
  }

  /**
   * Shows this window and turns on api.DEBUG, so run() sends response details to debugPrint.
   */
  void help(){
    super.show();
    api.DEBUG = true;
  }

  /**
   * True until the first run() or loadMib, selecting the startup branch of run().
   */
  boolean initialLoad = true;
  /**
   * Space-separated MIB names loaded by the first run(); when null, no MIB is loaded.
   */
  String mibs;
  public void run(){

    if(initialLoad){
      initialLoad = false;

      this.initHelpText();
      text.setText(this.HELPTEXT);

      this.initSnmp();

      if(mibs == null)
        return; 

      StringTokenizer st     = new StringTokenizer(mibs," ");
      int             number = st.countTokens();

      // Each name is loaded in turn; an exception for one is printed and the rest still load.
      for(int i=0;i < number; i++){

        try{

	  loadMib(st.nextToken());
        
        }catch(Exception e){
          println("Error in loading initial MIBs:"+e);
          continue;
        }

      }//end loop
    }//end if

    // If the PDU is getting a table do that. We know 
    // what table and its name based on the oid before
    // executing the request.
    else{
      //Start figuring out table is opposed to subtree.

      if(this.varbind.oid.node != null &&
	 (this.varbind.oid.node.tableItems != null ||
	  this.varbind.oid.node.indexNames != null)){
	gettingTable = true;
        this.getTable();
	gettingTable = false;
	return;
      }
      //non table node: walk the subtree
      gettingSubTree = true;
      // The requested OID's numbers bound the walk; the first reply outside this prefix ends it.
      long rootOid[] = (long []) varbind.oid.toValue();
      // Becomes true after one in-subtree reply, so a later error status 2 ends the walk quietly,
      // while the same error on the first reply is reported.
      boolean stable = false;
      this.pdu.command = -95;
      while(true){

	SnmpPDU pdu;

	try{
	  pdu = session.syncSend(this.pdu);
	}catch(SnmpException e){
	  this.println("Sending PDU: " + e.getMessage());
	  break;
	}

	if(pdu == null){
	  this.println("Request timed out to: "+session.peername);
	  break;
	}

	if(api.DEBUG)
	  debugPrint("Response received from "+pdu.address+", community: "+pdu.community);

	if(pdu.errstat != 0){
	  if(pdu.errstat == 2 && stable)
	    break;
	  this.println(
		       "Error Indication in response: " +
		       SnmpException.exceptionString((byte)pdu.errstat) +
		       "\nErrindex: " + pdu.errindex);
	  break;
	}

	if(isInSubTree(rootOid,pdu)){
	  stable = true;
	  this.println(pdu.printVarBinds());
	}else
	  break;

	// Copying the returned OID into the request makes the next getnext continue from the last row
	// received.
	SnmpVarBind requestBind  = (SnmpVarBind) this.pdu.variables.firstElement();

	SnmpVarBind varBind = (SnmpVarBind)pdu.variables.firstElement();

	if(varBind == null)
	  break;

	requestBind.oid = new SnmpOID(varBind.oid.toString(),this.api);

	this.pdu.command = -95;

	// reset the request id before resending
	this.pdu.reqid   = 0;

      }//end while(true) loop
      gettingSubTree = false;
    }//end if
  }

  /**
   * Results go to the browser's resultArea, while debugPrint writes to this frame's own text area.
   */
  void println(String string){
    this.browser.resultArea.appendText(string+"\n");
  }

  public void debugPrint(String string){
    this.text.appendText(string+"\n");
  }

  /**
   * Accepts every incoming PDU whatever its community.
   */
  public boolean authenticate(SnmpPDU pdu,String community){
                return true;}

  public boolean callback(SnmpSession session,SnmpPDU pdu,int reqid){
                return false;
  }

  /**
   * Reads Help.txt beside the applet line by line. HELPTEXT doubles as the line variable and is
   * overwritten with the whole text at the end; on failure it holds the error message instead.
   */
  void initHelpText(){
    try{
      java.io.InputStream URLInput = 
	(new java.net.URL(this.browser.getDocumentBase(),"Help.txt")).openStream();
      java.io.DataInputStream input = new java.io.DataInputStream(URLInput);
      StringBuffer temp = new StringBuffer();

      for(;;){
        HELPTEXT = input.readLine();
        if(HELPTEXT == null)
          break;
        temp.append(HELPTEXT+"\n");
      }

      HELPTEXT = temp.toString();
      return;
    }
    catch(Exception e){
        HELPTEXT = new String("Cannot get Help URL: "+e);
        println(HELPTEXT);
    }
  }
  String HELPTEXT;


  /**
   * Walks a table with one getnext PDU carrying one varbind per column from tableItems, printing a
   * header and then one padded row per reply. For an entry node without tableItems, its parent's
   * columns are used. After each row, every column's request OID is set to its label plus the row
   * index just seen, so the next send fetches the next row.
   */
  void getTable(){

    this.pdu.variables = new Vector();
    this.pdu.command = -95;

    MibNode node = this.varbind.oid.node;
    //this get table
    //find oids in table from tableItems Vector
    //send request
    //display results, pretty it up
    //repeat
    if(node.tableItems == null)
      node = node.parent;

    StringBuffer oidIndexDisplay = new StringBuffer();
    StringBuffer headerOidDisplay = new StringBuffer();
    int index = this.currentModule.translateToNumbers(this.varbind.oid.toString()).length();
    Vector leafNodes = new Vector();
    for(int i = 0; i < node.tableItems.size(); i++){

      String oidname = (String)node.tableItems.elementAt(i);
      SnmpOID oid = new SnmpOID(oidname,api);

      if(oid.toValue() == null){
	this.println("Cannot setup PDU for table. Error creating OID: "+oidname);
	return;
      }
      oidIndexDisplay.append(oid.node.getNumberedOIDString() + " ");
      // Each header cell is the column name cut to the type's width, a space, then padding: a
      // 7-character name at width 15 takes 7 + 1 + 8 characters.
      headerOidDisplay.append(oidname.substring(0,Math.min(oidname.length(),this.getFormatLength(oid.node.syntax.type)))+" ");
      for(int k = 0;k < this.getFormatLength(oid.node.syntax.type) - oidname.length();k++)
	headerOidDisplay.append(" ");
      this.pdu.addNull(oid);
      leafNodes.addElement(oid);
    }
    this.println("\n" + headerOidDisplay.toString());

    boolean stable = false;

    // The first column decides when the table ends: once its reply leaves this OID's subtree, the
    // loop stops.
    SnmpOID firstOid = ((SnmpVarBind)this.pdu.variables.firstElement()).oid;

    while(true){
      SnmpPDU response = null;

      try{
	response = session.syncSend(this.pdu);
      }catch(SnmpException e){
        this.println("Sending PDU: " + e.getMessage());
      }

      if(response == null){
        this.println("Request timed out to: "+session.peername);
        break;
      }

      if(response.errstat != 0){
        if(response.errstat == 2 && stable)
          break;
        this.println(
        "Error Indication in response: " +
        SnmpException.exceptionString((byte)response.errstat) +
        "\nErrindex: " + response.errindex);
        break;
      }

      if(isInSubTree((long [])firstOid.toValue(),response))
	stable = true;
      else{
	this.println("\n");
	break;
      }

      // The row index is whatever follows firstOid's text in the first returned OID; if firstOid
      // prints as "A" and the reply as "A.3", the index is ".3".
      String parsedIndex = ((SnmpVarBind)response.variables.elementAt(0)).oid.
					toString().substring(firstOid.toString().length());
      StringBuffer display = new StringBuffer();
      for(int i = 0; i < this.pdu.variables.size(); i++){
	SnmpVarBind tempVarbind = (SnmpVarBind)response.variables.elementAt(i);

	String tempString = getStringOfVar(tempVarbind.variable,tempVarbind.oid);

	byte type = tempVarbind.variable.Type;
	//Pad out according to largest length
	
	display.append(tempString.substring(0,Math.min(this.getFormatLength(type),
					       tempString.length())));
	display.append(" ");//separator
	for(int k = 0;k < this.getFormatLength(type) - tempString.length();k++)
	  display.append(" ");
	((SnmpVarBind)this.pdu.variables.elementAt(i)).oid = new SnmpOID(((SnmpOID)leafNodes.elementAt(i)).node.label+parsedIndex,
									 this.api);
      }//end for

      this.println(display.toString());

    }//end while

  }//end method: getTable

  /**
   * True when the first varbind's numeric OID starts with every element of rootOID: root [1,3,6]
   * matches [1,3,6,5] and [1,3,6] but not [1,3,7]. A missing varbind or unresolvable OID gives
   * false.
   */
  static boolean isInSubTree(long [] rootOID, SnmpPDU pdu){
      SnmpVarBind varBind  = (SnmpVarBind) pdu.variables.firstElement();

      if(varBind == null)
        return false;

      long [] pduOID =  (long []) varBind.oid.toValue();

      if(pduOID == null)
        return false;

      if(pduOID.length < rootOID.length)
        return false;

      for(int i=0;i<rootOID.length;i++)
        if(pduOID[i] != rootOID[i])
                return false;

      return true;

    }//end method
  /**
   * Type codes 4 and 68 get 40 columns, 64 gets 25, 6 and 67 get 30, and every other code gets 15.
   */
  int getFormatLength(byte type){
    //column widths used when printing table values, chosen by ASN.1 type
    int ostring = 40;;
    int others = 15;
    int networkAddress = 25;
    int  objectIdentifier = 30;
    int counter = 30;

    if(type == 4 ||
       type == 68)
      return ostring;
    else if(type == 64)
      return networkAddress;
    else if(type == 6)
      return objectIdentifier;
    else if(type == 67)
      return counter;
    else
      return others;
    }//end method

  /**
   * Type 2 values are shown through toEnumString. Strings containing a NUL character, PhysAddress
   * syntax, or an OID under one of three fixed prefixes are shown as space-separated hex bytes, so
   * a character with code 10 becomes "a ".
   */
  String getStringOfVar(SnmpVar var,SnmpOID oid){
    String string = var.toString();
    if(var.Type == 2)
      string = ((SnmpInt)var).toEnumString(oid);
    if(string.indexOf((char)0) != -1 ||
       (oid.node!=null &&
	oid.node.syntax.name.equals("PhysAddress"))||
       oid.toString().startsWith(".1.3.6.1.2.1.3.1.1.2")||
       oid.toString().startsWith(".1.3.6.1.2.1.4.22.1.2")||
       oid.toString().startsWith(".1.3.6.1.2.1.2.2.1.6")){
      StringBuffer stringBuffer = new StringBuffer();

      byte[] bytes = new byte[string.length()];

      string.getBytes(0,bytes.length,bytes,0);

      for(int i=0;i<bytes.length;i++)
	stringBuffer.append(Integer.toString(ASNTypes.byteToInt(bytes[i]),16)+" ");

      string = stringBuffer.toString();
    }
    return string;
  }
  /**
   * Closing the window hides it and turns off debug output, the same as the Close button, then
   * passes the event on to Frame.
   */
  public boolean handleEvent(Event event){
    if((event.id) == event.WINDOW_DESTROY){
      hide();
      api.DEBUG = false;
    }
    return super.handleEvent(event);
  }//end

}
