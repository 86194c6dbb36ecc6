/*
 * Starts a server. It reads command-line switches, then a tag-based attribute file under the MAP
 * directory, and checks the required tags. It then installs the policy, the provider and the
 * security manager, and opens the admin login with the collected settings. The first argument sets
 * MAP. Later switches are read first, so tags in the file override them, except -port, which is
 * applied to home after the file is read.
 */
package map.core;

import iaik.security.provider.IAIK;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.Policy;
import java.security.Security;
import java.util.Vector;

import map.gui.AdmLogin;
import map.security.MapPolicy;
import map.util.EnvVariable;

/*
 * 1) legge gli attributi passati su linea di comando
 * 2) legge su un file una serie di attributi
 * 3) istanzia l'admin degli agenti
 *
 *
 * Attributi obbligatori
 * [HOME]url[/HOME]
 * [OWNER]nome_del_proprietario[/OWNER]
 * [REGION]nome_della_regione[/REGION]
 * [KEYSTORE]key_store_type[/KEYSTORE]
 *
 * Nel file di attributi la presenza di un attributo ha la precedenza
 * sulla sua presenza sulla linea di comando
 * [GUI]
 * [NOGUI]
 *
 *
 * Attributi facoltativi
 *
 *	[MHOME]mhome[/MHOME]
 *	[POLSTORE]policy_store_type[/POLSTORE]
 *	[LOCALAGENTS][/LOCALAGENTS] gli agenti locali
 *	[SERVLIST][/SERVLIST] i server sono aggiunti alla servlist
 *	[DEBUG]
*/
public class Main
{
  public static void main(String[] args)
  {
	  // args[0] must be present: it becomes MAP, the directory under which the attribute file is
	  // opened.
	  new EnvVariable("MAP",args[0]);  //Inizializza la variabile MAP
	  String fsep = System.getProperty("file.separator"); 
	  String Map = EnvVariable.getenv("MAP");
	  
	  boolean gui = false,debug=false,extended=false;
	  String tmp,region=null,home=null,mhome = null,attribFile = "attrib.txt",owner=null,keystore=null,polstore=null;
	  String port=null;
	  Vector servList= new Vector();
	  Vector locagents =new Vector(); 
	  Vector ll= new  Vector();
	  // The position of each tag in atr is the case number used by the switch below, so adding or
	  // reordering tags must keep the two in step; for example, [KEYSTORE] is index 8 and [DEBUG]
	  // is index 10.
	  Vector atr=new Vector();
	  
	  //Vettore delle marche ammissibili
	  atr.addElement("[HOME]");
	  atr.addElement("[MHOME]");
	  atr.addElement("[OWNER]");
	  atr.addElement("[LOCALAGENTS]");
	  atr.addElement("[SERVLIST]");
	  atr.addElement("[GUI]");
	  atr.addElement("[NOGUI]");
	  atr.addElement("[REGION]");
	  atr.addElement("[KEYSTORE]");
	  atr.addElement("[POLSTORE]");
	  atr.addElement("[DEBUG]");
	  
	  // Starts at 1 to skip the MAP path in args[0].
	  for(int i = 1;i < args.length;i++)
	  {
		   if(args[i].equals("-nogui")) gui = false;
		   else  if(args[i].equals("-gui")) gui = true;
		   else if(args[i].equals("-port")) 
		   {
			  // la porta viene applicata a home dopo la lettura del file di attributi
			  port = args[i + 1];
			  // -port and -f consume the following argument, so the loop index skips past it.
			  i++;
		   }
		   else if(args[i].equals("-www")) 
		   {
		   	// -www puts WEBandMAP at the front of the local agents only if it is absent; -nowww
		   	// removes it. A [LOCALAGENTS] block in the file appends its entries after it.
		   	if((locagents.contains("WEBandMAP")) == false)  locagents.insertElementAt("WEBandMAP",0);
		   }
		   else if(args[i].equals("-nowww")) 
		   {
			if((locagents.contains("WEBandMAP")) == true) locagents.removeElement("WEBandMAP");
		   }
		   else if(args[i].equals("-debug")) debug =true;
		   else if(args[i].equals("-f")) 
		   {
			  i++;
			  attribFile= new String(args[i]);
		   }
		   else if(args[i].equals("-extended")) extended = true;
	  }	

	  //Inizio attribute-file
	  try 
	  {
               BufferedReader in = new BufferedReader(new FileReader(Map+fsep+attribFile));
		   try
		   {
		    while ((tmp =in.readLine()) != null)
		    {
		    	// Blank lines are dropped, and every other line is cut at its first space, so only
		    	// the first word counts; for example "[HOME] x" keeps "[HOME]", and values cannot
		    	// contain spaces.
		    	if (tmp.equals("")==false)
		      {
		      int sp= tmp.indexOf(" ");
		    if (sp!=-1)   	
		      tmp=tmp.substring(0,sp);
		    	ll.addElement(tmp);

   		    }
		    }
		      in.close();
		   } catch (IOException e) 
		   {
			  System.out.println("Attrib file read error: " + e.toString());
			  System.exit(1);
		   }
	 	  } catch (FileNotFoundException e) 
	  {
		  System.out.println("Attrib file not found : " + e.toString());
		  System.exit(1);
	  }
	  // ll is walked as one flat token stream. Each case advances c past its opening tag, its
	  // value or values, and its closing tag, so tags may appear in any order.
	  int c=0;
	  Object marca;
	  tmp = null;
	  while (c<ll.size())
	  {
		  marca=ll.elementAt(c);
		  switch (atr.indexOf((String)marca))
		  {
			  case -1: System.out.println("Attribute error : tag not found or malformed"); 
			  		System.exit(1); break;
			  // A single-value tag expects exactly one value token and then its closing tag; any
			  // other token after the value makes the program exit.
			  case 0: c++;home=(String)ll.elementAt(c);c++;
						if(((String)ll.elementAt(c)).equals("[/HOME]") == false) 
					{
					System.out.println("Attribute error : HOME");System.exit(1);
					 } else c++; break;
			  case 1: c++;mhome=(String)ll.elementAt(c);c++;
						if(((String)ll.elementAt(c)).equals("[/MHOME]") == false) 
					{
					System.out.println("Attribute error : MHOME");System.exit(1);
					 } else c++;break;
			  case 2: c++;owner=(String)ll.elementAt(c);c++;
						if(((String)ll.elementAt(c)).equals("[/OWNER]") == false) 
						{
			 		System.out.println("Attribute error : OWNER");System.exit(1);
			 	} else c++;break;
			  // A list tag collects every token up to its closing tag. If the tokens run out
			  // before that tag is found, c equals ll.size() and the program exits.
			  case 3:c++;while(c < ll.size()) 
						{ tmp=(String)ll.elementAt(c);if (tmp.equals("[/LOCALAGENTS]"))
						{
			 		 break;} else locagents.addElement(tmp);c++;} 
			 	if(c == ll.size()) 
			 			{System.out.println("Attribute error :LOCALAGENTS");System.exit(1);
			 			} else c++;break;
			  case 4:c++;while(c < ll.size()) 
						{ tmp=(String)ll.elementAt(c);if (tmp.equals("[/SERVLIST]"))
						{
			 		 break;} else 
							   servList.addElement(tmp);c++;} 
						
					if(c == ll.size()) 
						{System.out.println("Attribute error :SERVLIST");System.exit(1);
					} else c++;break;
			       case 5:gui =true;c++;break;
			  case 6:gui =false;c++;break;
			  case 7:c++;region=(String)ll.elementAt(c);c++;
						if(((String)ll.elementAt(c)).equals("[/REGION]") == false)
						 {System.out.println("Attribute error : REGION");System.exit(1);
						} else c++;break;
			  // The keystore and policy store types are lowercased; other values are kept as
			  // written.
			  case 8:c++;keystore=((String)ll.elementAt(c)).toLowerCase();c++;
						if(((String)ll.elementAt(c)).equals("[/KEYSTORE]") == false) 
						{System.out.println("Attribute error : KEYSTORE");System.exit(1);
					} else c++;break;
			  case 9:c++;polstore=((String)ll.elementAt(c)).toLowerCase();c++;
			  			tmp=(String)ll.elementAt(c);
						if(tmp.equals("[/POLSTORE]") == false) 
						{System.out.println("Attribute error : POLSTORE");System.out.println(tmp);System.exit(1);
					} else c++;break; 
			  case 10:debug = true;c++;break;
			  }
	  }
	  //Ora va a vedere quali campi sono stati utilizzati      
       if(owner == null || region == null || home == null || servList ==null || keystore == null) 
       {
        // owner, region, home and keystore must all come from the file; mhome, polstore and the
        // lists are optional.
        System.out.println("Attribute error : some important tag is missing");
        System.exit(1);
       }//Fine attibute-file

       // -port replaces everything from the first colon in home onward; for example, "host:2000"
       // with -port 3000 becomes "host:3000", and "host" also becomes "host:3000".
       if(port != null)
         home =  (home.indexOf(":") < 0 ? home : home.substring(0,(home.indexOf(":"))))+":"+port;

       if(debug)
         System.out.println("Server MAP running at home "+ home);
       
       // The policy and the provider are set before the security manager is installed, so its
       // checks apply under MapPolicy to everything that follows, including the login window.
       Policy.setPolicy(new MapPolicy(polstore)); 	//  uso delle policies
       Security.addProvider(new IAIK()); 	    		 // Aggiunge i provider
       System.setSecurityManager(new SecurityManager());  //instauro il securityManager 
       // A missing MHOME is passed on as an empty string.
       if(mhome == null) mhome = new String("");
       new AdmLogin(home,mhome,owner,servList,locagents,region,gui,debug,extended,keystore).show();
   }
} // end of class
