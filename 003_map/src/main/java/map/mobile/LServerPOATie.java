/*
 * Lets an object that only implements LServerOperations serve requests: the inherited dispatcher
 * calls these methods, and each one passes its call unchanged to the current delegate. The
 * delegate can be swapped at any time through the setter. A POA given at construction replaces the
 * default one.
 */
package map.mobile;

import map.CfMAF.Name;

import org.omg.PortableServer.POA;

public class LServerPOATie extends LServerPOA
{

    public LServerPOATie(LServerOperations delegate)
    {
        _delegate = delegate;
    }

    public LServerPOATie(LServerOperations delegate, POA poa)
    {
        _delegate = delegate;
        _poa = poa;
    }

    /**
     * When no POA was given at construction, falls back to the base class default.
     */
    public POA _default_POA()
    {
        return _poa == null ? super._default_POA() : _poa;
    }

    public LServerOperations _delegate()
    {
        return _delegate;
    }

    public void _delegate(LServerOperations delegate)
    {
        _delegate = delegate;
    }

    public String addUser(String userId, Name userLoc)
    {
        return _delegate.addUser(userId, userLoc);
    }

    public void addAgent(String userId, Name agentName, String agentClass, Name agentLoc)
    {
        _delegate.addAgent(userId, agentName, agentClass, agentLoc);
    }

    public void removeUser(String userId)
    {
        _delegate.removeUser(userId);
    }

    public void removeAgent(Name agentName)
    {
        _delegate.removeAgent(agentName);
    }

    public Name getUserLoc(String userId)
    {
        return _delegate.getUserLoc(userId);
    }

    public String[] getUserAgents(String userId)
    {
        return _delegate.getUserAgents(userId);
    }

    /**
     * Target of every forwarded call, set by the constructors or the setter.
     */
    private LServerOperations _delegate;
    private POA _poa;
}
