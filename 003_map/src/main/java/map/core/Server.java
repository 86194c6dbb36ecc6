package map.core;

import com.inprise.vbroker.CORBA.BOA;
import com.inprise.vbroker.CORBA.ORB;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 *
 * Agent Server del MAP. l'Agent Server avvia due processi supplementari :
 * <br>- <strong>Daemon</strong>  <br>- <strong>MDaemon</strong>
 *
 * @see Daemon
 * @see MDaemon
 */
public class Server extends Thread {
    Context cont = null;
    Daemon dem = null;
    MDaemon mdem = null;
    URL home = null;
    URL mhome = null;
    String owner;
    boolean gui;
    boolean isdebug;
    boolean isext;
    String regname;
    Vector lurl = new Vector();
    Vector lagent;
    private Vector keycert;
    private static short agent_system_type = 5;
    String patks;

    /**
     *
     * Costruttore con parametri. <br> Si analizzano inizialmente i parametri passati e
     * li si trasformano in URL.
     *
     * @param  HOME            indirizzo potale dell'agent server
     * @param  MHOME           indirizzo del mailer agent
     * @param  OWNER           proprietario dell'agent server
     * @param  SERVLIST        lista dei server remoti dei quali l'agent server ne è il proxy
     * @param  keycert         carattetistiche del certificato se la SSL è attivata : string representation of a public key[0]+ [1]chiave cifrata simmetrica dell'agente+[2]certificato del server
     * @param  lagent          lista degli agenti da eseguire
     * @param  name            nome dell'agent server
     * @param  gui             valore che indica se il programma viene utilizzato tramite la gui
     * @param  debug           valore utilizzato per visualizzare i messaggi di debug
     * @param  isext           valore che indica se è stato specificato l'utilizzo di un database esterno
     *
     */

    public Server(String HOME, String MHOME, String OWNER,
		  Vector keycert, Vector SERVLIST, Vector lagent, String name, boolean gui, boolean debug, boolean isext, String patks) {
        this.home = convert(HOME, 0);
        //converto l'indirizzo del mailer agentrare
        if (!MHOME.equals(""))  this.mhome = convert(MHOME, 2);


        this.owner = new String(OWNER);

        //prendo le caratteristiche del certificato per SSL
        this.keycert = keycert;
        this.patks = patks;


        //la servlist e' composta dagli indirizzi dei proxy server
        for (int i = 0; i < SERVLIST.size(); i++) {
            lurl.addElement(convert((String) SERVLIST.elementAt(i), 1));
        }

        //lagent sono gli agenti da lanciare inizialmente
        this.lagent = (Vector) lagent.clone();
        this.regname = new String(name);
        this.gui = gui;
        this.isdebug = debug;
        this.isext = isext;
    }

    /**
     *
     * Metodo per la conversione delle stringe in Url. Il valore di <strong>type</strong> indica il tipo di URL, ovvero :
     * <br>0 --> url dell'agent server (HOME)
     * <br>1 --> url dei sever remoti (SERVLIST)
     * <br>2 --> url del mailer agent (MHOME)
     *
     * @param  str  stringa da trasformare in url
     * @param  type tipo di url (vedi descrizione)
     */
    public URL convert(String str, int type) {
        int pos = str.indexOf(":");
        String ip = str.substring(0, pos);
        int i = Integer.parseInt(str.substring(pos + 1));

        URL monurl = null;

        try {
            monurl = new URL("http", ip, i, "");

        } catch (MalformedURLException a) {
            switch (type) {
                case 0: {
                    System.out.println("Attribute Error :HOME");
                    break;
                }
                case 1: {
                    System.out.println("Attribute Error:SERVLIST");
                    break;
                }
                case 2: {
                    System.out.println("Attribute Error:MHOME");
                    break;
                }
            }
            System.out.println("URL Error in server initialization");
            System.exit(1);
        }
        return monurl;
    }

    /**
     *  L'agent server e' anche un thread, quindi, oltre ad avere il suo
     * <strong>run</strong> ha anche una gerarchia di thread supplementari, ovvero il server daemon.
     */
    public void run() {
        //Creo le due hashtable usate per la tabella functoid-agenti


        Hashtable tab_cl = new Hashtable();
        Hashtable tab_wr = new Hashtable(50);
        //Creo il contesto per l'agent Server corrente
        Context CONTEXT = new Context(home, owner, lurl, tab_cl, tab_wr,
                                      keycert, regname, gui, isdebug, isext, agent_system_type,patks);

        //Istanza del thread server daemon in esecuzione sull'agent server
        Thread server_daemon = new Daemon(home,
                                          CONTEXT, lurl, tab_cl, tab_wr, isdebug,keycert);

        if (isdebug)
             System.out.println("Start Daemon");
        server_daemon.start();

        //Istanza del thread mserver daemon in esecuzione sull'agent server
        if (this.mhome != null) {
            Thread mserver_daemon = new MDaemon(home,
                                                CONTEXT, lurl, tab_cl, tab_wr, isdebug);
              if (isdebug)
             System.out.println("Start MDaemon");
            mserver_daemon.start();
        }


	/* Avvia gli agenti specificati da configurazione  */
        if (!this.lagent.isEmpty()) {
            for (int i = 0; i < this.lagent.size(); i++) {
                CONTEXT.runAgent( (String) this.lagent.elementAt(i), home,home);
            }
        }

        //Istanziazione dell'ORB e dell' agent server
        ORB orb = (ORB) org.omg.CORBA.ORB.init( (String[]) null,
                (Properties) null);

        /* Initialise the BOA */
        BOA boa = orb.BOA_init();
        boa.obj_is_ready(CONTEXT);
        boa.impl_is_ready();
    }
}
