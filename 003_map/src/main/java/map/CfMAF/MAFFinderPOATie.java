/*
 * Tie servant that lets any MAFFinderOperations implementation be served without extending
 * MAFFinderPOA. The inherited skeleton dispatches each request to these overrides. Each override
 * passes its arguments unchanged to the held delegate and returns or throws whatever the delegate
 * does. A POA supplied at construction replaces the default one.
 */
package map.CfMAF;

import org.omg.PortableServer.POA;

public class MAFFinderPOATie
	extends
		MAFFinderPOA
{

	public MAFFinderPOATie(MAFFinderOperations delegate)
	{
		// Leaves _poa null, so _default_POA falls back to the inherited default.
		_delegate = delegate;
	}

	public MAFFinderPOATie(MAFFinderOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	public POA _default_POA()
	{
		if (_poa != null)
		{
			return _poa;
		}
		else
		{
			return super._default_POA();
		}
	}

	public MAFFinderOperations _delegate()
	{
		return _delegate;
	}

	public void _delegate(MAFFinderOperations delegate)
	{
		// Replaces the target for later calls; a null delegate makes every forwarded operation
		// throw NullPointerException.
		_delegate = delegate;
	}

	public String[] lookup_agent(Name name, AgentProfile template)
		throws
			EntryNotFound
	{
		return _delegate.lookup_agent(name, template);
	}

	public String[] lookup_agent_system(Name name, AgentSystemInfo template)
		throws
			EntryNotFound
	{
		return _delegate.lookup_agent_system(name, template);
	}

	public String lookup_place(String name)
		throws
			EntryNotFound
	{
		return _delegate.lookup_place(name);
	}

	public void register_agent(Name name, String location, AgentProfile profile)
		throws
			NameInvalid
	{
		_delegate.register_agent(name, location, profile);
	}

	public void register_agent_system(Name name, String location, AgentSystemInfo info)
		throws
			NameInvalid
	{
		_delegate.register_agent_system(name, location, info);
	}

	public void register_place(String name, String location)
		throws
			NameInvalid
	{
		_delegate.register_place(name, location);
	}

	public void unregister_agent(Name name)
		throws
			EntryNotFound
	{
		_delegate.unregister_agent(name);
	}

	public void unregister_agent_system(Name name)
		throws
			EntryNotFound
	{
		_delegate.unregister_agent_system(name);
	}

	public void unregister_place(String name)
		throws
			EntryNotFound
	{
		_delegate.unregister_place(name);
	}

	// private data
	private MAFFinderOperations _delegate;
	/**
	 * Stays null unless the two-argument constructor sets it.
	 */
	private POA _poa;
}
