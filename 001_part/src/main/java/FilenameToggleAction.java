/*
 * Keeps the map file-name field enabled exactly while this check box is selected.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

class FilenameToggleAction extends AbstractAction {
    private final mapstarter owner;
    FilenameToggleAction(mapstarter ms,String name){super(name);owner=ms;}
    public void actionPerformed(ActionEvent e) {
	AbstractButton b = (JCheckBox)e.getSource();
	owner.mapOptionField.setEnabled(b.isSelected());
    }
}
