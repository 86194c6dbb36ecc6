/*
 * Builds a one-line command that runs map.tools.MapKeyTool through the vbj launcher with the
 * classpath from cp, then saves it as a script at a place the user picks in a save dialog.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class MakeKeyToolAction extends AbstractAction {
    private final mapstarter owner;
    MakeKeyToolAction(mapstarter ms,String name){super(name);owner=ms;}
	public void actionPerformed(ActionEvent e) {
		// For a vbj directory C:\vb\bin this starts "C:\vb\bin\vbj" -VBJclasspath "..."; the
		// quotes keep paths that contain spaces together as single arguments.
		String keyToolOptions=
		    "\""+
		    owner.vbjPanel.getText()+
		    File.separator+
		    "vbj\" -VBJclasspath \"" +
		    owner.cp.getClasspath() +
		    "\" map.tools.MapKeyTool \"" +
		    owner.cp.getValueAt(0,2) +
		    "\" ";

		try {
			JFileChooser keyChooser =
				new JFileChooser(owner.maphome);
			// The suggested name is mktool.bat on Windows and mktool.sh elsewhere, in the maphome
			// directory.
			keyChooser.setSelectedFile(new File("mktool."+owner.getSystemExtension()));
			int returnVal =
				keyChooser.showSaveDialog(new Frame());
			// Cancel or a dialog error writes nothing and shows no message.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File f =
					new File(
						keyChooser
							.getSelectedFile()
							.getPath());

				f.createNewFile();
				// FileWriter truncates an existing file, so saving over a script replaces it.
				FileWriter out = new FileWriter(f);
				out.write(keyToolOptions);
				out.flush();
				out.close();
				JOptionPane.showMessageDialog(
					null, "Successfully saved!","Make",JOptionPane.INFORMATION_MESSAGE);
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
