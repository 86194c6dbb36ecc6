/*
 * Starts osagent from the directory typed in an OptionPanel and makes the clicked button its stop
 * control.
 */
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;

class StartAction extends AbstractAction {
  private final OptionPanel visPanel;
  private final AbstractAction killOsagentAction;

  StartAction(OptionPanel visPanel, AbstractAction killOsagentAction, String name, Icon icon) {
    super(name, icon);
    this.visPanel = visPanel;
    this.killOsagentAction = killOsagentAction;
  }


  public void actionPerformed(ActionEvent e) {
    try {
      // On success the process goes into the shared OptionPanel.visP and the same button switches
      // to the kill action; if exec throws, the button keeps this action.
      OptionPanel.visP = Runtime.getRuntime().exec(visPanel.getTextField().getText() + File.separator + "osagent");
      ((JButton) e.getSource()).setAction(killOsagentAction);
    } catch(java.io.IOException err) {
      System.err.println(err.getMessage());
    }
  }
}
