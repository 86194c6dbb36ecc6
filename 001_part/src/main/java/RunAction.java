/*
 * Launches map.core.Main under the vbj launcher, using the classpath and settings gathered by the
 * owning classpath panel.
 */
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class RunAction extends AbstractAction {
	private final classpath owner;

	RunAction(classpath owner, String name) {
		super(name);
		this.owner=owner;
	}

	public void actionPerformed(ActionEvent e) {
		// Row 0, column 2 is the MAP home directory, passed as the first program argument before
		// the free-text options.
		String command=owner.vbjPanel.getText()+File.separator+"vbj"+
				" -classpath "+owner.getClasspath()+
				" map.core.Main "+
				owner.table.getValueAt(0, 2)+" "+
				owner.optionField.getText();
		try {
			Runtime.getRuntime().exec(command);
		} catch(java.io.IOException err) {
			JOptionPane.showMessageDialog(null, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
