/*
 * Server-side tie servant that forwards each LServer operation unchanged to a delegate
 * implementing LServerOperations. The delegate is fixed when the tie is constructed, and the
 * skeleton base class takes care of dispatch.
 */
package map.mobile;

import map.CfMAF.Name;

public class _tie_LServer extends _LServerImplBase
{

    public _tie_LServer(LServerOperations delegate)
    {
        _delegate = delegate;
    }

    public _tie_LServer(LServerOperations delegate, String name)
    {
        // The name form passes the name to the skeleton base class, and both constructors store
        // the delegate that every call is forwarded to.
        super(name);
        _delegate = delegate;
    }

    public LServerOperations _delegate()
    {
        return _delegate;
    }

    public void addAgent(String userId, Name agentName, String agentClass, Name agentLoc)
    {
        _delegate.addAgent(userId, agentName, agentClass, agentLoc);
    }

    public String addUser(String userId, Name userLoc)
    {
        return _delegate.addUser(userId, userLoc);
    }

    public String[] getUserAgents(String userId)
    {
        return _delegate.getUserAgents(userId);
    }

    public Name getUserLoc(String userId)
    {
        return _delegate.getUserLoc(userId);
    }

    public void removeAgent(Name agentName)
    {
        _delegate.removeAgent(agentName);
    }

    public void removeUser(String userId)
    {
        _delegate.removeUser(userId);
    }

    /**
     * The shown code never reassigns this field, so each call goes to the delegate given at
     * construction.
     */
    private LServerOperations _delegate;
}
