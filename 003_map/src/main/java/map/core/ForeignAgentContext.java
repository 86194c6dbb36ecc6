/*
 * Gives foreign agents limited access to a Context. resume_agent, suspend_agent and
 * terminate_agent first check AgentPermission "resume", "suspend" or "dispose" against the caller
 * when a security manager is installed. They then run the Context call in doPrivileged, so the
 * Context's own checks see this class's permissions instead of the agent's. Failures are
 * swallowed: create_agent returns null on any exception, get_agent_status returns null for an
 * unknown agent, and the control calls ignore not-found, already-in-state and failed outcomes. The
 * listing calls and terminate run with no permission check.
 */
package map.core;

import java.security.AccessController;
import java.security.PrivilegedAction;

import map.CfMAF.AgentIsRunning;
import map.CfMAF.AgentIsSuspended;
import map.CfMAF.AgentNotFound;
import map.CfMAF.AgentProfile;
import map.CfMAF.AgentStatus;
import map.CfMAF.ArgumentInvalid;
import map.CfMAF.ClassName;
import map.CfMAF.ClassUnknown;
import map.CfMAF.DeserializationFailed;
import map.CfMAF.MAFAgentSystem;
import map.CfMAF.MAFExtendedException;
import map.CfMAF.Name;
import map.CfMAF.ResumeFailed;
import map.CfMAF.SuspendFailed;
import map.CfMAF.TerminateFailed;
import map.security.AgentPermission;

public class ForeignAgentContext
{
	private Context mycont;
	public ForeignAgentContext(Context cont)
	{
		mycont=cont;
	}
	/**
	 * With no security manager nothing is checked. A denial is thrown before the Context is
	 * reached, and ForeignAgent converts it.
	 */
	private  void checkPerm(String action)
	{
		final SecurityManager sm = System.getSecurityManager();
		if (sm != null)
		{
			sm.checkPermission(new AgentPermission(action));
 		}
 	}
	/**
	 * Any exception from the Context, checked or unchecked, ends up as a null Name.
	 */
	public Name create_agent(final Name aid,final AgentProfile aprofile,final byte[] classes,final String codebase,final byte[] data,final ClassName[] classnames,final String language,final MAFAgentSystem sender) throws ClassUnknown, ArgumentInvalid, DeserializationFailed,MAFExtendedException
	{
		final Context mycont=this.mycont;
		return (Name)AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run() 
			{
				try{return mycont.create_agent(aid,aprofile,classes,codebase,data,classnames,language,sender);} 
				catch(Exception e){return null;}
			}
		});
	}
		
	public AgentStatus get_agent_status(Name agent) 
	{
		try
		{
		return mycont.get_agent_status(agent);		
		}
		catch(AgentNotFound e){return null;}
	}
	public Name[] list_all_agents() 
	{
		return mycont.list_all_agents();
	}
	public Name[] list_all_agents_of_authority(byte[] authority_id)
	{
		return mycont.list_all_agents_of_authority(authority_id);
	}
	
	public void resume_agent(final Name agent)
	{
		checkPerm("resume");
		final Context mycont=this.mycont;
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				try
				{
					try
					{
						try
						{
							mycont.resume_agent(agent);
						}
						catch(AgentIsRunning e){}
					}
					catch(ResumeFailed e){}
				}
				catch(AgentNotFound e){}
				return null;
			}
		});
	}
	public void suspend_agent(final Name agent)
	{
		checkPerm("suspend");
		final Context mycont=this.mycont;
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				try
				{
					try
					{
						try
						{
							mycont.suspend_agent(agent);
						}
						catch(AgentIsSuspended e){}
					}
					catch(SuspendFailed e){}
				}
				catch(AgentNotFound e){}
				return null;
			}
		});
	}
	/**
	 * Has no permission check; ForeignAgent.exec uses it to remove itself through terminateForeign
	 * once its method returns.
	 */
	public void terminate(final ForeignAgent agent)
	{
		final Context mycont=this.mycont;
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run() 
			{
				mycont.terminateForeign(agent);
				return null;
			}
		});		
	}
	public void terminate_agent(final Name agent)
	{
		checkPerm("dispose");
		final Context mycont=this.mycont;
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				try
				{
					try
					{
							mycont.terminate_agent(agent);
					}
					catch(AgentNotFound e){}
				}
				catch(TerminateFailed e){}
				return null;
			}
		});
	}

}
