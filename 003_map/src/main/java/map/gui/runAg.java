/*
 * Builds a fixed-layout window for launching an agent. The user names an agent class, either typed
 * or taken from a chosen .class file, picks source and destination servers from two editable combo
 * boxes, and chooses whether to sign it. The combo entries are the context's home address followed
 * by its ServerList, with duplicates dropped and a blank entry at the end. On OK, actionPerformed
 * turns each server choice into an http URL through convert, using the home URL for a blank
 * choice. It then hands the class name, both URLs, the main window's ucl and the sign flag to
 * cont.runAgent.
 */
package map.gui;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import map.core.Context;
import map.util.MapFileFilter;

public class runAg extends JFrame implements ActionListener {
    
    public JLabel		lname;		//etichetta per il nome dell'agente
    public JTextField 	name;		//campo di testo per il nome dell'agente
    public JLabel		lsource;	//etichetta per il server sorgente
    public JComboBox	source;		//comboBox del server sorgente
    public JLabel		ldest;		//etichetta per il server destinazione
    public JComboBox 	dest;		//comboBox del server destinazione
    public JButton		ok;
    public JButton 	cancel;
    public JButton		open;
    public JPanel 		sign_panel;
    public JCheckBox 	chk_yes;	// indica se l'agente e' firmabile
    public JCheckBox	chk_no;
    public ButtonGroup	bg = new ButtonGroup();
    /**
     * Supplies the home address, the ServerList and runAgent, and its myframe decides whether
     * errors go to the console or to a window.
     */
    public Context  	cont;		//indica il contesto da cui si e' lanciata la procedura
    /**
     * Main window: its ucl is passed to runAgent and its check() is called on Cancel.
     */
    public MainGui		mg;

    public runAg(Context mycont, MainGui maing){
	super("Run");
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) { dispose(); }
	    });
	
	// The open button's icon is loaded from the relative path images/openFile.gif, so it only
	// appears when the program runs from a directory that contains that folder.
	String separator = System.getProperty("file.separator");
	cont=mycont;
	mg = maing;
	setTitle("Run an agent");
	setSize(350, 250);
	
	lname = new JLabel("Agent Class:");
	lname.setBounds(20, 23, 99, 17);
	name = new JTextField();
	name.setBounds(122, 23, 167, 24);
	name.addActionListener(this);
	
	open = new JButton( new ImageIcon( "images" + separator + "openFile.gif" ) );
	open.setBounds(294, 23, 23, 24);
	open.addActionListener(this);
	
	lsource = new JLabel("Source:");
	lsource.setBounds(20, 60, 99, 17);
	Vector server = new Vector();
	server.addElement( convert( cont.getHome().getHost() + ":" + cont.getHome().getPort()) );
	for (int i=0; i<cont.ServerList.size(); i++){
	    URL u = (URL) cont.ServerList.elementAt(i);
	    boolean trovato = false;
	    for (int j=0; j<server.size(); j++){
		// Duplicates are detected by comparing full URL text, so a ServerList entry equal to home
		// or to an earlier entry is skipped.
		if ( ((URL)server.elementAt(j)).toString().equals(u.toString())){
		    trovato=true;
		    break;
		}
	    }
	    if (trovato==false){
		server.addElement(u);
	    }
	}
	int nservers = server.size();
	// One slot more than the server count holds an empty string: with home plus two distinct
	// servers the combos show three host:port items and a blank, and a blank selection means home.
	String str[] = new String[nservers+1];
	for (int i=0; i<nservers;i++){
	    String s = ((URL)server.elementAt(i)).getHost() + ":" + ((URL)server.elementAt(i)).getPort();
	    str[i] = new String( s );
	}
	str[nservers] = new String();
	source = new JComboBox(str);
	source.setEditable(true);
	source.setBounds(122, 60, 195, 24);
	source.addActionListener(this);
	
	ldest = new JLabel("Destination:");
	ldest.setBounds(20, 98, 99, 17);
	dest = new JComboBox(str);
	dest.setEditable(true);
	dest.setBounds(122, 98, 195, 24);
	dest.addActionListener(this);
		
	sign_panel = new JPanel();
	GridLayout gl = new GridLayout();
	gl.setRows(2);
	sign_panel.setLayout(gl);
	sign_panel.setBounds(20, 130, 80, 80);
	sign_panel.setBorder(BorderFactory.createTitledBorder("Sign Agent"));
	chk_yes = new JCheckBox("Yes");
	chk_no = new JCheckBox("No");
	chk_no.setSelected(true); // per default l'agente *non* viene firmato
	bg.add(chk_yes);
	bg.add(chk_no);
	sign_panel.add(chk_yes);
	sign_panel.add(chk_no);
	
	cancel = new JButton("Cancel");
	cancel.setBounds(130, 160, 80, 20);
	cancel.addActionListener(this);

	ok = new JButton ("OK");
	ok.setBounds(230, 160, 80, 20);
	ok.addActionListener(this);
	
	Container cont = getContentPane();
	// A null layout means every component appears only where its setBounds call placed it.
	cont.setLayout(null);
	cont.add(lname);
	cont.add(lsource);
	cont.add(ldest);
	cont.add(name);
	cont.add(source);
	cont.add(dest);
	cont.add(cancel);
	cont.add(ok);
	cont.add(open);
	cont.add(sign_panel);
	
    }
    
    public void actionPerformed(ActionEvent ae){
	
	Object source = ae.getSource();
	if (source==ok){
	    
	    String ag = name.getText();
	    // A blank class name closes the window without launching anything.
	    if ( ag.equals("")){
		dispose();
	    }
	    else {
		// this.source is needed here because the local variable source holds the event origin, not
		// the combo box.
		String psource = (String)this.source.getSelectedItem();
		String pdest = (String)dest.getSelectedItem();
		boolean signed = false;
		URL usource = null;
		URL udest = null;
                
                if(chk_yes.isSelected()) {
					signed = true;
				}
				
                if ( psource.equals("") ) {
					usource = cont.getHome();}
					else{
						usource = convert(psource);
					}
	      
                if ( pdest.equals("") ) {
					udest = cont.getHome();}
					else{
						udest = convert(pdest);
					}
						
                // If either URL fails to parse, the window stays open so the entry can be
                // corrected; only a successful launch disposes it.
                if (usource == null || udest == null){
					if ( (cont.myframe) == null ){ 
			System.out.println("Malformed URL");
		    }
		    else {
			new Error("Malformed URL for destination").show();
		    }
		}
		else {
		    cont.runAgent(ag, usource, udest, mg.ucl, signed);
		    dispose();
		}
	    }
	}
	
	if (source==cancel){
	    mg.check();
	    dispose();
	}
	
	if (source==open){
	    JFileChooser chooser = new JFileChooser();
	    MapFileFilter filter = new MapFileFilter();
	    filter.addExtension("class");
	    filter.setDescription("Java class");
	    chooser.setFileFilter(filter);
	    int returnVal = chooser.showOpenDialog(this);
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
		String nome = chooser.getSelectedFile().getName();
		// Only the file name is kept and its extension stripped, so Foo.class becomes Foo; the
		// directory and any package path are dropped.
		int i = nome.lastIndexOf(".");
		if (i != -1) nome = nome.substring(0,i);
		name.setText(nome);
	    }
        }
    }
    
    public URL convert(String a){
	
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
	return null;
    }

}
