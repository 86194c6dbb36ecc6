package map.mobile;

import map.CfMAF.Name;

import org.omg.PortableServer.POA;

/**
 * Lets an implementation that does not extend LServerPOA be served. Every operation forwards to
 * _delegate.
 */
public class LServerPOATie extends LServerPOA
{

    public LServerPOATie(LServerOperations lserveroperations)
    {
        _delegate = lserveroperations;
    }

    public LServerPOATie(LServerOperations lserveroperations, POA poa)
    {
        _delegate = lserveroperations;
        _poa = poa;
    }

    public POA _default_POA()
    {
        // The POA given at construction wins, otherwise the servant's default POA is used.
        return _poa == null ? super._default_POA() : _poa;
    }

    public LServerOperations _delegate()
    {
        return _delegate;
    }

    /**
     * Calls made after this point go to the new delegate. A null delegate throws
     * NullPointerException on the next operation.
     */
    public void _delegate(LServerOperations lserveroperations)
    {
        _delegate = lserveroperations;
    }

    public String addUser(String s, Name name)
    {
        return _delegate.addUser(s, name);
    }

    public void addAgent(String s, Name name, String s1, Name name1)
    {
        _delegate.addAgent(s, name, s1, name1);
    }

    public void removeUser(String s)
    {
        _delegate.removeUser(s);
    }

    public void removeAgent(Name name)
    {
        _delegate.removeAgent(name);
    }

    public Name getUserLoc(String s)
    {
        return _delegate.getUserLoc(s);
    }

    public String[] getUserAgents(String s)
    {
        return _delegate.getUserAgents(s);
    }

    private LServerOperations _delegate;
    private POA _poa;
}
