package map.core;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import map.CfMAF.ClassName;

/** A server that transmits the bytes of a class to a client connection.
 */


public class CodeServer {

    /** the home URL of the source from where the classes can be fetched.
    */
    private URL home;
    /** set to true if this instance of the Context has the Gui.
     */
    private boolean gui;
    /** set to true if this instance of the Context is in debug mode.
     */
    private boolean isdebug;
    /** the @see Socket of the client connection
    */
    private Socket input;
    /** the name of the class to be transmitted
     */
    private String classname;
    /** the @NCL of this Context
    */
    private NCL ncl;
    /** the @ExternalByte of this Context
     */
    private Hashtable ExternalByte;    

    /**
     * @param h the home URL of the Context
     * @param gui set to true if this instance of the Context has the Gui
     * @param s the @see Socket of the client connection
     * @param cn the name of the class to be transmitted
     * @param n the @NCL of the Context
     * @param ext the @ExternalByte of the Context
     * @param debugflag set to true if this instance of the Context is in debug mode
     */
    public CodeServer(URL h, boolean gui, Socket s, String cn, NCL n, Hashtable ext, boolean debugflag) {


        try {
            home = new URL("http", h.getHost(), h.getPort(), h.getFile());
        } catch (MalformedURLException malexc2) {
            System.out.println("Malformed Home URL");
        }

        input = s;
        classname = cn;
        this.gui = gui;
        ncl = n;
        ExternalByte = ext;
        isdebug = debugflag;
    }

    public void run() {

        byte[] classe = null;


        if (ExternalByte.containsKey(classname)) {

            if (isdebug) {

                System.out.println("La classe è nell'ExternalByte");

            }

            classe = (byte[]) ((Vector) ExternalByte.get(classname)).elementAt(0);

        } else

            classe = ncl.loadByte(classname);


        DataOutputStream out = null;


        try (Socket s = input) {
            out = new DataOutputStream(input.getOutputStream());

            if (classe != null) {

                if (isdebug) {
                    System.out.println("spedisco la classe ");
                }

                out.writeInt(classe.length);
                out.write(classe, 0, classe.length);

            } else out.writeInt(0);

            out.flush();

            input.close();

        } catch (IOException iox) {

            if (!gui)
                System.out.println("Class trasmission error in CodeServer " + home.toString());
            else
                (new map.gui.Error("Class trasmission error in CodeServer ")).show();
        }
    }


    /** a task to fetch class bytes for a given classname array;
     * it returns the bytes of the classes that were found
     */

    public byte[][] runfetch(ClassName[] classNames) {

        Vector classi = new Vector();
        byte classe[] = null;

        for (int i = 0; i < classNames.length; i++) {


            if (ExternalByte.containsKey(classNames[i].name)) {

                classe = (byte[]) ((Vector) ExternalByte.get(classNames[i].name)).elementAt(0);

            } else

                classe = ncl.loadByte(classNames[i].name);

            if (classe != null) {
                classi.addElement(classe);
                classe = null;
            }

        }

        byte[][] ris = new byte[classi.size()][];
        classi.copyInto(ris);

        return ris;
    }

}
