/*
 * Base for servers in the older skeleton style, such as LookServer. Each constructor wraps this
 * object in an LServerPOATie and stores it as the skeleton's tie, so requests reach the subclass's
 * operations through that tie. _this returns the object itself, since it already is an LServer.
 */
package map.mobile;

import map.CfMAF.Name;

import org.omg.PortableServer.POA;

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

    public LServer _this()
    {
        return this;
    }

    public _LServerImplBase()
    {
        super._tie = new LServerPOATie(this);
    }

    /**
     * Named form, used by LookServer; the name goes to the skeleton base before the tie is set.
     */
    protected _LServerImplBase(String name)
    {
        super(name);
        super._tie = new LServerPOATie(this);
    }

    public abstract String addUser(String userId, Name userLoc);

    public abstract void addAgent(String userId, Name agentName, String agentClass, Name agentLoc);

    public abstract void removeUser(String userId);

    public abstract void removeAgent(Name agentName);

    public abstract Name getUserLoc(String userId);

    public abstract String[] getUserAgents(String userId);

    private static String __ids[] = {
        "IDL:map/mobile/LServer:1.0"
    };

}
