package map.tools;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Finestra di attesa: mentre e' aperta GenTool calcola chiavi e certificato.
 */
public class WaitFor extends JDialog {
	public WaitFor(Frame frame, String title, boolean modal, String map, final GenTool gt) {
		super(frame, title, modal);
		getContentPane().add(new JLabel("Generating key and certificate, please wait...", SwingConstants.CENTER));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// The work starts once the dialog shows, since calculate_all ends by disposing it.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				new Thread() {
					public void run() {
						try {
							gt.calculate_all();
						} finally {
							dispose();
						}
					}
				}.start();
			}
		});
	}
}
