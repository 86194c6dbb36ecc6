/*
 * Wraps one MAFAgentSystem reference in a Streamable for use in an Any or an out parameter.
 * Reading, writing and the TypeCode go through MAFAgentSystemHelper, so writing follows its
 * BAD_PARAM rules for unsuitable streams.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class MAFAgentSystemHolder
	implements Streamable
{
    public MAFAgentSystem value;

    public MAFAgentSystemHolder()
    {
    }

    public MAFAgentSystemHolder(MAFAgentSystem initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value = MAFAgentSystemHelper.read(in);
    }

    public TypeCode _type()
    {
        return MAFAgentSystemHelper.type();
    }

    public void _write(OutputStream out)
    {
        MAFAgentSystemHelper.write(out, value);
    }
}
