package map.core;

import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Vector;

/** A privileged task to send an agent to a host
 */
final class AgentSender implements java.security.PrivilegedAction {

    /** agent to be sent
     */
    private final Agent agent;
    /** the sslContext
     */
    private final SSLClientContext sslContext;
    /** the destination host
     */
    private final String host;
    /** the destination port
     */
    private final int port;
    /** the @Context
     */
    private final Context context;

    /**@param ag the agent to be sent
     * @param sslc the sslContext
     * @param h the destination host
     * @param p the destination port
     * @param cont the @Context
     */
    AgentSender(Agent ag, SSLClientContext sslc, String h, int p, Context cont) {
        agent = ag;
        sslContext = sslc;
        host = h;
        port = p;
        context = cont;
    }

    public Object run() {

        try {
            SSLSocket sock = new SSLSocket(host, port, sslContext);

            OutputStream out = sock.getOutputStream();

            ObjectOutputStream so = new ObjectOutputStream(out);

            // Message Type: a signed agent goes with its user's CodeSource, to be verified
            if (agent.credential != null)
                so.writeObject(agent.credential.getUser().getCS());
            else
                so.writeObject(new Integer(0));

            // Agent location
            Vector lc = agent.loc.getAll();
            so.writeObject(lc);

            // The agent
            so.writeObject(agent);
            so.flush();
            so.close();

        } catch (Exception e) {
            if (context.myframe == null)
                System.out.println("Agent transmission error in defaultPD " + e.toString());
            else
                (new map.gui.Error("Agent transmission error in defaultPD")).show();
        }

        return null;
    }
}
