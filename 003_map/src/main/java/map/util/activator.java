/*
 * Reads one Agent from the stream and closes it. It returns null on any exception, including when
 * the object read is not an Agent.
 */
package map.util;

import java.io.ObjectInputStream;

import map.core.Agent;

public class activator implements actint
{

	public Agent activate(ObjectInputStream ois)
	{
		Agent aAgent = null;

		try
		{
			aAgent = (Agent) ois.readObject();
			ois.close();
			return aAgent;
		} 

		catch (Exception e)
		{
			return null;
		}

	}

}
