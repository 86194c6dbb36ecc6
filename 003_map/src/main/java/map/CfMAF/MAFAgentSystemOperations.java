/*
 * Declares the calls an agent system serves: reporting its own information, places and agents;
 * looking up finders and nearby systems; controlling an agent's life cycle by name; and
 * transferring class bytes and agent data between systems. MAFAgentSystem joins these signatures
 * to the remote object type. Failures surface as the exceptions listed on each signature.
 */
package map.CfMAF;

public interface MAFAgentSystemOperations
{

	
    public abstract AuthInfo get_auth_info(Name aid) throws AgentNotFound;

    public abstract AgentSystemInfo get_agent_system_info();
    public abstract String[] list_all_places();
    public abstract String find_nearby_agent_system_of_profile(AgentProfile aprofile) throws EntryNotFound;
    public abstract MAFFinder get_MAFFinder() throws FinderNotFound;
    public abstract Name[] list_all_agents();
    public abstract Name[] list_all_agents_of_authority(byte auth[]);
    public abstract AgentStatus get_agent_status(Name aid) throws AgentNotFound;
    public abstract void suspend_agent(Name aid) throws AgentNotFound, SuspendFailed, AgentIsSuspended;
    public abstract void resume_agent(Name aid) throws AgentNotFound, ResumeFailed, AgentIsRunning;
    public abstract void terminate_agent(Name aid) throws AgentNotFound, TerminateFailed;
    public abstract byte[][] fetch_class(ClassName classnames[], String codebase, AgentProfile aprofile) throws ClassUnknown, MAFExtendedException;
    /**
     * Class bytes and agent data arrive as separate byte arrays, and the sender's own reference is
     * passed along with them.
     */
    public abstract Name create_agent(Name aid, AgentProfile aprofile, byte classes[], String codebase, byte data[], ClassName classnames[], String language, MAFAgentSystem sender) throws ClassUnknown, ArgumentInvalid, DeserializationFailed, MAFExtendedException;
    public abstract void receive_agent(Name aid, AgentProfile aprofile, byte asf[], String codebase, ClassName classnames[], String language, MAFAgentSystem sender) throws ClassUnknown, DeserializationFailed, MAFExtendedException;
}
