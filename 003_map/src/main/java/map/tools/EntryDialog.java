/*
 * Modal dialog that collects a host and port and, on Ok, adds or renames a region or place in the
 * lists and map held by the owning EntryTool. Before Ok is pressed, the caller has to set the
 * package-visible fields caller and flag. A non-null caller selects whether the region list or the
 * place list is changed, and flag selects between adding a new entry and replacing the selected
 * one. The input is checked by convert before any list or map is touched, and the dialog hides
 * itself after each processed Ok or Cancel.
 */
package map.tools;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EntryDialog extends JDialog {
	JPanel panel1 = new JPanel();
	JTextField text_host = new JTextField();
	JTextField text_port = new JTextField();
	JLabel label_host = new JLabel();
	JLabel label_port = new JLabel();
	JButton ok_button = new JButton();
	JButton cancel_button = new JButton();

	DefaultListModel model;
	/**
	 * True adds a new entry, false replaces the one currently selected in the EntryTool list.
	 */
	boolean flag;
	/**
	 * "region" edits regions; any other value edits places; a null value makes Ok throw.
	 */
	String caller;
	EntryTool et;

	public EntryDialog(Frame frame, String title, boolean modal, EntryTool et) {
		super(frame, title, modal);
		this.et = et;
		try {
			jbInit();
			eventInit();
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		// Null layout, so every component below is placed by explicit pixel bounds.
		panel1.setLayout(null);
		label_host.setBounds(new Rectangle(1, 40, 90, 20));
		label_host.setText("             Host");
		text_host.setBounds(new Rectangle(95, 40, 180, 20));
		text_port.setBounds(new Rectangle(95, 70, 180, 20));
		ok_button.setText("Ok");
		ok_button.setBounds(new Rectangle(70, 120, 80, 25));
		cancel_button.setText("Cancel");
		cancel_button.setBounds(new Rectangle(150, 120, 80, 25));
		label_port.setBounds(new Rectangle(1, 70, 90, 20));
		label_port.setText("             Port");
		getContentPane().add(panel1);
		panel1.add(label_host, null);
		panel1.add(text_host, null);
		panel1.add(label_port, null);
		panel1.add(text_port, null);
		panel1.add(ok_button, null);
		panel1.add(cancel_button, null);
	}

	void eventInit() {

		ok_button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String host = "";
				String port = "";
				String name = "";
				if (!text_host.getText().equals("")) {
					host = text_host.getText();
					if (!text_port.getText().equals("")) {
						port = text_port.getText();
					} else
						port = "0";

					String aux = host + ":" + port;

					// On bad input the handler returns before hide, leaving the dialog open for
					// correction.
					try {
						convert(aux);
					} catch (NumberFormatException not) {
						JOptionPane.showMessageDialog(et, "You must specify a correct port ", "Message",
								JOptionPane.ERROR_MESSAGE);
						return;
					} catch (MalformedURLException eu) {
						JOptionPane.showMessageDialog(et, "You must specify a correct host URL ", "Message",
								JOptionPane.ERROR_MESSAGE);
						return;
					}

					if (caller.equals("region")) {
						// Regions are keyed by host alone; the port is validated but then dropped.
						String value = host;

						if (flag) {
							if (!et.regionModel.contains(value)) {
								et.regionModel.addElement(value);
								// A new region starts with an empty place vector in structure.
								et.structure.put(value, new Vector());
							} else
								JOptionPane.showMessageDialog(et, "Region already exist ", "Message",
										JOptionPane.ERROR_MESSAGE);
						} else if (value.equals(et.list_reg.getSelectedValue()) || !et.regionModel.contains(value)) {
							int indexj = et.list_reg.getSelectedIndex();
							Object vj = et.list_reg.getSelectedValue();
							Vector v = (Vector) et.structure.get(vj.toString());
							// Removes any entry equal to the old region name from its own place
							// vector before re-keying it.
							v.removeElement(vj.toString());

							et.structure.remove(vj.toString());
							// The same place vector moves from the old key to the new name, so the
							// region keeps its places.
							et.structure.put(value, v);
							et.regionModel.setElementAt(value, indexj);
							et.region_text.setText(value + " , ");
						} else
							JOptionPane.showMessageDialog(et, "Region already exist ", "Message",
									JOptionPane.ERROR_MESSAGE);
					} else {
						// Places are stored as "host:port", for example "localhost:8080", or
						// "localhost:0" when the port was left empty.
						String value = host + ":" + port;

						if (flag) {
							Object vj = et.list_reg.getSelectedValue();
							Vector v = (Vector) et.structure.get(vj.toString());
							if (!v.contains(value)) {
								v.addElement(value);
								// Removing and re-putting stores the same vector again under the
								// same region key.
								et.structure.remove(vj.toString());
								et.structure.put(vj.toString(), v);
								et.placeModel.addElement(value);
							} else
								JOptionPane.showMessageDialog(et, "Place already exist ", "Message",
										JOptionPane.ERROR_MESSAGE);
						} else {
							Object vj = et.list_pla.getSelectedValue();
							// Editing is refused when the selected place text matches a region
							// name.
							if (!et.regionModel.contains(vj.toString())) {
								Object re = et.list_reg.getSelectedValue();
								Vector v = (Vector) et.structure.get(re.toString());
								// The place is replaced at the same position in both the region's
								// vector and placeModel.
								v.setElementAt(value, v.indexOf(vj));
								int indexj = et.placeModel.indexOf(vj);
								et.placeModel.setElementAt(value, indexj);
								et.place_text.setText(value + " , ");
							} else
								JOptionPane.showMessageDialog(et, "You can't modify a region from here", "Message",
										JOptionPane.ERROR_MESSAGE);
						}
					}
					// Also reached after the duplicate and refusal messages, so the dialog closes
					// in those cases too.
					hide();
				} else
					JOptionPane.showMessageDialog(et, "You must specify a correct host port ", "Message",
							JOptionPane.ERROR_MESSAGE);
			}
		});

		cancel_button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				hide();
			}
		});
	}

	// Checks that "host:port" has a numeric port and forms a valid http URL
	void convert(String url) throws java.lang.NumberFormatException, java.net.MalformedURLException {
		// Splits at the first colon: "host:abc" fails parseInt, and text without a colon is
		// reported as a malformed URL.
		int pos = url.indexOf(":");
		if (pos != -1) {
			String host = url.substring(0, pos);
			int puerto = 0;
			try {
				puerto = Integer.parseInt(url.substring(pos + 1));
			} catch (NumberFormatException nfe) {
				throw new java.lang.NumberFormatException();
			}

			try {
				// Building an http URL from the host and port throws MalformedURLException if they
				// are rejected.
				new URL("http", host, puerto, "");
			} catch (MalformedURLException mue) {
				throw new java.net.MalformedURLException();
			}
		} else
			throw new java.net.MalformedURLException();
	}
}
