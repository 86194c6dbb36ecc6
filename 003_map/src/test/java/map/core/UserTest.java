/*
 * Drives one live agent server, started once for the class, through the shared ServerTest helpers:
 * its agent context ctx, its main window mg, and login, run, press and logout. Every test that
 * logs in also logs out and terminates the agents it ran, so the next test starts logged out with
 * no stray rows. The static lookup stub reads the region's record of where each user is logged in
 * and which deactivated agents each user has. The last test checks a separate client JVM's printed
 * report against the same server.
 */
package map.core;

import static map.core.ServerTest.ctx;
import static map.core.ServerTest.listed;
import static map.core.ServerTest.login;
import static map.core.ServerTest.logout;
import static map.core.ServerTest.mg;
import static map.core.ServerTest.press;
import static map.core.ServerTest.row;
import static map.core.ServerTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import map.CfMAF.Name;
import map.finder.RegionServers;
import map.gui.logingui;
import map.gui.usaggui;
import map.mobile.LServer;
import map.mobile.LServerHelper;
import map.security.Principale;
import map.tools.Ui;
import map.util.HelpUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Users logging in and out, their agents under the policy store, deactivated agents brought
 * back at the next login, and the MAFAgentSystem operations called from another JVM, on an
 * agent server whose policy store lets alice's agents on this server suspend others.
 */
public class UserTest {
  static final int PORT = 47102;
  static final String SERVER = "admin_127.0.0.1:" + PORT + "_5";
  static LServer lookup;

  @BeforeClass
  public static void start() throws Exception {
    ServerTest.start(47101, PORT, new Principale(list("north"), list("127.0.0.1:" + PORT), list("alice")));
    // The server advertises its region's lookup object asynchronously, so binding is retried until
    // it appears.
    lookup = RegionServers.await(() -> LServerHelper.bind(ServerTest.orb, "north_lookup"));
  }

  /**
   * Wraps the fixed-size Arrays.asList view in a growable raw ArrayList, which is the type
   * Principale takes.
   */
  static ArrayList list(String value) {
    return new ArrayList(Arrays.asList(value));
  }

  /**
   * Presses b on the agent's row until the row shows state: the window refreshes its list off the
   * event thread (the LookMover's end does), which can drop the selection before the click.
   */
  static void pressUntil(Name n, JButton b, String state) throws Exception {
    // The state is checked before each press, so an agent already in the state is never pressed.
    // Presses repeat every half second for up to 60 seconds.
    for (long end = System.currentTimeMillis() + 60000; !listed(n, state); Thread.sleep(500)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + state);
      press(n, b);
    }
  }

  static void loggedIn(String user) throws Exception {
    // Every test user's password is the user name plus "pw"; the login is asynchronous, so the
    // test waits for mg.logged.
    login(user, user + "pw");
    Ui.until(user + " logged in", () -> mg.logged);
  }

  @Test
  public void loginIsRecordedByTheLookupServerUntilLogout() throws Exception {
    loggedIn("alice");
    assertEquals(SERVER, new HelpUtil().nametoString(lookup.getUserLoc("alice")));
    assertEquals("alice", ctx.getUserID());
    assertTrue(mg.button1.isEnabled());
    logout();
    // After logout the context falls back to the "admin" user.
    assertEquals("admin", ctx.getUserID());
    // Once alice is removed, the lookup server answers with a Name whose type is -1.
    assertEquals(-1, lookup.getUserLoc("alice").agent_system_type);
    assertFalse(mg.button1.isEnabled());
  }

  @Test
  public void loginRefusedWithAWrongPassword() throws Exception {
    // Alice's user name with bob's password must bring up the wrong-password box.
    logingui l = login("alice", "bobpw");
    assertTrue(Ui.message(JOptionPane.OK_OPTION).contains("password is wrong"));
    assertFalse(mg.logged);
    // The refused login window stays open, so it is disposed on the event thread.
    Ui.edt(l::dispose);
  }

  @Test
  public void loginRefusedWhileLoggedInElsewhere() throws Exception {
    // Records bob as logged in on another server, so this server must refuse him. bob is removed
    // again at the end, because boss("bob") needs to log him in.
    lookup.addUser("bob", new Name("admin".getBytes(), "127.0.0.1:47999".getBytes(), (short) 5));
    login("bob", "bobpw");
    // The refusal appears as an Error window, not as a JOptionPane.
    map.gui.Error e = Ui.window(map.gui.Error.class);
    assertEquals("User connected to server admin_127.0.0.1:47999_5", e.mystring.getText());
    assertFalse(mg.logged);
    Ui.edt(e::dispose);
    lookup.removeUser("bob");
  }

  /** Boss tries to suspend and to dispose of the latest Hello; only alice's may suspend. */
  static String boss(String user) throws Exception {
    loggedIn(user);
    // Hello runs first, so Boss finds it as the latest Hello.
    Name hello = run("Hello", false);
    Name boss = run("Boss", false);
    // Boss's row shows "dispose" only after it has reported both attempts, so the report is read
    // once that word is listed.
    Ui.until("boss report", () -> listed(boss, "dispose"));
    String report = row(boss);
    // Both agents are terminated before logout, so the next call starts with no Hello left over.
    ctx.terminate_agent(hello);
    ctx.terminate_agent(boss);
    logout();
    return report;
  }

  @Test
  public void usersAgentsGetThePolicyRulesOfTheirRegionPlaceAndSigner() throws Exception {
    // The policy grants suspend only to agents signed by alice, so alice's Boss suspends and bob's
    // is refused. Neither may dispose.
    assertTrue(boss("alice").contains("suspend done, dispose refused"));
    assertTrue(boss("bob").contains("suspend refused, dispose refused"));
  }

  @Test
  public void deactivatedAgentsAreOfferedAtTheNextLoginAndActivated() throws Exception {
    loggedIn("alice");
    Name n = run("Hello", false);
    // button4 is the Deactivate button, and a deactivated agent shows "DEAC".
    pressUntil(n, mg.button4, "DEAC");
    String[] stored = lookup.getUserAgents("alice");
    assertEquals(1, stored.length);
    // Each stored row starts with the agent's name followed by a space.
    assertTrue(stored[0], stored[0].startsWith(new HelpUtil().nametoString(n) + " "));
    logout();

    loggedIn("alice");
    // At the next login, the window listing the stored deactivated agents opens. Picking the first
    // row and pressing OK asks for it to be activated.
    usaggui u = Ui.window(usaggui.class);
    Ui.edt(() -> {
      u.info.setSelectedIndex(0);
      u.ok.doClick();
    });
    Ui.until("activated by the LookMover", () -> listed(n, "active"));
    // Activation also removes the lookup server's entry.
    Ui.until("lookup entry removed", () -> lookup.getUserAgents("alice").length == 0);

    // the window's Deactivate and Activate on the same server
    pressUntil(n, mg.button4, "DEAC");
    pressUntil(n, mg.button5, "active");
    assertEquals(0, lookup.getUserAgents("alice").length);
    ctx.terminate_agent(n);
    logout();
  }

  @Test
  public void deactivateAndMigrateAreOffForAnAgentOfAnotherSystemType() throws Exception {
    loggedIn("alice");
    Name n = run("Hello", false);
    Ui.until("Hello listed", () -> listed(n, "active"));
    String other = "ghost_127.0.0.1:47999_9   Hello   d   alice   active";
    // An array, so the event-thread lambda can hand results back. The asserts run only after
    // terminate and logout, so a failure still leaves the server clean.
    boolean[] on = new boolean[2];
    Ui.edt(() -> {
      mg.output.setSelectedValue(row(n), false);
      // For this server's own agent, Deactivate (button4) and button6 must both be on.
      on[0] = mg.button4.isEnabled() && mg.button6.isEnabled();
      // A fake row for an agent on system "ghost" with type 9 rather than 5. Selecting it must
      // turn both buttons off, and the row is removed again before leaving the event thread.
      mg.listModel.addElement(other);
      mg.output.setSelectedValue(other, false);
      on[1] = mg.button4.isEnabled() || mg.button6.isEnabled();
      mg.listModel.removeElement(other);
    });
    ctx.terminate_agent(n);
    logout();
    assertTrue(on[0]);
    assertFalse(on[1]);
  }

  @Test
  public void agentSystemOperationsFromAnotherJvm() throws Exception {
    // Starts MasifClient in a separate JVM through the stubs' vbj launcher. It is given this
    // server's name and its stdout and stderr go to a file.
    ProcessBuilder pb = new ProcessBuilder("stubs/bin/vbj", "-VBJclasspath", "target/classes/agent:target/test-classes",
        "map.core.MasifClient", SERVER).redirectErrorStream(true);
    pb.environment().put("OSAGENT_PORT", "47101");
    File out = new File("target/masif-client.txt");
    Process p = pb.redirectOutput(out).start();
    // A client still running after 90 seconds is killed.
    if (!p.waitFor(90, TimeUnit.SECONDS)) p.destroyForcibly();
    String o = new String(Files.readAllBytes(out.toPath()));
    String me = "127.0.0.1:1:1_5";
    assertTrue(o, o.contains("info MAP " + SERVER + "\n"));
    assertTrue(o, o.contains("places [127.0.0.1:" + PORT + "]\n"));
    assertTrue(o, o.contains("of carol carol_" + me + "\n"));
    assertTrue(o, o.contains("carol running suspended running not found\n"));
    // The text starts at the newline before "all ", so element 0 of the split is empty and element
    // 1 is the "all" line itself. That line must list dave and no longer list carol.
    String all = o.substring(o.indexOf("\nall ")).split("\n")[1];
    assertTrue(o, all.contains("dave_" + me) && !all.contains("carol_"));
    assertTrue(o, o.contains("fetch Hello true\nfetch NoSuchAgent unknown\n"));
    assertTrue(o, o.contains("created erin_" + me + ", dave suspended\n"));
    assertTrue(o, o.contains("frank terminated dave: not found\n"));
    // Agents run as threads named after the agent inside this JVM, so dave's termination is
    // confirmed by his thread disappearing.
    Ui.until("dave's thread ended", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("dave_" + me)));
    assertEquals(o, 0, p.exitValue());
  }
}
