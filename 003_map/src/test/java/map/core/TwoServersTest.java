/*
 * Sets up two agent servers that know each other, A in this JVM and B in a child process, plus a
 * name server, Region north and a local SMTP server. The tests then act on A's Context and windows
 * and watch the outcome on either side. A's side is read through getAgentList, and B's through
 * getServInfo rows. Agents are found by class, description text and absence from a snapshot of
 * names taken beforehand, so agents from earlier tests are not mistaken for new ones.
 */
package map.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTextField;
import javax.tools.ToolProvider;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import TorveTro.MSocket;
import map.CfMAF.AgentProfile;
import map.CfMAF.ClassName;
import map.CfMAF.MAFAgentSystemHelper;
import map.CfMAF.Name;
import map.finder.Region;
import map.finder.RegionServers;
import map.gui.MainGui;
import map.gui.addServer;
import map.gui.goAg;
import map.gui.servgui;
import map.tools.Ui;
import map.util.HelpUtil;
import map.util.listel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
 * Migration, messages, class fetch, server views, UDP transport, mail and SMS: server A (map.core.Main in this JVM, with MHOME) and server B (a child JVM
 * started through stubs/bin/vbj), in region north, each with the other in its SERVLIST. Only B's
 * class path holds the agent class Fetched.
 */
public class TwoServersTest {
  /**
   * NAMES, A, B and SMTP are the ports of the name server, the two servers and the mail server;
   * DOWN is a port no server listens on.
   */
  static final int NAMES = 48001, A = 48010, B = 48020, DOWN = 48030, SMTP = 48025;
  static final HelpUtil hu = new HelpUtil();
  static Process serverB;
  static GreenMail smtp;
  static ORB orb;
  static MainGui mg;
  static Context ctx;
  static URL urlA, urlB;
  static Name nameB;

  /**
   * Writes an attribute file for the server on port, listing the server on other in SERVLIST; only
   * with mhome is an MHOME section added.
   */
  static void attrib(String file, int port, int other, boolean mhome) throws Exception {
    Files.write(new File("target/" + file).toPath(), ("[HOME]\n127.0.0.1:" + port + "\n[/HOME]\n[OWNER]\nadmin\n[/OWNER]\n"
        + "[REGION]\nnorth\n[/REGION]\n[KEYSTORE]\ntarget/classes/map.key\n[/KEYSTORE]\n[SERVLIST]\n127.0.0.1:" + other
        + "\n[/SERVLIST]\n" + (mhome ? "[MHOME]\n127.0.0.1:" + port + "\n[/MHOME]\n" : "") + "[GUI]\n").getBytes());
  }

  @BeforeClass
  public static void start() throws Exception {
    File onlyB = new File("target/two-b");
    onlyB.mkdirs();
    Files.write(new File(onlyB, "Fetched.java").toPath(), ("public class Fetched extends map.core.Agent { public void exec() {"
        + " setProp(\"fetched\", \"\", \"\"); try { Thread.sleep(30000); } catch (InterruptedException e) { } } }").getBytes());
    // The system compiler returns 0 on success; Fetched is compiled only into target/two-b.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", onlyB.getPath(), "-cp", "target/classes",
        onlyB.getPath() + "/Fetched.java"));
    attrib("two-a.txt", A, B, true);
    attrib("two-b.txt", B, A, false);
    // Mail from agents goes to this local SMTP server through the mail.smtp properties set next.
    smtp = new GreenMail(new ServerSetup(SMTP, "127.0.0.1", "smtp"));
    smtp.start();
    System.setProperty("mail.smtp.host", "127.0.0.1");
    System.setProperty("mail.smtp.port", "" + SMTP);

    RegionServers.startNameServer(NAMES);
    RegionServers.start(() -> Region.main(new String[] {"north"}));
    orb = ORB.init(new String[0], null);
    // target/two-b is on B's class path only, which is why A must fetch Fetched from B.
    ProcessBuilder pb = new ProcessBuilder("stubs/bin/vbj", "-VBJclasspath", "target/classes/agent:target/test-classes:target/two-b",
        "map.core.SecondServer", "target/classes", "-f", "../two-b.txt");
    // Makes the child use the name server started on NAMES.
    pb.environment().put("OSAGENT_PORT", "" + NAMES);
    serverB = pb.redirectErrorStream(true).redirectOutput(new File("target/two-b.log")).start();
    // Kills B even if the JVM ends without stop running.
    Runtime.getRuntime().addShutdownHook(new Thread(serverB::destroyForcibly));

    // Set before A starts so that A's class path lacks target/two-b.
    System.setProperty("java.class.path", "target/classes/agent" + File.pathSeparator + "target/test-classes");
    SecondServer.main(new String[] {"target/classes", "-f", "../two-a.txt"});
    mg = Ui.window(MainGui.class);
    ctx = mg.mycont;
    urlA = ctx.getHome();
    urlB = new URL("http", "127.0.0.1", B, "");
    nameB = new Name("admin".getBytes(), ("127.0.0.1:" + B).getBytes(), (short) 5);
    // getServInfo gives null until B answers, so this waits for B to be up.
    Ui.until("server B", () -> ctx.getServInfo(nameB) != null);
  }

  @AfterClass
  public static void stop() {
    // Either may be null when start failed early.
    if (serverB != null) serverB.destroyForcibly();
    if (smtp != null) smtp.stop();
  }

  /** The row of a cls agent among rows whose description contains desc and that is not in old. */
  static listel find(Vector rows, String cls, String desc, Vector old) {
    // The first matching row wins; with old null, agents that already existed also match.
    for (Object o : rows) {
      listel l = (listel) o;
      if (l.classe.equals(cls) && l.des.contains(desc) && (old == null || !old.contains(l.agname))) return l;
    }
    return null;
  }

  /**
   * The agent names of rows, used as the snapshot of agents already present.
   */
  static Vector names(Vector rows) {
    Vector v = new Vector();
    for (Object o : rows) v.addElement(((listel) o).agname);
    return v;
  }

  static Vector rowsB() {
    Vector info = ctx.getServInfo(nameB);
    // Element 0 of B's server info holds its agent rows; an empty Vector when B does not answer.
    return info == null ? new Vector() : (Vector) info.elementAt(0);
  }

  static Name onA(String cls, String desc, Vector old) throws Exception {
    listel[] l = new listel[1];
    // The one-element array carries the row out of the lambda that Ui.until polls.
    Ui.until(cls + " on A", () -> (l[0] = find(ctx.getAgentList(), cls, desc, old)) != null);
    return hu.stringtoName(l[0].agname);
  }

  static Name onB(String cls, String desc, Vector old) throws Exception {
    listel[] l = new listel[1];
    Ui.until(cls + " on B", () -> (l[0] = find(rowsB(), cls, desc, old)) != null);
    return hu.stringtoName(l[0].agname);
  }

  /**
   * The snapshot taken before running lets onA pick the new agent rather than an older one of the
   * same class.
   */
  static Name runOnA(String cls) throws Exception {
    Vector old = names(ctx.getAgentList());
    ctx.runAgent(cls, urlA, urlA);
    return onA(cls, "", old);
  }

  /** Waits for an error window saying text and closes it. */
  static void error(String text) throws Exception {
    Window[] w = new Window[1];
    Ui.until("error " + text, () -> {
      for (Window x : Window.getWindows())
        if (x instanceof map.gui.Error && x.isShowing() && ((map.gui.Error) x).mystring.getText().contains(text)) w[0] = x;
      return w[0] != null;
    });
    Ui.edt(w[0]::dispose);
  }

  @Test
  public void agentsMigrateToTheOtherServer() throws Exception {
    // the window's Migrate: goAg with the name as the row shows it and B picked as destination
    Name hello = runOnA("Hello");
    Vector oldB = names(rowsB());
    // goAg is built directly with the name as nametoString renders it.
    goAg g = new goAg(ctx, mg, hu.nametoString(hello));
    Ui.edt(() -> g.dest.setSelectedItem("127.0.0.1:" + B));
    Ui.click(g.ok);
    Name moved = onB("Hello", "", oldB);
    assertTrue(hu.equalName(hello, moved));
    // isPresent gives -1 once the agent is no longer held by A.
    assertEquals(-1, ctx.isPresent(hello));
    // registered in the finder at B
    String[] at = ctx.get_MAFFinder().lookup_agent(hello, new AgentProfile((short) -1, (short) -1, "", (short) -1, (short) -1, (short) -1, new Any[0]));
    // The finder's entry begins with B's address followed by a slash.
    assertTrue(Arrays.toString(at), at[0].startsWith("127.0.0.1:" + B + "/"));

    // Agent.go: the agent moves itself where a message tells it
    Name t = runOnA("Traveller");
    // The message content is B's URL.
    ctx.sendMessage(new Message(ctx.ContextName, t, urlB));
    assertTrue(hu.equalName(t, onB("Traveller", "arrived", null)));

    // runAgent with B as destination, and with B as source (a Mover starts it there and sends it here)
    ctx.runAgent("Echo", urlA, urlB);
    Vector oldA = names(ctx.getAgentList());
    ctx.runAgent("Echo", urlB, urlA);
    Name fromB = onA("Echo", "", oldA);
    // The identity begins with B's address, showing the agent was made on B.
    assertTrue(new String(fromB.identity).startsWith("127.0.0.1:" + B + ":"));
    onB("Echo", "", oldB);

    // a signed agent is verified on arrival: one whose class does not match its signature is refused
    oldA = names(ctx.getAgentList());
    ctx.runAgent("Echo", urlA, urlA, null, true);
    Name forged = onA("Echo", "", oldA);
    // The entry in A's agent list gives the Agent object itself.
    Agent ag = ((map.util.entry) ctx.agents.elementAt(ctx.isPresent(forged))).ag;
    // Changing classname after signing makes the class disagree with the signature, so B should
    // refuse it.
    ag.classname = "Traveller";
    ctx.go(ag, urlB);
    oldB = names(rowsB());
    ctx.runAgent("Echo", urlA, urlB, null, true);
    Name signed = onB("Echo", "", oldB);
    assertTrue(MAFAgentSystemHelper.bind(orb, hu.nametoString(nameB)).get_auth_info(signed).is_authenticated);
    // Gives B time to refuse before checking that the forged agent never appears there.
    Thread.sleep(1000);
    // The forged Echo must never appear in B's agent list.
    assertFalse(ctx.getRemoteList(nameB, null).stream().anyMatch(n -> hu.equalName((Name) n, forged)));
  }

  @Test
  public void messagesLocalAndRemoteAsyncAndSync() throws Exception {
    Name local = runOnA("Echo");
    Vector oldB = names(rowsB());
    ctx.runAgent("Echo", urlA, urlB);
    Name remote = onB("Echo", "", oldB);

    ctx.sendMessage(new Message(ctx.ContextName, local, "a"));
    onA("Echo", "got a", null);
    // The synchronous answer is a Message whose content is "echo " plus the sent text.
    assertEquals("echo b", ctx.sendSyncMessage(new Message(ctx.ContextName, local, "b")).content);

    ctx.sendMessage(new Message(ctx.ContextName, remote, "c"), urlB);
    onB("Echo", "got c", null);
    Message answer = ctx.sendSyncMessage(new Message(ctx.ContextName, remote, "d"), urlB);
    assertEquals("echo d", answer.content);
    // The answer's sender is the remote agent itself.
    assertTrue(hu.equalName(remote, answer.senderName));
  }

  @Test
  public void classesComeFromTheOtherServer() throws Exception {
    Vector old = names(ctx.getAgentList());
    ctx.runAgent("Fetched", urlA, urlA);
    onA("Fetched", "fetched", old);
    // ExternalByte keeps the bytes fetched from B, keyed by class name.
    assertTrue(ctx.ExternalByte.containsKey("Fetched"));
    // B's CodeServer hands out the bytes of the classes asked for through fetch_class
    byte[][] b = MAFAgentSystemHelper.bind(orb, hu.nametoString(nameB)).fetch_class(
        new ClassName[] {new ClassName("Fetched", new byte[0])}, "", new AgentProfile((short) 1, (short) 5, "MAP", (short) 1, (short) 1, (short) 1, new Any[0]));
    // The first element of A's stored Vector must equal what B hands out.
    assertTrue(Arrays.equals((byte[]) ((Vector) ctx.ExternalByte.get("Fetched")).elementAt(0), b[0]));
  }

  @Test
  public void viewServerShowsTheOtherServer() throws Exception {
    Vector oldB = names(rowsB());
    ctx.runAgent("Echo", urlA, urlB);
    Name echo = onB("Echo", "", oldB);
    Vector remote = ctx.getRemoteList(nameB, null);
    assertTrue(remote.stream().anyMatch(n -> hu.equalName((Name) n, echo)));

    Ui.menu(mg, "View Server");
    servgui s = Ui.window(servgui.class);
    Ui.click(s.button1);
    addServer add = Ui.window(addServer.class);
    Ui.edt(() -> Ui.find(add.getContentPane(), JTextField.class, null).setText("127.0.0.1:" + B));
    Ui.click(add.getContentPane(), "OK");
    // servgui lists a server as address, three spaces and owner.
    String row = "127.0.0.1:" + B + "   admin";
    Ui.until("row of B", () -> s.listModel1.contains(row));
    Ui.edt(() -> s.servlist.setSelectedValue(row, false));
    Ui.click(s.button3);
    Ui.until("B's agents", () -> Arrays.toString(s.listModel2.toArray()).contains(new String(echo.identity)));
    // listModel3 shows B's classes, Fetched among them.
    assertTrue(s.listModel3.contains("Fetched"));
    Ui.edt(s::dispose);
  }

  @Test
  public void udpDaemonRunsAnAgentSentOverTorveTro() throws Exception {
    Agent e = (Agent) Class.forName("Echo").getDeclaredConstructor().newInstance();
    e.classname = "Echo";
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try (ObjectOutputStream o = new ObjectOutputStream(b)) {
      // The stream holds, in order, an Integer, an empty Vector and the agent.
      o.writeObject(Integer.valueOf(0));
      o.writeObject(new Vector());
      o.writeObject(e);
    }
    // whole packets, one at a time: TorveTro may reorder datagrams that arrive together
    byte[] data = Arrays.copyOf(b.toByteArray(), (b.size() / 1023 + 1) * 1023);
    Vector old = names(ctx.getAgentList());
    MSocket s = new MSocket(InetAddress.getByName("127.0.0.1"), A);
    // Each write sends one 1023-byte packet; the data was padded with zeros to a whole number of
    // packets, e.g. 2500 bytes gives (2500 / 1023 + 1) * 1023 = 3069 bytes, three writes.
    for (int i = 0; i < data.length; i += 1023) {
      Thread.sleep(300);
      s.getOutputStream().write(data, i, 1023);
    }
    // Lets the last packet go out before the socket closes.
    Thread.sleep(300);
    s.close();
    Name n = onA("Echo", "", old);
    ctx.sendMessage(new Message(ctx.ContextName, n, "udp"));
    onA("Echo", "got udp", null);
  }

  @Test
  public void mailAndSmsThroughSmtp() throws Exception {
    runOnA("Mailer");
    // Waits up to 30 seconds for two messages, the mail and the SMS.
    assertTrue(smtp.waitForIncomingEmail(30000, 2));
    // Each message becomes recipient, subject and body, and a failure becomes its text, so the
    // assertion message shows everything received.
    String all = Arrays.toString(Arrays.stream(smtp.getReceivedMessages()).map(m -> {
      try {
        return m.getAllRecipients()[0] + " " + m.getSubject() + " " + GreenMailUtil.getBody(m);
      } catch (Exception x) {
        return x.toString();
      }
    }).toArray());
    assertTrue(all, all.contains("alice@example.org Mailer hello by mail"));
    assertTrue(all, all.contains("5551234@sms.omnitel.it Mailer hello by sms"));
    // the SMTP server down: the chained cause is no MessagingException, and the agent's exec ends normally
    smtp.stop();
    // A fresh msgsendsample fed a message by hand; its Vector content is the three strings shown.
    msgsendsample down = new msgsendsample();
    down.receiveMessage(new Message(ctx.ContextName, null, new Vector(Arrays.asList("Mailer", "bob@example.org", "lost"))));
    // The test passes only if exec returns without throwing while the server is down.
    down.exec();
  }

  @Test
  public void errorPaths() throws Exception {
    // destination down: the agent is not sent and the window says so
    Name hello = runOnA("Hello");
    ctx.go(hello, new URL("http", "127.0.0.1", DOWN, ""));
    error("Agent transmission error");
    // A server that cannot be reached gives null server info.
    assertNull(ctx.getServInfo(new Name("admin".getBytes(), ("127.0.0.1:" + DOWN).getBytes(), (short) 5)));
    // a message for an agent that no server has: dropped, and a synchronous one gets no answer
    Name nobody = new Name("admin".getBytes(), ("127.0.0.1:" + B + ":999").getBytes(), (short) 5);
    ctx.sendMessage(new Message(ctx.ContextName, nobody, "x"), urlB);
    // A synchronous message to a missing agent answers null, whether it goes through B or stays
    // local.
    assertNull(ctx.sendSyncMessage(new Message(ctx.ContextName, nobody, "x"), urlB));
    assertNull(ctx.sendSyncMessage(new Message(ctx.ContextName, nobody, "x")));
    // a class neither server has
    Vector old = names(ctx.getAgentList());
    ctx.runAgent("Nowhere", urlA, urlA);
    error("Nowhere");
    // A failed run leaves A's agent list unchanged.
    assertEquals(old, names(ctx.getAgentList()));
  }
}
