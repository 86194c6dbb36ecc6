package advent.mibBrowser;

import Snmp.MibModule;
import Snmp.SnmpCounter;
import Snmp.SnmpException;
import Snmp.SnmpInt;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;

import java.applet.Applet;
import java.util.Random;
import java.util.Vector;

/**
 * Polls the target on its own thread, once every POLL_FREQ milliseconds, and feeds each returned
 * value to the graph dialog until an error stops it.
 */
public class snmpGraph extends Thread {

    // Frame in which messages are to be printed
    snmpFrame frame;
    // Dialog into which graph is displayed
    graphDialog graphd;
    // SnmpSession
    SnmpSession session;
    // PDU to send on each poll
    SnmpPDU pdu;
    // Current MIB module
    MibModule currentModule;
    // Request ID to use
    int reqid=-1;
    /**
     * Previous counter readings, indexed by the binding's position in the response, so at most 8
     * variables can be tracked.
     */
    long [] lastValue = new long[8];
    long valueNow;
    // Scale of graph on y axis
    int maxY=10;
    // Scale of graph on x axis
    int maxX=300;
    // Milliseconds between polls
    int POLL_FREQ = 15000;
    SnmpVarBind varbind;
    java.util.Date date;
    long startTime;
    // Vector containing values to place on line
    Vector line1;

    public snmpGraph(snmpFrame f, MibModule module, String oidLabels, 
                     SnmpSession s, SnmpPDU p, Applet applet)
    {
	session=s;
	pdu=p;
	frame=f;

	// Cycle round until we get a valid request id (use to match up
	// returning pdus).
	while (reqid <= 0) 
	    reqid = new Random().nextInt();
	pdu.reqid = reqid;

	graphd = new graphDialog(this, applet);
	graphd.graph.xMax=maxX;
	graphd.graph.yMax=maxY;

	graphd.graph.Title = new String(session.peername);
	graphd.graph.xLabel="Time in seconds";
	graphd.graph.yLabel="";
	graphd.graph.oidLabels=oidLabels;

	graphd.show();  // and away we go    
    }
	
    public void run() {

	// Record when starting, (for later calculations)
        date = new java.util.Date();
	startTime = date.getTime();

	frame.println("Starting Graph");

	// Set to true when all vectors have first point set
	boolean VectorsReady=false;
	SnmpPDU response;

	// Set up data vector for each variable that 
        // we are calling.
        graphd.graph.data = new Vector[pdu.variables.size()];
	for (int i=0; i < pdu.variables.size(); i++)
	  {
	    graphd.graph.data[i] = new Vector();
	  }

	// Loop forever, (until window closed, or untill exception thrown).
	while(true) {	  

	  // Send the request PDU
	  try {
	    // syncSend blocks until a reply arrives; a null result means the request timed out.
	    response=session.syncSend(pdu);
	  } catch (SnmpException e) {
	    // this is a real exception, so exit thread
	    frame.println("Graph: Sending PDU: "+e.getMessage());
	    graphd.hide();
	    this.stop();
	    return;
	  }

	  // Check if it timed out
	  if (response == null) {
	    frame.println("Request timed out to: "+ session.peername);
            pdu.reqid=0;
	    // Skips the sleep, so a timed out request is resent straight away rather than after
	    // POLL_FREQ.
	    continue;
	  }

	  if (response.errstat != 0) {
            frame.println("Error Indication in response: "+
                         SnmpException.exceptionString((byte)response.errstat)+
                         "\nErrindex: "+ response.errindex);
	    graphd.hide();
	    this.stop();
	    return;
	  }
	  
	  // Go through all the returned variable bindings.
	  // Check returned value and set it for graphing
	  Long l;

	  for (int i=0; i < response.variables.size(); i++) {

	    varbind = (SnmpVarBind) response.variables.elementAt(i);
	    l=null;
	    // Type 2 is the ASN.1 INTEGER tag.
	    if (varbind.variable.Type == 2) {
              l = new Long(((SnmpInt)varbind.variable).intValue());
	    }
	    // This should fail if it's not an integer
            else {
              try {
                l = (Long)varbind.variable.toValue();
              } catch (ClassCastException e) {
                frame.println("Cannot graph the given variable - "+
                                    "non-int type returned");
		graphd.hide();
		this.stop();
              }
            }
	    valueNow = l.longValue();
		
	    // First result after starting, just store away results
	    // here - one time through only.
	    if (!VectorsReady)
	      {
		// last one
		if (i == response.variables.size()-1)
		  {
		    VectorsReady=true;
		    // Reached only after the last binding of the first response, so the graph is set up
		    // once and no point is plotted from the first poll.
		    graphd.graph.setValues();
		    graphd.graph.repaint();
		  }
	      }
	    else updateGraph (i, valueNow);
	    // Keep the counter value to work out the increment on the
	    // next poll.
            if (varbind.variable.Type==0x41)
              lastValue[i]=valueNow;
	  }
	  // Mark as finished, (it's now a different request/response pdu
          pdu.reqid=0;
	  // Wait for the specified number of milliseconds before Polling
	  try { sleep(POLL_FREQ); 
	  } catch (InterruptedException e) {// oh well.
          }
	}
    }

    /**
     * Plots the value for variable i as its change since the last poll. Only counters update
     * lastValue, so other types plot the raw reading. For example, an integer of 42 plots as 42.
     */
    void updateGraph (int i, long value) {

	  date = new java.util.Date();
	  date.getTime();
          // Cast to int, so a difference outside the int range is truncated.
          int result = (int)( value - lastValue[i]);
          // varbind is the binding run() has just read at index i, so this type check applies to
          // the same variable.
          if (varbind.variable.Type == 0x41)
            result = (int)((SnmpCounter)varbind.variable).getIncrement(lastValue[i]);
	  graphd.graph.setResult(i, result);
    }

}
