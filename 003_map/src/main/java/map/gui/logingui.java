/*
 * Login dialog that opens the keystore at the context's patkey path and loads the private key and
 * certificate chain stored under the typed user name and password. It then turns them into a
 * UserData. On success it calls mg.loginuser() and mg.check() and closes. Keystore read errors and
 * empty fields are reported in message dialogs and keep the dialog open. Cancel calls mg.check()
 * and closes.
 */
package map.gui;

import iaik.asn1.ObjectID;
import iaik.security.keystore.IAIKKeyStore;
import iaik.x509.X509Certificate;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.PrivateKey;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import map.security.SecurityMap;
import map.security.UserData;

public class logingui extends JFrame implements ActionListener
{
  public MainGui mg;

  JLabel lname;
  JLabel pwd_label;
  JTextField name;
  JPasswordField pwd_text;
  JButton ok;
  JButton cancel;

  public logingui(MainGui m)
  {
    super("Connecting user");
    addWindowListener(
          new WindowAdapter()
          {
            public void windowClosing(WindowEvent e)
            {
              dispose();
            }
          }
    );
    mg = m;

    this.setTitle("Connecting user");
    this.setSize(350, 190);
    
    lname = new JLabel("    User name:");
    lname.setBounds(60, 20, 100, 20);
    lname.setForeground(new Color(0,0,0));
    
    pwd_label = new JLabel("User password:");
    pwd_label.setBounds(60, 50, 100, 20);
    pwd_label.setForeground(new Color(0,0,0));
    
    name = new JTextField();
    name.setBounds(170, 20, 100, 20);
    
    pwd_text = new JPasswordField();
    pwd_text.setBounds(170, 50, 100, 20);

    // Only the name field and the two buttons send actions. Enter in the name field matches
    // neither button and is ignored.
    name.addActionListener(this);
    
    cancel = new JButton("Cancel");
    cancel.setBounds(65, 100, 88, 25);
    cancel.addActionListener(this);

    ok = new JButton("Login");
    ok.setBounds(170, 100, 88, 25);
    ok.addActionListener(this);

    Container cont = getContentPane();
    cont.setLayout(null);

    cont.add(lname);
    cont.add(name);
    cont.add(pwd_label);
    cont.add(pwd_text);
    cont.add(cancel);
    cont.add(ok);

  }
  
  public void actionPerformed(ActionEvent action)
  {
  	Object origin = action.getSource();
  
  	 // These locals shadow the fields of the same name, hence the this. prefix when reading the
  	 // components.
  	 String name,pwd;
  	{
    	Vector keycert = new Vector();
    	SecurityMap sm = new SecurityMap(mg.mycont.isdebug);
    	IAIKKeyStore store=null;
    	if (origin == ok)
    	{
        	name = this.name.getText();
        	pwd = this.pwd_text.getText();
        	if (!name.equals("") && !pwd.equals(""))
        	{
        		try
        		{
        			store=sm.ReadKeystore(null,mg.mycont.patkey);
        		}
        		catch(Exception e)
        		{
        			JOptionPane.showMessageDialog(this, e.getMessage(), "Message", JOptionPane.ERROR_MESSAGE);
		            return;
        		}
				
		        // When loadUserData gives null, makeUserData returns null and the dialog stays
		        // open with no message.
		        keycert = sm.loadUserData(store,name,pwd);
			
				UserData data = makeUserData(keycert);
				if(data != null)
				{
					mg.loginuser(name,data);
            		mg.check();
            		this.dispose();
        		}
            	}
            	else if (name.equals(""))
            	{
           			JOptionPane.showMessageDialog(this, "You must insert the userID", "Message", JOptionPane.ERROR_MESSAGE);
            	}
            	else
            	{
              		JOptionPane.showMessageDialog(this, "You must insert the userPassword", "Message", JOptionPane.ERROR_MESSAGE);
            	}
    	}
    	if (origin == cancel)
    	{
      		mg.check();
      		this.dispose();
    	}
	}
  }
  
  public UserData makeUserData(Vector keycert)
	{
		X509Certificate[] chain=null;
		PrivateKey privatekey=null;
		String user=null;
		UserData data=null;
		if(keycert!=null)
		{
			// Element 1 of keycert is taken as the certificate chain and element 0 as the private
			// key. The first certificate's subject supplies the organization and the user name.
			chain = (X509Certificate[]) keycert.elementAt(1);
			privatekey=(PrivateKey)keycert.elementAt(0);
			String host=mg.mycont.home.getHost();
			int port=mg.mycont.home.getPort();
			iaik.asn1.structures.Name rdn=(iaik.asn1.structures.Name)chain[0].getSubjectDN();
			String organization=rdn.getRDN(ObjectID.organization);
			user=rdn.getRDN(ObjectID.friendlyName);
			URL origin_cb;
			try
			{
				origin_cb = new URL("http", host, port, "/"+organization+"/"+host+"/"+user);
			}
			catch (MalformedURLException e)
			{
				JOptionPane.showMessageDialog(this, "Malformed Home URL", "Message", JOptionPane.ERROR_MESSAGE);
				return null;
			}
			// The CodeSource pairs that URL with the whole chain, and it is stored in UserData
			// together with the user and private key.
			CodeSource cb=new CodeSource(origin_cb,chain);
			System.out.println("Certificate verified");
			data=new UserData(user,privatekey,cb);
		}
		return data;
	}
	
	

}
