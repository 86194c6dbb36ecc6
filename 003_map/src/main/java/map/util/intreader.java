/*
 * Declares reading a Vector of objects from an object input stream.
 */
package map.util;

import java.io.ObjectInputStream;
import java.util.Vector;

public interface intreader
{

	public Vector readInputStream(ObjectInputStream ois);

}
