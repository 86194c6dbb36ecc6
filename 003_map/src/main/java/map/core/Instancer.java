/*
 * Handles one incoming transfer on a stream Daemon has already opened. setInstancer stores the
 * stream, Context, flag and possibly the socket, and run then dispatches on the flag. Flags below
 * 2 read a location Vector and an Agent and hand it to setAgent or verAgent. Higher flags read two
 * booleans and then either a class name or a URL and Message, which go to sendMessage,
 * RequestClass or receiveSyncMessage.
 */
package map.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Vector;

/* *********************  COSTRUTTORE OGGETTI RICEVUTI  *******************************************	 */

public class Instancer extends InstInterf//---instancer
{



private Context cont;
private ObjectInputStream objst;
private BufferedInputStream bist;
private Socket in;
private int flag;
public boolean isdebug=false;


public Instancer(){}

public void setInstancer(ObjectInputStream ois,Context cc,int flagist,boolean isdebug)
{
	objst=ois;
	cont=cc;
	flag=flagist;  //0-->agent(non verifier)
	this.isdebug=isdebug;
}

public void setInstancer(Socket insock,ObjectInputStream ois,Context cc,int flagist,boolean isdebug)//------instancer
{
	in=insock;
	objst=ois;
	cont=cc;
	flag=flagist;
	this.isdebug=isdebug;

}

public void run()//<--run instancer
{

	// Example: Daemon's CodeSource path passes 1, so the agent goes to verAgent, while an Integer
	// 0 goes to setAgent.
	if(flag<2)
		instanceAgent();
	else
		instanceMessage();
}

private void instanceAgent()//-----instancer
{

	Vector locations=null;
	Agent ag=null;
    try {
		try {
			locations=(Vector)objst.readObject();
			cont.addLocations(locations);
			ag=(Agent)objst.readObject();
			if(this.flag==0)
				cont.setAgent(ag,false);
			else
				cont.verAgent(ag);

	    }
	    catch(ClassNotFoundException e)
	    {
			System.out.println("Instancer : Classe non trovata");
			System.out.println("La classe e' :"+e.getMessage());

	    }
	    // Closed even after a ClassNotFoundException; an IOException from close goes to the
	    // handler below.
	    objst.close();
	}
	catch(IOException e)
	{
		if (cont.getGui()==null)
			System.out.println("Instancer error11,stream error:"+e.toString());
		else
		    new map.gui.Error("Instancer error11,stream error").show();
	}

}


private void instanceMessage()//-----instancer
{
	int flagCNF=0;
	boolean sync=false;
	boolean reqClass=false;
	String className=null;
	Message msg=null;
	URL dest=null;
	if(isdebug)
    	System.out.println("E' un messagggio");
    try {

    	try{
    		// The read order must match the sender: sync, reqClass, then either the class name or
    		// the URL followed by the Message.
    		sync=objst.readBoolean();
    		reqClass=objst.readBoolean();
    		if (reqClass)
    			className=(String)objst.readObject();
    		else{ 
    			dest=(URL)objst.readObject();
			    msg=(Message)objst.readObject();
    		}
	    }
	    catch(ClassNotFoundException e){
	    	System.out.println("Classe non trovata: "+e.getMessage());
	    	flagCNF=1;
	    }
	    if(flagCNF==0){
	    	// The socket is always set here, because only Daemon's Integer path can pass a flag of
	    	// 2 or more. An asynchronous message closes the socket after delivery; a synchronous
	    	// one leaves it open for the Context to reply on.
	    	if(!sync)
			{
				cont.sendMessage(msg);
			    in.close();
			}
			else{
				if(reqClass){
					cont.RequestClass(in, className);
					if(isdebug)
						System.out.println("Richiede una classe");
				}
				else
					cont.receiveSyncMessage(msg, in);
			}
            
	    }
    }
    catch(IOException e)
	{
		if (cont.getGui()==null)
			System.out.println("Instancer error12, stream error:"+e.toString());
		else
		    new map.gui.Error("Instancer error12, stream error 3"+e.toString()).show();
	}

}


}
//-------------------  END INSTANCER  ----------------------------------------
