/*
 * Provides the abstract server-side base for the plain finder. A subclass implements nine lookup,
 * register and unregister operations over agents, agent systems and places. The constructors wire
 * a POA tie to the object, and the identity methods report one repository ID.
 */
package map.CfMAF;

public abstract class _MAFFinderImplBase
	extends	com.inprise.vbroker.CORBA.portable.Skeleton
	implements MAFFinder
{
	public _MAFFinderImplBase() { 
		super._tie = new MAFFinderPOATie(this);
	}

	protected _MAFFinderImplBase(String name) { 
		super(name);
		super._tie = new MAFFinderPOATie(this);
	}

	/**
	 * Reports the single finder ID whatever POA or object ID is passed.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA _poa, byte[] objid) { 
		return __ids;
	}

	private static String[] __ids = {
		"IDL:map/CfMAF/MAFFinder:1.0"
	};

	public String[] _ids() {
		return __ids;
	}

	public MAFFinder _this() { 
		return this;
	}

	/**
	 * Lookups and unregistrations fail with EntryNotFound, while registrations fail with
	 * NameInvalid.
	 */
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
	public abstract void unregister_agent(Name a_name)
		throws EntryNotFound;
	public abstract void unregister_agent_system(Name a_name)
		throws EntryNotFound;
	public abstract void unregister_place(String a_name)
		throws EntryNotFound;
}
