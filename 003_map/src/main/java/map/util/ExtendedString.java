/*
 * Wraps a string in a public field and offers two services on it: checking whether a word occurs
 * among its space-separated words, and turning "host:port" text into an http URL. Text that cannot
 * become a URL opens an error window and yields null.
 */
package map.util;

import java.net.MalformedURLException;
import java.net.URL;

public class ExtendedString
{

	public String str = null;

	public ExtendedString()
	{
		str = new String();
	}

	public ExtendedString(String aStr)
	{
		str = new String(aStr);
	}

	// true if aStr matches one of the space-separated words of str
	public boolean contains(String aStr)

	{
		int spaceIndex = 0;
		String actualStr = null;

		actualStr = new String(str);
		if (aStr == null)
		{
			return false;
		}
		// Trimming both strings keeps leading or trailing blanks from becoming empty words; e.g.
		// str "a  b" with aStr "b": "a" fails, the rest " b" is trimmed to "b" at the end of the
		// loop, has no space left and matches.
		actualStr = actualStr.trim();
		aStr = aStr.trim();
		while (actualStr != null)
		{
			spaceIndex = actualStr.indexOf(" ");
			if (spaceIndex == -1)
			{
				if (actualStr.equals(aStr))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			if (actualStr.substring(0, spaceIndex).equals(aStr))
			{
				return true;
			}
			actualStr = actualStr.substring(spaceIndex + 1).trim();
		}
		return false;
	}

	public boolean contains(String aStr1, String aStr2)
	{
		return (contains(aStr1) || contains(aStr2));
	}

	public void set(String aStr)
	{
		str = aStr;
	}

	public URL toURL()
	{
		String addr = new String(str);
		String port = null;
		int colonIndex = addr.indexOf(":");
		URL aUrl = null;

		// Only text with a colon after at least one character is parsed; e.g. "host:8080" gives
		// host "host", port 8080 and an empty file part.
		if (colonIndex > 0)
		{
			port = addr.substring(colonIndex + 1);
			try
			{
				aUrl = new URL(
						"http",
						addr.substring(0, colonIndex),
						Integer.parseInt(port),
						"");
			} 

			catch (MalformedURLException e)
			{
				e.printStackTrace();
				return null;
			}

		} 

		else
		{
			// Text with no colon, or starting with one, ends here.
			String text;
			//gestire l'errore
			text = "Malformed URL for Finger's itinerary :"
					+ addr
					+ "; it will be ignored";
			map.gui.Error s = new map.gui.Error(text);
			s.setVisible(true);
			return null;
		}
		return aUrl;
	}
}
