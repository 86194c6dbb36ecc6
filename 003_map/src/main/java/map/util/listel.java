/*
 * Holds five display strings for one agent: name, class, description, owner and state, all set by
 * the constructor.
 */
package map.util;

import java.io.Serializable;

public class listel implements Serializable
{
	public String agname;
	public String classe;
	public String des;
	public String own; 

	public String stato;

	public listel(
			String anAgname,
			String aClasse,
			String aDes,
			String anOwn,
			String aStato)
	{
		agname = anAgname;
		classe = aClasse;
		des = aDes;
		own = anOwn;
		stato = aStato;
	}
}
