/*
 * Lists one user's agents, given as ready-made strings, and lets the user activate selected ones.
 * The constructor fills the list through aggiorna. For each selected row, the Activate button
 * takes the text before the first space as the agent name and the text after the last space as its
 * location, and passes both to mycont.newLookMover before closing.
 */
package map.gui;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import map.core.Context;

public class usaggui extends JFrame implements ActionListener, ItemListener, ListSelectionListener {
    
    public JLabel agname, clname, locname;
    public JButton close, ok;
    public JList info;
    public DefaultListModel infoModel;
    public JScrollPane scrollPane;
    public Context mycont;
    public String userid; //nome dell'utente proprietario agenti
    /**
     * Each entry is expected to start with the agent name and end with its location, separated by
     * spaces.
     */
    public String[] aglist; //array di agenti da cui estrarre la gui
    
    public usaggui(Context usercont, String userident, String[] ags){
	
	super("Prova");
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) { dispose(); }
	    });
	
	mycont=usercont;
	userid = userident;
	aglist = ags;
	
	//impostazioni
	setTitle("Agents of " + userid);
	setSize(575,395);
	setResizable(false);
	setLocation(100, 50);
	
	agname = new JLabel("Agent Name");
	agname.setBounds(20,30,100,17);
	clname = new JLabel("Agent Class");
	clname.setBounds(240,30,100,17);
	locname = new JLabel("Agent Location");
	locname.setBounds(420,30,100,17);
	
	infoModel = new DefaultListModel();
	info = new JList(infoModel);
	// ok is read when the event fires, so creating the button after this listener is registered is
	// fine; once enabled it is never disabled again.
	info.addListSelectionListener(new ListSelectionListener() { public void valueChanged(ListSelectionEvent e) {
	    if (info.getSelectedIndex()!=-1){
		ok.setEnabled(true);
	    }
	}
		});
	aggiorna();
	scrollPane = new JScrollPane(info);
	scrollPane.setBounds(7,57,550,250);
	
	ok = new JButton("Activate");
	ok.setEnabled(false);
	ok.setBounds(180,323,90,30);
	ok.addActionListener(this);
	
	close = new JButton("Close");
	close.setBounds(300,323,90,30);
	close.addActionListener(this);
	
	Container cont = getContentPane();
	cont.setLayout(null);
	cont.add(agname);
	cont.add(clname);
	cont.add(locname);
	cont.add(scrollPane);
	cont.add(ok);
	cont.add(close);
	
    }
    
    public void actionPerformed(ActionEvent ae){
	
	Object source = ae.getSource();

	if (source==ok){
	    if (info.getSelectedIndex()!=-1){
		// Every selected row is handled: ag1 Mover alpha:4000 yields name ag1 and location
		// alpha:4000. A row without a space makes substring throw.
		Object[] vect = info.getSelectedValues();
		String nome = "";
		String ofcloc = "";
		for(int i=0; i<vect.length; i++){
		    String s = (String) vect[i];
		    nome = s.substring(0,s.indexOf(" "));
		    ofcloc = s.substring(s.lastIndexOf(" ")+1);
		    mycont.newLookMover(nome,ofcloc);
		}
	    }
	    // The window closes after Activate even when nothing was selected.
	    dispose();
	}

	if (source==close){
	    dispose();
	}
    }

    public void itemStateChanged(ItemEvent e){}
    public void valueChanged(ListSelectionEvent e){}
    
    public void aggiorna(){

	// A null or empty agent array leaves the list empty, so Activate can never become enabled.
	if (aglist == null || aglist.length == 0) {
	    return;
	}
	for( int i=0; i<aglist.length; i++){
	    infoModel.addElement(aglist[i]);
	}
    }//aggiorna
    
}//class
