/*
 * Read-only window that queries the context's MAF finder and lists the registered agents and agent
 * systems in a text area. The constructor fills the area through aggiorna() before wrapping it in
 * a scroll pane. Close calls mg.check() and disposes, whereas the window's close box only
 * disposes. Each query returns an array of preformatted rows, which are appended under a fixed
 * column header.
 */
package map.gui;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import map.CfMAF.AgentProfile;
import map.CfMAF.AgentSystemInfo;
import map.CfMAF.EntryNotFound;
import map.CfMAF.FinderNotFound;
import map.CfMAF.LanguageMap;
import map.CfMAF.MAFFinderOperations;
import map.CfMAF.Name;
import map.core.Context;

import org.omg.CORBA.Any;

public class findgui extends JFrame implements ActionListener, ItemListener, ListSelectionListener
{
	public JButton close;
	public JTextArea info;
	public JScrollPane scrollPane;
	public Context mycont;
	public MainGui mg;
	
	public findgui(Context mycont, MainGui mg)
	{
		super("Prova");
		addWindowListener(
		          new WindowAdapter()
		          {
		            public void windowClosing(WindowEvent e)
		            {
		              dispose();
		            }
		          }
		);
		
		this.mycont = mycont;
		this.mg = mg;
		this.setTitle("Registrator List");
		this.setSize(575, 395);
		this.setResizable(false);
		this.setLocation(100, 50);
		
		info = new JTextArea();
		info.setEditable(false);
		
		// aggiorna() only inserts and appends, so calling it again would add the listings after
		// the existing text rather than replace it.
		this.aggiorna();
	    
	    scrollPane = new JScrollPane(info);
	    scrollPane.setBounds(7,7,550,300);
	    
		close = new JButton("Close");
		close.setBounds(246,323,90,30);
		close.addActionListener(this);
		
		Container cont = getContentPane( );
	    cont.setLayout(null);
	    
	    cont.add(scrollPane);
	    cont.add(close);
	    
	}
	
	public void actionPerformed(ActionEvent a)
	{
		Object source = a.getSource();
		if(source==close)
		{
			mg.check();
			this.dispose();
		}
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		
	}
	
	public void aggiorna()
	{
		MAFFinderOperations findNs = null;
		
		try
		{
			// If no finder is available the exception is ignored and findNs stays null, which
			// leaves the text area empty.
			findNs = mycont.get_MAFFinder();
		}
		catch (FinderNotFound e)
		{
		}
		
		// The query Name and the two profiles are built once and reused by both lookups below.
		Name n = new Name(new String("prova").getBytes(), new String("all").getBytes(), (short) -1);
    
		LanguageMap lang[] = new LanguageMap[0];
		Any options[] = new Any[0];
		AgentSystemInfo asi = new AgentSystemInfo(n, (short) -1, lang, "", (short) -1, (short) -1, options);
		AgentProfile ap = new AgentProfile((short) -1, (short) -1, "", (short) -1, (short) -1, (short) -1, options);
		String[] rows = null;
		
		if (findNs != null)
		{
			try
			{
				// EntryNotFound leaves rows null, which skips the agents section.
				rows = findNs.lookup_agent(n, ap);
			}
			catch (EntryNotFound en) {}
			if (rows != null && rows.length != 0)
			{
				if(mycont.isdebug) System.out.println("Dim vett agent = "+rows.length);
				// Inserting at offset 0 puts the heading before anything already in the area.
				info.insert("   REGISTERED AGENTS\n",0);
				String title = new String("                 Name                               Authority          Type                       Location\n");
				info.append(title);
				for (int i = 0; i < rows.length; i++)
				{
					info.append("   "+rows[i]);
					info.append("\n");
				}
				// Three blank lines separate the agent listing from the server listing that may
				// follow.
				info.append("\n");
				info.append("\n");
				info.append("\n");
			}
			
			try
			{
				// rows is reset to null on EntryNotFound so that the agent rows from the first
				// query are not printed again as servers.
				rows = findNs.lookup_agent_system(n, asi);
			}
			catch (EntryNotFound en) { rows = null; }
			
			// The null check keeps the debug print from failing when the system lookup found
			// nothing.
			if(mycont.isdebug && rows != null) System.out.println("Dim vett agent system = "+rows.length);
			if (rows != null && rows.length != 0)
			{
				info.append("   REGISTERED SERVERS\n");
				String title = new String("                 Name                             Authority          Type                       Location\n");
				info.append(title);
				for (int i = 0; i < rows.length; i++)
				{
					info.append("   "+rows[i]);
					info.append("\n");
				}
			}
		}
	}
	
	public void valueChanged(ListSelectionEvent e) {}
}
