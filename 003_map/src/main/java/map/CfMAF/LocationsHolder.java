/*
 * Wraps one string array in a Streamable for use in an Any or an out parameter. Reading, writing
 * and the TypeCode are delegated to LocationsHelper, and value stays null until it is set or read.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LocationsHolder
	implements Streamable
{
    public String value[];

    public LocationsHolder()
    {
    }

    public LocationsHolder(String initial[])
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value = LocationsHelper.read(in);
    }

    public TypeCode _type()
    {
        return LocationsHelper.type();
    }

    public void _write(OutputStream out)
    {
        LocationsHelper.write(out, value);
    }
}
