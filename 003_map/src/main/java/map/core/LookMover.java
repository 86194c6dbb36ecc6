package map.core;

import map.CfMAF.Name;
import map.mobile.LServer;
import map.mobile.LServerOperations;

/**
* Questo agente muove le sue credenziali da un lookupServer ad un altro.
*/

public class LookMover extends Agent
{
	private Name agnm;

	public LookMover ()
	{

	}

	public void exec()//<--run
	{
		showAgent(agnm);
		LServerOperations lop=getLookup();
		if(lop!=null)
			lop.removeAgent(agnm);

	}


public void setFields(Name agn_name)
{
	agnm = agn_name;
}

public void showAgent(Name agn_name)
{
	AgContext.showAgent(agn_name, loc.getLoc(0));
}

public LServer getLookup()
{
	return AgContext.getLookup();
	
}



}
