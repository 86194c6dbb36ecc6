/*
 * One grant: Type names a Permission class, and Target and Action are its constructor arguments,
 * with an empty string meaning omitted.
 */
package map.security;

import java.io.Serializable;

/**
 * Voce della policy riguardo i permessi
 */

public class GrantEntry implements Serializable
{
	public String Type;
	public String Target;
	public String Action;
	public GrantEntry (String t,String T,String A)
	{
		this.Type=t;
		this.Target=T;
		this.Action=A;
	}
	public String toString(){
		return(new String(Type +"   "+Target+"   "+Action));
	}
}
