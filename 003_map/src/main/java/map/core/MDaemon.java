package map.core;

import TorveTro.MServerSocket;
import TorveTro.MSocket;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import map.util.EnvVariable;

public class MDaemon extends Thread
{
 public String fsep = System.getProperty("file.separator"); //separatore di directory -> "/"
 
 private String Map = EnvVariable.getenv("MAP"); 		
 private URL home;					//Home del server MAP
 private Context cont;					//dove e' contorllato il flusso di esecuzione
 public boolean isdebug = false;
 private Vector ServerList;				//lista dei server di cui questo fidasi
 private Hashtable ExternalByte;			//bitcode di default del server 
 private Hashtable NCLCache;			//cache dei Name Classloader 
 private NCL acl;						//Named Classloader di root 
 private MServerSocket mserv;
 byte[] code=null;						//bitcode di MInstancer
 
 public MDaemon(URL url, Context cont,Vector ServerList, Hashtable ExternalByte,
                Hashtable NCLCache,boolean isdebug)
 {
 	
	try
	{
	  home = new URL("http",url.getHost(),url.getPort(),"");
	} catch (MalformedURLException e) 
	{					//URL malformato
		System.out.println("MalformedException in MDaemon ");
		System.exit(0);
	}
	this.cont = cont;
	this.ServerList= ServerList;
 	this.ExternalByte = ExternalByte;
	this.NCLCache = NCLCache;
	this.isdebug = isdebug;

	// Crea MSocket all'indirizzo indicato con una coda di richieste
	// di dimensione 10
	try
	{
		mserv = new MServerSocket(home.getPort(),10, InetAddress.getByName(home.getHost())) ;  
	} catch (IOException e)
	{
	  System.out.println("MSocket Error :"  + e.toString());
	  System.exit(1);
	};
 }
 
 /*****************************************************************************************/
//costruisce una classe MInstancer con un CodeSource diverso da quello con cui e' stata creata
//la classe stessa. Il codesource da cui leggere i byte  viene passato 
//nel parametro attraverso ilmetodo getLocation di CodeSource.
//se il codesource e' null, usiamo il named classloader di root per il caricamento delle classi
//se questo CodeSource e' gia disponibile nella cache riusa il named classloader gia' creato
//senza ridefinire la classe.
//Se il CodeSource non e' disponibile crea un named classloader specifico per quel luogo(src) 
//e con radice di riferimento(nome) per tutte le classi con quel luogo
 public Class defMInstancer(CodeSource codesource)
 {
 	if(codesource == null)
 	{
		return acl.loadClass("map.core.MInstancer",false);
 	}
	else
	{
	  URL aUrl = codesource.getLocation();
	  String locPart = aUrl.getFile();  //nella URL private ottiene la parte con la locazione
	  StringTokenizer st = new StringTokenizer(locPart,"/");
	  String root = st.nextToken();				// -> ottiene /root/... cioe' la radice
	  String src = st.nextToken() +":"+ aUrl.getPort();	//form la src ottiene la parte src dell'URL
	  String ntag = st.nextToken();			//ottiene il nome del classloader
	  locPart = root + src + ntag;
	  if ( NCLCache.containsKey(locPart) ) 
	  {
		 if (isdebug) System.out.println("NCL di "+ root +"/"+src+"/"+ntag + " già esistente");
		 NCL tonc = (NCL)NCLCache.get(locPart);
		 return tonc.loadClass("map.core.MInstancer",false);
	  }
	  else
	  {	 	
		NCL tonc = new NCL(codesource,ExternalByte,ServerList,true,isdebug);
		if (isdebug)System.out.println("Nuovo NCL inserito nel NCLCache " + 
		                               root +"/"+src+"/"+ntag);
		NCLCache.put(locPart,tonc);
		return tonc.mydefine("MInstancer",code); 
	  }
	}
 }//fine defMInstancer

public void run() 
{
	FileInputStream file=null;
	
try
{
  file = new FileInputStream(Map+ fsep+"map" + fsep+"core" + fsep+"MInstancer.class");
  code = new byte[file.available()];
   (new DataInputStream(file)).readFully(code,0,code.length);
   
   /* Canale e NCLCache sono già state assegnate. devo assegnare la parte source	*/
   acl = new NCL(null,ExternalByte,ServerList,true,isdebug);  //il codesource è nullo. lo userà solo il daemon
   //definisco MInstancer nella root, con nessun contesto della mappa global
   acl.mydefine("MInstancer",code);
  if(isdebug)  System.out.println("MDaemon on port :" + home.getPort());
  while(true)
  {
	MSocket in=mserv.accept();
	if(isdebug)System.out.println("Maemon receive data");
	new Thread(()->{
	try 
	{
	   BufferedInputStream bist= new BufferedInputStream(in.getInputStream());
	   ObjectInputStream objst= new ObjectInputStream(bist);
	   objst.setObjectInputFilter(Daemon.TRANSFER);
	   try 
	   {
	     setMInstancer(in,objst);
	    }
	   catch (ClassNotFoundException | ClassCastException e)	    
	   {
		 if (cont.myframe == null) 
		    System.out.println("MDaemon error,creating the input stream :" + e.toString());
		 else new map.gui.Error("MDaemon error,creating the input stream").show();
	   }
	} catch (IOException e) 
	{
	   if (cont.myframe == null) 
	     System.out.println("MDaemon error,creating the input stream :" + e.toString());
	  else new map.gui.Error("MDaemon error,creating the input stream").show();
	}
	}).start();
  }
 }
 catch(IOException shalt)
 {
   System.out.println("MDaemon error system halted :"+ shalt.toString());
   System.exit(1);	
 }
}				// chiude run()

public void setMInstancer(MSocket in,ObjectInputStream objst) 
	throws IOException,ClassNotFoundException
{
 MInstInterf mi=null;
 Class adaClass=null;
 Object ctl;

//controlla se e' stato ricevuto un CodeSource oppure un intero
 ctl = objst.readObject();
	   try 
	   {
		try 
		{
		 adaClass = defMInstancer((CodeSource) ctl);
		 mi = (MInstInterf) adaClass.newInstance();
      	 mi.setMInstancer(in,objst,cont,1,isdebug);
		}
		catch (java.lang.ClassCastException e)
		{
		 int flag = ((Integer)ctl).intValue();
		 adaClass = defMInstancer(null);
		 mi = (MInstInterf) adaClass.newInstance();
         mi.setMInstancer(in,objst,cont,flag,isdebug);
		}  	 
      	new Thread(mi).start(); //fa partire il thread che instanzia il messaggio o l'agente
	   } catch (InstantiationException e) 
	   {
		    if(cont.getGui() == null )
		    System.out.println("MDaemon error,InstantiationException :"+ e.toString());
			else new map.gui.Error("MDaemon error,InstantiationException ").show();
	   } catch(IllegalAccessException e) 
	   {
		    if(cont.getGui() == null )
			  System.out.println("MDaemon error,IllegalAccessException :" + e.toString());
			else new map.gui.Error("MDaemon error,IllegalAccessException").show();
	   }
	   
} //fine setMInstancer



 
 } // Fine classe MDaemon
