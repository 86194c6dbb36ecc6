/*
 * Server-side tie servant that takes the skeleton base class and forwards each of its fifteen
 * ExtendedMAFFinder operations to a delegate implementing ExtendedMAFFinderOperations. Arguments,
 * return values and declared exceptions all pass through the tie without change. Any object
 * implementing the operations interface can therefore serve requests without extending the
 * skeleton itself.
 */
package map.CfMAF;

public class _tie_ExtendedMAFFinder extends _ExtendedMAFFinderImplBase
{

    public ExtendedMAFFinderOperations _delegate()
    {
        return _delegate;
    }

    /**
     * Stores the delegate as given, with no null check; if it is null, every forwarded operation
     * throws NullPointerException.
     */
    public _tie_ExtendedMAFFinder(ExtendedMAFFinderOperations delegate_)
    {
        _delegate = delegate_;
    }

    /**
     * Hands name to the base-class constructor first, then stores the delegate.
     */
    public _tie_ExtendedMAFFinder(ExtendedMAFFinderOperations delegate_, String name)
    {
        super(name);
        _delegate = delegate_;
    }

    public void add_location_agent(Name mafName, String location)
        throws NameInvalid
    {
        _delegate.add_location_agent(mafName, location);
    }

    public ExtendedMAFFinder get_ExtendedMAFFinder(String name)
        throws FinderNotFound
    {
        return _delegate.get_ExtendedMAFFinder(name);
    }

    public String[] lookup_agent(Name agent_name, AgentProfile profile)
        throws EntryNotFound
    {
        return _delegate.lookup_agent(agent_name, profile);
    }

    public String[] lookup_agent_system(Name agent_system_name, AgentSystemInfo info)
        throws EntryNotFound
    {
        return _delegate.lookup_agent_system(agent_system_name, info);
    }

    public String lookup_place(String place_name)
        throws EntryNotFound
    {
        return _delegate.lookup_place(place_name);
    }

    public void register_agent(Name agent_name, String location, AgentProfile profile)
        throws NameInvalid
    {
        _delegate.register_agent(agent_name, location, profile);
    }

    public void register_agent_system(Name agent_system_name, String location, AgentSystemInfo info)
        throws NameInvalid
    {
        _delegate.register_agent_system(agent_system_name, location, info);
    }

    public void register_place(String place_name, String place_location)
        throws NameInvalid
    {
        _delegate.register_place(place_name, place_location);
    }

    /**
     * Returns the delegate's String array directly, without copying it.
     */
    public String[] register_region_agent(Name agent_name, String regions[], String location, AgentProfile profile)
        throws NameInvalid
    {
        return _delegate.register_region_agent(agent_name, regions, location, profile);
    }

    public void remove_location_agent(Name mafName)
        throws EntryNotFound
    {
        _delegate.remove_location_agent(mafName);
    }

    public void unregister_agent(Name agent_name)
        throws EntryNotFound
    {
        _delegate.unregister_agent(agent_name);
    }

    public void unregister_agent_system(Name agent_system_name)
        throws EntryNotFound
    {
        _delegate.unregister_agent_system(agent_system_name);
    }

    public void unregister_place(String place_name)
        throws EntryNotFound
    {
        _delegate.unregister_place(place_name);
    }

    /**
     * The regions array and the incl flag reach the delegate unchanged.
     */
    public void unregister_region_agent(Name agent_name, String regions[], boolean incl)
        throws EntryNotFound
    {
        _delegate.unregister_region_agent(agent_name, regions, incl);
    }

    public void update_location_agent(Name mafName, String newLocation)
        throws EntryNotFound
    {
        _delegate.update_location_agent(mafName, newLocation);
    }

    /**
     * Set only in the constructors, with no setter, so the tie forwards to one object for its
     * whole life; _delegate() exposes that object.
     */
    private ExtendedMAFFinderOperations _delegate;
}
