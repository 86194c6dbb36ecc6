/*
 * Dialog that collects a server URL and an authority and adds them as one entry to the list model
 * of the servgui that opened it. OK with a non-empty URL builds the entry and adds it unless it is
 * already present, then calls ps.check() and closes. Cancel calls ps.check() and closes. Closing
 * the window only disposes it, without that callback.
 */
package map.gui;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import map.core.Context;

public class addServer extends JFrame implements ActionListener
{
  public Context mycont;
  public servgui ps;

  JLabel lname;
  JTextField name;
  JLabel laut;
  JTextField aut;
  JButton ok;
  JButton cancel;

  public addServer(Context c, servgui p)
  {
    super("Add server");
    addWindowListener(
          new WindowAdapter()
          {
            public void windowClosing(WindowEvent e)
            {
              dispose();
            }
          }
    );
    mycont = c;
    ps = p;

    this.setTitle("Add server");
    this.setSize(350, 190);

    lname = new JLabel("Server URL:");
    lname.setBounds(21, 23, 99, 17);

    name = new JTextField();
    name.setBounds(122, 23, 195, 24);
    // Pressing Enter in either text field reaches actionPerformed with the field as source, which
    // matches neither button branch and so does nothing.
    name.addActionListener(this);

    laut = new JLabel("Authority:");
    laut.setBounds(21, 60, 99, 17);

    aut = new JTextField();
    aut.setBounds(122, 60, 195, 24);
    aut.addActionListener(this);

    cancel = new JButton("Cancel");
    cancel.setBounds(65, 120, 88, 25);
    cancel.addActionListener(this);

    ok = new JButton("OK");
    ok.setBounds(170, 120, 88, 25);
    ok.addActionListener(this);

    Container cont = getContentPane();
    cont.setLayout(null);

    cont.add(lname);
    cont.add(laut);
    cont.add(name);
    cont.add(aut);
    cont.add(cancel);
    cont.add(ok);

  }

  public void actionPerformed(ActionEvent action)
  {
    Object origin = action.getSource();
    if (origin == ok)
    {
      String newsrv = this.name.getText();
      String manager = this.aut.getText();
      if (!newsrv.equals(""))
      {
        // A blank authority falls back to the context's manager, so every added entry carries an
        // authority part.
        if (manager.equals("")) manager = mycont.manager;
        // The entry is the URL and authority joined by three spaces, e.g. "host:5000" and "adm"
        // give "host:5000   adm". Duplicates are detected on this whole string.
        newsrv = newsrv+"   "+manager;
        if (!(ps.listModel1.contains(newsrv))) ps.listModel1.addElement(newsrv);
        else 
        {
        	name.setText("");
            aut.setText("");
        }
        ps.check();
        this.dispose();
      }
    }
    if (origin == cancel)
    {
      ps.check();
      this.dispose();
    }
  }
  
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
