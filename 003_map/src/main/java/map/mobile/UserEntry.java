/*
 * Pairs a user id with the location that LookServer reports for it.
 */
package map.mobile;

import map.CfMAF.Name;

public class UserEntry
{

		String userid;
		Name userloc;	

	public UserEntry (String userid, Name userloc){
		this.userid = userid;
		this.userloc = userloc;
	}//costruttore
}//class UserEntry
