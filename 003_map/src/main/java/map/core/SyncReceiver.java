package map.core;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

import map.util.Command;
import map.util.HelpUtil;
import map.util.entry;

/** A privileged task to receive a synchronous message and send the answer
 */


final class SyncReceiver implements java.security.PrivilegedAction {

    /** the socket to send the answer
     */
    private final Socket socket;
    /** the request Message to process and reply to
     */
    private final Message request;
    /** the @Context to work on
     */
    private final Context context;

    /**
     * @param s a socket to send the answer
     * @param msg the request message
     * @param cont the @Context to work on
     */
    SyncReceiver(Socket s, Message msg, Context cont) {
        socket = s;
        request = msg;
        context = cont;
    }

    public Object run() {

        int index;
        Message answer = null;
        HelpUtil hu = new HelpUtil();

        if (request == null || socket == null)
            return null;


        if (request.receiverName == null || hu.equalName(request.receiverName, context.ContextName)) {
            //non ha specificato il nome del messaggio,
            //il server deve trattare lui la richiesta
            Command comando = (Command) request.content;
            if (comando.getCommand().equals("getServInfo")) {
                //ritorna lista agenti e lista nomi classi
                Vector risp = new Vector();

                risp.addElement(context.getAgentList());

                risp.addElement(context.getClassList());

                answer = new Message(context.ContextName, request.senderName, risp);


            } else if (comando.getCommand().equals("getRemoteList"))
                //ritorna la lista degli agenti nel server
                answer = new Message(context.ContextName, request.senderName, context.getList());
            else
                //approva la richiesta di connessione
                answer = new Message(context.ContextName, request.senderName, null);
        } else {
            //richiesta per un agente locale
            synchronized (context.agents) {
                if ((index = context.isPresent(request.receiverName)) > -1)
                    answer = ((entry) context.agents.elementAt(index)).ag.receiveSyncMessage(request);
            }
        }

        try (socket) {

            OutputStream out = socket.getOutputStream();

            ObjectOutputStream so = new ObjectOutputStream(out);
            so.writeObject(answer);
            so.flush();
            socket.close();

        } catch (Exception e) {
            if (context.myframe == null)
                System.out.println("Error during receive sync message :" + e.toString());
            else
                (new map.gui.Error("Error during receive sync message")).show();
        }

        return null;
    }
}
