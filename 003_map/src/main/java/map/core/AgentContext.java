/*
 * Gives agents a guarded front end to a shared Context, forwarding each call to the single Context
 * passed to the constructor. The lifecycle operations (activate, deactivate, dispose, resume,
 * suspend and the Name-based go) first check an AgentPermission named after the operation against
 * the installed SecurityManager. Most operations then run the Context call inside
 * AccessController.doPrivileged, so permission checks inside Context stop at this class's
 * protection domain instead of the calling agent's. Failure exceptions from Context are swallowed,
 * so callers see either a silent return or a null result.
 */
package map.core;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Vector;

import map.CfMAF.AgentIsRunning;
import map.CfMAF.AgentIsSuspended;
import map.CfMAF.AgentNotFound;
import map.CfMAF.AgentStatus;
import map.CfMAF.Name;
import map.CfMAF.ResumeFailed;
import map.CfMAF.SuspendFailed;
import map.CfMAF.TerminateFailed;
import map.mobile.LServer;
import map.security.AgentPermission;

/**
 * Manage methods call on the context
 */
public class AgentContext {

    /**
     * Every method delegates to this Context; it is assigned only in the constructor and never
     * replaced.
     */
    private Context mycont;

    public AgentContext(Context mycont) {
        this.mycont = mycont;
    }

    public void activate(Name name) {
        // The check runs before doPrivileged, so the caller's own stack must hold
        // AgentPermission("activate"); only the Context call itself is raised to this class's
        // privileges.
        checkPerm("activate");

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.activate(name);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    /**
     * With no SecurityManager installed, nothing is checked and every operation proceeds;
     * otherwise a SecurityException from checkPermission reaches the caller before any Context
     * call is made.
     */
    public void checkPerm(String p) {
        SecurityManager sm = System.getSecurityManager();
        if (sm != null) {
            sm.checkPermission(new AgentPermission(p));
        }
    }

    public void deactivate(Name name) {
        checkPerm("deactivate");

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.deactivate(name);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void dispose(Name name) {
        checkPerm("dispose");

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                try {
                    try {
                        // TerminateFailed and AgentNotFound are both caught and ignored, so
                        // dispose returns normally whether the agent was stopped, failed to stop
                        // or never existed.
                        mycont.terminate_agent(name);
                    } catch (TerminateFailed e) {
                    }
                } catch (AgentNotFound e) {
                }
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    /**
     * Forwarded directly, without doPrivileged, so any checks inside Context see the caller's full
     * stack.
     */
    public java.util.Vector getAgentList() {
        return mycont.getAgentList();
    }

    public short getAgentSystemType() {
        return (mycont.getAgentSystemType());
    }

    public java.util.Vector getClassList() {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                return mycont.getClassList();
            }
        };

        // The raw PrivilegedAction returns Object, so the Vector produced by getClassList is cast
        // back here.
        return (Vector) AccessController.doPrivileged(myd);
    }

    public java.net.URL getHome() {
        return (mycont.getHome());
    }

    public java.util.Vector getList() {
        return (mycont.getList());
    }


    public map.mobile.LServer getLookup() {
        return (mycont.getLookup());
    }

    public map.CfMAF.Name getName() {
        return (mycont.getName());
    }

    public java.util.Vector getRemoteList(Name name, Agent agent) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                // name and agent are captured by the anonymous class and passed through unchanged
                // to Context.getRemoteList.
                return mycont.getRemoteList(name, agent);
            }
        };

        return (Vector) AccessController.doPrivileged(myd);
    }

    public AgentStatus get_agent_status(final Name name) {
        // AgentNotFound becomes a null return, so a null status means the name was not found and
        // callers must test for it.
        try {
            return (mycont.get_agent_status(name));
        } catch (AgentNotFound e) {
        }
        return (null);
    }

    public void go(Name an, URL address) {
        checkPerm("go");

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.go(an, address);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    /**
     * Same permission name as the URL overload; cn is a Name passed to Context.go instead of an
     * address.
     */
    public void go(Name an, Name cn) {
        checkPerm("go");

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.go(an, cn);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    /**
     * Unlike the two Name-based overloads, no AgentPermission check runs before this privileged
     * call, and the same holds for the Agent/Name overload below.
     */
    public void go(Agent a, URL address) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.go(a, address);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void go(Agent a, Name cn) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.go(a, cn);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public Name newAgent(String name, NCL ncl) {
        // Called directly, outside doPrivileged and with no permission check, returning whatever
        // Name the Context assigns.
        return (mycont.newAgent(name, ncl));
    }

    public void newRemoteAgent(final String ag, final URL addSrc, final URL addDest) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                // Both URLs go to Context.runAgent in the order given, source first and
                // destination second.
                mycont.runAgent(ag, addSrc, addDest);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void newRemoteAgent(final String ag, final Name loc1, final Name loc2) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.runAgent(ag, loc1, loc2);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void resume(Name name) {
        checkPerm("resume");

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                try {
                    try {
                        try {
                            // ResumeFailed, AgentIsRunning and AgentNotFound are all swallowed, so
                            // resume gives the caller no sign of whether the agent actually
                            // resumed.
                            mycont.resume_agent(name);
                        } catch (ResumeFailed e) {
                        }
                    } catch (AgentIsRunning e) {
                    }
                } catch (AgentNotFound e) {
                }
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    /**
     * Public Interface for Agent
     */
    public void sendMail(final String to, final String from, final Object message) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                // The parameters are reordered: this method takes to before from, while sendTo
                // receives from before to, after the leading true flag.
                mycont.sendTo(true, from, to, message);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void sendMessage(final Message message) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.sendMessage(message);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void sendMessage(final Message message, final URL destServ) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.sendMessage(message, destServ);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void sendSMS(final String to, final String from, final Object message) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                // Makes exactly the same sendTo call as sendMail, with the same true flag and
                // argument order.
                mycont.sendTo(true, from, to, message);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public Message sendSyncMessage(final Message message) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                try {
                    // Any exception, checked or unchecked, ends in the null return below, so a
                    // null result can mean a failed send as well as a null reply from Context.
                    return (mycont.sendSyncMessage(message));

                } catch (Exception e) {
                }
                return (null);
            }
        };

        // The cast is needed because doPrivileged returns Object; a null from run passes through
        // the cast unchanged.
        return (Message) AccessController.doPrivileged(myd);
    }

    public Message sendSyncMessage(final Message message, final URL destServ) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                try {
                    return (mycont.sendSyncMessage(message, destServ));
                } catch (Exception e) {
                }
                return (null);
            }
        };

        return (Message) AccessController.doPrivileged(myd);
    }

    public void setprop(Name prop) {
        // Forwarded directly, with no permission check or privileged block.
        mycont.setprop(prop);
    }

    public void showAgent(final Name agname, final URL dest) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                // Both arguments are passed unchanged to Context.showAgent inside the privileged
                // block.
                mycont.showAgent(agname, dest);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void showRis(final Agent ag) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                mycont.showRis(ag);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void suspend(Name name) {
        checkPerm("suspend");

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                try {
                    try {
                        try {
                            // SuspendFailed, AgentIsSuspended and AgentNotFound are caught one
                            // level each, so suspending an already suspended or unknown agent
                            // returns quietly.
                            mycont.suspend_agent(name);
                        } catch (SuspendFailed e) {
                        }
                    } catch (AgentIsSuspended e) {
                    }
                } catch (AgentNotFound e) {
                }
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }

    public void terminate(Agent agent) {

        PrivilegedAction myd = new PrivilegedAction() {

            public Object run() {
                // Takes the Agent object itself rather than a Name and runs without a checkPerm
                // call, unlike dispose, which stops an agent by name.
                mycont.terminate(agent);
                return null;
            }
        };

        AccessController.doPrivileged(myd);
    }
}
