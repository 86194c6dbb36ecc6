/*
 * Marshals the Agelems IDL type, an alias for an unbounded sequence of strings, to and from CORBA
 * streams and Any values. write sends the element count and then each string, and read takes them
 * back in the same order into a String[]. The holder class wraps the same calls so the ORB can
 * stream the array. The alias TypeCode is built once and shared by insert and the holder.
 */
package map.mobile;

public final class AgelemsHelper
{
    private static org.omg.CORBA.TypeCode _type;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * An Any from the vendor ORB hands back the streamable held inside it, and any other Any is
     * decoded by reading its input stream.
     */
    public static String[] extract(org.omg.CORBA.Any any)
    {
        if((Object)any instanceof com.inprise.vbroker.CORBA.Any)
        {
            AgelemsHolder agelemsholder = new AgelemsHolder();
            ((com.inprise.vbroker.CORBA.Any)(Object)any).extract_Streamable(agelemsholder);
            return agelemsholder.value;
        } else
        {
            return read(any.create_input_stream());
        }
    }

    public static String id()
    {
        return "IDL:map/mobile/Agelems:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, String agelems[])
    {
        any.type(type());
        any.insert_Streamable(new AgelemsHolder(agelems));
    }

    /**
     * Example: a stream holding 2, "a", "b" gives {"a","b"}. A negative count raises MARSHAL
     * before any string is read.
     */
    public static String[] read(org.omg.CORBA.portable.InputStream in)
    {
        int length = in.read_long();
        if(length < 0)
            throw new org.omg.CORBA.MARSHAL();
        java.util.ArrayList list = new java.util.ArrayList();
        for(int i = 0; i < length; i++)
            list.add(in.read_string());

        String agelems[] = new String[list.size()];
        list.toArray(agelems);
        return agelems;
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null)
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                {
                    org.omg.CORBA.TypeCode typecode = _orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                    _type = _orb().create_alias_tc(id(), "Agelems", typecode);
                }
            }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, String agelems[])
    {
        out.write_long(agelems.length);
        for(int i = 0; i < agelems.length; i++)
            out.write_string(agelems[i]);

    }

    public AgelemsHelper()
    {
    }

    private static boolean _initializing;
}
