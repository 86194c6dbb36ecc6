package map.mobile;

import map.CfMAF.Name;

import org.omg.PortableServer.POA;

/**
 * A skeleton that implements LServer directly. Requests reach the subclass through an
 * LServerPOATie wrapped around this object.
 */
public abstract class _LServerImplBase extends com.inprise.vbroker.CORBA.portable.Skeleton
    implements LServer
{

    public String[] _all_interfaces(POA poa, byte objectId[])
    {
        return __ids;
    }

    public String[] _ids()
    {
        return __ids;
    }

    /**
     * The object already is an LServer, so it is returned without narrowing.
     */
    public LServer _this()
    {
        return this;
    }

    public _LServerImplBase()
    {
        // The tie forwards every operation back to this object's overrides.
        super._tie = new LServerPOATie(this);
    }

    protected _LServerImplBase(String s)
    {
        super(s);
        super._tie = new LServerPOATie(this);
    }

    public abstract String addUser(String s, Name name);

    public abstract void addAgent(String s, Name name, String s1, Name name1);

    public abstract void removeUser(String s);

    public abstract void removeAgent(Name name);

    public abstract Name getUserLoc(String s);

    public abstract String[] getUserAgents(String s);

    private static String __ids[] = {
        "IDL:map/mobile/LServer:1.0"
    };

}
