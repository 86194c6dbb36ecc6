/*
 * Compares agent profile, agent system info and name records field by field, and converts names to
 * and from an "authority_identity_type" string key. equalName compares two names through
 * nametoString, and stringtoName parses that same key back into a Name. It also reads the trailing
 * number of a name's identity and builds http URLs from "host:port" location text.
 */
package map.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import map.CfMAF.AgentProfile;
import map.CfMAF.AgentSystemInfo;
import map.CfMAF.Name;

public class HelpUtil
{

	public boolean equalAgentProfile(AgentProfile aAgP1, AgentProfile aAgP2)

	{

		// Descriptions are compared by content and all other fields by ==.
		if (aAgP1.language_id == aAgP2.language_id
				&& aAgP1.agent_system_type == aAgP2.agent_system_type
				&& aAgP1.agent_system_description.equals(
						aAgP2.agent_system_description)
				&& aAgP1.major_version == aAgP2.major_version
				&& aAgP1.minor_version == aAgP2.minor_version
				&& aAgP1.serialization == aAgP2.serialization)
		{
			return true;
		} 

		else
		{
			return false;
		}
	}

	public boolean equalAgentSystemInfo(
			AgentSystemInfo aAgSysIn1,
			AgentSystemInfo aAgSysIn2)
	{
		// Names are matched through their string keys, and language maps with Arrays.equals, which
		// compares the elements in order.
		if (equalName(aAgSysIn1.agent_system_name, aAgSysIn2.agent_system_name)
				&& aAgSysIn1.agent_system_type
						== aAgSysIn2.agent_system_type
				&& Arrays.equals(aAgSysIn1.language_maps, aAgSysIn2.language_maps)
				&& aAgSysIn1.agent_system_description.equals(
						aAgSysIn2.agent_system_description)
				&& aAgSysIn1.major_version == aAgSysIn2.major_version
				&& aAgSysIn1.minor_version == aAgSysIn2.minor_version)
		{
			return true;
		} 

		else
		{
			return false;
		}
	}

	public boolean equalName(Name aName1, Name aName2)
	{
		if (nametoString(aName1).equals(nametoString(aName2)))
		{
			return true;
		} 

		else
		{
			return false;
		}
	}

	public int getNumOfName(Name aName)
	{
		String agname = new String(aName.identity);
		// The number is the text after the last colon; e.g. identity "agent:7" gives 7, while an
		// identity without a colon is parsed whole.
		String index_str = agname.substring(agname.lastIndexOf(':') + 1);
		return Integer.parseInt(index_str);
	}

	public URL locToUrl(String insloc, boolean withPort)

	{
		int colonIndex = 0;
		URL aUrl = null;
		String addr = null;

		// With withPort, only the text before the first slash is used, e.g. "host:9000/agents"
		// gives "host:9000", so the location must contain a slash.
		if (withPort)
		{
			addr = insloc.substring(0, insloc.indexOf("/"));
		} 

		else
		{
			addr = insloc;
		}
		// A MalformedURLException leaves aUrl null, so callers receive null instead of an
		// exception.
		colonIndex = addr.indexOf(":");
		try
		{
			aUrl =
					new URL(
							"http",
							addr.substring(0, colonIndex),
							Integer.parseInt(addr.substring(colonIndex + 1)),
							"");
		} 

		catch (MalformedURLException e)
		{
		}
		return aUrl;
	}

	public String nametoString(Name aName1)

	{
		return (
				new String(aName1.authority)
						+ "_"
						+ new String(aName1.identity)
						+ "_"
						+ aName1.agent_system_type);
	}

	public Name stringtoName(String aKey)
	{
		String authority = null;
		String agname = null;
		int i = 0;
		String typestr = null;

		// The key is split at the first and last underscore, so underscores may appear in the
		// identity but not in the authority; e.g. "auth_ag_x_3" gives authority "auth", identity
		// "ag_x" and type 3.
		i = aKey.indexOf("_");
		authority = aKey.substring(0, i);
		agname = aKey.substring(i + 1, aKey.lastIndexOf("_"));
		typestr = aKey.substring(aKey.lastIndexOf("_") + 1);
		return new Name(
				authority.getBytes(),
				agname.getBytes(),
				(short) Integer.parseInt(typestr));
	}
}
