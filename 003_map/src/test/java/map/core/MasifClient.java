/*
 * Binds through the ORB to the agent system named by the first argument and drives it. It sends
 * two Hello agents and walks one through suspend, resume and terminate, then fetches one known and
 * one unknown class. Last, it creates Visitor-wrapping agents that suspend and then terminate the
 * other Hello. Each step prints one line for the caller to compare, and the static server and
 * system set first are used by every helper.
 */
package map.core;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import map.CfMAF.AgentNotFound;
import map.CfMAF.AgentProfile;
import map.CfMAF.AgentStatus;
import map.CfMAF.AgentSystemInfo;
import map.CfMAF.ClassName;
import map.CfMAF.ClassUnknown;
import map.CfMAF.MAFAgentSystem;
import map.CfMAF.MAFAgentSystemHelper;
import map.CfMAF.Name;
import map.util.HelpUtil;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
 * Started in another JVM by UserTest: calls the MAFAgentSystem operations of the server
 * named args[0] through the ORB and prints what each answers, one line each.
 */
public class MasifClient {
  static String server;
  static MAFAgentSystem system;
  /**
   * The single profile used for every agent sent, created or fetched here.
   */
  static final AgentProfile PROFILE = new AgentProfile((short) 1, (short) 5, "MAP", (short) 1, (short) 1, (short) 1, new Any[0]);

  public static void main(String[] args) throws Exception {
    server = args[0];
    system = MAFAgentSystemHelper.bind(ORB.init(args, null), server);
    HelpUtil hu = new HelpUtil();
    AgentSystemInfo info = system.get_agent_system_info();
    System.out.println("info " + info.agent_system_description + " " + hu.nametoString(info.agent_system_name));
    System.out.println("places " + Arrays.toString(system.list_all_places()));

    // what Agent.sendAgent sends arrives through receive_agent and runs there
    Name carol = send("carol"), dave = send("dave");
    System.out.println("of carol " + names(system.list_all_agents_of_authority("carol".getBytes())));
    // s gathers each status in turn, e.g. "running suspended running", and the status after
    // termination is appended when printed.
    String s = status(carol);
    system.suspend_agent(carol);
    s += " " + status(carol);
    system.resume_agent(carol);
    s += " " + status(carol);
    system.terminate_agent(carol);
    System.out.println("carol " + s + " " + status(carol));
    System.out.println("all " + names(system.list_all_agents()));

    byte[][] b = system.fetch_class(new ClassName[] {new ClassName("Hello", new byte[0])}, "", PROFILE);
    // True only for exactly one class whose bytes begin 0xCA 0xFE, the start of the Java class
    // file magic.
    System.out.println("fetch Hello " + (b.length == 1 && b[0][0] == (byte) 0xCA && b[0][1] == (byte) 0xFE));
    try {
      // Nothing is printed if this call does not throw ClassUnknown.
      system.fetch_class(new ClassName[] {new ClassName("NoSuchAgent", new byte[0])}, "", PROFILE);
    } catch (ClassUnknown e) {
      System.out.println("fetch NoSuchAgent unknown");
    }

    // a ForeignAgent wrapping a plain object, which gets the agent system and suspends dave
    Name erin = system.create_agent(new Name("erin".getBytes(), "127.0.0.1:1:1".getBytes(), (short) 5), PROFILE, new byte[0],
        "Visitor", bytes("suspendTarget", Class.forName("Visitor").getConstructor(Name.class).newInstance(dave)), new ClassName[0], "Java", null);
    // Polls at most 100 times, 100 ms apart, about ten seconds, for the created agent's action to
    // show in dave's status.
    for (int i = 0; i < 100 && !status(dave).equals("suspended"); i++) Thread.sleep(100);
    System.out.println("created " + hu.nametoString(erin) + ", dave " + status(dave));
    // another one terminates dave
    system.create_agent(new Name("frank".getBytes(), "127.0.0.1:1:1".getBytes(), (short) 5), PROFILE, new byte[0],
        "Visitor", bytes("terminateTarget", Class.forName("Visitor").getConstructor(Name.class).newInstance(dave)), new ClassName[0], "Java", null);
    for (int i = 0; i < 100 && !status(dave).equals("not found"); i++) Thread.sleep(100);
    System.out.println("frank terminated dave: " + status(dave));
  }

  static Name send(String user) throws Exception {
    // Hello is loaded by name and cast to Agent, given the shared profile and a Name built from
    // user, then sent; the returned Name is how later calls refer to it.
    Agent a = (Agent) Class.forName("Hello").getDeclaredConstructor().newInstance();
    a.classname = "Hello";
    a.agprof = PROFILE;
    a.agname = new Name(user.getBytes(), "127.0.0.1:1:1".getBytes(), (short) 5);
    a.sendAgent(server);
    return a.agname;
  }

  static byte[] bytes(String method, Object o) throws Exception {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(b);
    // Method name first, object second; create_agent receives this stream as the agent's bytes.
    out.writeObject(method);
    out.writeObject(o);
    out.close();
    return b.toByteArray();
  }

  static String status(Name n) {
    try {
      AgentStatus s = system.get_agent_status(n);
      // Any status other than running or suspended reads as "terminated", and an unknown agent
      // reads as "not found".
      return s == AgentStatus.CfMAFRunning ? "running" : s == AgentStatus.CfMAFSuspended ? "suspended" : "terminated";
    } catch (AgentNotFound e) {
      return "not found";
    }
  }

  static String names(Name[] l) {
    HelpUtil hu = new HelpUtil();
    String s = "";
    // Names joined by spaces with the trailing one trimmed; an empty array gives an empty string.
    for (Name n : l) s += hu.nametoString(n) + " ";
    return s.trim();
  }
}
