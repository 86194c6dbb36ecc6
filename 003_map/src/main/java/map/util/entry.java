package map.util;

import java.io.Serializable;

import map.CfMAF.Name;
import map.core.Agent;

// Struttura dati per la gestione della tabella running
public class entry implements Serializable
{
	// riferimento all' agente contenuto nella entry
	public Agent ag;
	// nome della classe del'Agente
	public String classname;
	// nome dell'agente contenuto nella entry
	public Name nm;
	// descrizione dell' agente contenuto nella entry
	public String desc;
	// nome del'owner dell'agente contenuto nella entry
	public String own;
	// se true l'agente è sospeso (WAIT)
	public boolean susp;
	// se true l'agente è da de-attivare (DEAC)
	public boolean deact;

	public entry(Agent anAgent)
	{
		ag = anAgent;
		classname = anAgent.classname;
		nm = anAgent.agname;
		desc = anAgent.Descr;
		own = anAgent.Owner;
		susp = false;
		deact = false;
	}
}
