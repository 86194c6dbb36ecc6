/*
 * Test helpers that run agent_sim and SAServer as child JVMs, wait for them to come up, and drive
 * AWT applets by firing action events on the event thread. The start helpers poll until the child
 * answers, either over SNMP or through its log file, so tests can use a child as soon as the
 * helper returns. `waitFor` is the one polling loop, and `log` gives it an empty string whenever
 * the file cannot be read.
 */
package advent.sas;

import Snmp.SnmpAPI;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** For the tests of SAServer and the applets: the servers as child JVMs, and button presses. */
public class AppletTestSupport {
    /**
     * Relative path, so it only resolves when the tests run from the directory that holds
     * 002_advent.
     */
    public static final String MIB = "002_advent/src/main/resources/mibs/simple.mib";

    public static ProcessBuilder java(String main, String... args) {
        // The child runs with the current JVM's own java binary and class path, so it sees the
        // same classes as the test, including test classes named as the main class.
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), main));
        cmd.addAll(Arrays.asList(args));
        return new ProcessBuilder(cmd);
    }

    /** agent_sim serving the sample MIB on port, once it answers. */
    public static Process agent(int port) throws Exception {
        // Output is discarded because readiness is checked by SNMP requests, not by reading the
        // log.
        Process p = java("agent_sim", "-m", MIB, "-p", String.valueOf(port))
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        SnmpAPI api = new SnmpAPI();
        SnmpSession s = new SnmpSession(api);
        s.peername = "127.0.0.1";
        s.remote_port = port;
        // With a 200 ms timeout, the 50 tries below give the agent about 10 s to start answering.
        s.timeout = 200;
        s.open();
        try {
            for (int i = 0; i < 50; i++) {
                SnmpPDU pdu = new SnmpPDU(api);
                pdu.command = -96;
                pdu.addNull(new SnmpOID("1.3.6.1.2.1.1.1.0"));
                // Any answer counts as ready; its content is not checked.
                if (s.syncSend(pdu) != null) {
                    return p;
                }
            }
        } finally {
            // The probe session is closed on both the success and the failure path, before the
            // process is returned or destroyed.
            s.close();
        }
        p.destroy();
        throw new AssertionError("agent_sim did not start");
    }

    /**
     * SAServer on port with -d dir and args, once it has written dir/SASocketPort; dir/SASusers is
     * made first. Its output goes to log.
     */
    public static Process saServer(File dir, int port, File log, String... args) throws Exception {
        // `mkdirs` also creates `dir` itself when it is missing.
        new File(dir, "SASusers").mkdirs();
        List<String> a = new ArrayList<>(Arrays.asList("-p", String.valueOf(port), "-d", dir.getPath()));
        a.addAll(Arrays.asList(args));
        Process p = java("advent.sas.SAServer", a.toArray(new String[0]))
            .redirectErrorStream(true).redirectOutput(log).start();
        // Readiness is the text "SAServer Started" appearing in the log.
        waitFor(() -> log(log).contains("SAServer Started"));
        return p;
    }

    public static String log(File log) {
        try {
            return new String(Files.readAllBytes(log.toPath()));
        } catch (Exception e) {
            // A missing or unreadable log reads as empty, so `waitFor` keeps polling instead of
            // failing.
            return "";
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 100 times, 100 ms apart (about 10 s), then checks once more and throws if
        // still false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Presses the button labelled label in c, as a click would, on the event thread. */
    public static void press(Container c, String label) throws Exception {
        Button b = button(c, label);
        // `invokeAndWait` returns only after the button's listeners have run, so the test can
        // assert on their effects right away.
        EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
    }

    /** Double-clicks item in list. */
    public static void doubleClick(java.awt.List list, String item) throws Exception {
        // An `ActionEvent` on an AWT `List` is the event a double-click on an item produces, with
        // the item text as its command.
        EventQueue.invokeAndWait(() -> list.dispatchEvent(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, item)));
    }

    /**
     * Depth-first search through nested containers; returns the first match, or null when no
     * button has that label.
     */
    static Button button(Container c, String label) {
        for (Component k : c.getComponents()) {
            if (k instanceof Button && label.equals(((Button) k).getLabel())) {
                return (Button) k;
            } else if (k instanceof Container && button((Container) k, label) != null) {
                return button((Container) k, label);
            }
        }
        return null;
    }
}
