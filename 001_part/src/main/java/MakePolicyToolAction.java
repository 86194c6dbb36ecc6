/*
 * Builds a command that runs map.tools.MapPolicyTool through the vbj launcher, using the classpath
 * from cp and quoting each path. It then saves that command as a script at a place the user picks
 * in a save dialog.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class MakePolicyToolAction extends AbstractAction {
    private final mapstarter owner;
    MakePolicyToolAction(mapstarter ms,String name){super(name);owner=ms;}
	public void actionPerformed(ActionEvent e) {
		// With vbj directory /opt/vb/bin on Unix the command starts "/opt/vb/bin/vbj"
		// -VBJclasspath followed by the quoted classpath.
		String policyToolOptions=
		    "\""+
		    owner.vbjPanel.getText()+
		    File.separator+
		    "vbj\" -VBJclasspath \"" +
		    owner.cp.getClasspath() +
		    "\" map.tools.MapPolicyTool \"" +
		    owner.cp.getValueAt(0,2) +
		    "\" ";

		try {
			JFileChooser policyChooser =
				new JFileChooser(owner.maphome);
			// The suggested name is mptool.bat on Windows and mptool.sh elsewhere, placed in
			// maphome.
			policyChooser.setSelectedFile(new File("mptool."+owner.getSystemExtension()));
			int returnVal =
				policyChooser.showSaveDialog(new Frame());
			// Only an approved choice writes anything; Cancel leaves the disk untouched.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File f =
					new File(
						policyChooser
							.getSelectedFile()
							.getPath());

				f.createNewFile();
				// FileWriter replaces any existing contents of the chosen file.
				FileWriter out = new FileWriter(f);
				out.write(policyToolOptions);
				out.flush();
				out.close();
				JOptionPane.showMessageDialog(
					null,
					"Successfully saved!","Make",JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(
				null,
				ex.getMessage(),
				"Error",
				JOptionPane.ERROR_MESSAGE);
		}
	}

}
