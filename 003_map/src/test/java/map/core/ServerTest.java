package map.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import map.CfMAF.AgentIsRunning;
import map.CfMAF.AgentIsSuspended;
import map.CfMAF.AgentNotFound;
import map.CfMAF.AgentProfile;
import map.CfMAF.AgentSystemInfo;
import map.CfMAF.EntryNotFound;
import map.CfMAF.LanguageMap;
import map.CfMAF.MAFAgentSystemHelper;
import map.CfMAF.MAFFinder;
import map.CfMAF.MAFFinderHelper;
import map.CfMAF.Name;
import map.CfMAF.SuspendFailed;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;
import map.finder.Region;
import map.finder.RegionServers;
import map.gui.AdmLogin;
import map.gui.MainGui;
import map.gui.findgui;
import map.gui.logingui;
import map.gui.runAg;
import map.security.GrantEntry;
import map.security.PolicyEntry;
import map.security.Principale;
import map.tools.Ui;
import map.util.HelpUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
 * The start, the local agent lifecycle and View Register on one agent server: map.core.Main with the example
 * home, its attribute file plus a policy store that lets unsigned agents suspend others but not
 * dispose of them, after a name server and Region north.
 */
public class ServerTest {
  static final int PORT = 45102;
  static final String SERVER = "admin_127.0.0.1:" + PORT + "_5";
  static final Name ALL = new Name("prova".getBytes(), "all".getBytes(), (short) -1);
  static ORB orb;
  static MAFFinder finder;
  static String refusal;
  static MainGui mg;
  static Context ctx;
  static boolean localAgentListedAndRegistered;

  @BeforeClass
  public static void start() throws Exception {
    ArrayList x = new ArrayList(Arrays.asList("x"));
    start(45101, PORT, new Principale(x, x, x));
  }

  /**
   * The name server, Region north and the agent server on port, whose policy store lets the
   * agents of principal p suspend others but not dispose of them (args, such as -f, come after);
   * the administrator logs in, once with a wrong password.
   */
  static void start(int nameServer, int port, Principale p, String... args) throws Exception {
    RegionServers.startNameServer(nameServer);
    RegionServers.start(() -> Region.main(new String[] {"north"}));
    orb = ORB.init(new String[0], null);
    finder = RegionServers.await(() -> MAFFinderHelper.bind(orb, "north"));

    // as vbj, which puts the home's agent directory and the build's classes on the class path; Boss is a test agent
    System.setProperty("java.class.path", String.join(File.pathSeparator, "target/classes/agent", "target/test-classes", "target/classes"));
    try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream("target/server-" + port + ".pol"))) {
      ArrayList grant = new ArrayList(Arrays.asList(new GrantEntry("map.security.AgentPermission", "", "suspend")));
      o.writeObject(Integer.valueOf(1));
      o.writeObject(new Vector(Arrays.asList(new PolicyEntry('+', '+', '+', p, grant))));
    }
    String attrib = new String(Files.readAllBytes(new File("target/classes/attrib.txt").toPath()));
    Files.write(new File("target/server-" + port + "-attrib.txt").toPath(),
        (attrib + "[POLSTORE]\ntarget/server-" + port + ".pol\n[/POLSTORE]\n").getBytes());

    ArrayList<String> main = new ArrayList<>(Arrays.asList("target/classes", "-f", "../server-" + port + "-attrib.txt", "-port", "" + port));
    main.addAll(Arrays.asList(args));
    Main.main(main.toArray(new String[0]));
    AdmLogin login = Ui.window(AdmLogin.class);
    type(login, "admin", "wrongpw", "Ok");
    refusal = Ui.message(JOptionPane.OK_OPTION);
    type(login, "admin", "adminpw", "Ok");
    mg = Ui.window(MainGui.class);
    ctx = mg.mycont;
    // LOCALAGENTS: Hello, seen while it runs (ten seconds)
    for (long end = System.currentTimeMillis() + 10000; !localAgentListedAndRegistered && System.currentTimeMillis() < end; Thread.sleep(50))
      for (Object n : ctx.getList())
        localAgentListedAndRegistered |= listed((Name) n, "   Hello   ") && registered((Name) n);
  }

  static void type(JFrame login, String user, String password, String button) throws Exception {
    ArrayList<JTextField> fields = new ArrayList<>();
    collect(login.getContentPane(), fields);
    Ui.edt(() -> {
      fields.get(0).setText(user);
      fields.get(1).setText(password);
    });
    Ui.click(login.getContentPane(), button);
  }

  /** A user logs in through the window's Login button; the dialog stays open when refused. */
  static logingui login(String user, String password) throws Exception {
    Ui.click(mg.button10);
    logingui l = Ui.window(logingui.class);
    type(l, user, password, "Login");
    return l;
  }

  static void logout() throws Exception {
    Ui.click(mg.button11);
    Ui.until("logged out", () -> !mg.logged);
  }

  /** Selects the agent's row and presses one of the window's agent buttons. */
  static void press(Name n, JButton b) throws Exception {
    Ui.edt(() -> {
      mg.output.setSelectedValue(row(n), false);
      b.doClick();
    });
  }

  static void collect(Container c, ArrayList<JTextField> fields) {
    for (Component k : c.getComponents()) {
      if (k instanceof JTextField) fields.add((JTextField) k);
      else if (k instanceof Container) collect((Container) k, fields);
    }
  }

  /** The MainGui row of an agent, or null. */
  static String row(Name n) {
    String name = new HelpUtil().nametoString(n) + " ";
    Object[] rows;
    // the lock aggiorna holds while it clears and fills the list
    synchronized (mg.listModel) {
      rows = mg.listModel.toArray();
    }
    for (Object r : rows)
      if (((String) r).startsWith(name)) return (String) r;
    return null;
  }

  static boolean listed(Name n, String text) {
    String r = row(n);
    return r != null && r.contains(text);
  }

  static String[] rows(String what) {
    try {
      return what.equals("agents")
          ? finder.lookup_agent(ALL, new AgentProfile((short) -1, (short) -1, "", (short) -1, (short) -1, (short) -1, new Any[0]))
          : finder.lookup_agent_system(ALL, new AgentSystemInfo(ALL, (short) -1, new LanguageMap[0], "", (short) -1, (short) -1, new Any[0]));
    } catch (EntryNotFound e) {
      return new String[0];
    }
  }

  static boolean registered(Name n) {
    return Arrays.toString(rows("agents")).contains(new String(n.identity));
  }

  /**
   * Runs cls through the Run dialog of the server window, opened by its Run button once a user
   * is logged in, and gives the new agent's name. With no user the dialog is opened directly, and
   * with the anonymous loader: the window keeps the last user's after a logout.
   */
  static Name run(String cls, boolean signed) throws Exception {
    Vector before = ctx.getList();
    if (mg.logged) Ui.click(mg.button1);
    else Ui.edt(() -> {
      mg.ucl = null;
      new runAg(ctx, mg).show();
    });
    runAg d = Ui.window(runAg.class);
    Ui.edt(() -> {
      d.name.setText(cls);
      (signed ? d.chk_yes : d.chk_no).setSelected(true);
    });
    Ui.click(d.ok);
    Name[] found = new Name[1];
    Ui.until(cls + " running", () -> {
      for (Object n : ctx.getList())
        if (!before.contains(n) && listed((Name) n, "   " + cls + "   ")) found[0] = (Name) n;
      return found[0] != null;
    });
    Ui.until("run dialog closed", () -> !d.isShowing());
    return found[0];
  }

  @Test
  public void startsOnlyForTheAdministratorAndServesTheRegion() throws Exception {
    assertTrue(refusal, refusal.contains("password"));
    assertTrue(mg.isShowing());
    assertEquals(SERVER, new HelpUtil().nametoString(ctx.getName()));
    // the Context is bound in the ORB under its name
    assertEquals("MAP", RegionServers.await(() -> MAFAgentSystemHelper.bind(orb, SERVER)).get_agent_system_info().agent_system_description);
    assertTrue(Arrays.toString(rows("systems")).contains(SERVER));
    // the SSL Daemon on the -port port answers a server request
    Vector info = ctx.getServInfo(ctx.getName());
    assertTrue(((Vector) info.elementAt(1)).contains("Hello"));
    assertEquals(ctx.getList().size(), ctx.getRemoteList(ctx.getName(), null).size());
    // LOCALAGENTS: Hello was started, listed and registered
    assertTrue(localAgentListedAndRegistered);
  }

  @Test
  public void runsControlsAndEndsAgents() throws Exception {
    // the window's agent buttons unlock once a user logs in
    login("alice", "alicepw");
    Ui.until("logged in", () -> mg.logged);
    Name plain = run("Hello", false);
    Name signed = run("Hello", true);
    assertFalse(ctx.get_auth_info(plain).is_authenticated);
    assertTrue(ctx.get_auth_info(signed).is_authenticated);
    assertTrue(registered(plain) && registered(signed));

    press(plain, mg.button2);
    Ui.until("suspended row", () -> listed(plain, "suspended"));
    press(plain, mg.button3);
    Ui.until("active row", () -> listed(plain, "active"));
    press(plain, mg.button7);
    Ui.until("disposed", () -> row(plain) == null);
    assertFalse(registered(plain));
    logout();

    // Hello ends by itself after ten seconds
    Ui.until("ended", () -> row(signed) == null);
    assertFalse(registered(signed));
  }

  @Test
  public void policyStoreGrantsAgentsControlOfOthers() throws Exception {
    Name hello = run("Hello", false);
    Name boss = run("Boss", false);
    Ui.until("boss report", () -> listed(boss, "suspend done, dispose refused"));
    assertTrue(listed(hello, "suspended"));
    ctx.terminate_agent(hello);
    ctx.terminate_agent(boss);
  }

  @Test
  public void agentStateChangesAndTheirRefusals() throws Exception {
    Name n = run("Hello", false);
    ctx.suspend_agent(n);
    expect(AgentIsSuspended.class, () -> ctx.suspend_agent(n));
    ctx.resume_agent(n);
    expect(AgentIsRunning.class, () -> ctx.resume_agent(n));
    // a deactivated agent's row must not read as active to the window
    ctx.deactivate(n);
    assertFalse(row(n).contains("active"));
    expect(SuspendFailed.class, () -> ctx.suspend_agent(n));
    ctx.activate(n);
    assertTrue(listed(n, "active"));
    ctx.terminate_agent(n);
    expect(AgentNotFound.class, () -> ctx.suspend_agent(n));
    expect(AgentNotFound.class, () -> ctx.resume_agent(n));
    expect(AgentNotFound.class, () -> ctx.terminate_agent(n));
  }

  interface Call {
    void run() throws Exception;
  }

  static void expect(Class<? extends Exception> c, Call call) {
    try {
      call.run();
      fail("no " + c.getSimpleName());
    } catch (Exception e) {
      assertEquals(c, e.getClass());
    }
  }

  @Test
  public void viewRegisterListsTheFinder() throws Exception {
    Name n = run("Hello", false);
    Ui.menu(mg, "View Register");
    findgui f = Ui.window(findgui.class);
    String text = f.info.getText();
    assertTrue(text, text.contains("REGISTERED AGENTS") && text.contains(new String(n.identity)));
    assertTrue(text, text.contains("REGISTERED SERVERS") && text.contains(SERVER));
    Ui.edt(f::dispose);
    ctx.terminate_agent(n);
  }

  /** An SSL client of the server's Daemon that writes objects (Booleans as booleans). */
  static Socket toDaemon(Object... objects) throws Exception {
    Socket s = new SSLSocket("127.0.0.1", PORT, new SSLClientContext());
    ObjectOutputStream o = new ObjectOutputStream(s.getOutputStream());
    for (Object x : objects)
      if (x instanceof Boolean) o.writeBoolean((Boolean) x);
      else o.writeObject(x);
    o.flush();
    return s;
  }

  @Test
  public void daemonServesPastSilentAndOddClients() throws Exception {
    // one client sends a first object that is neither a code source nor a flag, another stays silent
    try (Socket odd = toDaemon("odd"); Socket silent = new Socket("127.0.0.1", PORT)) {
      FutureTask<Vector> info = new FutureTask<>(() -> ctx.getServInfo(ctx.getName()));
      new Thread(info).start();
      assertNotNull(info.get(20, TimeUnit.SECONDS));
    }
  }

  @Test
  public void daemonReadsOnlyTheClassesOfATransfer() throws Exception {
    // a message through the Daemon whose content is of a class no transfer carries does not arrive
    Name echo = run("Echo", false);
    toDaemon(2, false, false, ctx.getHome(), new Message(ctx.ContextName, echo, new javax.management.Attribute("a", "b"))).close();
    Thread.sleep(3000);
    assertFalse(listed(echo, "got a = b"));
    toDaemon(2, false, false, ctx.getHome(), new Message(ctx.ContextName, echo, "plain")).close();
    Ui.until("plain message", () -> listed(echo, "got plain"));
    ctx.terminate_agent(echo);
  }
}
