package advent.mibBrowser;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;

/**
 * A row of buttons, one per label, in order. No listener is added: each press reaches the owner's
 * action() as an ACTION_EVENT whose argument is the button's label.
 */
public class ButtonPanel extends Panel {

  public ButtonPanel(String[] labels) {
	setLayout(new FlowLayout());
	for (int i = 0; i < labels.length; i++)
	  add(new Button(labels[i]));
  }
}
