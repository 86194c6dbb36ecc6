package map.util;

import java.io.Serializable;

import map.CfMAF.Name;
import map.core.ForeignAgent;

// Struttura dati per la gestione della tabella running
public class forentry implements Serializable
{
	// riferimento all' agente contenuto nella entry
	public ForeignAgent ag;

	// nome della classe del'Agente
	public String classname = "";

	// nome dell'agente contenuto nella entry
	public Name nm;

	// descrizione dell' agente contenuto nella entry
	public String desc = "";

	// nome del'owner dell'agente contenuto nella entry
	public String own = "";

	// se true l'agente è sospeso (WAIT)
	public boolean susp;

	// se true l'agente è da de-attivare (DEAC)
	public boolean deact;

	public forentry(ForeignAgent anAgent, String aCode)

	{
		ag = anAgent;
		classname = new String(aCode);
		nm = anAgent.agname;
		susp = false;
		deact = false;
	}
}
