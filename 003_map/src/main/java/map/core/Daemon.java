/*
 * Runs the TLS listener of a mobile-agent node. The constructor builds an SSL server context from
 * a key and certificate chain and binds a server socket on the home port. run reads
 * Instancer.class from disk, defines it in an anonymous class loader, then accepts connections and
 * gives each one its own thread. On each connection the object stream is filtered, and its first
 * object picks a class loader, cached per region, host:port and user. A new Instancer from that
 * loader is then started on the stream. run sets code and acl before accepting, and defInstancer
 * relies on both.
 */
package map.core;

import iaik.security.random.MetaSeedGenerator;
import iaik.security.random.SeedGenerator;
import iaik.security.ssl.ChainVerifier;
import iaik.security.ssl.CipherSuite;
import iaik.security.ssl.CipherSuiteList;
import iaik.security.ssl.SSLServerContext;
import iaik.security.ssl.SSLServerSocket;
import iaik.security.ssl.SSLSocket;
import iaik.x509.X509Certificate;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import map.util.EnvVariable;

/* *******************  DEMONE  *************************************** */

public class Daemon extends Thread //--->deamon
{
    public String fsep=System.getProperty("file.separator");

    /**
     * Root directory taken from the MAP environment variable; run reads map/core/Instancer.class
     * beneath it.
     */
    private String Map=EnvVariable.getenv("MAP");

    /**
     * An http URL that keeps only the host and port of the URL given to the constructor; its port
     * is the listening port.
     */
    private URL home;

    private Context cont;

    public boolean isdebug=false;

    private Vector ServerList;

    private Hashtable ExternalByte;

    /**
     * Shared with the caller and keyed by region+host:port+user, or by "anonimo" for the loader
     * that run builds.
     */
    private Hashtable NCLCache;

    /**
     * Loader used when a connection's first object is not a CodeSource.
     */
    private NCL acl;

    private SSLServerSocket serv;

    /**
     * Raw bytes of Instancer.class, read once in run and defined again in every new NCL.
     */
    byte [] code=null;

    /**
     * Element 0 holds the private key and element 1 the X509Certificate chain.
     */
    private Vector keycert;

    private SSLServerContext serverContext;

    /** What a transfer carries: agent classes defined by an NCL, the platform's map classes, the CORBA types of its IDL structs and java.base's java classes. */
    static final ObjectInputFilter TRANSFER=info->{
    	Class c=info.serialClass();
    	// Arrays are unwrapped to their innermost component, so String[][] is judged as String.
    	while(c!=null && c.isArray())
    		c=c.getComponentType();
    	// A null class means the filter is only checking limits such as depth, so that case is
    	// passed on. Because && binds tighter than ||, a java.* class passes only if it is in the
    	// java.base module. Every class outside these groups is rejected.
    	if(c==null || c.isPrimitive() || c.getName().startsWith("map.") || c.getName().startsWith("org.omg.") || c.getName().startsWith("java.") && "java.base".equals(c.getModule().getName()) || c.getClassLoader() instanceof NCL)
    		return ObjectInputFilter.Status.UNDECIDED;
    	return ObjectInputFilter.Status.REJECTED;
    };

    /**
     * A bad URL or a failed bind ends the process. set_serverContext must run first because the
     * socket is built from serverContext; the accept backlog is 10.
     */
    public Daemon(URL home,Context cont,Vector serverlist,Hashtable externalByte,Hashtable NCLCache,boolean isdebug,Vector keycert)
    {
    	try {
			this.home=new URL("http",home.getHost(),home.getPort(),"");
		} catch (MalformedURLException e) {
			System.out.println("MalformedException in Daemon ");
			System.exit(0);
		}
    	this.cont=cont;
    	this.keycert=keycert;
		ServerList=serverlist;
		ExternalByte=externalByte;
		this.NCLCache=NCLCache;
		this.isdebug=isdebug;
		set_serverContext();
		try
		{
	    	serv=new SSLServerSocket(this.home.getPort(),10,serverContext);
		}
		catch(IOException x)
		{
	    	System.out.println("Socket Error :"+x.toString());
	    	System.exit(1);
		}
    }
    /**
     * With a null CodeSource the anonymous loader's Instancer is used. Otherwise the location path
     * supplies the first three "/" segments. For example, path /r1/hostA/u1 on port 5000 gives the
     * key "r1hostA:5000u1". A path with fewer than three segments throws NoSuchElementException. A
     * cached loader is reused; otherwise a new NCL defines the stored bytes and is cached.
     */
    public Class defInstancer(CodeSource cs )
    {
    	if(cs == null)
    	{
    		return acl.loadClass("map.core.Instancer",false);
    	}
		URL url = cs.getLocation();
		String nclp=url.getFile();
		StringTokenizer st = new StringTokenizer(nclp,"/");
		String region = st.nextToken();
		String hostport = st.nextToken();
		hostport+= ":";
		hostport+=url.getPort();
		String user = st.nextToken();
		
		String store = region+hostport+user;
		
		if(NCLCache.containsKey(store))
		{
			if(isdebug)
				System.out.println("NCL di "+region+"/"+hostport+"/"+user+" gi\u00e0 esistente");
			NCL p = (NCL)NCLCache.get(store);
			return p.loadClass("map.core.Instancer",false);
	    }
		else {
			NCL p= new NCL(cs ,ExternalByte,ServerList,false,isdebug);
			if(isdebug)
				System.out.println("Nuovo NCL inserito nel NCLCache "+region+"/"+hostport+"/"+user);
			NCLCache.put(store,p);
			return p.mydefine("Instancer",code);
		}
    }

    public static void initRandom()
    {

	System.out.println("Quick-starting random number generator (not for use in production systems!)...");
	Random random = new SecureRandom();
	// Seeds IAIK's MetaSeedGenerator with 160 bits from SecureRandom, then makes it the default
	// seed generator.
	byte[] seed = new byte[20]; // a MetaSeedGenerator can be fed with 160 bits
	random.nextBytes(seed);
	MetaSeedGenerator.setSeed(seed);
	      // set this MetaSeedGenerator as default, is used by SecureRandom
	SeedGenerator.setDefault(MetaSeedGenerator.class);
    }



    public void run()//<--daemon
    {
		FileInputStream fil=null;
		DataInputStream dis=null;
		try
		{
	    	fil=new FileInputStream(Map+fsep+"map"+fsep+"core"+fsep+"Instancer.class");
	    	// available() sizes the buffer, which for a FileInputStream on a regular file is the
	    	// whole remaining length; readFully then fills it.
	    	code=new byte[fil.available()];
	    	dis=new DataInputStream(fil);
			dis.readFully(code,0,code.length);
	    	acl=new NCL(null,ExternalByte,ServerList,false,isdebug);
	    	acl.mydefine("Instancer",code);

	    	NCLCache.put("anonimo",acl);
	    	if(isdebug)
			    System.out.println("Daemon on port :"+this.home.getPort());
	    	while(true)//<--daemon
	    	{
	    		// Any IOException, including one from accept, exits the process with status 1.
	    		SSLSocket in=(SSLSocket)serv.accept();
			    System.out.println("Daemon riceve dati");
		    	// A separate thread per connection keeps a slow peer from holding up accept.
		    	new Thread(()->startComunication(in)).start();
	        }
		}
		catch(IOException e)
		{
			System.out.println("Daemon error system halted :"+e.toString());
			System.exit(1);
		}

    }

/**
 * The first object picks the path. A CodeSource, or null, which casts to CodeSource, leads to that
 * source's loader and an Instancer given only the stream and flag 1.
 */
public void setInstancer(SSLSocket in,ObjectInputStream ois) throws IOException,ClassNotFoundException
{//<--daemon
    InstInterf it=null;
    Object cc=null;
    CodeSource cs=null;
    int flag;
    try {
	    cc = ois.readObject();

	    try {
		it=(InstInterf)defInstancer((CodeSource)cc).newInstance();
	    	it.setInstancer(ois, cont, 1, isdebug);
	        } catch(ClassCastException ec){
	        // Any other object must be an Integer holding the flag, and the anonymous loader is
	        // used with the socket passed along. A non-Integer throws ClassCastException, which
	        // startComunication reports.
	        flag = ((Integer)cc).intValue();
	        it=(InstInterf)defInstancer(cs).newInstance();
	    	it.setInstancer(in, ois, cont, flag, isdebug);

	        }

	    // The Instancer reads the rest of the stream on its own thread, so this connection thread
	    // returns.
	    new Thread(it).start();

    } catch(InstantiationException ec){//<--daemon
    	if(cont.getGui()==null)
    		System.out.println("Daemon error,InstantiationException :"+ec.toString());
    	else{
    		new map.gui.Error("Daemon error,InstantiationException ").show();
    	}
    } catch(IllegalAccessException ec){//<--daemon

    	if(cont.getGui()==null)
    		System.out.println("Daemon error,IllegalAccessException :"+ec.toString());
    	else{
    		new map.gui.Error("Daemon error,IllegalAccessException").show();
    	}
    }

}

  
	private void set_serverContext(){
	    initRandom();
	    serverContext = new SSLServerContext();
	    // The chain comes from element 1 and the key from element 0, so keycert must hold both in
	    // that order.
	    X509Certificate [] chain=(X509Certificate [])keycert.elementAt(1);
	    PrivateKey pk=(PrivateKey)keycert.elementAt(0);
	    serverContext.addServerCredentials (chain, pk);  
	    //  initialize the CipherSuiteList for the SSLContext
	    CipherSuiteList enabled = new CipherSuiteList();
	    enabled.add (CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256);
	    enabled.add(CipherSuite.TLS_DHE_DSS_WITH_AES_128_GCM_SHA256);
	    enabled.add(CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256);
	    serverContext.setEnabledCipherSuiteList (enabled);
	    //request client certificate (but do not stop the handshake, if the client
	    //has not one
	    serverContext.setRequestClientCertificate (true);
	    ChainVerifier chainVerifier=new ChainVerifier();
	    // The only trusted certificate added here is the last one in the server's own chain, so
	    // client certificates are verified against that same root.
	    chainVerifier.addTrustedCertificate(chain[chain.length-1]);
	    (serverContext).setChainVerifier(chainVerifier);
	}


	/**
	 * Errors are printed and the thread ends.
	 */
	private void startComunication(SSLSocket in)
	{
    	BufferedInputStream bis=null;
    	ObjectInputStream ois=null;
    	try
    	{
    		bis=new BufferedInputStream(in.getInputStream());
    		ois=new ObjectInputStream(bis);
    		// The filter has to be installed before the first readObject, which happens inside
    		// setInstancer.
    		ois.setObjectInputFilter(TRANSFER);
    		setInstancer(in,ois);
    	}
    	catch(OptionalDataException e)
    	{
    		e.printStackTrace();
    		System.out.println("OptionalDataException in Daemon");
    	}
    	catch(ClassNotFoundException e)
    	{
    		System.out.println("ClassNotFoundException in Daemon");
    	}
    	catch(ClassCastException e)
    	{
    		System.out.println("ClassCastException in Daemon");
    	}
    	catch(IOException e)
    	{
    		System.out.println("IOException in Daemon");
    	}
	}



}
//----------------------  END DEMONE  ---------------------------------
