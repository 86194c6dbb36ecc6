/*
 * An applet that lays out an SNMP MIB browser form: host, community, object identifier, MIB
 * choice, set value, a sub-node list, a results area and a row of buttons. init reads the SNMP
 * port, timeout and retry count from applet parameters and builds the form and the MIB URL dialog.
 * The first call to start creates an snmpFrame bound to this applet, links it to the dialog, fills
 * fields from parameters and runs the frame on its own thread. action then sends button clicks,
 * list picks and MIB choices to that frame, and destroy stops it and closes its sessions.
 */
package advent.mibBrowser;

import Snmp.SnmpSession;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.Enumeration;

public class mibBrowser
extends Applet
{
	TextArea   	resultArea;
	List  	 	childList;
	Choice		mibsChoice;
	TextField	host;
	TextField	community;
	TextField	setvalue;
	TextField	oid;
	Title		title;

	/**
	 * init may override these defaults; 15 * 1000 matches the 15-second default in
	 * getParameterInfo, so the timeout is in milliseconds.
	 */
	public int SNMP_PORT = 161;
	public int SNMP_TIMEOUT = 15 * 1000;
	public int SNMP_RETRIES = 0;

	UrlDialog mibDialog;
	snmpFrame frame;
	Font    font   = new Font("Helvetica", Font.PLAIN, 12);
    Font    fontb  = new Font("Helvetica", Font.BOLD, 12);
	Font    fontc  = new Font("Courier", Font.PLAIN, 12);

    /**
     * Browsers may call start more than once, so this flag lets only the first call create the
     * frame and its thread.
     */
    boolean first_time = true;

	public void init() {
		setFont(font);
		setBackground(Color.lightGray);

		// Each parameter is handled on its own: a missing one keeps the default, and a non-numeric
		// one prints an error and keeps the default because parseInt throws before the assignment.
		String tmp = getParameter("snmp_port");
		if(tmp != null) {
			try {
				SNMP_PORT = Integer.parseInt(tmp);
			} catch (NumberFormatException e) {
				System.err.println("Invalid Port Parameter: "+tmp);
			};
		};
		tmp = getParameter("snmp_timeout");
		if(tmp != null) {
			try {
				SNMP_TIMEOUT = Integer.parseInt(tmp);
			} catch (NumberFormatException e) {
				System.err.println("Invalid Timeout Parameter: "+tmp);
			};
		};
		tmp = getParameter("snmp_retries");
		if(tmp != null) {
			try {
				SNMP_RETRIES = Integer.parseInt(tmp);
			} catch (NumberFormatException e) {
				System.err.println("Invalid Retries Parameter: "+tmp);
			};
		};

    	GridBagLayout gridbag = new GridBagLayout();
    	GridBagConstraints c = new GridBagConstraints();
    	setLayout(gridbag);
    	// One constraints object is reused for every component, so fill, weightx, insets and the
    	// last gridwidth carry over to each later add until they are changed again.
    	c.fill = GridBagConstraints.BOTH;
    	c.weightx = 1.0;
		c.insets = new Insets(0,0,3,0);

		// Row 0: Title
    	c.gridwidth = GridBagConstraints.REMAINDER;
		title = new Title(fontb);
    	gridbag.setConstraints(title, c);
    	add(title);

    	// Row 1: column 1: Host Label, column 2: Host Field
    	c.gridwidth = 1;
		Label host_label = new Label("Host: ");
		host_label.setFont(fontb);
    	gridbag.setConstraints(host_label, c);
    	add(host_label);
    	host = new TextField("", 20);
    	gridbag.setConstraints(host, c);
    	add(host);

    	// Row1: column 3: Community Label, column 4: Community Field
		Label community_label = new Label("Community: ");
		community_label.setFont(fontb);
    	gridbag.setConstraints(community_label, c);
    	add(community_label);
    	// REMAINDER makes this field the last cell of its row, so the next component starts a new
    	// row.
    	c.gridwidth = GridBagConstraints.REMAINDER;
    	community = new TextField("public", 15);
    	gridbag.setConstraints(community, c);
    	add(community);

    	// Row 2: column1: Object Identifier Label, rest of row = Object Identifier Field
    	c.gridwidth = 1;
		Label oid_label = new Label("Object Identifier: ");
		oid_label.setFont(fontb);
    	gridbag.setConstraints(oid_label, c);
    	add(oid_label);
    	c.gridwidth = GridBagConstraints.REMAINDER;
    	oid = new TextField("", 40);
    	gridbag.setConstraints(oid, c);
    	add(oid);

    	// Row 3: column 1: MIB Label, column 2: MIB choice
    	c.gridwidth = 1;
		Label mibloaded_label = new Label("MIB: ");
		mibloaded_label.setFont(fontb);
    	gridbag.setConstraints(mibloaded_label, c);
    	add(mibloaded_label);
    	mibsChoice = new Choice();
		mibsChoice.addItem("  No MIB Loaded   ");
    	gridbag.setConstraints(mibsChoice, c);
    	add(mibsChoice);
		mibsChoice.setFont(fontb);

    	// Row 3: column 3: setValue label, column 4: value field
		Label setvalue_label = new Label("Set Value: ");
		setvalue_label.setFont(fontb);
    	gridbag.setConstraints(setvalue_label, c);
    	add(setvalue_label);
    	c.gridwidth = GridBagConstraints.REMAINDER;
    	setvalue = new TextField("", 15);
    	gridbag.setConstraints(setvalue, c);
    	add(setvalue);

    	// Row 4: column 1: subnodes label, column 2: results label
    	c.gridwidth = 1;
		Label subnodes_label = new Label("SUB-NODES");
		subnodes_label.setFont(fontb);
    	gridbag.setConstraints(subnodes_label, c);
    	add(subnodes_label);
    	c.gridwidth = GridBagConstraints.REMAINDER;
		Label results_label = new Label("QUERY RESULTS");
		results_label.setFont(fontb);
    	gridbag.setConstraints(results_label, c);
    	add(results_label);

		// Row 5: column 1: list box, rest of row: results text area
		c.weighty = 1.0;
		c.gridheight = 12;
    	c.gridwidth = 1;
		childList = new List(12, false);
		childList.setFont(fontb);
		gridbag.setConstraints(childList, c);
		add(childList);
    	c.gridwidth = GridBagConstraints.REMAINDER;
		resultArea = new TextArea("Please click on Help before you begin.\n\n", 21, 50);
		resultArea.setEditable(false);
		resultArea.setFont(fontc);
		gridbag.setConstraints(resultArea, c);
		add(resultArea);

		c.weighty = 0.0;
		c.gridheight = 1;

    	// Last row: buttons
		String [] labels = {"Up Tree", "Get", "Get Next", "Set", "Stop", "Clear", "Describe", "Graph", "Load Mib", "Help"};
		ButtonPanel buttons = new ButtonPanel(labels);
		buttons.setFont(fontb);
		gridbag.setConstraints(buttons, c);
		add(buttons);

		// The dialog is built here, but its frame link is set only in start, after the frame
		// exists.
		mibDialog = new UrlDialog(
			"MIB URL", true,
			"Use the absolute or relative URL of the MIB you want to load",
			"Enter MIB URL: ", "",
			30
		);

    }

	/**
	 * For a Button, arg is its label; for the List and the Choice it is the selected item's text.
	 * The frame is created in start, so these branches depend on start having run. Returning true
	 * marks every event as handled.
	 */
	public boolean action(Event e, Object arg) {
		if( e.target instanceof Button ) {
			if( arg.equals("Up Tree") ) {
				frame.upTree();
			} else if( arg.equals("Get") ) {
				frame.getRequest();
			} else if( arg.equals("Get Next") ) {
				frame.getNextRequest();
			} else if( arg.equals("Set") ) {
				frame.setRequest();
			} else if( arg.equals("Stop") ) {
				frame.stop();
			} else if( arg.equals("Clear") ) {
				resultArea.setText("");
			} else if( arg.equals("Describe") ) {
				frame.describe();
			} else if( arg.equals("Graph") ) {
				frame.graph();
			} else if( arg.equals("Load Mib") ) {
				mibDialog.show();
			} else if( arg.equals("Unload Mib") ) {
				frame.unloadMib();
			} else if( arg.equals("Help") ) {
				frame.help();
			} else {
				System.err.println("Where did this come from: Button: "+arg);
			};
		} else if( e.target.equals(childList) ) {
			// Choosing a sub-node name moves the frame one level down the tree to that node.
			frame.downTree((String)arg);
		} else if( e.target.equals(mibsChoice) ) {
			frame.setMibModule((String)arg);
		};
		return true;
	}

	public void start() {
        if (!first_time) {
            return;
        }
        first_time = false;

// Set Frame stuff
		frame = new snmpFrame(this);
		mibDialog.sframe = frame;

// Start Frame Stuff
		String tmp = getParameter("REMOTE_HOST");
		if(tmp != null) {
			host.setText(tmp);
		};
		tmp = getParameter("COMMUNITY");
		if(tmp != null) {
			community.setText(tmp);
		};
		// Only presence is checked: any value of HIDE_COMMUNITY, whatever its text, masks the
		// community field with '*'.
		tmp = getParameter("HIDE_COMMUNITY");
		if(tmp != null) {
			community.setEchoCharacter('*');
		};

		// If INITIAL_MIBS is absent this is null. The frame is given its MIB list before its
		// thread starts.
		frame.mibs = getParameter("INITIAL_MIBS");
		(new Thread(frame)).start();

	}

	/**
	 * Left empty, so leaving the page does not stop the frame thread, and a later start does not
	 * create a second one.
	 */
	public void stop() {
	}

	/**
	 * Returns at once if start never ran. Otherwise it stops the frame's api first, then its
	 * thread if one exists, then closes every session held in the api's session list.
	 */
	public void destroy() {
		System.err.println("Destroying All MIB Browser Threads");
        if (frame == null) {
            return;
        }
		frame.api.stop();
        if (frame.thread != null) {
            frame.thread.stop();
        }
		Enumeration enu = frame.api.sessionList.elements();
		while( enu.hasMoreElements() ) {
			SnmpSession ses = (SnmpSession)enu.nextElement();
			ses.close();
		};
	}

	public String getAppletInfo(){
		return "MIB Browser Applet from Advent Network Management, Version 1.1";
	}

	/**
	 * Each row gives a parameter name, its type and a description for the applet host to show.
	 */
	public String[][] getParameterInfo() {
		String[][] info = {
             {"width",               "integer",	"Applet width"},
             {"height",              "integer",	"Applet height"},
             {"snmp_port",           "integer",	"Agent SNMP Port, default: 161"},
             {"INITIAL_MIBS",        "string",	"Space separated list of MIBs to load at start, default: none"},
             {"REMOTE_HOST",         "string",	"Agent to use on startup, default: none"},
             {"SNMP_TIMEOUT",        "string",	"Time out value for snmp requests, default: 15 seconds"},
             {"SNMP_RETRIES",        "string",	"Number of retries for snmp requests, default: 0"},
             {"COMMUNITY",           "string",	"Community string to be used at startup, default: public"},
             {"HIDE_COMMUNITY",      "string",	"Whether to hide the community string, default: dont hide"}
		};
                return info;
	}

}
