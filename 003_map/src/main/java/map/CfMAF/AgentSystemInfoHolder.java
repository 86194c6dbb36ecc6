/*
 * Wraps one AgentSystemInfo as a CORBA Streamable. _read replaces value with a freshly decoded
 * struct, and _write and _type defer to AgentSystemInfoHelper.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class AgentSystemInfoHolder
    implements Streamable
{

    public AgentSystemInfo value;

    public AgentSystemInfoHolder()
    {
    }

    public AgentSystemInfoHolder(AgentSystemInfo initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = AgentSystemInfoHelper.read(in);
    }

    public TypeCode _type()
    {
        return AgentSystemInfoHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        AgentSystemInfoHelper.write(out, value);
    }
}
