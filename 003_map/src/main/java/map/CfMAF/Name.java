package map.CfMAF;

import java.util.Arrays;
import java.util.Hashtable;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Struct naming an agent or agent system: two octet arrays and a short type, compared by content.
 */
public final class Name
	implements
		IDLEntity
{

	public Name()
	{
	}
	public Name(byte[] _authority, byte[] _identity, short _agent_system_type)
	{
		this.authority = _authority;
		this.identity = _identity;
		this.agent_system_type = _agent_system_type;
	}

	public boolean equals(Object obj)
	{
		// specified by java.lang.Object
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}

		// check that we are not recursing into ourselves
		Thread curThread = Thread.currentThread();
		boolean firstTime = false;
		if (_cmpMap == null)
		{
			synchronized (this)
			{
				if (_cmpMap == null)
				{
					firstTime = true;
					_cmpMap = new Hashtable();
				} // if
			} // synchronized
		} // if
		if (!firstTime)
		{
			Object curObj = _cmpMap.get(curThread);
			if (curObj != null)
			{
				return obj == curObj;
			} // if
		} // if

		if (obj instanceof Name)
		{
			// Records this thread's comparison so re-entry is detected. It is removed before
			// returning.
			_cmpMap.put(curThread, obj);
			boolean cmp = true;
			Name objName = (Name) obj;
			// Two null arrays match. Lengths are compared first, so the element loop stays
			// inside both arrays.
			cmp = (authority == objName.authority) || (authority != null && objName.authority != null && authority.length == objName.authority.length);
			if (cmp && authority != null)
			{
				for (int i = 0; cmp && i < authority.length; i++)
				{
					cmp = (authority[i] == objName.authority[i]);
				}
			}
			if (cmp)
			{
				cmp = (identity == objName.identity) || (identity != null && objName.identity != null && identity.length == objName.identity.length);
				if (cmp && identity != null)
				{
					for (int i = 0; cmp && i < identity.length; i++)
					{
						cmp = (identity[i] == objName.identity[i]);
					}
				}
			}
			if (cmp)
			{
				cmp = (agent_system_type == objName.agent_system_type);
			}
			_cmpMap.remove(curThread);
			return cmp;
		}
		else
		{
			return false;
		}
	} // equals

	/**
	 * Built from the same fields as equals, so equal names give equal hash codes.
	 */
	public int hashCode()
	{
		return 31 * (31 * Arrays.hashCode(authority) + Arrays.hashCode(identity)) + agent_system_type;
	} // hashCode

	/**
	 * Example: authority {1,2}, identity {} and type 3 print as "byte[] authority={1,2}," and
	 * "byte[] identity={}," on separate lines, followed by "short agent_system_type=3".
	 */
	public String toString()
	{
		// specified by java.lang.Object
		StringBuffer str = new StringBuffer("struct map.CfMAF.Name {");

		// check that we are not recursing into ourselves
		Thread curThread = Thread.currentThread();
		boolean firstTime = false;
		if (_printMap == null)
		{
			synchronized (this)
			{
				if (_printMap == null)
				{
					firstTime = true;
					_printMap = new Hashtable();
				} // if
			} // synchronized
		} // if
		// Same recursion guard as equals. A re-entrant call prints "...}" instead of the fields.
		if (!firstTime)
		{
			Object curObj = _printMap.get(curThread);
			if (curObj != null)
			{
				str.append("...}");
				return str.toString();
			} // if
		} // if
		_printMap.put(curThread, this);

		str.append("\n");

		str.append("byte[] authority=");
		str.append("{");
		// A null array prints as "{null}".
		if (authority != null)
		{
			for (int i = 0; i < authority.length; i++)
			{
				str.append(authority[i]);
				if (i < authority.length - 1)
				{
					str.append(",");
				}
			}
		}
		else
		{
			str.append(authority);
		}
		str.append("}");
		str.append(",\n");

		str.append("byte[] identity=");
		str.append("{");
		if (identity != null)
		{
			for (int i = 0; i < identity.length; i++)
			{
				str.append(identity[i]);
				if (i < identity.length - 1)
				{
					str.append(",");
				}
			}
		}
		else
		{
			str.append(identity);
		}
		str.append("}");
		str.append(",\n");

		str.append("short agent_system_type=");
		str.append(agent_system_type);
		str.append("\n");
		_printMap.remove(curThread); // remove instance to avoid
		// memory leak
		str.append("}");
		return str.toString();
	} // toString

	// public data members
	public byte[] authority;
	public byte[] identity;
	public short agent_system_type;
	/**
	 * Transient, per-thread guard maps that are not part of the value.
	 */
	private transient Hashtable _printMap = null;
	private transient Hashtable _cmpMap = null;
}
