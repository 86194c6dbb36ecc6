/*
 * Runs a method on an arbitrary object as an agent. setForeign stores the object and the name of a
 * no-argument method. exec reflectively calls the object's setCurrentAgentSystem(MAFAgentSystem)
 * with this agent's current system, then calls the named method, and finally asks FAContext to
 * terminate this agent. The other operations delegate to FAContext. An AccessControlException
 * there becomes an AgentPermissionException whose message names the denied permission. FAContext
 * is transient, so an agent rebuilt from a stream has it null until it is set.
 */
package map.core;

import java.lang.reflect.Method;
import java.security.AccessControlException;

import map.CfMAF.AgentProfile;
import map.CfMAF.AgentStatus;
import map.CfMAF.ArgumentInvalid;
import map.CfMAF.ClassName;
import map.CfMAF.ClassUnknown;
import map.CfMAF.DeserializationFailed;
import map.CfMAF.MAFAgentSystem;
import map.CfMAF.MAFExtendedException;
import map.CfMAF.Name;
import map.security.AgentPermissionException;

public class ForeignAgent extends Agent
{
	Object obj;
	String metodo;
	public transient ForeignAgentContext FAContext;
		
	public ForeignAgent() 
	{
		super();
	}
	
	protected Name
	create_agent(Name aid,AgentProfile aprofile,byte[] classes,String codebase,byte[] data,ClassName[] classnames,String 
		language,MAFAgentSystem sender) throws ClassUnknown, ArgumentInvalid, DeserializationFailed,
		MAFExtendedException  
	{
		return FAContext.create_agent(aid,aprofile,classes,codebase,data,classnames,language,sender);
	}
	
	/**
	 * Any failure is printed, including a missing setCurrentAgentSystem or named method, or an
	 * exception thrown inside it. Termination still follows.
	 */
	public void exec() 
	{
		try
		{
			Class cl = obj.getClass();
			Class[] interfaces=new Class[1];
			interfaces[0] = Class.forName("map.CfMAF.MAFAgentSystem");
			Method method = cl.getMethod("setCurrentAgentSystem",interfaces);
			Object[] args=new Object[1];
			args[0]=getCurrentAgentSystem();
			method.invoke(obj,args);
			Class[] interfaces2=new Class[0];
			method=cl.getMethod(metodo,interfaces2);
			// A null argument array is accepted for a method with no parameters.
			method.invoke(obj,null);
			
		}
		catch(Exception e)
		{
			System.out.println("Erroreeeee!!");
			System.out.println("Errore "+e.toString());
			e.printStackTrace();

		}
		FAContext.terminate(this);
	}
	
	protected AgentStatus
	get_agent_status(Name agent) 
	{
		return FAContext.get_agent_status(agent);
	}
	 
	protected Name[]
	list_all_agents() 
	{
		return FAContext.list_all_agents();
	}
	 
	protected Name[]
	list_all_agents_of_authority(byte[] authority_id) 
	{
		return FAContext.list_all_agents_of_authority(authority_id);
	}
	  
	protected void
	resume_agent(Name agent) throws AgentPermissionException  
	{
		try{FAContext.resume_agent(agent);} 
		catch(AccessControlException e)
		{
			String msg="access denied "+e.getPermission().toString();
			throw new AgentPermissionException(msg);
		}
	}
	  
	public void setForeign(Object obj,String metodo)
	{
		this.obj=obj;
		this.metodo=metodo;
	}
	
	protected void
	suspend_agent(Name agent) throws AgentPermissionException 
	{
		try{FAContext.suspend_agent(agent);} 
		catch(AccessControlException e)
		{
			String msg="access denied "+e.getPermission().toString();
			throw new AgentPermissionException(msg);		
		}
	}
	 
	protected void
	terminate_agent(Name agent) throws AgentPermissionException 
	{
		try{FAContext.terminate_agent(agent);}
		catch(AccessControlException e)
		{
			String msg="access denied "+e.getPermission().toString();
			throw new AgentPermissionException(msg);
		}
	}
 
}
