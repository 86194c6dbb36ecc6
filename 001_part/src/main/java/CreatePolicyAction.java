/*
 * Writes a Java policy file at owner.policyPath that grants AllPermission to all code under two
 * directories: the MAP home and the JCE directory typed into their panels. The text is built as a
 * list of lines first, then written in one pass. A success dialog appears only after the writer is
 * closed, and any IOException is reported in an error dialog instead.
 */
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class CreatePolicyAction extends AbstractAction {
    private final mapstarter owner;
    CreatePolicyAction(mapstarter ms,String name){super(name);owner=ms;}

    public void actionPerformed(ActionEvent e) {
	Vector lines=new Vector();
	lines.add("grant codeBase \""+"file://"+owner.patch(owner.mapPanel.getText())+"/-\" {");
	lines.add("permission java.security.AllPermission;");
        lines.add(" };");
	lines.add(" grant codeBase \""+"file://"+
               owner.patch(owner.jcePanel.getText())+"/-\" { ");
	lines.add("permission java.security.AllPermission;");
        lines.add(" };");
	

	try {
	    // FileWriter without an append flag replaces any existing policy file rather than adding
	    // to it.
	    BufferedWriter out = new BufferedWriter(
		new FileWriter(owner.policyPath));
	    for(int i=0;i<lines.size();i++){
		String l=(String)lines.elementAt(i);
		out.write(l,0,l.length());
		out.newLine();
	    }
	    out.flush();
	    out.close();

	    JOptionPane.showMessageDialog(null,owner.policyPath+" created!","Success",JOptionPane.INFORMATION_MESSAGE);
        }catch (IOException ex) {
	    JOptionPane.showMessageDialog(null,ex.getMessage(),"Alert",JOptionPane.ERROR_MESSAGE);
	}
    }

}
