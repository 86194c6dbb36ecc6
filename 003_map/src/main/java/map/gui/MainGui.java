/*
 * Builds the main Swing window for one agent server and connects it to a Context. The window has a
 * top row of agent-action and view buttons, a central list of the agents the Context reports, and
 * a bottom row with login, logout and quit. Every button and menu item reports to actionPerformed,
 * which compares the event source with each field and then calls the matching Context operation or
 * opens another window. Rows are built by aggiorna and parsed by the selection listener and by
 * check(): the agent name is the text before the first space, the state is the end of the row, and
 * a number follows the last underscore of the name. The logged flag, set by loginuser and cleared
 * by logoutuser, must be true before any per-agent control is turned on.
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
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import map.CfMAF.TerminateFailed;
import map.core.Context;
import map.core.NCL;
import map.mobile.LServerOperations;
import map.security.UserData;
import map.util.EnvVariable;
import map.util.HelpUtil;
import map.util.listel;

/** the main graphic interface for the selected server
 */
public class MainGui
	extends JFrame
	implements ActionListener, ItemListener, ListSelectionListener
{

	/**
	 * Source of every agent operation, the lookup service, the user identity and the agent list.
	 * It is assigned after the window listener is registered, but that listener reads it only when
	 * the window closes.
	 */
	public Context mycont;
	/**
	 * Stays null until a successful loginuser builds an NCL from the user's data. logoutuser does
	 * not reset it.
	 */
	public NCL ucl;
//questi sono menu che possono apparire sulla barra multipla,sotto alcuni di essi ci possono essere delle voci (es file)
	public JMenuBar menuBar;
	public JMenu file; //menu file
	public JMenu action; //menu action
	public JMenu connect; //menu connect
	public JMenu view; //menu view
	public JMenu help; //menu help
	
	public JMenuItem fileItem1; //dentro il menu file c'e' la voce esci
	/**
	 * actionItem1 to actionItem7 are Run, Suspend, Resume, Deactivate, Activate, Migrate and
	 * Dispose, in that order. Each one pairs with button1 to button7, and actionPerformed handles
	 * either source of a pair the same way.
	 */
	public JMenuItem actionItem1;
	public JMenuItem actionItem2;
	public JMenuItem actionItem3;
	public JMenuItem actionItem4;
	public JMenuItem actionItem5;
	public JMenuItem actionItem6;
   	public JMenuItem actionItem7;
	public JMenuItem connectItem1;	// login
	public JMenuItem connectItem2; // logout
	public JMenuItem viewItem1; // view server
	public JMenuItem viewItem2; // view register
	public JMenuItem helpItem1; // about
   	           
   /**
    * Holds button1 to button7 and sits on the west side of nordpanel.
    */
   public JToolBar toolBar1;
   public JButton button1;		// run button
   public JButton button2;		//suspend agent
   public JButton button3;		//resume agent
   /**
    * button4 deactivates the selected agent, button5 activates it and button7 disposes of it.
    */
   public JButton button4;
   public JButton button5;
   public JButton button6;		//go button
   public JButton button7;
           
   /**
    * Holds button8 and button9, east side of nordpanel. Neither button is ever disabled, so both
    * views work without a login.
    */
   public JToolBar toolBar2;
   public JButton button8;		// view server
   /**
    * Despite its comment, actionPerformed pairs this button with viewItem2 and opens a findgui
    * window.
    */
   public JButton button9;		// find button
   /**
    * Holds the login and logout buttons, west side of sudpanel.
    */
   public JToolBar toolBar3;
   
   public JButton button10; // login
   public JButton button11; // log out
   
   /**
    * Holds only button12, east side of sudpanel.
    */
   public JToolBar toolBar4;
   public JButton button12;	//bottone uscita

// la lista che contiene tutti gli agenti che stanno su quel server e i relativi dati   
//sopra c'e' una toolbar, qui dentro ci possono essere delle icone che fanno all'incirca le 
//stesse azioni che fanno le voci dei menu               
   public JList output;
   /**
    * Backing store for output. aggiorna clears and refills it while holding its monitor, with one
    * row per agent in the form "name   class   des   own   state".
    */
   public DefaultListModel listModel;
   public JScrollPane scrollPane;
           
           
   /**
    * Bottom and top strips; each one lays out its two toolbars with a BorderLayout, one west and
    * one east.
    */
   public JPanel sudpanel;
   public JPanel nordpanel;
           
   /**
    * True only between a successful loginuser and the next logoutuser. While it is false,
    * selecting a row enables nothing, and quitting skips the logout step.
    */
   public boolean logged;  
       
   public MainGui(Context mycont)
   {
   	//questo e' per il titolo della finestra
   	super("Prova");
   	// On close, the window first logs out any logged-in user and then terminates the agent system.
   	// A TerminateFailed is only printed to standard output.
   	addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
         		if(logged)
         			logoutuser();
         		
         		try{
         			// The field is read when the window closes, so it already holds the
         			// constructor argument assigned below.
         			MainGui.this.mycont.terminate_agent_system();
         		}catch(TerminateFailed te)
         		{System.out.println("ERRORE "+te.toString()); te.printStackTrace(System.out);}
   		 }
         }
     );
   	
     	// Starts in the logged-out state, which matches the controls created disabled below.
     	this.mycont=mycont;
     	ucl=null;
     	logged=false;
		// Each icon path is the MAP root, the separator, "images", the separator and a file name.
		// With root R on a system using "/", button1's icon becomes R/images/disk3_0b.thm.gif.
		String sep = System.getProperty("file.separator");
		String addRoot = EnvVariable.getenv("MAP");

		//creo la toolbar
								toolBar1 = new JToolBar();
								// Keeps the toolbar fixed inside its panel so the user cannot drag
								// it out of the layout.
								toolBar1.setFloatable(false);
		//creo un bottone			     
         					button1 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "disk3_0b.thm.gif"));
         					button1.setToolTipText("Run a new agent");
         					// Run stays disabled until loginuser enables it.
         					button1.setEnabled(false);
		 //il bottone deve avere anche un listener
         					button1.addActionListener(this);
         //aggiungo il pulsante alla toolbar             
         			   		toolBar1.add(button1);
         //ecco come creare un altro pulsante 			                
         	button2 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "pc0i.thm.gif"));
         	button2.setToolTipText("Suspend an agent");
         	// Buttons 2 to 7 start disabled. Only the selection listener or check() turn them on,
         	// and only while logged is true.
         	button2.setEnabled(false);
         	button2.addActionListener(this);
         	toolBar1.add(button2);       
      		              
	//3
         	button3 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "sys.gif"));
         	button3.setToolTipText("Resume an agent");
         	button3.setEnabled(false);
         	button3.addActionListener(this);
         	toolBar1.add(button3);
		                 
	//4
         	button4 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "boxin.thm.gif"));
         	button4.setToolTipText("Deactivate an agent");
         	button4.setEnabled(false);
         	 button4.addActionListener(this);
         	toolBar1.add(button4);
         		                 
	//5             		
         	button5 = new  JButton(new ImageIcon(addRoot + sep + "images" +sep + "boxout.thm.gif"));
         	button5.setToolTipText("Activate an agent");
         	button5.setEnabled(false);
         	button5.addActionListener(this);
         	toolBar1.add(button5);
	//6
         	button6 = new  JButton(new ImageIcon(addRoot + sep +"images" + sep + "network2.thm.gif"));
         	button6.setToolTipText("Migrate an agent");
         	button6.setEnabled(false);
         	button6.addActionListener(this);
         	toolBar1.add(button6);
	//7            		
			button7 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "trash.gif"));
			button7.setToolTipText("Dispose an agent");
			button7.setEnabled(false);
			button7.addActionListener(this);
			toolBar1.add(button7);	
         	
         		                 
				 toolBar2 = new JToolBar();
				 toolBar2.setFloatable(false);
         	
		//  View server
         button8 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "pc01.gif"));
         button8.setToolTipText("View server info");
         button8.addActionListener(this);
         toolBar2.add(button8);
         	
         button9 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "wrldbk.gif"));
         button9.setToolTipText("View register info");
         button9.addActionListener(this);
         toolBar2.add(button9);
         
         				toolBar3 = new JToolBar();
         				toolBar3.setFloatable(false);
         	
		//login
         button10 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "userin.gif"));
         button10.setToolTipText("Login user");
         button10.addActionListener(this);
         toolBar3.add(button10);
		 //logout
         button11 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "userout.gif"));
         button11.setToolTipText("Logout user");
         // Logout stays disabled until loginuser enables it.
         button11.setEnabled(false);
         button11.addActionListener(this);
         toolBar3.add(button11);
         
				toolBar4 = new JToolBar();
         	  	toolBar4.setFloatable(false);
         	  	
         //quit
         button12 = new  JButton(new ImageIcon(addRoot + sep + "images" + sep + "door2.thm.gif"));
         button12.setToolTipText("Quit server");
         button12.addActionListener(this);
         toolBar4.add(button12);          

		// aggiungo un JMenubar cioe' la barra i cui bordi contengono le diverse voci di menu
      menuBar = new JMenuBar();
         // Installs the bar on the frame; the menus added below appear on it in the order they are
         // added.
         setJMenuBar(menuBar);
		//creo il menu file
		    file = new JMenu("File");
		// il menu e' aggiunto alla barra dei menu
			menuBar.add(file);
			 		//dentro al menu file ci va la voce quit
				 fileItem1 = new JMenuItem("Quit");
				 fileItem1.addActionListener(this);
				file.add(fileItem1);	
			//ecco il menu action
	      action = new JMenu("Action");
         menuBar.add(action);	                 		                 
            actionItem1 = new JMenuItem("Run Agent");
            actionItem1.addActionListener(this);
            // Action items 1 to 7 start disabled for the same reason as buttons 1 to 7.
            actionItem1.setEnabled(false);
            action.add(actionItem1);	      
            		                 
         	actionItem2 = new JMenuItem("Suspend Agent");
         	actionItem2.addActionListener(this);
         	actionItem2.setEnabled(false);
         	action.add(actionItem2);
         	                 
         	actionItem3 = new JMenuItem("Resume Agent");
         	actionItem3.addActionListener(this);
         	actionItem3.setEnabled(false);
         	action.add(actionItem3);
				                 
         	actionItem4 = new JMenuItem("Deactivate Agent");
         	actionItem4.addActionListener(this);
         	actionItem4.setEnabled(false);
         	action.add(actionItem4);
                    		
         	actionItem5 = new JMenuItem("Activate Agent");
         	actionItem5.addActionListener(this);
         	actionItem5.setEnabled(false);
         	action.add(actionItem5);
         		                 
         	actionItem6 = new JMenuItem("Migrate Agent");
         	actionItem6.addActionListener(this);
         	actionItem6.setEnabled(false);
         	action.add(actionItem6);
                    		
         	actionItem7 = new JMenuItem("Dispose Agent");	
         	actionItem7.addActionListener(this);
         	actionItem7.setEnabled(false);
         	action.add(actionItem7);
         
         //creo il secondo top menu'-----------------Connect----------------------------------------
         
			connect=new JMenu("Connect");
			menuBar.add(connect);
			 		//dentro al menu connect ci devono andare le due voci login e logout
				 connectItem1 = new JMenuItem("Login");
				 connectItem1.addActionListener(this);
				 connect.add(connectItem1);
			
				connectItem2 = new JMenuItem("Logout");
				connectItem2.addActionListener(this);
				// Logout in the menu mirrors button11 and is enabled only by loginuser.
				connectItem2.setEnabled(false);
				connect.add(connectItem2);
				
		//creo il terzo top menu
				view	=new JMenu("View");
				menuBar.add(view);
			 		//dentro al menu view ci vanno le voci view server e view register
				 viewItem1 = new JMenuItem("View Server");
				 viewItem1.addActionListener(this);
				view.add(viewItem1);
			
				viewItem2 = new JMenuItem("View Register");
				viewItem2.addActionListener(this);
				view.add(viewItem2);
				
				//quarto menu
				help=new JMenu("Help");
				menuBar.add(help);
				helpItem1=new JMenuItem("About");
				helpItem1.addActionListener(this);
				help.add(helpItem1);
				
         	listModel = new DefaultListModel();
         	output=new JList(listModel);
		//listener speciale per le liste
         	output.addListSelectionListener(
         		new ListSelectionListener() {
         			// Decides the per-agent controls from the selected row, using the same rule as
         			// check(). For the row "ag_2   C   d   u   active", agname is "ag_2" and
         			// typestr is "2". A suffix that is not numeric makes parseInt throw
         			// NumberFormatException out of this listener.
         			public void valueChanged(ListSelectionEvent e){
	         			//se l'utente e' loggato e la selezione e' valida
         			if(logged && output.getSelectedIndex() != -1 )
         			{
         				String stringa = (String) output.getSelectedValue();
         				String agname=stringa.substring(0,stringa.indexOf(" "));
         				//numero dopo l'ultimo "_" del nome dell'agente
         				String typestr=agname.substring(agname.lastIndexOf("_")+1);
         				
                     	// The state is tested by suffix: "active" first, then "suspended", and any
                     	// other ending counts as inactive.
                     	if(stringa.endsWith("active"))
                 		{
                		 	actionItem2.setEnabled(true);
		                 	actionItem3.setEnabled(false);
		                 	// Deactivate and migrate are allowed only when the narrowed suffix
		                 	// number equals the Context's agent system type. For example, "2"
		                 	// matches type 2, and any other value turns both off.
		                 	if((short)Integer.parseInt(typestr)==MainGui.this.mycont.getAgentSystemType())
		                 	{
		                 		actionItem4.setEnabled(true);
		    		            button4.setEnabled(true);
		                 		actionItem6.setEnabled(true);
		                 		button6.setEnabled(true);
		                 	}
		                 	else
		                 	{
		                 		actionItem4.setEnabled(false);
		                 		button4.setEnabled(false);
		                 		actionItem6.setEnabled(false);
		                 		button6.setEnabled(false);
		                 	}
		                 	actionItem5.setEnabled(false);
		                 	actionItem7.setEnabled(true);
		                 	button2.setEnabled(true);
		                 	button3.setEnabled(false);
		                	button5.setEnabled(false);
		                 	button7.setEnabled(true);
                        	}
                     	else if(stringa.endsWith("suspended"))
                     	{
                     		actionItem2.setEnabled(false);
                     		actionItem3.setEnabled(true);
	                    	if((short)Integer.parseInt(typestr)==MainGui.this.mycont.getAgentSystemType())
	                    	{
	                    		actionItem4.setEnabled(true);
	                 			button4.setEnabled(true);
	                 			actionItem6.setEnabled(true);
	                 			button6.setEnabled(true);
	                 		}
	                    	else
	                    	{
	                    		actionItem4.setEnabled(false);
	                 			button4.setEnabled(false);
	                 			actionItem6.setEnabled(false);
	                 			button6.setEnabled(false);
	                 		}
	                 		actionItem5.setEnabled(false);
	                		actionItem7.setEnabled(true);
	                		button2.setEnabled(false);
	                		button3.setEnabled(true);
	                    	button5.setEnabled(false);
	                   		button7.setEnabled(true);
                      	} 	
                     	else
                     	{
                 			// Any other state allows only Activate and Dispose.
                 			actionItem2.setEnabled(false);
                 			actionItem3.setEnabled(false);
                			actionItem4.setEnabled(false);
                			actionItem5.setEnabled(true);
                			actionItem6.setEnabled(false);
                 			actionItem7.setEnabled(true);
                 			button2.setEnabled(false);
                 			button3.setEnabled(false);
                 			button4.setEnabled(false);
                 			button5.setEnabled(true);
                 			button6.setEnabled(false);
                 			button7.setEnabled(true);
                     	} 	
         			}	
         		}
         	   	});

           	   	
        	   	// The list scrolls inside the centre of the frame.
        	   	scrollPane=new JScrollPane(output);
				//costruisco il pannello in basso
				sudpanel=new JPanel();
         		sudpanel.setLayout(new BorderLayout());
         		sudpanel.add(toolBar3,BorderLayout.WEST);
         		sudpanel.add(toolBar4,BorderLayout.EAST);
         		
         		//costruisco il pannello in alto
         		nordpanel=new JPanel();
         		nordpanel.setLayout(new BorderLayout());
         		nordpanel.add(toolBar1,BorderLayout.WEST);
         		nordpanel.add(toolBar2,BorderLayout.EAST);
         		
				// Top strip north, agent list centre, login and quit strip south.
				Container c=getContentPane();
            c.setLayout(new BorderLayout());
            c.add(nordpanel,BorderLayout.NORTH);
           	c.add(scrollPane,BorderLayout.CENTER);
           	c.add(sudpanel,BorderLayout.SOUTH);          
   } 
   
   
   /**
    * Each test below is a separate if, not an else-if, so every test runs. A given source matches
    * at most one of them. The per-agent branches also require a selected row, so a click with no
    * selection does nothing.
    */
   public void actionPerformed(ActionEvent e)
	{
		Object source=e.getSource();

		// Quit logs out first if needed, then asks the Context to terminate the agent system; a
		// failure is only printed.
		if(source == fileItem1 || source==button12)
		{
			
			if(logged)
				logoutuser();
			try{
				mycont.terminate_agent_system();
			}catch(TerminateFailed te)
			{System.out.println("ERRORE "+te.toString()); te.printStackTrace(System.out);}

		}
	
		if(source == actionItem1 || source==button1)
		{
			// Opens the run dialog and switches off every per-agent control. They come back only
			// when the selection changes or check() runs.
			new runAg(MainGui.this.mycont,this).show();
			actionItem2.setEnabled(false);
			actionItem3.setEnabled(false);
			actionItem4.setEnabled(false);
			actionItem5.setEnabled(false);
			actionItem6.setEnabled(false);
			actionItem7.setEnabled(false);
			button2.setEnabled(false);
			button3.setEnabled(false);
			button4.setEnabled(false);
			button5.setEnabled(false);
			button6.setEnabled(false);
			button7.setEnabled(false);
		}

			
		// The row is read from listModel by the selected index, which gives the same text as
		// getSelectedValue in the other branches. For "ag_2   C ...", name is "ag_2", and
		// HelpUtil.stringtoName converts it before the call.
		if((source == actionItem2 || source==button2 )&& output.getSelectedIndex()>-1)
		{
			String elem=(String) listModel.getElementAt(output.getSelectedIndex());
			String name=elem.substring(0,elem.indexOf(" "));
			try{
				// Any exception is printed, and the controls are disabled afterwards whether or
				// not the call succeeded.
				mycont.suspend_agent(new HelpUtil().stringtoName(name));
			}
			catch(Exception ae)
			{
				System.out.println("Errore nella sospensione "+ae.toString());
				ae.printStackTrace();
			}
			actionItem2.setEnabled(false);
			actionItem3.setEnabled(false);
			actionItem4.setEnabled(false);
			actionItem5.setEnabled(false);
			actionItem6.setEnabled(false);
			actionItem7.setEnabled(false);
			button2.setEnabled(false);
			button3.setEnabled(false);
			button4.setEnabled(false);
			button5.setEnabled(false);
			button6.setEnabled(false);
			button7.setEnabled(false);
		}
				
		if((source == actionItem3 || source==button3 )&& output.getSelectedIndex()>-1)
		{
			String elem=(String) output.getSelectedValue();
			String name=elem.substring(0,elem.indexOf(" "));
			try{

				mycont.resume_agent(new HelpUtil().stringtoName(name));
			}
			catch(Exception ae)
			{
				System.out.println("Errore nella sospensione "+ae.toString());
				ae.printStackTrace();
			}
			actionItem2.setEnabled(false);
			actionItem3.setEnabled(false);
			actionItem4.setEnabled(false);
			actionItem5.setEnabled(false);
			actionItem6.setEnabled(false);
			actionItem7.setEnabled(false);
			button2.setEnabled(false);
			button3.setEnabled(false);
			button4.setEnabled(false);
			button5.setEnabled(false);
			button6.setEnabled(false);
			button7.setEnabled(false);
		}
		
		if((source == actionItem4 || source==button4 )&& output.getSelectedIndex()>-1)
		{
			String elem=(String) output.getSelectedValue();
			String name=elem.substring(0,elem.indexOf(" "));
			// Unlike suspend, resume and dispose, this call and activate below are not wrapped in
			// a try. An unchecked exception leaves this method before the controls are disabled.
			mycont.deactivate(new HelpUtil().stringtoName(name));
			actionItem2.setEnabled(false);
			actionItem3.setEnabled(false);
			actionItem4.setEnabled(false);
			actionItem5.setEnabled(false);
			actionItem6.setEnabled(false);
			actionItem7.setEnabled(false);
			button2.setEnabled(false);
			button3.setEnabled(false);
			button4.setEnabled(false);
			button5.setEnabled(false);
			button6.setEnabled(false);
			button7.setEnabled(false);
		}
		
		if((source == actionItem5 || source==button5 )&& output.getSelectedIndex()>-1)
		{
			String elem=(String) output.getSelectedValue();
			String name=elem.substring(0,elem.indexOf(" "));
			mycont.activate(new HelpUtil().stringtoName(name));
			actionItem2.setEnabled(false);
			actionItem3.setEnabled(false);
			actionItem4.setEnabled(false);
			actionItem5.setEnabled(false);
			actionItem6.setEnabled(false);
			actionItem7.setEnabled(false);
			button2.setEnabled(false);
			button3.setEnabled(false);
			button4.setEnabled(false);
			button5.setEnabled(false);
			button6.setEnabled(false);
			button7.setEnabled(false);
		}
		
		if((source == actionItem6 || source==button6 )&& output.getSelectedIndex()>-1)
		{
			String elem=(String)output.getSelectedValue();
			String name=elem.substring(0,elem.indexOf(" "));
			// The migrate window receives the raw name string, with no stringtoName conversion.
			new goAg(MainGui.this.mycont,this,name).show();
			actionItem2.setEnabled(false);
			actionItem3.setEnabled(false);
			actionItem4.setEnabled(false);
			actionItem5.setEnabled(false);
			actionItem6.setEnabled(false);
			actionItem7.setEnabled(false);
			button2.setEnabled(false);
			button3.setEnabled(false);
			button4.setEnabled(false);
			button5.setEnabled(false);
			button6.setEnabled(false);
			button7.setEnabled(false);
		}
						
		if((source == actionItem7 || source==button7 )&& output.getSelectedIndex()>-1)		
		{
			String elem=(String)output.getSelectedValue();
			String name=elem.substring(0,elem.indexOf(" "));
			try{
				// Dispose ends the agent through terminate_agent. Errors are printed in the same
				// way as in the suspend branch.
				mycont.terminate_agent(new HelpUtil().stringtoName(name));
			}
			catch(Exception ae)
			{
				System.out.println("Errore nella sospensione "+ae.toString());
				ae.printStackTrace();
			}
			actionItem2.setEnabled(false);
			actionItem3.setEnabled(false);
			actionItem4.setEnabled(false);
			actionItem5.setEnabled(false);
			actionItem6.setEnabled(false);
			actionItem7.setEnabled(false);
			button2.setEnabled(false);
			button3.setEnabled(false);
			button4.setEnabled(false);
			button5.setEnabled(false);
			button6.setEnabled(false); 
			button7.setEnabled(false);		
		}
		
		// Login opens a logingui window that is given this frame.
		if(source==connectItem1 || source==button10)
			new logingui(this).show();

			// This test is its own statement, not part of the login branch, despite its
			// indentation.
			if(source==connectItem2 || source==button11)		
				logoutuser();
	
		if(source==viewItem1 || source==button8)		
		{
			servgui serv=new servgui(mycont,this);
			// Builds the single row for the server window: host, a colon, the port, three spaces,
			// then the manager. Host h, port 4000 and manager m give "h:4000   m".
			String stringa=mycont.getHome().getHost()+":"+mycont.getHome().getPort()+"   "+mycont.manager;
			serv.listModel1.addElement(stringa);
			serv.show();
		}
		
		if(source==viewItem2 || source==button9)		
			new findgui(mycont,this).show();
			
		if(source==helpItem1)
			new pres().show();
	}
	
	/**
	 * Rebuilds the agent list from the Context. Synchronizing on listModel keeps two concurrent
	 * calls from interleaving their clear and refill. doPrivileged runs the body under this code's
	 * own permissions.
	 */
	public void aggiorna()
	{
		synchronized(listModel)
		{
			AccessController.doPrivileged(new PrivilegedAction()
   			{
   				public Object run()
   				{
					listModel.removeAllElements();
					// A null list leaves the model empty. Otherwise one row is added per element,
					// in the Context's order.
					Vector ag_list=mycont.getAgentList();

					String stringa=new String();
					if(ag_list!=null)
					{
						for(int i=0;i<ag_list.size();i++)
						{
							// Fields are joined by three spaces with the state last, so an element
							// with ag_1, C, d, u and active becomes "ag_1   C   d   u   active".
							// The parsing elsewhere depends on this shape.
							stringa=
							((listel)ag_list.elementAt(i)).agname+"   "+
							((listel)ag_list.elementAt(i)).classe+"   "+
							((listel)ag_list.elementAt(i)).des+"   "+
							((listel)ag_list.elementAt(i)).own+"   "+
							((listel)ag_list.elementAt(i)).stato;
							listModel.addElement(stringa);
						}
					}

					return null;
				}
			});
			
		}
	}
	
	
			
	/**
	 * Registers the user with the lookup service and, on success, turns on the logged-in controls.
	 * Only an empty reply from addUser counts as success. Any other reply is reported as the
	 * server the user is connected to, on the console when the Context has no GUI and in an Error
	 * window otherwise. A missing lookup service only shows an Error window.
	 */
	public void loginuser(String user,UserData cso)
	{
		LServerOperations la=mycont.getLookup();
		if(la!=null)
		{
			String stringa=la.addUser(user,mycont.getName());
			if(!stringa.equals(""))
			{	
				if(mycont.getGui()==null)
					System.out.println("User connected to server "+stringa);
				else	
					new Error("User connected to server "+stringa).show();
			}
			else
			{
				//rendo permanente il cambiamento di stato
				logged=true;
				// Builds the NCL from the user's getCS() value and the Context's ExternalByte,
				// ServerList and isdebug fields.
				ucl=new NCL(cso.getCS(),mycont.ExternalByte,mycont.ServerList,true,mycont.isdebug);
				mycont.setUserID(user);
				mycont.setUserData(cso);
				//disabilito il tasto login
				button10.setEnabled(false);
		
				button11.setEnabled(true);
				//attivo il tasto run agent
				button1.setEnabled(true);
				//i menu
				connectItem1.setEnabled(false);
				connectItem2.setEnabled(true);
				//le opzioni corrispondenti
				actionItem1.setEnabled(true);
				// logged was set just above, so check() can now enable the controls for a row that
				// was already selected before login, which the listener ignored at that time.
				check();
				//vedo se ho agenti sparsi sui vari server
				String agenti[]=la.getUserAgents(user);
				// If the lookup service lists agents for this user, a usaggui window shows them.
				if(agenti.length!=0)
					new usaggui(mycont,user,agenti).show();
			}
		}
		else 
			new Error("Unable to find Lookup Server").show();

	}
	
	/**
	 * Unregisters the current user from the lookup service, hands the identity back to the
	 * manager, clears the user data and disables every control except login. With no lookup
	 * service nothing changes and logged stays true; only an Error window appears.
	 */
	public void logoutuser()
	{
		LServerOperations la=mycont.getLookup();
		if(la!=null)
		{
			la.removeUser(mycont.getUserID());
			logged=false;
			mycont.setUserID(mycont.manager);
			mycont.setUserData(null);
			//disabilito tutte le voci dei menu e i bottoni
			actionItem1.setEnabled(false);
			actionItem2.setEnabled(false);
			actionItem3.setEnabled(false);
			actionItem4.setEnabled(false);
			actionItem5.setEnabled(false);
			actionItem6.setEnabled(false);
			actionItem7.setEnabled(false);
			connectItem1.setEnabled(true);
			connectItem2.setEnabled(false);
			button1.setEnabled(false);
			button2.setEnabled(false);
			button3.setEnabled(false);
			button4.setEnabled(false);
			button5.setEnabled(false);
			button6.setEnabled(false);
			button7.setEnabled(false);
			//abilito il tasto login
			button10.setEnabled(true);
			button11.setEnabled(false);
		}
		else 
			new Error("Unable to find Lookup Server").show();
	}
	
    /**
     * The constructor registers this frame only as an ActionListener, and list selection goes to
     * the anonymous listener, so these two methods stay empty.
     */
    public void itemStateChanged(ItemEvent e) {} 
	public void valueChanged(ListSelectionEvent e) {}         
	
	/**
	 * Reapplies the selection rule of the list listener to the current row. It does nothing while
	 * logged out or with no row selected. An active row enables Suspend and Dispose; a suspended
	 * row enables Resume and Dispose; any other state enables Activate and Dispose. Deactivate and
	 * Migrate also depend on the agent-system-type test.
	 */
	public void check()
	{
		if(logged && output.getSelectedIndex() != -1 )
        {
        	String stringa = (String) output.getSelectedValue();
         	String agname=stringa.substring(0,stringa.indexOf(" "));
         	String typestr=agname.substring(agname.lastIndexOf("_")+1);//vedo solo il numeretto dell'agente
         				
            if(stringa.endsWith("active"))
            {
            	actionItem2.setEnabled(true);
                actionItem3.setEnabled(false);
                // Deactivate and migrate are only turned on when the number after the last "_"
                // equals the agent system type, cast to short. Otherwise they are turned off.
                if((short)Integer.parseInt(typestr)==mycont.getAgentSystemType())
                {
                	actionItem4.setEnabled(true);
                	button4.setEnabled(true);
                	actionItem6.setEnabled(true);
                	button6.setEnabled(true);
                }
                else
                {
                	actionItem4.setEnabled(false);
                	button4.setEnabled(false);
                	actionItem6.setEnabled(false);
                	button6.setEnabled(false);
                }
                actionItem5.setEnabled(false);
                actionItem7.setEnabled(true);
                button2.setEnabled(true);
                button3.setEnabled(false);
                button5.setEnabled(false);
                button7.setEnabled(true);
            }
            else if(stringa.endsWith("suspended"))
            {
            	actionItem2.setEnabled(false);
                actionItem3.setEnabled(true);
                if((short)Integer.parseInt(typestr)==mycont.getAgentSystemType())
                {
                	actionItem4.setEnabled(true);
                	button4.setEnabled(true);
                	actionItem6.setEnabled(true);
                	button6.setEnabled(true);
                }
                else
                {
                	actionItem4.setEnabled(false);
                	button4.setEnabled(false);
                	actionItem6.setEnabled(false);
                	button6.setEnabled(false);
                }
                actionItem5.setEnabled(false);
                actionItem7.setEnabled(true);
                button2.setEnabled(false);
                button3.setEnabled(true);
                button5.setEnabled(false);
                button7.setEnabled(true);
            } 	
            else
            {
            	actionItem2.setEnabled(false);
                actionItem3.setEnabled(false);
                actionItem4.setEnabled(false);
                actionItem5.setEnabled(true);
                actionItem6.setEnabled(false);
                actionItem7.setEnabled(true);
                button2.setEnabled(false);
                button3.setEnabled(false);
                button4.setEnabled(false);
                button5.setEnabled(true);
                button6.setEnabled(false);
                button7.setEnabled(true);
            } 	
        }	
	}
	
}
