/*
 * Receives an agent from an object stream that the daemon has already opened and filtered.
 * setMInstancer must be called first to store the stream, context and flag. run then reads the
 * agent on its own thread.
 */
package map.core;

import TorveTro.MSocket;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

public class MInstancer extends MInstInterf
{
	private Context cont;
	private ObjectInputStream objst;
    private BufferedInputStream bist;
    private MSocket in;
    private int flag;

//variabile di debug	
	public boolean isdebug = false;
//===============================================================

	public void setMInstancer(MSocket in, ObjectInputStream objst,Context cont, int flag,boolean debug)  
	{
		this.in=in;
		this.objst=objst;
		this.cont=cont;
		this.flag=flag;
		this.isdebug= debug;
	}
	
	public void setMInstancer(ObjectInputStream objst, Context cont,int flag,boolean debug)  
	{
		this.objst=objst;
		this.cont=cont;
		this.flag=flag;
		this.isdebug= debug;
	}
	
	 private void instanceMessage() 
	{
	}

		private void instanceAgent() 
		{
			Agent ag=null;
			Vector l=null;
			
			try
			{
				try
				{
					// The stream order is fixed: a Vector of locations comes before the Agent, so
					// the two reads must stay in this sequence.
					l = (Vector)objst.readObject();
					cont.addLocations(l);
					ag = (Agent)objst.readObject();
					// A flag of 0 passes the agent to setAgent with false. Any other flag below 2
					// sends it to verAgent instead.
					if(flag == 0)
					{
					  cont.setAgent(ag, false);
					}
					else
					   cont.verAgent(ag);
				}
				catch(ClassNotFoundException e)
				{
					System.out.println("MInstancer : Classe non trovata");
					System.out.println("La classe e' :"+e.getMessage());
				} 
				objst.close();
			}
			catch (IOException e) 
			{
			   if(cont.getGui() == null )
			      System.out.println("MInstancer error11,stream error:" + e.toString());
					else new map.gui.Error("MInstancer error11,stream error").show();
			}
					
		} 

	public void run() 
	{
		// Flags of 2 or more read nothing from the stream.
		if(flag < 2)instanceAgent();
	}
	
	
	
	
	
} // fine classe MInstancer
