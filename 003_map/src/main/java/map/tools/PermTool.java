/*
 * A dialog for choosing a permission (type, target and actions) and writing it as a GrantEntry
 * into the policy entry selected in the parent MapPolicyTool. Picking a type in the first list
 * fills the target and action lists with that type's suggestions. Picking in those lists copies
 * the choice into the text fields, which the user may also edit. Ok reads only the three fields.
 * Depending on flag, Ok either appends the grant or replaces the selected one. It always updates
 * po.Grant and the parent's permModel at the same index, so the two stay parallel.
 */
package map.tools;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import map.security.GrantEntry;
import map.security.PolicyEntry;

/**
 * Sceglie un permesso (tipo, obiettivo, azioni) per la voce selezionata in MapPolicyTool.
 */
public class PermTool extends JDialog {
	/**
	 * An empty array for types with no suggested targets or actions, which leaves that list blank.
	 */
	static final String[] NONE = {};
	/**
	 * Each entry holds a type with its suggested targets and actions. An entry's index here is
	 * also its row in list_perm, and the selection listener relies on that to read CATALOGUE[i].
	 */
	static final Actaty[] CATALOGUE = {
			new Actaty("map.security.AgentPermission", NONE,
					new String[] { "go", "suspend", "resume", "activate", "deactivate", "dispose", "ALL" }),
			new Actaty("java.security.AllPermission", NONE, NONE),
			new Actaty("java.io.FilePermission", new String[] { "<<ALL FILES>>", "*", "-" },
					new String[] { "read", "write", "execute", "delete" }),
			new Actaty("java.net.SocketPermission", new String[] { "*", "localhost", "localhost:1024-" },
					new String[] { "accept", "connect", "listen", "resolve" }),
			new Actaty("java.util.PropertyPermission", new String[] { "*", "user.home", "user.dir", "java.version" },
					new String[] { "read", "write" }),
			new Actaty("java.lang.RuntimePermission",
					new String[] { "exitVM", "createClassLoader", "getClassLoader", "modifyThread", "queuePrintJob" },
					NONE),
			new Actaty("java.awt.AWTPermission",
					new String[] { "showWindowWithoutWarningBanner", "accessClipboard", "accessEventQueue" }, NONE) };

	JPanel panel1 = new JPanel();
	DefaultListModel permModel = new DefaultListModel();
	DefaultListModel targetModel = new DefaultListModel();
	DefaultListModel actionModel = new DefaultListModel();
	JList list_perm = new JList(permModel);
	JList list_target = new JList(targetModel);
	JList list_action = new JList(actionModel);
	JTextField type_text = new JTextField();
	JTextField target_text = new JTextField();
	JTextField action_text = new JTextField();
	JButton ok_button = new JButton("Ok");
	JButton cancel_button = new JButton("Cancel");

	/**
	 * When true, Ok appends a new grant. When false, it replaces the grant selected in the
	 * parent's perm_list.
	 */
	boolean flag;
	MapPolicyTool polt;

	public PermTool(MapPolicyTool polt, String title, boolean modal) {
		super(polt, title, modal);
		this.polt = polt;
		// Adds the types in catalogue order, so row i of list_perm is CATALOGUE[i].
		for (int i = 0; i < CATALOGUE.length; i++)
			permModel.addElement(CATALOGUE[i].type);
		jbInit();
		eventInit();
	}

	void jbInit() {
		// With a null layout, every component is placed by the explicit bounds set below.
		panel1.setLayout(null);
		addList(list_perm, new Rectangle(10, 10, 190, 105));
		addList(list_target, new Rectangle(205, 10, 110, 105));
		addList(list_action, new Rectangle(320, 10, 110, 105));
		addField(new JLabel("Permission"), type_text, 125);
		addField(new JLabel("Target"), target_text, 150);
		addField(new JLabel("Actions"), action_text, 175);
		ok_button.setBounds(new Rectangle(130, 205, 80, 25));
		cancel_button.setBounds(new Rectangle(220, 205, 80, 25));
		panel1.add(ok_button, null);
		panel1.add(cancel_button, null);
		getContentPane().add(panel1);
	}

	void addList(JList list, Rectangle r) {
		JScrollPane scroll = new JScrollPane(list);
		scroll.setBounds(r);
		panel1.add(scroll, null);
	}

	/**
	 * The label sits at x 10 (width 80) and the field at x 90 (width 340). The field therefore
	 * ends at 430, the same right edge as the action list (320 + 110).
	 */
	void addField(JLabel label, JTextField text, int y) {
		label.setBounds(new Rectangle(10, y, 80, 20));
		text.setBounds(new Rectangle(90, y, 340, 20));
		panel1.add(label, null);
		panel1.add(text, null);
	}

	void eventInit() {
		list_perm.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int i = list_perm.getSelectedIndex();
				// Skips intermediate drag events and a cleared selection (-1), which would index
				// CATALOGUE out of range.
				if (e.getValueIsAdjusting() || i == -1)
					return;
				type_text.setText(CATALOGUE[i].type);
				// Clears the old fields and suggestions so a previous type's target or actions
				// don't carry over.
				target_text.setText("");
				action_text.setText("");
				targetModel.clear();
				actionModel.clear();
				for (int j = 0; j < CATALOGUE[i].target.length; j++)
					targetModel.addElement(CATALOGUE[i].target[j]);
				for (int j = 0; j < CATALOGUE[i].action.length; j++)
					actionModel.addElement(CATALOGUE[i].action[j]);
			}
		});
		list_target.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// The null check covers events with no selection left, for example when
				// targetModel is cleared.
				if (list_target.getSelectedValue() != null)
					target_text.setText(list_target.getSelectedValue().toString());
			}
		});
		list_action.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				Object[] o = list_action.getSelectedValues();
				// An empty selection returns early, so text already in the field is kept.
				if (o.length == 0)
					return;
				String actions = "";
				// Joins the selected actions with bare commas, so "read" and "write" give
				// "read,write".
				for (int i = 0; i < o.length; i++)
					actions += (i > 0 ? "," : "") + o[i];
				action_text.setText(actions);
			}
		});

		ok_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String type = type_text.getText().trim();
				String target = target_text.getText().trim();
				String action = action_text.getText().trim();
				// Only the type is required. The target and actions may be empty, as for
				// java.security.AllPermission.
				if (type.equals("")) {
					JOptionPane.showMessageDialog(polt, "You must choose a permission ", "Message",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				GrantEntry ge = new GrantEntry(type, target, action);
				// Shown as MapPolicyTool.valueChanged shows it.
				String display = type + (target.equals("") ? "" : " , " + target)
						+ (action.equals("") ? "" : " , " + action);
				// The grant goes to the policy entry at the parent's entry_list selection, which
				// indexes polt.entries.
				PolicyEntry po = (PolicyEntry) polt.entries.elementAt(polt.entry_list.getSelectedIndex());
				if (flag) {
					po.Grant.add(ge);
					polt.permModel.addElement(display);
				} else {
					// Replaces the grant at the perm_list selection in both po.Grant and
					// permModel, keeping them aligned.
					int i = polt.perm_list.getSelectedIndex();
					po.Grant.set(i, ge);
					polt.permModel.setElementAt(display, i);
				}
				dispose();
			}
		});

		cancel_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}
}
