/*
 * Shows a server browser with three side-by-side lists: known servers, the agents on the displayed
 * server, and that server's classes. Toolbar buttons and menu items are paired and route to one
 * actionPerformed: Add opens an addServer window, Remove deletes the selected entry, and Show or
 * Update fetch agents and classes through mycont.getServInfo. The field current records which
 * server's details are on screen. The selection listener and check() use it to enable Update when
 * that server is selected, and Show otherwise. Server entries must read as host:port, a space, and
 * the authority name as the last word.
 */
package map.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import map.CfMAF.Name;
import map.core.Context;
import map.util.listel;

public class servgui extends JFrame implements ActionListener, ItemListener, ListSelectionListener {
    
    /**
     * Set only while Show or Update runs; Close and File > Close are ignored while it is true.
     */
    public boolean isrun;	//se esegue operazioni non mi devono uscire dalla GUI
    public Context mycont;	//conterra' il riferimento al contesto
    /**
     * Stays an empty string until a Show succeeds; Remove resets it to empty whichever entry is
     * removed.
     */
    public String current;	//nella lista dei server indica il server attualmente visualizzato con i parametri di add, remove, show e update settati coerentemente
    /**
     * Its check() is called when this window closes through Close or File > Close.
     */
    public MainGui mg;		//finestra principale 

    // Menu, ToolBar, bottoni, liste
    public JMenuBar menuBar;
    public JMenu file, modify, view;
    public JMenuItem fileItem1;
    public JMenuItem modifyItem1, modifyItem2;
    public JMenuItem viewItem1, viewItem2;
    public JToolBar toolBar1, toolBar2;
    public JButton button1, button2, button3, button4, button5;
    public JLabel list1;
    public JList servlist;	//lista dei server
    public DefaultListModel listModel1;
    public JScrollPane scrollPane1;
    public JLabel list2;
    public JList agentlist;	//lista agenti nel server
    public DefaultListModel listModel2;
    public JScrollPane scrollPane2;
    public JLabel list3;
    public JList classlist;	//lista delle classi nel server
    public DefaultListModel listModel3;
    public JScrollPane scrollPane3;
    public JPanel nordpanel, centerpanel, sudpanel;
    
    public servgui(Context cont, MainGui maing){
	
	super("Prova");
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) { dispose(); }
	    });
	mycont = cont;
	mg = maing;
	isrun = false;
	current = new String("");
	
	//impostazioni
	setTitle("Server Info");
	setSize(570,433);
	setResizable(false);
	
	//definizione dei pannelli
	toolBar1 = new JToolBar();
	toolBar1.setFloatable(false);
	toolBar1.setBounds(5, 345, 200, 35);
	button1 = new JButton("Add");
	button1.setToolTipText("Add a new server");
	button1.addActionListener(this);
	toolBar1.add(button1);
	button2 = new JButton("Remove");
	button2.setToolTipText("Remove a server");
	button2.addActionListener(this);
	button2.setEnabled(false);
	toolBar1.add(button2);
	button3 = new JButton("Show");
	button3.setToolTipText("Show server info");
	button3.addActionListener(this);
	button3.setEnabled(false);
	toolBar1.add(button3);
	button4 = new JButton("Update");
	button4.setToolTipText("Update server info");
	button4.addActionListener(this);
	button4.setEnabled(false);
	toolBar1.add(button4);
	toolBar2 = new JToolBar();
	toolBar2.setFloatable(false);
	toolBar2.setBounds(500, 345, 50, 35);
	button5 = new JButton("Close");
	button5.setToolTipText("Close server windows");
	button5.addActionListener(this);
	toolBar2.add(button5);

	//menu
	menuBar = new JMenuBar();
	setJMenuBar(menuBar);
	file = new JMenu("File");
	menuBar.add(file);
	fileItem1 = new JMenuItem("Close");
	fileItem1.addActionListener(this);
	file.add(fileItem1);
	modify = new JMenu("Modify");
	menuBar.add(modify);
	modifyItem1 = new JMenuItem("Add server");
	modifyItem1.addActionListener(this);
	modify.add(modifyItem1);
	modifyItem2 = new JMenuItem("Remove server");
	modifyItem2.addActionListener(this);
	modifyItem2.setEnabled(false);
	modify.add(modifyItem2);
	view = new JMenu("View");
	menuBar.add(view);
	viewItem1 = new JMenuItem("Show server info");
	viewItem1.addActionListener(this);
	viewItem1.setEnabled(false);
	view.add(viewItem1);
	viewItem2 = new JMenuItem("Update server info");
	viewItem2.addActionListener(this);
	viewItem2.setEnabled(false);
	view.add(viewItem2);
	
	//aggiunta di liste e scroll
	list1 = new JLabel("Server List");
	list1.setBounds(55, 5, 80, 20);
	listModel1 = new DefaultListModel();
	servlist = new JList( listModel1 );
	// Enabling rule: with a server selected, Remove is on, and exactly one of Show or Update is
	// on, Update when the selection is the server already displayed; with no selection, nothing
	// changes.
	servlist.addListSelectionListener(new ListSelectionListener() { public void valueChanged(ListSelectionEvent e) {
	    if (servlist.getSelectedIndex() != -1){
		if (((String)servlist.getSelectedValue()).equals(current)){
		    button4.setEnabled(true);
		    viewItem2.setEnabled(true);
		    button3.setEnabled(false);
		    viewItem1.setEnabled(false);
		}
		else{
		    button3.setEnabled(true);
		    viewItem1.setEnabled(true);
		    button4.setEnabled(false);
		    viewItem2.setEnabled(false);
		}
		button2.setEnabled(true);
		modifyItem2.setEnabled(true);
	    }
	    
	    }});
	// The class's own valueChanged has an empty body, so this registration adds no behaviour; all
	// selection handling is in the anonymous listener above.
	servlist.addListSelectionListener(this);
	scrollPane1 = new JScrollPane(servlist);
	scrollPane1.setBounds(7, 28, 180, 308);
	list2 = new JLabel("Agent List");
	list2.setBounds(260,5,80,20);
	listModel2 = new DefaultListModel();
	agentlist = new JList( listModel2 );
	// The agent and class lists are disabled, so they only display rows and accept no selection.
	agentlist.setEnabled(false);
	agentlist.addListSelectionListener(this);
	scrollPane2 = new JScrollPane(agentlist);
	scrollPane2.setBounds(194, 28, 207, 308);
	list3 = new JLabel("Class List");
	list3.setBounds(450,5,80,20);
	listModel3 = new DefaultListModel();
	classlist = new JList( listModel3 );
	classlist.setEnabled(false);
	classlist.addListSelectionListener(this);
	scrollPane3 = new JScrollPane(classlist);
	scrollPane3.setBounds(408, 28, 145, 308);
	nordpanel = new JPanel();
	nordpanel.setLayout(new BorderLayout());
	nordpanel.add(toolBar1, "West");
	nordpanel.add(toolBar2, "East");
	sudpanel = new JPanel(); 
	
	//aggiunta di tutto
	Container contentPane = getContentPane();
	contentPane.setLayout(null);
	contentPane.add(toolBar1);
	contentPane.add(toolBar2);
	contentPane.add(list1);
	contentPane.add(list2);
	contentPane.add(list3);
	contentPane.add(scrollPane1);
	contentPane.add(scrollPane2);
	contentPane.add(scrollPane3);
	
    }
    
    public void actionPerformed(ActionEvent ae){
	
	Object source = ae.getSource();
	
	if( (source==button1) || (source==modifyItem1) ){ //button1&modifyItem1
	    new addServer(mycont, this).show();
	}
	// Remove matches by value, so if the same string appears twice only its first occurrence is
	// deleted.
	if ( ((source==button2) || (source==modifyItem2) ) && (servlist.getSelectedIndex()!=-1) ){ //button2&modifyItem2
	    String serverstr = (String)servlist.getSelectedValue();
	    listModel1.removeElement(serverstr);
	    listModel2.removeAllElements();
	    listModel3.removeAllElements();
	    //disposizione corretta di pulsanti low e menu
	    current = "";
	    button2.setEnabled(false);
	    modifyItem2.setEnabled(false);
	    button3.setEnabled(false);
	    viewItem1.setEnabled(false);
	    button4.setEnabled(false);
	    viewItem2.setEnabled(false);
	}
	if ( (source==button3) || (source==viewItem1) ) { //button3&viewItem1
	    if (servlist.getSelectedIndex()>-1){
		isrun = true;
		//assumo che abbia la forma host:port aut 
		String serverstr = (String)servlist.getSelectedValue(); 
		if (mycont.isdebug) { System.out.println ("stringa letta + " + serverstr); }
		// Entries are expected as host:port, then a space, then the authority name: alpha:4000 bob
		// gives urltemp alpha:4000 and autname bob. An entry with no space makes indexOf return -1
		// and substring throw.
		String urltemp = serverstr.substring(0, serverstr.indexOf(" "));
		if (mycont.isdebug) { System.out.println ("url letto + " + urltemp); }
		String autname = serverstr.substring(serverstr.lastIndexOf(" ")+1);
		if ( mycont.isdebug ) { System.out.println("aut letta + " + autname); }
		// The server is identified by a Name built from the authority bytes, the host:port bytes
		// and the context's agent system type.
		Name name = new Name(new String(autname).getBytes(),new String(urltemp).getBytes(),mycont.getAgentSystemType());
		// A non-null result holds the agent rows (listel objects, possibly null) at index 0 and
		// class-name strings at index 1; null is reported as Host not found.
		Vector serverinfo = mycont.getServInfo(name);
		if (serverinfo != null){
		    Vector agenti = (Vector)serverinfo.elementAt(0);
		    Vector classi = (Vector)serverinfo.elementAt(1);
		    listModel2.removeAllElements();
		    if (agenti != null){
			for (int z=0; z<agenti.size(); z++){
			    // Each agent row shows name, class, des, own and stato, joined by three spaces.
			    listModel2.addElement( ((listel)agenti.elementAt(z)).agname + "   " + ((listel)agenti.elementAt(z)).classe + "   " + ((listel)agenti.elementAt(z)).des + "   " + ((listel)agenti.elementAt(z)).own + "   " + ((listel)agenti.elementAt(z)).stato );
			}
		    }
		    listModel3.removeAllElements();
		    for (int k=0; k<classi.size(); k++){
			listModel3.addElement((String)classi.elementAt(k));
		    }
		    // current is set only after a successful fetch, so a failed Show leaves the previously
		    // displayed server as current.
		    current = serverstr;
		    //disposizione corretta di pulsanti low e menu
		    button3.setEnabled(false);
		    viewItem1.setEnabled(false);
		    button4.setEnabled(true);
		    viewItem2.setEnabled(true);
		}
		else { 
		    if ( (mycont.myframe) == null ){ 
			System.out.println("Host not found");
		    }
		    else {
			new Error("Host not found").show();
		    }
		}
		isrun = false;
	    }
	}
	
	if ( (source==button4) || (source==viewItem2) ) { //button4&viewitem2
	    isrun = true;
	    // Update reparses current rather than the selection; it is enabled only when the selection
	    // equals current, which keeps the two the same server.
	    String urltemp = current.substring(0, current.indexOf(" "));
	    String autname = current.substring(current.lastIndexOf(" ")+1);
	    Name name = new Name(new String(autname).getBytes(),new String(urltemp).getBytes(),mycont.getAgentSystemType());
	    Vector serverinfo = mycont.getServInfo(name);
	    if (serverinfo != null){
		Vector agenti = (Vector)serverinfo.elementAt(0);
		Vector classi = (Vector)serverinfo.elementAt(1);
		listModel2.removeAllElements();
		if (agenti != null){
		    for (int z=0; z<agenti.size(); z++){
		    listModel2.addElement( ((listel)agenti.elementAt(z)).agname + "   " + ((listel)agenti.elementAt(z)).classe + "   " + ((listel)agenti.elementAt(z)).des + "   " + ((listel)agenti.elementAt(z)).own + "   " + ((listel)agenti.elementAt(z)).stato );
		    }
		}
		listModel3.removeAllElements();
		for (int k=0; k<classi.size(); k++){
		    listModel3.addElement((String)classi.elementAt(k));
		}
	    }
	    else {
		if ( (mycont.myframe) == null ){ 
		    System.out.println("Host not found");
		}
		else {
		    new Error("Host not found").show();
		}
	    }
	    isrun = false;
	}

	if ( (source==button5) || (source==fileItem1) ) { //button5&fileItem1
	    if (!isrun) {
		// Notifies the main window before disposing; closing with the window's own close box skips
		// this call.
		mg.check();
		dispose();
	    }
	}
	
    }

    public void itemStateChanged(ItemEvent e){}
    public void valueChanged(ListSelectionEvent e){}
    
    /**
     * Reapplies the same enabling rule as the list's selection listener, so button states can be
     * refreshed after the list changes without a selection event.
     */
    public void check(){
	if (servlist.getSelectedIndex()!=-1){
		if (((String)servlist.getSelectedValue()).equals(current)){
		    button4.setEnabled(true);
		    viewItem2.setEnabled(true);
		    button3.setEnabled(false);
		    viewItem1.setEnabled(false);
		}
		else{
		    button3.setEnabled(true);
		    viewItem1.setEnabled(true);
		    button4.setEnabled(false);
		    viewItem2.setEnabled(false);
		}
		button2.setEnabled(true);
		modifyItem2.setEnabled(true);
	    }
    }

    public URL convert(java.lang.String a){
        
        int num = a.indexOf(":");
        if (num != -1){
            String nome = a.substring(0, num);
            int port;
            try { port = Integer.parseInt(a.substring(num+1)); }
	    catch (NumberFormatException e){ return null; }
            try{ return new URL("http", nome ,port , "");
	    }
            catch (MalformedURLException e2) { return null; }
        }
	else {return null;}
    }

}//class
