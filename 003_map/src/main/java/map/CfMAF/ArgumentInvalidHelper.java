/*
 * Marshals the ArgumentInvalid user exception, which has no members, so its wire form is only its
 * repository id string. write emits that id, and read checks it before creating a fresh exception.
 * extract and insert move the exception through Any values by way of ArgumentInvalidHolder, and
 * type() caches an exception type code with an empty member list.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;

public final class ArgumentInvalidHelper
{

    private static TypeCode _type;

    private static ORB _orb()
    {
        return ORB.init();
    }

    public static ArgumentInvalid extract(Any any)
    {
        ArgumentInvalid __result;
        if ((Object) any instanceof com.inprise.vbroker.CORBA.Any)
        {
            ArgumentInvalidHolder holder = new ArgumentInvalidHolder();
            ((com.inprise.vbroker.CORBA.Any) (Object) any).extract_Streamable(holder);
            __result = holder.value;
        } else
        {
            __result = read(any.create_input_stream());
        }
        return __result;
    }

    private static boolean _initializing = false;

    public static String id()
    {
        return "IDL:map/CfMAF/ArgumentInvalid:1.0";
    }

    public static void insert(Any any, ArgumentInvalid val)
    {
        any.insert_Streamable(new ArgumentInvalidHolder(val));
    }

    public static ArgumentInvalid read(org.omg.CORBA.portable.InputStream _in)
    {
        String __id = _in.read_string();
        // Any other id means the stream holds a different exception, so MARSHAL is thrown rather
        // than building the wrong type. The reason text given to a constructor is not part of the
        // stream and is not restored here.
        if (!__id.equals(id()))
            throw new MARSHAL("Mismatched repository id");
        else
            return new ArgumentInvalid();
    }

    public static TypeCode type()
    {
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    StructMember _members[] = new StructMember[0];
                    _type = _orb().create_exception_tc(id(), "ArgumentInvalid", _members);
                }
            }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, ArgumentInvalid __p)
    {
        _out.write_string(id());
    }

}
