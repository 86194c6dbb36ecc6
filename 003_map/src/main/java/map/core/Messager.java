package map.core;

/***************************************************************************************
 * Il Messager riceve il messaggio e l'agente a cui consegnarlo. Una volta creato 
 * viene eseguito come Runnable e il suo metodo run
 * effettua la consegna del messaggio all'agente, attraverso
 * dest.receiveMessage(mess).
 ***************************************************************************************/

public class Messager implements Runnable 
{
	private  Agent dest;
	private Message mess;

	public Messager(Agent dest, Message mess) 
	{
	  this.dest = dest;
	  this.mess = mess;
    }
	
    public void run()
    {
      // Qui si consegna il messaggio all'agente.
	  dest.receiveMessage(mess);
    }

}
