/*
 * Serves as the abstract server-side base for the extended finder. A subclass supplies the fifteen
 * operations declared abstract here. The constructors attach a POA tie, and the identity methods
 * report the two repository IDs the object answers to. Because the list names both the extended
 * finder and the plain finder, this servant also counts as a plain finder.
 */
package map.CfMAF;

public abstract class _ExtendedMAFFinderImplBase
	extends	com.inprise.vbroker.CORBA.portable.Skeleton
	implements ExtendedMAFFinder
{
	/**
	 * Hands this object to a new tie at construction, so every instance has a tie before any
	 * request can reach it.
	 */
	public _ExtendedMAFFinderImplBase() { 
		super._tie = new ExtendedMAFFinderPOATie(this);
	}

	/**
	 * Passes the name to the Skeleton constructor first, then attaches the tie the same way as the
	 * no-argument constructor.
	 */
	protected _ExtendedMAFFinderImplBase(String name) { 
		super(name);
		super._tie = new ExtendedMAFFinderPOATie(this);
	}

	/**
	 * Ignores both the POA and the object ID, so every object of this type reports the same fixed
	 * list.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA _poa, byte[] objid) { 
		return __ids;
	}

	/**
	 * The most-derived ID comes first, followed by the inherited finder ID. Both _ids and
	 * _all_interfaces return this one shared array.
	 */
	private static String[] __ids = {
		"IDL:map/CfMAF/ExtendedMAFFinder:1.0",
		"IDL:map/CfMAF/MAFFinder:1.0"
	};

	public String[] _ids() {
		return __ids;
	}

	/**
	 * Returns this object itself; no activation or reference lookup happens here.
	 */
	public ExtendedMAFFinder _this() { 
		return this;
	}

	public abstract void add_location_agent(Name a_name, String a_location)
		throws NameInvalid;
	public abstract ExtendedMAFFinder get_ExtendedMAFFinder(String a_address)
		throws FinderNotFound;
	public abstract String[] lookup_agent(Name a_name, AgentProfile a_agent_profile)
		throws EntryNotFound;
	public abstract String[] lookup_agent_system(Name a_name, AgentSystemInfo a_agent_system_info)
		throws EntryNotFound;
	public abstract String lookup_place(String a_name)
		throws EntryNotFound;
	public abstract void register_agent(Name a_name, String a_location, AgentProfile a_agent_profile)
		throws NameInvalid;
	public abstract void register_agent_system(Name a_name, String a_location, AgentSystemInfo a_agent_system_info)
		throws NameInvalid;
	public abstract void register_place(String a_name, String a_location)
		throws NameInvalid;
	public abstract String[] register_region_agent(Name a_name, String[] a_region, String a_location_master, AgentProfile a_agent_profile)
		throws NameInvalid;
	public abstract void remove_location_agent(Name a_name)
		throws EntryNotFound;
	public abstract void unregister_agent(Name a_name)
		throws EntryNotFound;
	public abstract void unregister_agent_system(Name a_name)
		throws EntryNotFound;
	public abstract void unregister_place(String a_name)
		throws EntryNotFound;
	public abstract void unregister_region_agent(Name a_name, String[] a_region, boolean a_force_flag)
		throws EntryNotFound;
	public abstract void update_location_agent(Name a_name, String a_location)
		throws EntryNotFound;
}
