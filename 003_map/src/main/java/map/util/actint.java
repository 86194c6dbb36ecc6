/*
 * Declares how an agent is rebuilt from an object input stream.
 */
package map.util;

import java.io.ObjectInputStream;

import map.core.Agent;

public interface actint
{

	public Agent activate(ObjectInputStream ois);

}
