/*
 * Adds a signer to, or renames a signer in, the regions selected in EntryTool. et.struct_sign maps
 * each region name to a Vector of signer names, and et.signerModel holds the names shown in
 * list_sig. flag chooses the mode: add to the selected region, or rename the list_sig selection in
 * every selected region. The buttons hide rather than dispose, so the same dialog can be shown
 * again.
 */
package map.tools;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Aggiunge o rinomina un firmatario della regione selezionata in EntryTool.
 */
public class SignerDialog extends JDialog {
	JPanel panel1 = new JPanel();
	JTextField text_host = new JTextField();
	JLabel label_host = new JLabel();
	JButton ok_button = new JButton();
	JButton cancel_button = new JButton();

	/**
	 * True adds a signer. False renames the one selected in list_sig.
	 */
	boolean flag;
	EntryTool et;

	public SignerDialog(Frame frame, String title, boolean modal, EntryTool et) {
		super(frame, title, modal);
		this.et = et;
		jbInit();
		eventInit();
	}

	void jbInit() {
		panel1.setLayout(null);
		label_host.setBounds(new Rectangle(1, 40, 90, 20));
		label_host.setText("           Signer");
		text_host.setBounds(new Rectangle(95, 40, 180, 20));
		ok_button.setText("Ok");
		ok_button.setBounds(new Rectangle(70, 120, 80, 25));
		cancel_button.setText("Cancel");
		cancel_button.setBounds(new Rectangle(150, 120, 80, 25));
		getContentPane().add(panel1);
		panel1.add(label_host, null);
		panel1.add(text_host, null);
		panel1.add(ok_button, null);
		panel1.add(cancel_button, null);
	}

	void eventInit() {
		ok_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String value = text_host.getText().trim();
				// A blank or all-space name is rejected and the dialog stays open.
				if (value.equals("")) {
					JOptionPane.showMessageDialog(et, "You must specify a signer ", "Message",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				if (flag) {
					// A region added through EntryDialog has no signer vector yet.
					Object region = et.list_reg.getSelectedValue();
					Vector v = (Vector) et.struct_sign.get(region.toString());
					if (v == null) {
						v = new Vector();
						et.struct_sign.put(region.toString(), v);
					}
					// Duplicates are checked only within this region's vector.
					if (v.contains(value)) {
						JOptionPane.showMessageDialog(et, "Signer already exist ", "Message",
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					v.addElement(value);
					et.signerModel.addElement(value);
				} else {
					// old is the current name. Each selected region holding it gets the new name
					// at the same position, and regions without it are skipped.
					Object old = et.list_sig.getSelectedValue();
					Object[] regions = et.list_reg.getSelectedValues();
					for (int i = 0; i < regions.length; i++) {
						Vector v = (Vector) et.struct_sign.get(regions[i].toString());
						if (v != null && v.contains(old))
							v.setElementAt(value, v.indexOf(old));
					}
					et.signerModel.setElementAt(value, et.signerModel.indexOf(old));
					// Refills the signer field in its "name , " form.
					et.signer_text.setText(value + " , ");
				}
				hide();
			}
		});

		cancel_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hide();
			}
		});
	}
}
