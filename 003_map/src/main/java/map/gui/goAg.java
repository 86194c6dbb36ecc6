/*
 * Dialog that sends an agent to another agent system chosen from a combo box. The constructor
 * lists the context's home first, then each ServerList URL not already listed, then a trailing
 * empty entry. The combo is editable, so any "host:port" can be typed. On OK the agent id string
 * is split into a Name and passed with the parsed destination to cont.go(). A destination that
 * cannot be parsed reports an error and leaves the dialog open.
 */
package map.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import map.CfMAF.Name;
import map.core.Context;

public class goAg extends JFrame implements ActionListener
{
  public JLabel lname;
  public JTextField name;
  public JLabel ldest;
  public JComboBox dest;
  public JButton ok;
  public JButton cancel;
  public Context cont;
  public String agnm;
  public MainGui mg;

  public goAg(Context c, MainGui g, String agname)
  {
    super("Run");
    addWindowListener(
          new WindowAdapter()
          {
            public void windowClosing(WindowEvent e)
            {
              dispose();
            }
          }
    );
    cont = c;
    mg = g;
    agnm = new String(agname);

    this.setTitle("Go Agent");
    this.setSize(350, 190);

    lname = new JLabel("Agent Name:");
    lname.setBounds(21, 23, 99, 17);

    name = new JTextField(agnm);
    name.setBounds(122, 23, 195, 24);
    name.setEditable(false);
    name.setBackground(new Color(255,255,255));
    name.addActionListener(this);

    ldest = new JLabel("Destination:");
    ldest.setBounds(21, 60, 99, 17);

    Vector vetURL = new Vector();
    // The home host and port are rendered as "host:port" and parsed back through convert(), so
    // home compares as a URL against the ServerList entries.
    URL localhost = convert(cont.getHome().getHost()+":"+cont.getHome().getPort());
    vetURL.addElement(localhost);

    for (int i = 0; i < cont.ServerList.size(); i++)
    {
      URL internal = (URL) cont.ServerList.elementAt(i);
      // Duplicates are dropped by URL equality, so a server equal to home, or listed twice,
      // appears once.
      if (!vetURL.contains(internal)) vetURL.addElement(internal);
    }

    int arr = vetURL.size();
    // The array has one slot more than there are URLs, to hold the empty entry at the end.
    String servers[] = new String[arr+1];
    for (int i = 0; i < arr; i++)
    {
      String entry = (((URL)vetURL.elementAt(i)).getHost())+":"+(((URL)vetURL.elementAt(i)).getPort());
      servers[i] = new String(entry);
    }
    servers[arr] = new String();
    dest = new JComboBox(servers);
    dest.setEditable(true);
    dest.setBounds(122, 60, 195, 24);
    dest.addActionListener(this);

    cancel = new JButton("Cancel");
    cancel.setBounds(65, 120, 88, 25);
    cancel.addActionListener(this);

    ok = new JButton("OK");
    ok.setBounds(170, 120, 88, 25);
    ok.addActionListener(this);

    Container cont = getContentPane();
    cont.setLayout(null);

    cont.add(lname);
    cont.add(ldest);
    cont.add(name);
    cont.add(dest);
    cont.add(cancel);
    cont.add(ok);

  }

  public void actionPerformed(ActionEvent a)
  {
    Object origin = a.getSource();
    if (origin == ok)
    {
      String newdest = (String) this.dest.getSelectedItem();
      // An empty destination closes the dialog without moving the agent and without calling
      // mg.check().
      if (!newdest.equals(""))
      {
        // the agent id has three parts separated by "_"
        int ptr = agnm.indexOf("_");
        // Authority is before the first "_", identity between the first and second, system type after
        // the last; e.g. "ag_a1_3" gives "ag", "a1" and 3.
        String authAg = agnm.substring(0, ptr);
        // With more than three parts, identity is still the second part and type the last, so
        // "a_b_c_7" gives "a", "b" and 7.
        int ptr2 = agnm.indexOf("_", ptr+1);
        String identAg = agnm.substring(ptr+1, ptr2);
        int ptr3 = agnm.lastIndexOf("_");
        String typeAg = agnm.substring(ptr3+1);
        // The parsed type is narrowed to short, so values outside -32768..32767 wrap around.
        short typeShort = (short) Integer.parseInt(typeAg);
		Name nome = new Name(authAg.getBytes(), identAg.getBytes(), typeShort);
        URL destURL = convert(newdest);
        if(destURL!=null)
        {
          cont.go(nome, destURL);
          this.dispose();
        }
        else
        {
          // Without a main frame the error goes to the console; otherwise it is shown through the
          // Error class.
          if (cont.myframe == null)
		  {
   			System.out.println("Malformed URL for destination :");
   		 }
   		 else
   		{
   			 new Error("Malformed URL for destination").show();
   		}
        }
      }
      else this.dispose();
    }
    if (origin == cancel)
    {
      mg.check();
      this.dispose();
    }
  }
  
  /**
   * Splits at the first colon like addServer's convert, so "h:x" and "a:b:1" fail to parse the
   * port and give null, as does a string without a colon.
   */
  public URL convert(String hostport)
  {
    int i = hostport.indexOf(":");
    if (i != -1)
    {
      String h = hostport.substring(0, i);
      int p;
      try
      {
        p = Integer.parseInt(hostport.substring(i+1));
      }
      catch (NumberFormatException ne)
      {
        return null;
      }
      try
      {
        return new URL("http", h, p, "");
      }
      catch (MalformedURLException me)
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }
  
}
