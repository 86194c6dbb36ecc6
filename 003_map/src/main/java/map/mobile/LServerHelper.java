/*
 * Converts between generic CORBA object references and LServer: binding through the vendor ORB,
 * narrowing, and moving references through Any values and streams. Every path that yields an
 * LServer ends in the private narrow, which wraps a foreign reference in a new _LServerStub
 * sharing its delegate. bind, read and unchecked_narrow skip the remote type check, while the
 * public narrow and extract make it. The interface TypeCode is created lazily, once, and is used
 * by insert and the holder.
 */
package map.mobile;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.BAD_PARAM;

public final class LServerHelper
{
    private static org.omg.CORBA.TypeCode _type;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static LServer bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }

    public static LServer bind(org.omg.CORBA.ORB orb, String name)
    {
        return bind(orb, name, null, null);
    }

    /**
     * Only the vendor ORB supports bind, so any other ORB raises BAD_PARAM. The shorter overloads
     * pass null for whatever name, host and options they leave out.
     */
    public static LServer bind(org.omg.CORBA.ORB orb, String name, String host, BindOptions options)
    {
        if(!((Object)orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        // Narrowed with is_a true, so there is no remote _is_a call, since the bind already asked
        // for this repository id.
        return narrow(((com.inprise.vbroker.CORBA.ORB)(Object)orb).bind(id(), name, host, options), true);
    }

    public static LServer bind(org.omg.CORBA.ORB orb, String name, byte objectId[])
    {
        return bind(orb, name, objectId, null, null);
    }

    /**
     * Binds by object id rather than by repository id, and needs the same vendor ORB.
     */
    public static LServer bind(org.omg.CORBA.ORB orb, String name, byte objectId[], String host, BindOptions options)
    {
        if(!((Object)orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        return narrow(((com.inprise.vbroker.CORBA.ORB)(Object)orb).bind(name, objectId, host, options), true);
    }

    /**
     * Uses the checked narrow, so a reference of another type raises BAD_PARAM.
     */
    public static LServer extract(org.omg.CORBA.Any any)
    {
        return narrow(any.extract_Object());
    }

    public String get_id()
    {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type()
    {
        return type();
    }

    public static String id()
    {
        return "IDL:map/mobile/LServer:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, LServer lserver)
    {
        any.insert_Object(lserver, type());
    }

    public static LServer narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }

    /**
     * A null reference comes back as null, and a local LServer is returned unchanged. Anything
     * else gets a new stub that shares its delegate. With is_a false, _is_a(id()) is asked first
     * and a mismatch throws BAD_PARAM.
     */
    private static LServer narrow(org.omg.CORBA.Object obj, boolean is_a)
    {
        if(obj == null)
            return null;
        else
        if(obj instanceof LServer)
            return (LServer)obj;
        if(!is_a && !obj._is_a(id()))
            throw new BAD_PARAM();
        else
        {
            org.omg.CORBA.portable.ObjectImpl objectimpl = (org.omg.CORBA.portable.ObjectImpl)obj;
            _LServerStub _lserverstub = new _LServerStub();
            _lserverstub._set_delegate(objectimpl._get_delegate());
            return _lserverstub;
        }
    }

    /**
     * read_Object is given the stub class so the ORB can build the reference, and narrowing is
     * then unchecked.
     */
    public static LServer read(org.omg.CORBA.portable.InputStream in)
    {
        return narrow(in.read_Object(_LServerStub.class), true);
    }

    public Object read_Object(org.omg.CORBA.portable.InputStream in)
    {
        return read(in);
    }

    /**
     * Double-checked lazy creation: the second null test inside the lock stops two threads from
     * each building the TypeCode.
     */
    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null)
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                    _type = _orb().create_interface_tc(id(), "LServer");
            }
        return _type;
    }

    public static LServer unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }

    /**
     * Writing needs a CORBA 2.3 stream, and a non-null reference must be an ObjectImpl or
     * BAD_PARAM is raised. A null reference passes both checks and goes on to write_Object.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, LServer lserver)
    {
        if(!(out instanceof org.omg.CORBA_2_3.portable.OutputStream))
            throw new BAD_PARAM();
        if(lserver != null && !(lserver instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new BAD_PARAM();
        else
        {
            out.write_Object(lserver);
            return;
        }
    }

    /**
     * Generic entry point that accepts only LServer objects and rejects anything else with
     * BAD_PARAM before handing over to write.
     */
    public void write_Object(org.omg.CORBA.portable.OutputStream out, Object obj)
    {
        if(!(obj instanceof LServer))
            throw new BAD_PARAM();
        else
        {
            write(out, (LServer)obj);
            return;
        }
    }

    public LServerHelper()
    {
    }

    private static boolean _initializing;
}
