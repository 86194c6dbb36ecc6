/*
 * Wraps one LanguageMap in a mutable Streamable so it can travel through an Any or an out
 * parameter. Reading, writing and the TypeCode all delegate to LanguageMapHelper, and value stays
 * null until it is set or read.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LanguageMapHolder
	implements Streamable
{
    public LanguageMap value;

    public LanguageMapHolder()
    {
    }

    public LanguageMapHolder(LanguageMap initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value = LanguageMapHelper.read(in);
    }

    public TypeCode _type()
    {
        return LanguageMapHelper.type();
    }

    public void _write(OutputStream out)
    {
        LanguageMapHelper.write(out, value);
    }
}
