/*
 * Wraps one LanguageMap array in a Streamable so it can pass through an Any or an out parameter.
 * Reading, writing and the TypeCode are delegated to LanguageMapListHelper, and value stays null
 * until it is set or read.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LanguageMapListHolder
	implements Streamable
{
    public LanguageMap value[];

    public LanguageMapListHolder()
    {
    }

    public LanguageMapListHolder(LanguageMap initial[])
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value = LanguageMapListHelper.read(in);
    }

    public TypeCode _type()
    {
        return LanguageMapListHelper.type();
    }

    public void _write(OutputStream out)
    {
        LanguageMapListHelper.write(out, value);
    }
}
