/*
 * Stops the osagent process that StartAction stored in OptionPanel.visP, so StartAction must run
 * first.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class DestroyAction extends AbstractAction {

  DestroyAction(String name, Icon icon) {
    super(name, icon);
  }

  public void actionPerformed(ActionEvent e) {
    OptionPanel.visP.destroy();
  }
}
