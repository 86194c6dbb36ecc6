/*
 * Identity made of region, place and signer lists, with a key obj built by concatenating the
 * three. toString and getName return that key, and hashCode is derived from it.
 */
package map.security;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Principale effettivo (X509)
 */

public class Principale implements Serializable
{
        public ArrayList Region;
        public ArrayList Place;
	public ArrayList Signers;
       	public Object obj;
	public Principale (ArrayList REG, ArrayList PL, ArrayList SIG)
	{ Region= new ArrayList();
          Place= new ArrayList();
        Signers= new ArrayList();
        this.Region=REG;
        this.Place=PL;
        this.Signers=SIG;
	this.obj=REG.toString()+PL.toString()+SIG.toString();
	}
        /**
         * Single-value form used by MapPolicy: ("reg", "place:8080", "signer") gives one-element
         * lists and the key "regplace:8080signer".
         */
        public Principale (String REG, String PL, String SIG)
	{ Region= new ArrayList();
          Place= new ArrayList();
        Signers= new ArrayList();
        Region.add(REG);
        Place.add(PL);
        Signers.add(SIG);
        this.obj=REG+PL+SIG;
	}
        public boolean equals(Object o)
	{
	  return this.obj.equals(o);
	}
        public String getName()
	{
	  return obj.toString();
	}
        public int hashCode()
	{
	  return this.obj.hashCode();
	}
        public String toString()
	{
            
	  return this.obj.toString();
	}
}
