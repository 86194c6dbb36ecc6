/*
 * Shows the policy file at owner.policyPath in a read-only text area inside a 640 by 480 dialog
 * titled with that path. A missing file or a read error produces an alert instead of the dialog.
 */
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class ViewPolicyAction extends AbstractAction {
    private final mapstarter owner;
    ViewPolicyAction(mapstarter ms,String name){super(name);owner=ms;}

    public void actionPerformed(ActionEvent e) {
	JTextArea pc=new JTextArea(); pc.setEditable(false);
	JDialog pcw=new JDialog();
	pcw.setTitle(owner.policyPath);
	pcw.getContentPane().add(new JScrollPane(pc));

        String nl=System.getProperty("line.separator");
	String l;
	BufferedReader in;
	try {
	    in = new BufferedReader(new FileReader(owner.policyPath));
	
	
	    try {
		while ((l=in.readLine())!=null) {
		    pc.append(l);
		    // readLine strips line terminators, so each line is joined again with the platform
		    // separator.
		    pc.append(nl);
		}
		// The dialog is shown only after the whole file has been read without error.
		pcw.setSize(640,480);
		pcw.setVisible(true);
	    
	    }catch (IOException ex) {
		    JOptionPane.showMessageDialog(null,ex.getMessage(),"Alert",JOptionPane.ERROR_MESSAGE);
	    }finally {
		// The reader is closed in every case once opened, and a failure while closing is ignored.
		try { in.close(); } catch (IOException ex) { }
	    }
	}catch (FileNotFoundException ex) {
	    JOptionPane.showMessageDialog(null,ex.getMessage(),"Alert",JOptionPane.ERROR_MESSAGE);
	}
    }
}
