/*
 * Runs one MAP server's agents. The `agents` vector of entries and the `threads` table hold the
 * shared state: each thread is named, and keyed in the table, by the string form of its agent's
 * name. Starting goes load, then `name`, then `launch`: a local destination goes to `setAgent`,
 * which lists, registers and starts the agent; any other goes to `go`, which sends it off.
 * Stopping always calls `stop` before `remove`, and an agent acting on itself is ended last by
 * `endIfSelf`. Most actions run through `priv`, so they use this class's permissions even when
 * agent code called them.
 */
package map.core;

import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import map.CfMAF.AgentIsRunning;
import map.CfMAF.AgentIsSuspended;
import map.CfMAF.AgentNotFound;
import map.CfMAF.AgentProfile;
import map.CfMAF.AgentStatus;
import map.CfMAF.AgentSystemInfo;
import map.CfMAF.ArgumentInvalid;
import map.CfMAF.AuthInfo;
import map.CfMAF.ClassName;
import map.CfMAF.ClassUnknown;
import map.CfMAF.DeserializationFailed;
import map.CfMAF.EntryNotFound;
import map.CfMAF.ExtendedMAFFinderHelper;
import map.CfMAF.FinderNotFound;
import map.CfMAF.LanguageMap;
import map.CfMAF.MAFAgentSystem;
import map.CfMAF.MAFExtendedException;
import map.CfMAF.MAFFinder;
import map.CfMAF.MAFFinderHelper;
import map.CfMAF.Name;
import map.CfMAF.ResumeFailed;
import map.CfMAF.SuspendFailed;
import map.CfMAF.TerminateFailed;
import map.CfMAF._MAFAgentSystemImplBase;
import map.gui.MainGui;
import map.mobile.LServer;
import map.mobile.LServerHelper;
import map.security.SecurityMap;
import map.security.UserData;
import map.util.Command;
import map.util.HelpUtil;
import map.util.entry;
import map.util.forentry;
import map.util.listel;
import map.util.reader;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
 * The agent system of one MAP server. It keeps the agents (map.util.entry), runs each in its own
 * thread, registers the server and its agents in the region finder, shows them in MainGui and
 * answers the MAFAgentSystem operations. The object is advertised under the name of its
 * ContextName, e.g. "admin_127.0.0.1:44000_5".
 */
public class Context extends _MAFAgentSystemImplBase
{
	public Name ContextName;
	public Vector agents = new Vector();
	public MainGui myframe;
	public Vector ServerList;
	public Hashtable ExternalByte;
	public boolean isdebug;
	public String manager;
	public URL home;
	public String patkey;

	private Hashtable NCLCache;
	private Vector keycert;
	private String regname;
	private boolean isext;
	private short type;
	private String userid;
	private UserData userdata;
	private NCL acl;
	private Hashtable threads = new Hashtable();
	private Vector foreign = new Vector();
	private int count;
	private ORB orb;
	private HelpUtil hu = new HelpUtil();

	public Context(URL home, String owner, Vector servList, Hashtable externalByte, Hashtable nclCache,
			Vector keycert, String regname, boolean gui, boolean debug, boolean isext, short type, String patkey)
	{
		// The CORBA object name is built from the same owner, host:port and type as `ContextName`.
		super(owner + "_" + home.getHost() + ":" + home.getPort() + "_" + type);
		this.home = home;
		this.manager = owner;
		this.userid = owner;
		this.ServerList = servList;
		this.ExternalByte = externalByte;
		this.NCLCache = nclCache;
		this.keycert = keycert;
		this.regname = regname;
		this.isdebug = debug;
		this.isext = isext;
		this.type = type;
		this.patkey = patkey;
		// The authority is the owner and the identity is host:port; `list_all_agents_of_authority`
		// and `deactivate` use these bytes.
		ContextName = new Name(owner.getBytes(), (home.getHost() + ":" + home.getPort()).getBytes(), type);
		// `acl` is the loader used when `runAgent` gets none, and it is also used by `classBytes`,
		// `read` and the code server.
		acl = new NCL(null, ExternalByte, ServerList, gui, debug);
		try
		{
			// A failed finder registration is only printed; the server still starts and runs.
			get_MAFFinder().register_agent_system(ContextName, home.getHost() + ":" + home.getPort(), get_agent_system_info());
		}
		catch (Exception e)
		{
			System.out.println("Agent system not registered in the finder " + regname + ": " + e);
		}
		if (gui)
		{
			myframe = new MainGui(this);
			myframe.pack();
			myframe.show();
		}
	}

	private static Object priv(PrivilegedAction a)
	{
		// `doPrivileged` stops the permission check at this class, so agent code on the stack does
		// not limit these actions.
		return AccessController.doPrivileged(a);
	}

	private synchronized ORB orb()
	{
		// One ORB is created on first use; the method is synchronized, so concurrent binds share
		// that ORB.
		if (orb == null)
			orb = ORB.init((String[]) null, (Properties) null);
		return orb;
	}

	private void aggiorna()
	{
		if (myframe != null)
			myframe.aggiorna();
	}

	private boolean isHome(URL u)
	{
		return u == null || (u.getHost().equals(home.getHost()) && u.getPort() == home.getPort());
	}

	private URL toUrl(Name server)
	{
		return hu.locToUrl(new String(server.identity), false);
	}

	private entry find(Name n) throws AgentNotFound
	{
		int i = isPresent(n);
		if (i < 0)
			throw new AgentNotFound();
		return (entry) agents.elementAt(i);
	}

	public MainGui getGui()
	{
		return myframe;
	}

	public short getAgentSystemType()
	{
		return type;
	}

	public URL getHome()
	{
		return home;
	}

	public Name getName()
	{
		return ContextName;
	}

	public String getUserID()
	{
		return userid;
	}

	public void setUserID(String u)
	{
		userid = u;
	}

	public void setUserData(UserData ud)
	{
		userdata = ud;
	}

	public LServer getLookup()
	{
		return (LServer) priv(() -> {
			try
			{
				// The lookup server is bound under the region name plus "_lookup"; any failure
				// gives null, which `deactivate` and `activate` skip.
				return LServerHelper.bind(orb(), regname + "_lookup");
			}
			catch (Exception e)
			{
				return null;
			}
		});
	}

	public MAFFinder get_MAFFinder() throws FinderNotFound
	{
		Object f = priv(() -> {
			try
			{
				return isext ? ExtendedMAFFinderHelper.bind(orb(), regname) : MAFFinderHelper.bind(orb(), regname);
			}
			catch (Exception e)
			{
				return null;
			}
		});
		// A bind failure becomes null inside the action and surfaces here as `FinderNotFound` with
		// the region name.
		if (f == null)
			throw new FinderNotFound(regname);
		return (MAFFinder) f;
	}

	public int isPresent(Name n)
	{
		// The lock on the vector keeps the scan from interleaving with `getAgentList` and
		// `getList`; the returned index can go stale once the lock is released.
		synchronized (agents)
		{
			for (int i = 0; i < agents.size(); i++)
				if (hu.equalName(((entry) agents.elementAt(i)).nm, n))
					return i;
		}
		return -1;
	}

	/* ---------------------------------------------------------------- running agents */

	public void runAgent(String cls, URL src, URL dst)
	{
		runAgent(cls, src, dst, null, false);
	}

	public void runAgent(String cls, Name src, Name dst)
	{
		runAgent(cls, toUrl(src), toUrl(dst), null, false);
	}

	/**
	 * Loads cls through ncl (the anonymous loader when null) and starts it at dst. A source other
	 * than this server gets a Mover that starts it there. A signed agent carries a credential made
	 * with the logged-in user's key, or with the server's, and is verified as on arrival.
	 */
	public void runAgent(String cls, URL src, URL dst, NCL ncl, boolean signed)
	{
		// A different source gets a Mover sent there with `cls` and `dst`; nothing is loaded here,
		// and `ncl` and `signed` play no part on this path.
		if (!isHome(src))
		{
			Mover m = new Mover();
			m.setFields(cls, dst);
			launch(m, src);
			return;
		}
		Agent ag = load(cls, ncl == null ? acl : ncl);
		// The load failure has already been reported by `load`.
		if (ag == null)
			return;
		if (signed)
		{
			// A logged-in user signs with their key and code source; without one, `keycert`
			// element 0 is the server's key and element 1 its certificates, with `place()` as the
			// location.
			PrivateKey key = userdata != null ? userdata.getKey() : (PrivateKey) keycert.elementAt(0);
			CodeSource cs = userdata != null ? userdata.getCS() : new CodeSource(place(), (Certificate[]) keycert.elementAt(1));
			ag.credential = new SecurityMap(isdebug).makeCredential(classBytes(ag), null, key, cs);
			// The agent is named here, before the credential is checked. `setAgent` and `launch`
			// then keep this name, because `name` only names an agent that has none.
			name(ag);
			if (isHome(dst))
			{
				verAgent(ag);
				return;
			}
		}
		launch(ag, dst);
	}

	/** This server as a user's code source names its place: /region/host/owner after host:port. */
	private URL place()
	{
		try
		{
			return new URL("http", home.getHost(), home.getPort(), "/" + regname + "/" + home.getHost() + "/" + manager);
		}
		catch (MalformedURLException e)
		{
			// On a malformed URL, the home URL itself serves as the place.
			return home;
		}
	}

	public Name newAgent(String cls, NCL ncl)
	{
		// Returns null when loading fails; otherwise the name the agent got in `setAgent`.
		Agent ag = load(cls, ncl);
		if (ag == null)
			return null;
		setAgent(ag, true);
		return ag.agname;
	}

	private Agent load(String cls, NCL ncl)
	{
		return (Agent) priv(() -> {
			try
			{
				// Classes are resolved on load; a null class counts as not found and goes to the
				// catch.
				Class c = ncl.loadClass(cls, true);
				if (c == null)
					throw new ClassNotFoundException(cls);
				// Needs an accessible no-argument constructor; any failure is reported and gives
				// null.
				Agent ag = (Agent) c.getDeclaredConstructor().newInstance();
				ag.classname = cls;
				return ag;
			}
			catch (Exception e)
			{
				message("Agent " + cls + " not loaded: " + e);
				return null;
			}
		});
	}

	private byte[] classBytes(Agent ag)
	{
		// Fetched classes are stored as a Vector whose element 0 holds the bytes; any other class
		// comes from `acl`.
		if (ExternalByte.containsKey(ag.classname))
			return (byte[]) ((Vector) ExternalByte.get(ag.classname)).elementAt(0);
		return acl.loadByte(ag.classname);
	}

	private void message(String m)
	{
		// Messages go to the console without a GUI and to an error window with one.
		if (myframe == null)
			System.out.println(m);
		else
			new map.gui.Error(m).show();
	}

	/**
	 * A new agent gets its context, the user as authority, the identity host:port:N and this
	 * server as its first location.
	 */
	private void name(Agent ag)
	{
		// The context is replaced on every call, but naming happens only once.
		ag.AgContext = new AgentContext(this);
		if (ag.agname == null)
		{
			ag.setUserID(userid);
			ag.setName(userid, home.getHost() + ":" + home.getPort() + ":" + (++count));
			addLoc(ag);
		}
	}

	private void addLoc(Agent ag)
	{
		try
		{
			// When adding the location is refused, the agent simply keeps its earlier locations.
			ag.loc.addLoc(home);
		}
		catch (IllegalAccessException e)
		{
		}
	}

	/** Ends the calling thread when it is the agent's own: an agent that moves or stops itself. */
	private void endIfSelf(Name n)
	{
		// This only matches the agent's own thread, since `start` names threads this way. Stopping
		// it throws `ThreadDeath` there, so callers do this last.
		if (Thread.currentThread().getName().equals(hu.nametoString(n)))
			Thread.currentThread().stop();
	}

	private void launch(Agent ag, URL dst)
	{
		name(ag);
		// The local path goes through `setAgent` with isnew true, which keeps a name already given
		// by `name`.
		if (isHome(dst))
			setAgent(ag, true);
		else
			go(ag, dst);
	}

	/** Adds the servers an arriving agent has been on to the ones asked for its classes. */
	public void addLocations(Vector locations)
	{
		// URLs are compared with `URL.equals`; this server and ones already listed are skipped.
		for (int i = 0; i < locations.size(); i++)
			if (!isHome((URL) locations.elementAt(i)) && !ServerList.contains(locations.elementAt(i)))
				ServerList.addElement(locations.elementAt(i));
	}

	/** Runs a signed agent if its credential verifies against its class. */
	public void verAgent(Agent ag)
	{
		priv(() -> {
			// An agent with no credential, or one that fails the check, is refused with a message
			// and never started.
			if (ag.credential != null && new SecurityMap(isdebug).verifyClassAgent(ag.credential.getUser(), classBytes(ag)))
				setAgent(ag, false);
			else
				message("Agent " + ag.classname + " refused: signature not verified");
			return null;
		});
	}

	/**
	 * Starts an agent here: new agents (isnew) are named first. It is listed, registered in the
	 * finder and run in its own thread.
	 */
	public void setAgent(final Agent ag, boolean isnew)
	{
		priv(() -> {
			if (isnew || ag.agname == null)
				name(ag);
			// Arriving agents get a fresh context as well, since their old one belonged to another
			// server.
			ag.AgContext = new AgentContext(this);
			ag.setLoc();
			addLoc(ag);
			// The entry is listed before the thread starts, so the agent can find itself through
			// `isPresent` from its first step.
			agents.addElement(new entry(ag));
			try
			{
				// A failed finder registration only prints in debug mode; the agent still runs.
				get_MAFFinder().register_agent(ag.agname, ag.agloc, ag.agprof);
			}
			catch (Exception e)
			{
				if (isdebug)
					System.out.println("Agent not registered in the finder: " + e);
			}
			start(ag);
			aggiorna();
			return null;
		});
	}

	private void start(Agent ag)
	{
		// The thread name and the table key are the same string, which `stop`, `endIfSelf` and the
		// suspend calls rely on.
		Thread t = new Thread(ag, hu.nametoString(ag.agname));
		threads.put(hu.nametoString(ag.agname), t);
		t.start();
	}

	/** Ends an agent here: it leaves the list, its thread and the finder. */
	private void remove(Name n)
	{
		priv(() -> {
			int i = isPresent(n);
			if (i < 0)
				return null;
			// This only drops the bookkeeping; a running thread is left alone, which is why
			// `terminate_agent`, `go` and `terminate_agent_system` call `stop` first.
			agents.removeElementAt(i);
			threads.remove(hu.nametoString(n));
			try
			{
				get_MAFFinder().unregister_agent(n);
			}
			catch (Exception e)
			{
			}
			aggiorna();
			return null;
		});
	}

	public void terminate(Agent ag)
	{
		// Unnamed or unlisted agents and deactivated entries are left as they are; deactivated
		// agents stay listed.
		int i = ag.agname == null ? -1 : isPresent(ag.agname);
		if (i > -1 && !((entry) agents.elementAt(i)).deact)
			remove(ag.agname);
	}

	public void terminateForeign(ForeignAgent fa)
	{
		synchronized (foreign)
		{
			// Entries are matched by object identity, not by name.
			for (int i = 0; i < foreign.size(); i++)
				if (((forentry) foreign.elementAt(i)).ag == fa)
					foreign.removeElementAt(i);
		}
	}

	private void stop(Name n)
	{
		Thread t = (Thread) threads.remove(hu.nametoString(n));
		// The caller's own thread is never stopped here; `endIfSelf` ends it after the
		// bookkeeping.
		if (t != null && t != Thread.currentThread())
			priv(() -> {
				t.stop();
				// A suspended thread handles the pending stop only once it runs, so `resume`
				// follows `stop`.
				t.resume();
				return null;
			});
	}

	public void terminate_agent(Name n) throws AgentNotFound, TerminateFailed
	{
		find(n);
		// Order: `find` so an unknown name throws first, then stop the thread, unlist, and finally
		// end the caller if it was the agent itself.
		stop(n);
		remove(n);
		endIfSelf(n);
	}

	public void suspend_agent(Name n) throws AgentNotFound, SuspendFailed, AgentIsSuspended
	{
		entry e = find(n);
		// Already suspended gives `AgentIsSuspended`; deactivated, or without a thread, gives
		// `SuspendFailed`.
		if (e.susp)
			throw new AgentIsSuspended();
		Thread t = (Thread) threads.get(hu.nametoString(n));
		if (e.deact || t == null)
			throw new SuspendFailed();
		// The flag and the GUI are updated before `suspend`: an agent suspending itself does not
		// return from that call until resumed.
		e.susp = true;
		aggiorna();
		t.suspend();
	}

	public void resume_agent(Name n) throws AgentNotFound, ResumeFailed, AgentIsRunning
	{
		entry e = find(n);
		if (!e.susp)
			throw new AgentIsRunning();
		e.susp = false;
		((Thread) threads.get(hu.nametoString(n))).resume();
		aggiorna();
	}

	/** Stops the agent, keeps it here and records it in the lookup server under its user. */
	public void deactivate(Name n)
	{
		try
		{
			entry e = find(n);
			// The thread stops but the entry stays, marked deactivated and not suspended, so
			// `activate` can restart it later.
			stop(n);
			e.susp = false;
			e.deact = true;
			LServer l = getLookup();
			// The lookup record is filed under the agent's authority as text, with this server's
			// name.
			if (l != null)
				l.addAgent(new String(n.authority), n, e.classname, ContextName);
			aggiorna();
			endIfSelf(n);
		}
		catch (AgentNotFound e)
		{
		}
	}

	public void activate(Name n)
	{
		try
		{
			entry e = find(n);
			if (!e.deact)
				return;
			e.deact = false;
			// A new thread runs the same Agent object again, under the same name key.
			start(e.ag);
			LServer l = getLookup();
			if (l != null)
				l.removeAgent(n);
			aggiorna();
		}
		catch (AgentNotFound e)
		{
		}
	}

	/** Sends a LookMover to the server locName, where it brings agentName back to this server. */
	public void newLookMover(String agentName, String locName)
	{
		LookMover lm = new LookMover();
		lm.setFields(hu.stringtoName(agentName));
		// Both strings are converted to names; the server name is then turned into the URL the
		// LookMover is sent to.
		launch(lm, toUrl(hu.stringtoName(locName)));
	}

	/** Activates a deactivated agent of this server and sends it to dest. */
	public void showAgent(Name n, URL dest)
	{
		// `activate` does nothing unless the agent is deactivated; the agent is then moved only
		// when `dest` is another server.
		activate(n);
		if (!isHome(dest))
			go(n, dest);
	}

	public void setprop(Name n)
	{
		int i = isPresent(n);
		if (i < 0)
			return;
		entry e = (entry) agents.elementAt(i);
		// Copies the agent's description and owner into the entry that lists and the GUI show.
		e.desc = e.ag.Descr;
		e.own = e.ag.Owner;
		aggiorna();
	}

	public void showRis(Agent ag)
	{
		setprop(ag.agname);
	}

	/* ---------------------------------------------------------------- migration and messages */

	public void go(Agent ag, URL dest)
	{
		priv(() -> {
			// A listed agent is stopped and unlisted before sending; a new one from `launch` is
			// not listed yet and is simply sent.
			if (ag.agname != null && isPresent(ag.agname) > -1)
			{
				stop(ag.agname);
				remove(ag.agname);
			}
			// The sender runs in the calling thread, so the agent has been sent by the time
			// `endIfSelf` ends its own thread.
			new AgentSender(ag, new SSLClientContext(), dest.getHost(), dest.getPort(), this).run();
			return null;
		});
		if (ag.agname != null)
			endIfSelf(ag.agname);
	}

	public void go(Agent ag, Name server)
	{
		go(ag, toUrl(server));
	}

	public void go(Name n, URL dest)
	{
		int i = isPresent(n);
		// Unknown names are ignored.
		if (i > -1)
			go(((entry) agents.elementAt(i)).ag, dest);
	}

	public void go(Name n, Name server)
	{
		go(n, toUrl(server));
	}

	public void sendMessage(Message m)
	{
		int i = isPresent(m.receiverName);
		// Each message gets its own thread; a message for an unknown receiver is dropped silently.
		if (i > -1)
			new Thread(new Messager(((entry) agents.elementAt(i)).ag, m)).start();
	}

	public void sendMessage(Message m, URL dest)
	{
		if (isHome(dest))
			sendMessage(m);
		else
			send(false, m, dest);
	}

	public Message sendSyncMessage(Message m)
	{
		int i = isPresent(m.receiverName);
		// A synchronous local message runs in the caller's thread and returns the agent's answer,
		// or null when no such agent exists.
		return i > -1 ? ((entry) agents.elementAt(i)).ag.receiveSyncMessage(m) : null;
	}

	public Message sendSyncMessage(Message m, URL dest)
	{
		// A message to this server's own name, or with no receiver, goes over the socket even when
		// `dest` is this server.
		return isHome(dest) && m.receiverName != null && !hu.equalName(m.receiverName, ContextName) ? sendSyncMessage(m) : send(true, m, dest);
	}

	/** A type-2 request to the Daemon at dest; a synchronous one waits for the answer. */
	private Message send(boolean sync, Message m, URL dest)
	{
		return (Message) priv(() -> {
			try
			{
				// A new SSL connection for each message, closed again after the answer.
				Socket s = new SSLSocket(dest.getHost(), dest.getPort(), new SSLClientContext());
				ObjectOutputStream os = new ObjectOutputStream(s.getOutputStream());
				// The header is the Integer 2, the sync flag, false, then `dest` and the message;
				// a synchronous call reads one Message back.
				os.writeObject(Integer.valueOf(2));
				os.writeBoolean(sync);
				os.writeBoolean(false);
				os.writeObject(dest);
				os.writeObject(m);
				os.flush();
				Message answer = sync ? (Message) new ObjectInputStream(s.getInputStream()).readObject() : null;
				s.close();
				return answer;
			}
			catch (Exception e)
			{
				// Any failure gives null, which callers such as `getServInfo` return as "no
				// answer".
				if (isdebug)
					System.out.println("Message to " + dest + " not delivered: " + e);
				return null;
			}
		});
	}

	public void receiveSyncMessage(Message m, Socket s)
	{
		priv(new SyncReceiver(s, m, this));
	}

	public void RequestClass(Socket s, String name)
	{
		priv(() -> {
			// The code server runs in the calling thread on socket `s`; the GUI flag follows
			// whether a window exists.
			new CodeServer(home, myframe != null, s, name, acl, ExternalByte, isdebug).run();
			return null;
		});
	}

	/** Agents and classes of another server, or null when it does not answer. */
	public Vector getServInfo(Name server)
	{
		// Sent from this server's name; the answer's content is the Vector returned.
		Message a = send(true, new Message(ContextName, server, new Command("getServInfo")), toUrl(server));
		return a == null ? null : (Vector) a.content;
	}

	public Vector getRemoteList(Name server, Agent ag)
	{
		// The sender is the agent, or this server when `ag` is null.
		Message a = send(true, new Message(ag == null ? ContextName : ag.agname, server, new Command("getRemoteList")), toUrl(server));
		return a == null ? null : (Vector) a.content;
	}

	/** Hands a mail (or SMS) to a new msgsendsample agent: subject (the sender's class), address, text. */
	public void sendTo(boolean mail, String from, String to, Object msg)
	{
		Vector v = new Vector();
		v.addElement(from);
		v.addElement(to);
		// `String.valueOf` turns a null message into "null".
		v.addElement(String.valueOf(msg));
		msgsendsample ms = new msgsendsample();
		ms.classname = "map.core.msgsendsample";
		// `launch` names and starts the agent here before the message is addressed to its name.
		launch(ms, home);
		sendMessage(new Message(ContextName, ms.agname, v));
	}

	/* ---------------------------------------------------------------- lists */

	public Vector getAgentList()
	{
		Vector v = new Vector();
		synchronized (agents)
		{
			for (int i = 0; i < agents.size(); i++)
			{
				entry e = (entry) agents.elementAt(i);
				// Status text: "DEAC" takes precedence over "suspended"; WEBandMAP's `running`
				// matches "active".
				v.addElement(new listel(hu.nametoString(e.nm), e.classname, e.desc, e.own,
						e.deact ? "DEAC" : e.susp ? "suspended" : "active"));
			}
		}
		return v;
	}

	public Vector getList()
	{
		Vector v = new Vector();
		synchronized (agents)
		{
			for (int i = 0; i < agents.size(); i++)
				v.addElement(((entry) agents.elementAt(i)).nm);
		}
		return v;
	}

	/** The agent classes this server can hand out: fetched ones and those in its class path. */
	public Vector getClassList()
	{
		Vector v = new Vector(ExternalByte.keySet());
		// Only .class files directly inside class-path directories count: a jar lists as null and
		// is skipped, and names with '$' are left out. "Hello.class" minus its 6-character suffix
		// gives "Hello", which may repeat a fetched name.
		String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
		for (int i = 0; i < path.length; i++)
		{
			String[] f = new File(path[i]).list();
			for (int j = 0; f != null && j < f.length; j++)
				if (f[j].endsWith(".class") && f[j].indexOf('$') < 0)
					v.addElement(f[j].substring(0, f[j].length() - 6));
		}
		return v;
	}

	/* ---------------------------------------------------------------- MASIF */

	public AgentStatus get_agent_status(Name n) throws AgentNotFound
	{
		entry e = find(n);
		// A deactivated agent reports as terminated.
		return e.deact ? AgentStatus.CfMAFTerminated : e.susp ? AgentStatus.CfMAFSuspended : AgentStatus.CfMAFRunning;
	}

	public AgentSystemInfo get_agent_system_info()
	{
		return new AgentSystemInfo(ContextName, type, new LanguageMap[0], "MAP", (short) 1, (short) 0, new Any[0]);
	}

	public AuthInfo get_auth_info(Name n) throws AgentNotFound
	{
		// True exactly when the agent carries a credential.
		return new AuthInfo(find(n).ag.credential != null, (short) 0);
	}

	public Name[] list_all_agents()
	{
		return (Name[]) getList().toArray(new Name[0]);
	}

	public Name[] list_all_agents_of_authority(byte[] authority)
	{
		Vector v = new Vector();
		Name[] all = list_all_agents();
		for (int i = 0; i < all.length; i++)
			if (new String(all[i].authority).equals(new String(authority)))
				v.addElement(all[i]);
		return (Name[]) v.toArray(new Name[0]);
	}

	public String[] list_all_places()
	{
		return new String[] {home.getHost() + ":" + home.getPort()};
	}

	public String find_nearby_agent_system_of_profile(AgentProfile p) throws EntryNotFound
	{
		// Only a matching agent-system type finds anything, and the answer is always this server.
		if (p.agent_system_type != type)
			throw new EntryNotFound();
		return home.getHost() + ":" + home.getPort();
	}

	public byte[][] fetch_class(ClassName[] classes, String codebase, AgentProfile p) throws ClassUnknown, MAFExtendedException
	{
		byte[][] b = (byte[][]) priv(() -> new CodeServer(home, myframe != null, null, null, acl, ExternalByte, isdebug).runfetch(classes));
		// Fewer arrays than requested names counts as an unknown class.
		if (b.length < classes.length)
			throw new ClassUnknown();
		return b;
	}

	/** Reads what Agent.sendAgent wrote (a marker string, then the agent) with the anonymous loader. */
	private Vector read(byte[] data) throws DeserializationFailed
	{
		Vector v = (Vector) priv(() -> {
			try
			{
				return new reader().readInputStream(new ObjectInputStream(new ByteArrayInputStream(data))
				{
					protected Class resolveClass(ObjectStreamClass d) throws IOException, ClassNotFoundException
					{
						// Classes come from `acl` first; when it has none, the default resolution
						// is used.
						Class c = acl.loadClass(d.getName(), false);
						return c != null ? c : super.resolveClass(d);
					}
				});
			}
			catch (IOException e)
			{
				// A stream error gives an empty vector, which then fails the size check.
				return new Vector();
			}
		});
		// Both the marker (element 0) and the agent (element 1) are needed.
		if (v.size() < 2)
			throw new DeserializationFailed();
		return v;
	}

	public void receive_agent(Name n, AgentProfile p, byte[] agent, String codebase, ClassName[] classes, String home,
			MAFAgentSystem sender) throws ClassUnknown, DeserializationFailed, MAFExtendedException
	{
		setAgent((Agent) read(agent).elementAt(1), false);
	}

	/**
	 * A foreign agent: data holds the name of the method to call and the object it is called on.
	 */
	public Name create_agent(Name n, AgentProfile p, byte[] classes, String codebase, byte[] data, ClassName[] names,
			String language, MAFAgentSystem sender) throws ClassUnknown, ArgumentInvalid, DeserializationFailed, MAFExtendedException
	{
		Vector v = read(data);
		ForeignAgent fa = new ForeignAgent();
		// Element 0 is the method name and element 1 the object it is called on.
		fa.setForeign(v.elementAt(1), (String) v.elementAt(0));
		fa.FAContext = new ForeignAgentContext(this);
		fa.AgContext = new AgentContext(this);
		fa.setCurrentAgentSystem(this);
		fa.agname = n;
		fa.agprof = p;
		// Foreign agents are kept apart from `agents`, so they appear in no list and no finder
		// entry.
		foreign.addElement(new forentry(fa, codebase));
		new Thread(fa).start();
		return n;
	}

	/** Ends every agent, leaves the finder and stops the server. */
	public void terminate_agent_system() throws TerminateFailed
	{
		// A copy of the names, since `remove` shrinks `agents` while this loop runs.
		Vector l = getList();
		for (int i = 0; i < l.size(); i++)
		{
			stop((Name) l.elementAt(i));
			remove((Name) l.elementAt(i));
		}
		try
		{
			get_MAFFinder().unregister_agent_system(ContextName);
		}
		catch (Exception e)
		{
		}
		// Ends the whole JVM, whether or not the finder unregistration succeeded.
		System.exit(0);
	}
}
