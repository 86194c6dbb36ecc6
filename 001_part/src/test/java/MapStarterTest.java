/*
 * Tests the mapstarter window by pressing its buttons through the Ui helpers, then checking the
 * option-pane messages, the files it writes and the values in its classpath table. Each test gets
 * a new mapstarter built on the event thread, and every window is disposed afterwards, so no
 * dialog carries over into the next test. save() holds the common pattern: click a save button,
 * choose a file in the temporary folder, expect the success message, then read the file back. Two
 * tests start real processes: an osagent started by the starter's own button, and a shell script
 * named vbj that records the arguments it receives.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import map.tools.Ui;

/** The starter's window, driven through its own buttons under Xvfb. */
public class MapStarterTest {
	/**
	 * Each test gets its own directory, removed after the test; save() and the Browse and Run
	 * tests write into it.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	mapstarter ms;

	@Before public void open() throws Exception {
		// Makes sure the directory named by user.home exists before the starter is built; mkdirs
		// does nothing if it is already there.
		new File(System.getProperty("user.home")).mkdirs();
		// invokeAndWait blocks until the constructor has run on the event thread, so ms is set
		// before any test body reads it.
		SwingUtilities.invokeAndWait(() -> ms = new mapstarter());
	}

	@After public void close() throws Exception {
		// Disposes every window in the JVM, including dialogs left open by a failed assertion, so
		// later lookups by text cannot find stale components.
		SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	/**
	 * Throws instead of returning null, so a missing button fails the test with its label rather
	 * than with a NullPointerException later.
	 */
	static AbstractButton button(Container c, String text) {
		AbstractButton b = Ui.find(c, AbstractButton.class, text);
		if (b == null) throw new AssertionError("no button " + text);
		return b;
	}

	static void click(AbstractButton b) { Ui.click(b); }

	/**
	 * Each call reads one message, so two calls in a row, as in the Check All test, read two
	 * successive dialogs in order.
	 */
	static String message() throws Exception {
		return Ui.message(JOptionPane.OK_OPTION);
	}

	/**
	 * Every call writes the same file, script, in the temporary root, so each save overwrites the
	 * previous one and the returned text is only the latest.
	 */
	String save(String buttonText) throws Exception {
		File f = new File(tmp.getRoot(), "script");
		click(button(ms, buttonText));
		Ui.choose(f);
		assertEquals("Successfully saved!", message());
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test public void securityTabCreatesAndViewsPolicyFile() throws Exception {
		File policy = new File(ms.policyPath);
		// Deleting the policy first makes View report on a file that does not exist; the assertion
		// only checks that the message names .java.policy.
		policy.delete();
		click(button(ms, "View"));
		assertTrue(message().contains(".java.policy"));

		ms.mapPanel.setText("/opt/map");
		ms.jcePanel.setText("C:\\jce");
		click(button(ms, "Create"));
		assertEquals(ms.policyPath + " created!", message());
		// The expected text joins its lines with the platform separator, not a bare newline.
		String nl = System.getProperty("line.separator");
		String text = "grant codeBase \"file:///opt/map/-\" {" + nl
				+ "permission java.security.AllPermission;" + nl + " };" + nl
				+ " grant codeBase \"file://C:/jce/-\" { " + nl
				+ "permission java.security.AllPermission;" + nl + " };" + nl;
		assertEquals(text, new String(Files.readAllBytes(policy.toPath())));

		click(button(ms, "View"));
		// A second View shows the file's contents in a text area inside a dialog, not in a
		// message.
		assertEquals(text, Ui.inDialog(JTextArea.class).getText());
	}

	@Test public void browseOnRowZeroRewritesRowsOneToThree() throws Exception {
		File home = tmp.newFolder("home");
		// Row 0 is selected first because Browse acts on the selected row.
		SwingUtilities.invokeAndWait(() -> ms.cp.table.setRowSelectionInterval(0, 0));
		click(button(ms.cp, "Browse..."));
		Ui.choose(home);
		// An empty task on the event thread flushes the queue, so table updates posted after the
		// chooser closes are applied before the cells are read.
		SwingUtilities.invokeAndWait(() -> {});
		String h = home.getPath(), s = File.separator;
		assertEquals(h, ms.cp.getValueAt(0, 2));
		assertEquals(h + s + "agent", ms.cp.getValueAt(1, 2));
		assertEquals(h + s + "classes" + s + "activation.jar", ms.cp.getValueAt(2, 2));
		assertEquals(h + s + "classes" + s + "mail.jar", ms.cp.getValueAt(3, 2));
		assertEquals("", ms.cp.getValueAt(4, 2));
		String p = File.pathSeparator;
		// getClasspath joins column 2 of all seven rows with the path separator, empty rows
		// included; rows 4 to 6 are empty, so on Unix the result ends "mail.jar:::".
		assertEquals(h + p + h + s + "agent" + p + h + s + "classes" + s + "activation.jar" + p
				+ h + s + "classes" + s + "mail.jar" + p + p + p, ms.cp.getClasspath());
	}

	@Test public void iconColumnTakesNoEdit() throws Exception {
		// A double-click on row 0's icon, then Enter.
		SwingUtilities.invokeAndWait(() -> {
			// editCellAt returns false for a cell that cannot be edited; if an editor does start,
			// stopCellEditing commits it, and either way the cell must still hold the same folder
			// object.
			if (ms.cp.table.editCellAt(0, 0)) ms.cp.table.getCellEditor().stopCellEditing();
		});
		assertSame(ms.cp.folder, ms.cp.getValueAt(0, 0));
	}

	@Test public void checkAllReportsEachMissingPathThenAllRight() throws Exception {
		String here = tmp.getRoot().getPath();
		// Every row first gets an existing directory, so only the two missing paths set next can
		// produce messages.
		for (int i = 0; i < ms.cp.getElementCount(); i++) ms.cp.setValueAt(here, i, 2);
		ms.cp.setValueAt("/no/such/jce.jar", 4, 2);
		ms.cp.setValueAt("/no/such/ssl.jar", 5, 2);
		click(button(ms.cp, "Check All"));
		// Missing paths are reported one message at a time, in row order, each prefixed by the
		// row's description.
		assertEquals("JCE jar file - /no/such/jce.jar", message());
		assertEquals("SSL jar file - /no/such/ssl.jar", message());
		for (int i = 4; i < 6; i++) ms.cp.setValueAt(here, i, 2);
		click(button(ms.cp, "Check All"));
		assertEquals("It's all right!", message());
	}

	@Test public void makeTabWritesTheFourScripts() throws Exception {
		// The classpath and home are read before any field changes, because the expected script
		// lines are built from them.
		String cp = ms.cp.getClasspath(), home = (String) ms.cp.getValueAt(0, 2);
		ms.vbjPanel.setText("/opt/vbj/bin");
		ms.registratorOptionField.setText("north");
		assertEquals("\"/opt/vbj/bin/vbj\" map.finder.Region north",
				save("Make registrator batch file..."));
		ms.regDebugCheck.setSelected(true);
		// Checking the debug box appends " -debug" after the option text.
		assertEquals("\"/opt/vbj/bin/vbj\" map.finder.Region north -debug",
				save("Make registrator batch file..."));

		String vbj = "\"/opt/vbj/bin/vbj\" -VBJclasspath \"" + cp + "\" ";
		assertEquals(vbj + "map.core.Main \"" + home + "\" ", save("Make M.A.P. batch file..."));
		// Clicking filename enables mapOptionField; the empty task flushes the event queue so the
		// enabled state is visible before it is asserted.
		click(ms.filename);
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(ms.mapOptionField.isEnabled());
		ms.mapOptionField.setText("other.txt");
		ms.mapDebugCheck.setSelected(true);
		// With the field enabled, its text is passed as "-f other.txt", ahead of "-debug".
		assertEquals(vbj + "map.core.Main \"" + home + "\" -f other.txt -debug",
				save("Make M.A.P. batch file..."));

		assertEquals(vbj + "map.tools.MapKeyTool \"" + home + "\" ", save("Make KeyTool batch file..."));
		assertEquals(vbj + "map.tools.MapPolicyTool \"" + home + "\" ",
				save("Make PolicyTool batch file..."));
		// The extension depends only on whether os.name contains "Windows": "bat" there, "sh"
		// elsewhere.
		assertEquals(System.getProperty("os.name").contains("Windows") ? "bat" : "sh",
				ms.getSystemExtension());
	}

	/** Start runs the real osagent of stubs/bin; the regd script, run with sh, reaches it through vbj. */
	@Test public void registratorScriptRunsThroughVbjAgainstStartedOsagent() throws Exception {
		// The path is relative to the working directory of the test run.
		ms.vbjPanel.setText(new File("stubs/bin").getAbsolutePath());
		AbstractButton start = button(ms, "Start osagent");
		// After doClick runs on the event thread, the same button's label turns to "Stop osagent".
		SwingUtilities.invokeAndWait(start::doClick);
		assertEquals("Stop osagent", start.getText());
		ms.registratorOptionField.setText("north");
		save("Make registrator batch file...");
		// The saved script runs under sh with inherited I/O, so its output shows in the test log.
		Process regd = new ProcessBuilder("sh", new File(tmp.getRoot(), "script").getPath()).inheritIO().start();
		try {
			// The ORB properties must be set before ORB.init so that it binds through the local
			// agent on port 14000.
			System.setProperty("org.omg.CORBA.ORBClass", "com.inprise.vbroker.orb.VbORB");
			System.setProperty("org.omg.CORBA.ORBInitialHost", "127.0.0.1");
			System.setProperty("org.omg.CORBA.ORBInitialPort", "14000");
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);
			// The registrator needs time to start and register, so bind is retried every 100 ms;
			// attempt 200 rethrows, giving up after about 20 seconds.
			for (int i = 0; ; i++)
				try {
					map.CfMAF.MAFFinderHelper.bind(orb, "north");
					break;
				} catch (org.omg.CORBA.SystemException e) {
					if (i == 200) throw e;
					Thread.sleep(100);
				}
		} finally {
			// Process.destroy only signals the sh process itself, so its children, such as the vbj
			// it ran, are destroyed first.
			regd.descendants().forEach(ProcessHandle::destroy);
			regd.destroy();
			// The second click stops the osagent that the first click started.
			SwingUtilities.invokeAndWait(start::doClick);
		}
		// Waits up to ten seconds for the process held in OptionPanel.visP to end after Stop.
		assertTrue(OptionPanel.visP.waitFor(10, java.util.concurrent.TimeUnit.SECONDS));
	}

	/** Run starts the MAP server through the vbj of the Make tab's ORB bin directory. */
	@Test public void runActionStartsTheServerThroughVbj() throws Exception {
		File bin = tmp.newFolder("bin"), out = new File(bin, "args");
		File vbj = new File(bin, "vbj");
		// The script writes all its arguments on one line into args, so the test can see exactly
		// what Run passed to vbj.
		Files.write(vbj.toPath(), ("#!/bin/sh\necho \"$@\" > " + out + "\n").getBytes());
		vbj.setExecutable(true);
		ms.vbjPanel.setText(bin.getPath());
		ms.cp.optionField.setText("-nogui");
		SwingUtilities.invokeAndWait(button(ms.cp, "Run")::doClick);
		// Polls for up to 5 seconds (100 tries of 50 ms); the extra 100 ms covers the gap between
		// the redirect creating the file and echo writing the line.
		for (int i = 0; i < 100 && !out.exists(); i++) Thread.sleep(50);
		Thread.sleep(100);
		// Expected: -classpath, the table's classpath, map.core.Main, the home from row 0, then
		// the option text, all unquoted as echo joins them.
		assertEquals("-classpath " + ms.cp.getClasspath() + " map.core.Main "
				+ ms.cp.getValueAt(0, 2) + " -nogui", Files.readAllLines(out.toPath()).get(0));
	}

	@Test public void propertyTableListsEverySystemProperty() throws Exception {
		// PropertyTable.main opens its own frame, found afterwards by its title.
		SwingUtilities.invokeAndWait(() -> PropertyTable.main(new String[0]));
		for (Window w : Window.getWindows())
			if (w instanceof Frame && "Properties Table".equals(((Frame) w).getTitle())) {
				JTable t = Ui.find((Container) w, JTable.class, null);
				// One row per entry in System.getProperties().
				assertEquals(System.getProperties().size(), t.getRowCount());
				return;
			}
		throw new AssertionError("no Properties Table window");
	}
}
