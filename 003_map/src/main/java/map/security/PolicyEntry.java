/*
 * Policy rule that pairs a Principale and match tags for region, place and signers ('+' require,
 * '-' exclude) with the GrantEntry list granted on a match.
 */
package map.security;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Voce della policy
 */

public class PolicyEntry implements Serializable
{
	public char tag_r;
	public char tag_p;
	public char tag_s;
	
	public Principale Principal;
	public ArrayList Grant;
	public PolicyEntry(char tr, char tp, char ts, Principale Principal, ArrayList Grant)
	{
		this.Principal=Principal;
		this.Grant=Grant;
		this.tag_r=tr;
		this.tag_p=tp;
		this.tag_s=ts;
	}
}
