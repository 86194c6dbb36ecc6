/*
 * A password prompt. showInput clears answer, shows the dialog, then returns what Ok or Enter
 * stored there. Cancel or closing the window leaves answer null. The value reflects the user's
 * choice only when the dialog is modal, because only then does show block until it closes.
 */
package map.tools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Chiede una password: showInput la restituisce, o null se annullato.
 */
public class ShowInput extends JDialog {
	JLabel label = new JLabel();
	JPasswordField text = new JPasswordField();
	JButton ok_button = new JButton("Ok");
	JButton cancel_button = new JButton("Cancel");
	String answer;

	public ShowInput(Frame frame, String title, boolean modal, String prompt) {
		super(frame, title, modal);
		label.setText("  " + prompt);
		JPanel buttons = new JPanel();
		buttons.add(ok_button);
		buttons.add(cancel_button);
		JPanel field = new JPanel(new BorderLayout());
		field.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
		field.add(text, BorderLayout.NORTH);
		getContentPane().add(label, BorderLayout.NORTH);
		getContentPane().add(field, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Ok and Enter in the field share this listener. It turns the char array into a String
		// before disposing.
		ActionListener ok = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				answer = new String(text.getPassword());
				dispose();
			}
		};
		ok_button.addActionListener(ok);
		text.addActionListener(ok);
		cancel_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// Makes Enter anywhere in the dialog press Ok.
		getRootPane().setDefaultButton(ok_button);
	}

	public String showInput() {
		// The reset stops an answer from an earlier Ok being returned after a later cancel.
		answer = null;
		show();
		return answer;
	}
}
