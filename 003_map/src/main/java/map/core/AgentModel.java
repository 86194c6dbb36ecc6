package map.core;

import java.net.URL;
import java.util.Vector;

import map.CfMAF.Name;
import map.gui.InOutGui;
import map.util.SharedVector;

/**
 * The class AgentModel handles the interaction beetwen one agent and
 * the user. This interaction can be done with web or with simple
 * graphic interface. An agent can accept one type of interaction or both
 * of them
 */
public class AgentModel extends Agent {

    String agName = null;

    String out = null,
            in = null;

    /**  The URI of the agent */
    URL agSrc = null;

    private Vector inVect = null;

    private Name sender = null,
            receiver = null;

	/**
	* Returns the Action from an incoming message
	*/
    public String getAction(Message msg) {
        receiver = msg.receiverName;
        sender = msg.senderName;
        //this care only of action name
        return (String) ((Vector) msg.content).elementAt(0);
    }

    /**
     *	Returns the URI of the agent
     */
    public URL getAgSrc() {
        return (this.agSrc);
    }

    /**
     * When the UA send its request to an agent
     * this methods are invoked to get correct
     * interface or to put the agent's address in the request
     */
    public Vector getInput(Message msg) {
        Class inClass = null;
        InOutGui io = null;

        setAgName(msg);
        //INPUT METHOD
        setInput(msg);
        //UA URI
        setSrc(msg);
        //INPUT
        if (in.equals("MAP")) {
            try {
                inClass = Class.forName(agName + "InGui");
                io = (InOutGui) inClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedVector sv = new SharedVector();
            io.show(sv);
            sv.lock();
            return sv;
        } else if (in.equals("WEB")) {
            inVect = (Vector) ((Vector) msg.content).elementAt(3);
            return inVect;
        }
        return null;
    }

    public Message putOutput(Vector out_vect, Message request) {

        Class outClass = null;
        InOutGui io = null;
        Message resp = null;
        setOutput(request);
        //OUTPUT
        if (out.equals("MAP")) {
            try {
                outClass = Class.forName(agName + "OutGui");
                io = (InOutGui) outClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            io.show(out_vect);
        } else if (out.equals("WEB")) {
            Vector msgVect = new Vector(2);
            msgVect.addElement(new Boolean(true));
            msgVect.addElement(out_vect);
            msgVect.addElement(this.agSrc);
            resp = new Message(receiver, sender, msgVect);
        }
        return resp;
    }

    private void setAgName(Message msg) {
        agName = (String) ((Vector) msg.content).elementAt(1);
    }

    private void setInput(Message msg) {
        in = (String) ((Vector) msg.content).elementAt(4);
    }

    private void setOutput(Message msg) {
        out = (String) ((Vector) msg.content).elementAt(4);
    }

    private void setSrc(Message msg) {
        agSrc = (URL) ((Vector) msg.content).elementAt(2);
    }

}
