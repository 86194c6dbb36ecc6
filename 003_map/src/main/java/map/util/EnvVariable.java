/*
 * Keeps the value given for the name MAP in one static field shared by every instance; getenv
 * returns it and exits the process for any other name.
 */
package map.util;

public class EnvVariable
{
	private static String MAP = null;

	public EnvVariable(String aName, String aValue)
	{
		if (aName.equals("MAP"))
		{
			MAP = aValue;
		}

	}

	public static final String getenv(String aName)
	{
		if (aName.equals("MAP"))
		{
			return MAP;
		}
		System.exit(1);
		return null;
	}
}
