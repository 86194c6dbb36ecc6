package map.CfMAF;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/**
 * Generated from IDL enum <code>AgentStatus</code>.
 * 
 * @see <code>map.CfMAF.AgentStatus</code>
 * @see <code>map.CfMAF.AgentStatusHolder</code>
 * @see <code>map.CfMAF.AgentStatusHelper</code>
 */

public final class AgentStatus
	implements IDLEntity
{
	/**
	 * The ordinal sent on the wire, always 0 to 2 for instances from the constants or from_int.
	 */
	private int
	_value;

	/**
	 * The equivalent of idl enum <code>CfMAFRunning</code>.
	 */
	public static final int			_CfMAFRunning = (int)0;
	/**
	 * from_int returns these shared instances. The constructor is protected, so other instances
	 * can exist, which is why equals compares _value.
	 */
	public static final AgentStatus CfMAFRunning = new AgentStatus(_CfMAFRunning);
	/**
	 * The equivalent of idl enum <code>CfMAFSuspended</code>.
	 */
	public static final int			_CfMAFSuspended = (int)1;
	public static final AgentStatus CfMAFSuspended = new AgentStatus(_CfMAFSuspended);
	/**
	 * The equivalent of idl enum <code>CfMAFTerminated</code>.
	 */
	public static final int			_CfMAFTerminated = (int)2;
	public static final AgentStatus CfMAFTerminated = new AgentStatus(_CfMAFTerminated);

	/**
	 * The primitive idl enum value constructor.
	 */
	protected
	AgentStatus(int _value)
	{
		this._value = _value;
	}

	/**
	 * Compares the enum values.
	 */
	public boolean
	equals(Object o)
	{
		if (this == o) {
			return(true);
		}
		else if(o == null) {
			return(false);
		}
		return ( o instanceof AgentStatus ? this._value == ((AgentStatus)o)._value : false );
	}

	public static AgentStatus
	from_int(int _value)
	{
		switch(_value) {
			case _CfMAFRunning: return(CfMAFRunning);
			case _CfMAFSuspended: return(CfMAFSuspended);
			case _CfMAFTerminated: return(CfMAFTerminated);
			// Any ordinal outside 0 to 2 raises BAD_PARAM, e.g. from_int(3).
			default: throw new BAD_PARAM();
		}
	}

	public String
	toString()
	{
		// These literal ordinals must stay in step with the constants above.
		switch(_value) {
			case (int)0: return("CfMAFRunning");
			case (int)1: return("CfMAFSuspended");
			case (int)2: return("CfMAFTerminated");
			default: throw new BAD_PARAM();
		}
	}

	public int
	value()
	{
		return(_value);
	}
}
