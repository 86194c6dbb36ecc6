/*
 * Writes a policy store file, then builds a MapPolicy on it and asks which permissions it grants
 * to code sources. The file holds an Integer count followed by a Vector of PolicyEntry objects.
 * Agent code sources carry the principal "region/host/signer" as the URL path, with the URL port
 * as part of the place. Each entry's three tag characters say how its region, place and signer
 * lists are matched. Further tests hold one getPermissions call half-way to check concurrent
 * requests, and run a class under a SecurityManager. The rest check AgentPermission's own implies,
 * equality, hashing and serialization.
 */
package map.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.security.AllPermission;
import java.security.BasicPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.SecureClassLoader;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.PropertyPermission;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import org.junit.Test;

/** The rules MapPolicy and AgentPermission apply to agents. */
public class MapPolicyTest {
  /** The code source logingui gives a user's agents: the principal "region/host/signer" as the URL path. */
  public static CodeSource agent(String principal, int port) throws Exception {
    // The "Foreign" principal also gets "Foreign" as its URL host; every other principal gets
    // 127.0.0.1.
    String host = principal.equals("Foreign") ? principal : "127.0.0.1";
    return new CodeSource(new URL("http", host, port, "/" + principal), (Certificate[]) null);
  }

  static ArrayList list(String... values) {
    // Each principal list ends with an extra empty string after the given values.
    ArrayList l = new ArrayList(Arrays.asList(values));
    l.add("");
    return l;
  }

  static PolicyEntry entry(String tags, ArrayList r, ArrayList p, ArrayList s, String action) {
    ArrayList grant = new ArrayList();
    grant.add(new GrantEntry("map.security.AgentPermission", "", action));
    // The three tag characters go to the region, place and signer, in that order. The single grant
    // is an AgentPermission for the given action.
    return new PolicyEntry(tags.charAt(0), tags.charAt(1), tags.charAt(2), new Principale(r, p, s), grant);
  }

  static MapPolicy policy(PolicyEntry... entries) throws Exception {
    File f = File.createTempFile("agents", ".pol");
    try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(f))) {
      o.writeObject(Integer.valueOf(entries.length));
      o.writeObject(new Vector(Arrays.asList(entries)));
    }
    return new MapPolicy(f.getPath());
  }

  static boolean may(MapPolicy p, String principal, String action) throws Exception {
    // True only if the entries matching the principal, at port 5000, grant that action.
    return p.getPermissions(agent(principal, 5000)).implies(new AgentPermission(action));
  }

  @Test
  public void principalsMatchByOnlyExceptAllAndForeign() throws Exception {
    // "+*-" means only region rega, any place, and any signer except mallory. "*+*" means any
    // region, only place "host:5000" and any signer. So "regb/host/bob" at port 5000 may suspend,
    // but "regb/other/bob" may not.
    MapPolicy p = policy(
        entry("+*-", list("rega"), list("x"), list("mallory"), "go"),
        entry("*+*", list("x"), list("host:5000"), list("x"), "suspend"),
        entry("d++", list("Foreign"), list("Foreign"), list("Foreign"), "resume"));
    assertTrue(may(p, "rega/any/alice", "go"));
    assertFalse(may(p, "rega/any/mallory", "go"));
    assertFalse(may(p, "regb/any/alice", "go"));
    assertTrue(may(p, "regb/host/bob", "suspend"));
    assertFalse(may(p, "regb/other/bob", "suspend"));
    // The "d++" entry names Foreign in all three lists, and grants resume to the Foreign principal
    // only.
    assertTrue(may(p, "Foreign", "resume"));
    assertFalse(may(p, "Foreign", "go"));
    assertFalse(may(p, "rega/any/alice", "resume"));
  }

  @Test
  public void aForeignFirstRequestReadsTheStore() throws Exception {
    MapPolicy p = policy(entry("d++", list("Foreign"), list("Foreign"), list("Foreign"), "deactivate"));
    assertTrue(may(p, "Foreign", "deactivate"));
  }

  /** A permission whose making waits until released, to hold a getPermissions call half-way. */
  public static class Held extends BasicPermission {
    /**
     * entered tells the test that a getPermissions call is inside Held's constructor, and release
     * lets that call go on.
     */
    static final CountDownLatch entered = new CountDownLatch(1);
    static final CountDownLatch release = new CountDownLatch(1);

    public Held() throws InterruptedException {
      super("held");
      entered.countDown();
      release.await();
    }
  }

  @Test
  public void concurrentRequestsEachGetTheirOwnPermissions() throws Exception {
    PolicyEntry a = entry("+**", list("rega"), list("x"), list("x"), "go");
    // Held goes first, so alice's call is stopped before her "go" grant is made.
    a.Grant.add(0, new GrantEntry(Held.class.getName(), "", ""));
    MapPolicy p = policy(a, entry("+**", list("regb"), list("x"), list("x"), "suspend"));
    FutureTask<PermissionCollection> alice = new FutureTask<>(() -> p.getPermissions(agent("rega/host/alice", 5000)));
    new Thread(alice).start();
    Held.entered.await();
    FutureTask<PermissionCollection> bob = new FutureTask<>(() -> p.getPermissions(agent("regb/host/bob", 5000)));
    Thread t = new Thread(bob);
    t.start();
    // Bob's thread is waited on until it blocks, which means it is stuck behind alice's call, or
    // until it has finished.
    while (t.getState() != Thread.State.BLOCKED && t.getState() != Thread.State.TERMINATED)
      Thread.sleep(10);
    Held.release.countDown();
    // Each result holds only its own entry's grant; neither caller's permissions leak into the
    // other's.
    assertTrue(alice.get().implies(new AgentPermission("go")));
    assertFalse(alice.get().implies(new AgentPermission("suspend")));
    assertTrue(bob.get().implies(new AgentPermission("suspend")));
    assertFalse(bob.get().implies(new AgentPermission("go")));
  }

  @Test
  public void platformCodeAndJdkModulesGetEverything() throws Exception {
    // An empty store: a file: URL and a jrt: module still get AllPermission, which the agent code
    // source must not.
    MapPolicy p = policy();
    assertTrue(p.getPermissions(new CodeSource(new URL("file:/opt/map/"), (Certificate[]) null))
        .implies(new AllPermission()));
    assertTrue(p.getPermissions(new CodeSource(new URL("jrt:/java.sql"), (Certificate[]) null))
        .implies(new AllPermission()));
    assertFalse(p.getPermissions(agent("rega/any/alice", 5000)).implies(new AllPermission()));
  }

  /** An agent's class, defined under its code source as the platform's class loader does. */
  public static class Probe implements Runnable {
    public void run() {
      // Reading this property needs PropertyPermission "user.home" "read", which only the policy
      // can grant.
      System.getProperty("user.home");
    }
  }

  @Test
  public void theFirstCheckUnderTheSecurityManagerReadsTheStore() throws Exception {
    PolicyEntry e = entry("***", list("x"), list("x"), list("x"), "go");
    // Besides "go", this "***" entry grants the property read that Probe needs.
    e.Grant.add(new GrantEntry("java.util.PropertyPermission", "user.home", "read"));
    MapPolicy p = policy(e);
    CodeSource cs = agent("rega/host/alice", 5000);
    ClassLoader loader = new SecureClassLoader(getClass().getClassLoader()) {
      protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Only Probe is defined here, under the agent code source cs. Every other class is loaded
        // by the parent as usual.
        if (!name.equals(Probe.class.getName())) return super.loadClass(name, resolve);
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
          byte[] b = in.readAllBytes();
          return defineClass(name, b, 0, b.length, cs);
        } catch (Exception x) {
          throw new ClassNotFoundException(name, x);
        }
      }
    };
    // Probe is built before the SecurityManager is installed, so loading it is not checked.
    Runnable probe = (Runnable) loader.loadClass(Probe.class.getName()).getDeclaredConstructor().newInstance();
    Policy.setPolicy(p);
    // From here, Probe's read is checked against the permissions MapPolicy gives cs. If the store
    // is not read, an AccessControlException fails the test.
    System.setSecurityManager(new SecurityManager());
    try {
      probe.run();
    } finally {
      // Both are reset, so later tests run without a SecurityManager.
      System.setSecurityManager(null);
      Policy.setPolicy(null);
    }
  }

  @Test
  public void agentPermissionImpliesOnlyItsOwnActions() {
    AgentPermission go = new AgentPermission("go");
    assertFalse(go.implies(new AgentPermission("resume")));
    assertFalse(go.implies(new AgentPermission("activate")));
    assertFalse(new AgentPermission("dispose").implies(new AgentPermission("resume")));
    AgentPermission some = new AgentPermission("go,suspend");
    assertTrue(some.implies(new AgentPermission("suspend")));
    // An action list is implied only if each of its actions is held; "resume" is missing here.
    assertFalse(some.implies(new AgentPermission("go,resume")));
    AgentPermission all = new AgentPermission("ALL");
    // "ALL" implies each of the six actions one by one.
    for (String a : new String[] {"suspend", "resume", "activate", "deactivate", "go", "dispose"})
      assertTrue(a, all.implies(new AgentPermission(a)));
    assertFalse(all.implies(new PropertyPermission("user.home", "read")));
    // "*" builds a permission equal to "ALL".
    assertEquals(new AgentPermission("*"), all);
    try {
      new AgentPermission("fly");
      throw new AssertionError("unknown action accepted");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void agentPermissionsHashByActionsAndSurviveSerialization() throws Exception {
    // The hash depends on the set of actions, not on their order.
    assertEquals(new AgentPermission("go,suspend").hashCode(), new AgentPermission("suspend,go").hashCode());
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try (ObjectOutputStream o = new ObjectOutputStream(b)) {
      o.writeObject(new AgentPermission("go"));
    }
    // After a serialization round trip the permission still implies its own action.
    AgentPermission go = (AgentPermission) new ObjectInputStream(new ByteArrayInputStream(b.toByteArray())).readObject();
    assertTrue(go.implies(new AgentPermission("go")));
  }
}
