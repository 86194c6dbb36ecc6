/*
 * Marshals the Masifname IDL type, an alias of Name. Reading, writing and Any extraction go
 * straight to the Name helper and holder, so only the TypeCode differs. That TypeCode wraps
 * NameHelper.type() under this alias id and is built lazily, once, under a lock.
 */
package map.mobile;

import map.CfMAF.Name;
import map.CfMAF.NameHelper;
import map.CfMAF.NameHolder;

public final class MasifnameHelper
{
    private static org.omg.CORBA.TypeCode _type;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * An Any from the vendor ORB yields the Name through a NameHolder, and any other Any is
     * decoded from its input stream.
     */
    public static Name extract(org.omg.CORBA.Any any)
    {
        if((Object)any instanceof com.inprise.vbroker.CORBA.Any)
        {
            NameHolder nameholder = new NameHolder();
            ((com.inprise.vbroker.CORBA.Any)(Object)any).extract_Streamable(nameholder);
            return nameholder.value;
        } else
        {
            return NameHelper.read(any.create_input_stream());
        }
    }

    public static String id()
    {
        return "IDL:map/mobile/Masifname:1.0";
    }

    /**
     * Sets the alias TypeCode before inserting, so the Any reports Masifname rather than Name.
     */
    public static void insert(org.omg.CORBA.Any any, Name name)
    {
        any.type(type());
        any.insert_Streamable(new NameHolder(name));
    }

    public static Name read(org.omg.CORBA.portable.InputStream in)
    {
        return NameHelper.read(in);
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null)
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                {
                    org.omg.CORBA.TypeCode typecode = NameHelper.type();
                    _type = _orb().create_alias_tc(id(), "Masifname", typecode);
                }
            }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, Name name)
    {
        NameHelper.write(out, name);
    }

    public MasifnameHelper()
    {
    }

    private static boolean _initializing;
}
