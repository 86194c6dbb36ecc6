/*
 * Marshals AuthInfo as a boolean followed by a short, with read and write keeping that fixed
 * order, and moves it to and from Any values through AuthInfoHolder. type() builds a struct type
 * code whose second member uses the Authenticator_ alias rather than a bare short, so the type
 * code names that alias while the wire form stays a plain short.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class AuthInfoHelper
{
    private static boolean _inited = false;

    private static boolean _initing = false;

    private static TypeCode _type;

    private static ORB _orb()
    {
        return ORB.init();
    }

    public static AuthInfo extract(Any any)
    {
        AuthInfo __result;
        // A vbroker Any hands back the value through a holder. Any other Any is decoded from its
        // input stream with read.
        if ((Object) any instanceof com.inprise.vbroker.CORBA.Any)
        {
            AuthInfoHolder holder = new AuthInfoHolder();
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
        return "IDL:map/CfMAF/AuthInfo:1.0";
    }

    public static void insert(Any any, AuthInfo val)
    {
        any.insert_Streamable(new AuthInfoHolder(val));
    }

    public static AuthInfo read(org.omg.CORBA.portable.InputStream _in)
    {
        AuthInfo __result = new AuthInfo();
        __result.is_authenticated = _in.read_boolean();
        __result.authenticator = _in.read_short();
        return __result;
    }

    public static TypeCode type()
    {
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    // This is reached only if building a member re-enters type() on this thread,
                    // since the lock is re-entrant. It returns a recursive type code for this id
                    // in place of the one still being built.
                    if (_initializing)
                        return _orb().create_recursive_tc(id());
                    _initializing = true;
                    StructMember _members[] = new StructMember[2];
                    _members[0] = new StructMember("is_authenticated", _orb().get_primitive_tc(TCKind.tk_boolean), null);
                    _members[1] = new StructMember("authenticator", Authenticator_Helper.type(), null);
                    _type = _orb().create_struct_tc(id(), "AuthInfo", _members);
                    _initializing = false;
                }
            }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, AuthInfo __p)
    {
        _out.write_boolean(__p.is_authenticated);
        _out.write_short(__p.authenticator);
    }

}
