/*
 * Obtains and converts remote MAFAgentSystem references. bind locates one through the broker's
 * ORB, narrow turns a generic CORBA object into the typed interface, and read, write, insert and
 * extract move references through streams and Any containers. Every path that produces a reference
 * ends in narrow. narrow either returns an object that already implements the interface or wraps
 * that object's delegate in a new _MAFAgentSystemStub. The interface TypeCode is built once and
 * cached.
 */
package map.CfMAF;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class MAFAgentSystemHelper
{

    private static ORB _orb()
    {
        return ORB.init();
    }

    public static MAFAgentSystem bind(ORB orb_val)
    {
        return bind(orb_val, null, null, null);
    }

    public static MAFAgentSystem bind(ORB orb_val, String filter_repo_id)
    {
        return bind(orb_val, filter_repo_id, null, null);
    }

    public static MAFAgentSystem bind(ORB orb_val, String filter_repo_id, String filter_host, BindOptions opts)
    {
        // Binding works only with the broker's own ORB subclass, and any other ORB is rejected
        // with BAD_PARAM. The bound object is narrowed without a remote type check.
        if(!((Object)orb_val instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB)(Object)orb_val).bind(id(), filter_repo_id, filter_host, opts);
        return narrow(obj, true);
    }

    public static MAFAgentSystem bind(ORB orb_val, String repo_id, byte poa_oid[])
    {
        return bind(orb_val, repo_id, poa_oid, null, null);
    }

    public static MAFAgentSystem bind(ORB orb_val, String repo_id, byte poa_oid[], String host, BindOptions opts)
    {
        if(!((Object)orb_val instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        // This form locates the object by the given repository id and POA object id instead of by
        // this interface's id.
        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB)(Object)orb_val).bind(repo_id, poa_oid, host, opts);
        return narrow(obj, true);
    }

    private static TypeCode _type;
    private static boolean _initializing = false;

    public MAFAgentSystemHelper()
    {
    }

    public static void insert(Any a, MAFAgentSystem that)
    {
        a.insert_Object(that, type());
    }

    public static MAFAgentSystem extract(Any a)
    {
        // Extraction uses the checked narrow, so an object of another type raises BAD_PARAM.
        return narrow(a.extract_Object());
    }

    public static TypeCode type()
    {
        if(_type == null)
        {
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                    _type = _orb().create_interface_tc(id(), "MAFAgentSystem");
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:map/CfMAF/MAFAgentSystem:1.0";
    }

    public static MAFAgentSystem read(InputStream _in)
    {
        return narrow(_in.read_Object(_MAFAgentSystemStub.class), true);
    }

    public static void write(OutputStream _out, MAFAgentSystem _s)
    {
        // References can only be written to a CORBA 2.3 stream, and a non-null reference must be
        // an ObjectImpl. Either failure raises BAD_PARAM, while null goes to write_Object as it
        // is.
        if(_out instanceof org.omg.CORBA_2_3.portable.OutputStream)
        {
            if(_s != null && !(_s instanceof ObjectImpl))
                throw new BAD_PARAM();
            _out.write_Object(_s);
        } else
        {
            throw new BAD_PARAM();
        }
    }

    public static MAFAgentSystem narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }

    public static MAFAgentSystem unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }

    private static MAFAgentSystem narrow(org.omg.CORBA.Object obj, boolean is_a)
    {
        if(obj == null)
            return null;
        if(obj instanceof MAFAgentSystem)
            return (MAFAgentSystem)obj;
        // When is_a is false, a remote _is_a check against this id must succeed or BAD_PARAM is
        // thrown. The unchecked path skips that round trip and wraps the object regardless.
        if(!is_a && !obj._is_a(id()))
        {
            throw new BAD_PARAM();
        } else
        {
            // The new stub shares the original object's delegate, so calls through it reach the
            // same remote object.
            ObjectImpl wo = (ObjectImpl)obj;
            _MAFAgentSystemStub stub = new _MAFAgentSystemStub();
            ((ObjectImpl)stub)._set_delegate(wo._get_delegate());
            return stub;
        }
    }

    public String get_id()
    {
        return id();
    }

    public TypeCode get_type()
    {
        return type();
    }

    /**
     * A null value fails the instanceof test and also raises BAD_PARAM.
     */
    public void write_Object(OutputStream out, Object value)
    {
        if(value instanceof MAFAgentSystem)
            write(out, (MAFAgentSystem)value);
        else
            throw new BAD_PARAM();
    }

    public Object read_Object(InputStream in)
    {
        return read(in);
    }

}
