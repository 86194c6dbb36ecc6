/*
 * Wraps a command string in a serializable object that keeps its own copy of the text.
 */
package map.util;

import java.io.Serializable;

public class Command implements Serializable
{
	String cmd;

	public Command(String aCommand)
	{
		cmd = new String(aCommand);
	}

	public String getCommand()
	{
		return cmd;
	}
}
