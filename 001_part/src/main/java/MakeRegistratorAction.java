/*
 * Builds a command that runs map.finder.Region through the vbj launcher and saves it as a script
 * chosen through a save dialog. Unlike the other make actions, it passes no classpath option.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class MakeRegistratorAction extends AbstractAction {
    private final mapstarter owner;
    MakeRegistratorAction(mapstarter ms,String name){super(name);owner=ms;}
	public void actionPerformed(ActionEvent e) {
		// The region field text is appended as typed, without quotes, for example region North
		// with Debug checked gives "<vbj dir>/vbj" map.finder.Region North -debug.
		String registratorOptions=
		    "\""+
		    owner.vbjPanel.getText()+
		    File.separator+
		    "vbj\" map.finder.Region "+
		    owner.registratorOptionField.getText()+
		    (owner.regDebugCheck.isSelected() ? " -debug" : "");

		try {
			JFileChooser registratorChooser =
				new JFileChooser(owner.maphome);
			// The suggested name is regd.bat on Windows and regd.sh elsewhere, inside maphome.
			registratorChooser.setSelectedFile(new File("regd."+owner.getSystemExtension()));
			int returnVal =
				registratorChooser.showSaveDialog(new Frame());

			// Cancel skips the write and the success message.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File f =
					new File(
						registratorChooser.getSelectedFile().getPath());

				f.createNewFile();
				// Any existing file at that path is overwritten.
				FileWriter out = new FileWriter(f);
				out.write(registratorOptions);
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
