/*
 * Defines the abstract server-side base for an agent system. A subclass implements fourteen
 * operations for creating, receiving, listing, querying, suspending, resuming and terminating
 * agents, and for fetching classes. The constructors attach a POA tie to the object, and the
 * identity methods report a single repository ID.
 */
package map.CfMAF;

public abstract class _MAFAgentSystemImplBase
	extends	com.inprise.vbroker.CORBA.portable.Skeleton
	implements MAFAgentSystem
{
	/**
	 * The tie receives this object at construction; the named constructor passes its name to the
	 * Skeleton constructor before doing the same.
	 */
	public _MAFAgentSystemImplBase() { 
		super._tie = new MAFAgentSystemPOATie(this);
	}

	protected _MAFAgentSystemImplBase(String name) { 
		super(name);
		super._tie = new MAFAgentSystemPOATie(this);
	}

	public String[] _all_interfaces(org.omg.PortableServer.POA _poa, byte[] objid) { 
		return __ids;
	}

	/**
	 * Only one ID is listed, unlike the extended finder, so this servant claims no inherited
	 * interface.
	 */
	private static String[] __ids = {
		"IDL:map/CfMAF/MAFAgentSystem:1.0"
	};

	public String[] _ids() {
		return __ids;
	}

	public MAFAgentSystem _this() { 
		return this;
	}

	/**
	 * Implementations may signal failure only through these four declared exceptions or unchecked
	 * ones, as Java's checked-exception rule requires.
	 */
	public abstract Name create_agent(Name a_name, AgentProfile a_agent_profile, byte[] an_rep, String a_type, byte[] a_data, ClassName[] a_classes, String a_location_destination, MAFAgentSystem a_location_home)
		throws ClassUnknown, ArgumentInvalid, DeserializationFailed, MAFExtendedException;
	public abstract byte[][] fetch_class(ClassName[] a_classes, String a_location_destination, AgentProfile a_agent_profile)
		throws ClassUnknown, MAFExtendedException;
	public abstract String find_nearby_agent_system_of_profile(AgentProfile a_agent_profile)
		throws EntryNotFound;
	public abstract MAFFinder get_MAFFinder()
		throws FinderNotFound;
	public abstract AgentStatus get_agent_status(Name a_name)
		throws AgentNotFound;
	/**
	 * get_agent_system_info and the three list operations declare no exceptions, so
	 * implementations can report failure only through unchecked exceptions.
	 */
	public abstract AgentSystemInfo get_agent_system_info();
	public abstract AuthInfo get_auth_info(Name a_name)
		throws AgentNotFound;
	public abstract Name[] list_all_agents();
	public abstract Name[] list_all_agents_of_authority(byte[] an_authority);
	public abstract String[] list_all_places();
	public abstract void receive_agent(Name a_name, AgentProfile a_agent_profile, byte[] an_rep, String a_type, ClassName[] a_classes, String a_location_home, MAFAgentSystem a_location_source)
		throws ClassUnknown, DeserializationFailed, MAFExtendedException;
	/**
	 * Resume and suspend each have their own exception for an agent already in the target state,
	 * separate from the general failure exception.
	 */
	public abstract void resume_agent(Name a_name)
		throws AgentNotFound, ResumeFailed, AgentIsRunning;
	public abstract void suspend_agent(Name a_name)
		throws AgentNotFound, SuspendFailed, AgentIsSuspended;
	public abstract void terminate_agent(Name a_name)
		throws AgentNotFound, TerminateFailed;
}
