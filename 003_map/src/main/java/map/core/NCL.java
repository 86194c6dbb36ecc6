package map.core;

import iaik.security.ssl.CipherSuite;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.PrivilegedAction;
import java.security.SecureClassLoader;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  Network class loader. Questa classe si occupa del caricamente
 * remoto del bytecode a runtime
 */
public class NCL extends SecureClassLoader {
    private boolean isdebug;
    private CodeSource CS;
    private boolean cont;
    private Hashtable ExternalByte;
    private Vector ServerList;
    private SSLClientContext ascc = null;


    /**
     *  Costruttore con parametri.
     *@param  cont     valore che indica se gli errori vanno mostrati
     * tramite la gui
     */
    public NCL(CodeSource CS, Hashtable ExternalByte, Vector List, boolean cont, boolean debug) {
        super();
        this.CS = CS;
        this.ExternalByte = ExternalByte;
        this.ServerList = List;
        this.cont = cont;
        this.isdebug = debug;
    }

    /**
     *
     * Il metodo tenta di caricare il bytecode di un agente.
     * Il meccanismo di resoluzione e' il seguente :
     * <br>prima si cerca tra le classi gia' caricate,
     * poi nella cache esterna, infine nel file system locale.
     *
     */
    public synchronized Class loadAgent(String name) {
        byte[] b = null;
        Class c = null;


        //prima vedo se e' loaded
        c = findLoaded(name);
        if (c != null) {
            if (isdebug)
                System.out.println("NCL: la classe " + name + " è loaded");
            return c;
        }

        //Vedo se e' nella cache esterna
        if (ExternalByte.containsKey(name)) {
            b = (byte[]) ((Vector) ExternalByte.get(name)).elementAt(0);

            if (isdebug)
                System.out.println("NCL: la classe " + name + " è nell' ExternalByte");
            c = defineClass(null, b, 0, b.length, CS);
            resolveClass(c);
            return c;
        } else {

            b = loadByte(name);
            if (b != null) {
                if (isdebug)
                    System.out.println("NCL: la classe " + name + " è nel filesystem locale");
                c = defineClass(null, b, 0, b.length, CS);
                resolveClass(c);
                return c;
            } else {
                if (!cont)
                    System.out.println("Class not found ");
                else
                    new map.gui.Error("Class not found ").show();

                return c;

            }
        }
    }

    /**
     *  Metodo utilizzato per il caricamento di una classe.
     * Utilizza i classloader di sistema.
     */
    public synchronized Class loadClass(String str, boolean flag)
    {
	byte[] b = null;
	Class c = null;

	// First check if it's already loaded
	c = findLoadedClass(str);
	if (c != null) {
	    return c;
	}
	if ( (!str.startsWith("java")) & (!str.startsWith("map"))) {
	    b = loadByte(str);
	    if (b != null) {
		c = defineClass(null, b, 0, b.length, CS);
		if (flag)
		    resolveClass(c);
		return c;
	    }
	}


	// Try to load it from the system class loader
      try {
            c = findSystemClass(str);
            if (c != null) {
                if (flag)
                    resolveClass(c);
                return c;
            }
        } catch (ClassNotFoundException e) {

            //cotrollo se e' nella cache esterna
            if (ExternalByte.containsKey(str)) {
                b = (byte[]) ((Vector) ExternalByte.get(str)).elementAt(0);

                c = defineClass(null, b, 0, b.length, CS);
                if (flag)
                    resolveClass(c);
                return c;
            } else {

                //richiedo il byte al server remoto
                b = requestByte(str);

                if (b != null) {

                    c = defineClass(null, b, 0, b.length, CS);
                    if (flag)
                        resolveClass(c);

                    Vector v = new Vector(1);
                    v.addElement(b);

                    ExternalByte.put(str, v);

                    return c;
                } else {

                    return c;
                }
            }
        }
        return c;
    }

    /**
     *  Metodo che tenta di caricare il bytecode di una classe dal
     * file system
     *@param  str  nome della classe
     *@return      array di byte completo del bytecode
     */
    public byte[] loadByte(String str) {
        byte[] b = null;
        FileInputStream fi;

        try {
            fi = findFile(str);
        } catch (FileNotFoundException i) {
            return null;
        }

        try (fi) {

            b = new byte[fi.available()];

            DataInputStream dis = new DataInputStream(fi);

            dis.readFully(b, 0, b.length);

            return b;

        } catch (IOException f) {

            return null;

        }
    }

    /**
     *  Cerca il file .class della classe nel class path.
     *@param  name          nome della classe.
     *@exception  FileNotFoundException  impossibile trovare il file
     */
    private FileInputStream findFile(final String name)
    throws FileNotFoundException {
        FileInputStream fi = null;

        fi = (FileInputStream) AccessController.doPrivileged(new PrivilegedAction() {
                    public Object run() {
                        FileInputStream fi = null;
                        File fa;
                        String pathsep = System.getProperty("path.separator");
                        String dirsep = System.getProperty("file.separator");
                        String fileName = null;
                        String str = System.getProperty("java.class.path");
                        do {
                            // Are we out of luck yet?
                            if (str == null)
                                // we've seen everything
                                return null;

                            // Get next piece of the class path
                            int index = str.indexOf(pathsep);
                            if (index != -1) {
                                fileName = str.substring(0, index) + dirsep + name + ".class";
                                str = str.substring(index + 1);
                            } else {
                                fileName = str + dirsep + name + ".class";
                                str = null;
                            }

                            // Now try this file
                            fa = null;
                            if (fileName != null) {
                                fa = new File(fileName);
                                if (fa.exists()) {
                                    fileName = null;
                                    try {
                                        fi = new FileInputStream(fa.getPath());
                                    } catch (Exception i) {
                                        fi = null;
                                    }
                                }
                            }
                        } while ((fa == null) || (!fa.exists()));

                        return fi;
                    }

                });
        if (fi != null) {
            return fi;
        }

        throw new FileNotFoundException();
    }

    /**
     *  Questo metodo richiede, se possibile, il bytecode di una classe
     * (cioe' un agente che non si trova localmente) al proprio server remoto.
     *
     *@param  name  il nome della classe di cui si e' richiesto il bytecode
     *@return       array di byte completo del bytecode
     */
    public byte[] requestByte(final String name) {
        return (byte[]) AccessController.doPrivileged(new PrivilegedAction() {
                    public Object run() {
                        byte[] bytes = null;
                        int i = 0;

                        if (isdebug)
                            System.out.println(" Richiedo in remoto la classe" + name);
                        if (isdebug)
                            System.out.println("Richiesta a : " + ServerList.toString());
                        for (i = ServerList.size() - 1; i >= 0; i--) {
                            try {
                                URL url = new URL("http", ((URL) ServerList.elementAt(i)).getHost(),
                                        ((URL) ServerList.elementAt(i)).getPort(), "");
                                int port = url.getPort();
                                String address = url.getHost();
                                set_anonymousContext();

                                try (SSLSocket ss = new SSLSocket(address, port, ascc)) {

                                    OutputStream os = ss.getOutputStream();
                                    ObjectOutputStream oos = new ObjectOutputStream(os);

                                    //serve la quantita'
                                    oos.writeObject(new Integer(2));
                                    //il primo true perche' e' un messaggio sincrono
                                    oos.writeBoolean(true);
                                    //il secondo true perche' e' un messaggio per la classloader
                                    oos.writeBoolean(true);

                                    oos.writeObject(name);

                                    oos.flush();

                                    DataInputStream dis = new DataInputStream(ss.getInputStream());

                                    //con il metodo readInt vedo se mi e' arrivato il byte
                                    int toti = dis.readInt();

                                    if (toti != 0) {
                                        if (isdebug)
                                            System.out.println("Il byte è arrivato da " + url.toString());

                                        bytes = new byte[toti];

                                        //leggo il byte.
                                        dis.readFully(bytes);

                                        dis.close();

                                        return bytes;
                                    } else
                                        dis.close();

                                } catch (MalformedURLException murl) {
                                    if (!cont) {
                                        System.out.println("Malformed URL for destination :" + murl.toString());
                                    } else {
                                        new map.gui.Error("Malformed URL for destination").show();
                                    }
                                }
                            } catch (Exception e) {
                                if (!cont) {
                                    System.out.println("Connection error in sendSyncMessage :" + e.toString());
                                } else {
                                    new map.gui.Error("Connection error in sendSyncMessage").show();
                                }
                            }
                        }
                        return bytes;
                    }
                }
        );
    }

    /**
     *  Metodo per definire classi. Serve per la defineClass
     *
     *@param  str               nome di classe.
     *@param  b                 bytecode
     *@return                   classe caricata
     *@exception  ClassFormatError  errore da lanciare se la classe e' errata
     */

    public synchronized Class mydefine(String str, byte[] b)
    throws ClassFormatError
    {
	Class c = null;
	c = defineClass(null, b, 0, b.length, CS);
	resolveClass(c);
	return c;
    }

    /**
     * This method is used to build a context that is anonymous (the
     * client shows no certificate) and offers the suites of the Daemon
     * it talks to, so the communication between the peers is encrypted
     * and the server is authenticated by its certificate.
     */
    private void set_anonymousContext() {
        // set & seed the Secure random object
        new RandomSeeder(this).start();

        // no client certificates allowed. Therefore no certificate manager is set.
        ascc = new SSLClientContext();

        CipherSuite[] enabledSuites = new CipherSuite[3];
        enabledSuites[0] = CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256;
        enabledSuites[1] = CipherSuite.TLS_DHE_DSS_WITH_AES_128_GCM_SHA256;
        enabledSuites[2] = CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256;

        // set the enabledCipherSuites ...
        ascc.setEnabledCipherSuites(enabledSuites);
    }

    /** Quasi replica della findLoadedClass (che è protected */
    public Class findLoaded(String name)
    {
	return this.findLoadedClass(name);
    }
}	//end class NCL
