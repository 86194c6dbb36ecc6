/*
 * Reads a class-name string and then one object from the stream, and returns them in a Vector with
 * the name first and the object second.
 */
package map.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

public class reader implements intreader
{

	public Vector readInputStream(ObjectInputStream ois)
	{
		Vector lavoro = new Vector();
		Object oggetto = null;
		String classe = null;

		try
		{
			classe = (String) ois.readObject();
			oggetto = ois.readObject();

			// Both elements are added only after both reads succeed, so a caught read error prints
			// a message and returns an empty Vector.
			lavoro.addElement(classe);
			lavoro.addElement(oggetto);
		} 

		catch (ClassNotFoundException e)
		{
			System.out.println("Errore " + e.toString());
			e.printStackTrace();
		} 

		catch (IOException e)
		{
			System.out.println("Errore " + e.toString());
			e.printStackTrace();
		}

		return lavoro;
	}

}
