/*
 * Wraps one AuthInfo as a CORBA Streamable and delegates _read, _write and _type to
 * AuthInfoHelper. AuthInfoHelper.insert puts this holder into an Any.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class AuthInfoHolder
    implements Streamable
{

    public AuthInfo value;

    public AuthInfoHolder()
    {
    }

    public AuthInfoHolder(AuthInfo initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = AuthInfoHelper.read(in);
    }

    public TypeCode _type()
    {
        return AuthInfoHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        AuthInfoHelper.write(out, value);
    }
}
