/*
 * Builds a command that runs map.core.Main through the vbj launcher with the classpath from cp,
 * plus optional file and debug flags, and saves it as a script chosen through a save dialog.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class MakeMapAction extends AbstractAction {
    private final mapstarter owner;
    MakeMapAction(mapstarter ms,String name){super(name);owner=ms;}

	public void actionPerformed(ActionEvent e) {
		String mapOptions=
		    "\""+
		    owner.vbjPanel.getText()+
		    File.separator+
		    "vbj\" -VBJclasspath \"" +
		    owner.cp.getClasspath() +
		    "\" map.core.Main \"" +
                            owner.cp.getValueAt(0,2) +
		    "\" "+
		    (owner.filename.isSelected()
			? ("-f " + owner.mapOptionField.getText()+" ")
			: "")+
		    (owner.mapDebugCheck.isSelected() ? "-debug" : "");

		try {
			JFileChooser mapChooser =
				new JFileChooser(owner.maphome);
			// The suggested name is mapd.bat on Windows and mapd.sh elsewhere, inside maphome.
			mapChooser.setSelectedFile(new File("mapd."+owner.getSystemExtension()));
			int returnVal = mapChooser.showSaveDialog(new Frame());
			// Nothing is written or shown if the user cancels.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File f =
					new File(
						mapChooser
							.getSelectedFile()
							.getPath());

				f.createNewFile();
				// An existing file at the chosen path is overwritten.
				FileWriter out = new FileWriter(f);
				out.write(mapOptions);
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
