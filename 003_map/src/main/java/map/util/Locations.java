/*
 * Keeps the ordered list of URLs visited. addLoc throws IllegalAccessException for a URL equal to
 * the last one, so one location never appears twice in a row. getAll returns a shallow copy of the
 * list, and getLast throws NoSuchElementException while it is empty.
 */
package map.util;

import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

public class Locations implements Serializable
{
	private Vector loc;

	public Locations()
	{
		loc = new Vector();
	}

	public void addLoc(URL aLoc) throws IllegalAccessException
	{
		if (loc.isEmpty())
		{
			loc.addElement(aLoc);
		} 

		else
		{
			URL actLoc = (URL) loc.lastElement();
			if (actLoc.equals(aLoc))
			{
				throw new IllegalAccessException();
			} 

			else
			{
				loc.addElement(aLoc);
			}
		}
	}

	public Vector getAll()
	{
		return (Vector) loc.clone();
	}

	public URL getLast()
	{
		return (URL) loc.lastElement();
	}

	public URL getLoc(int i)
	{
		return (URL) loc.elementAt(i);
	}
}
