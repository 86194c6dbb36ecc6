/*
 * Holds an agent profile as a CORBA struct with public fields: five short codes, a description
 * string and a sequence of Any properties. equals and toString walk every field, and each keeps a
 * per-thread map of work in progress so that a nested call reaching this same struct again from
 * its contents returns early instead of recursing forever. Both maps are created lazily under a
 * lock on this object and are transient.
 */
package map.CfMAF;

import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.portable.IDLEntity;

/**
 * Generated from IDL struct <code>AgentProfile</code>.
 * 
 * @see <code>map.CfMAF.AgentProfile</code>
 * @see <code>map.CfMAF.AgentProfileHolder</code>
 * @see <code>map.CfMAF.AgentProfileHelper</code>
 */

public final class AgentProfile
	implements IDLEntity
{
	public short		language_id;
	public short		agent_system_type;
	public java.lang.String		agent_system_description;
	public short		major_version;
	public short		minor_version;
	public short		serialization;
	public Any[]		properties;

	/**
	 * The default null constructor.
	 */

	public
	AgentProfile()
	{
	}


	/**
	 * The all fields-initializing structure constructor.
	 *
	 * @param _language_id initializing member for <code>language_id</code>.
	 * @param _agent_system_type initializing member for <code>agent_system_type</code>.
	 * @param _agent_system_description initializing member for <code>agent_system_description</code>.
	 * @param _major_version initializing member for <code>major_version</code>.
	 * @param _minor_version initializing member for <code>minor_version</code>.
	 * @param _serialization initializing member for <code>serialization</code>.
	 * @param _properties initializing member for <code>properties</code>.
	 */

	public
	AgentProfile(short _language_id,short _agent_system_type,java.lang.String _agent_system_description,short _major_version,short _minor_version,short _serialization,Any[] _properties)
	{
		language_id = _language_id;
		agent_system_type = _agent_system_type;
		agent_system_description = _agent_system_description;
		major_version = _major_version;
		minor_version = _minor_version;
		serialization = _serialization;
		properties = _properties;
	}

	/**
	 * Keyed by the current thread, each entry holds the object that thread is comparing against
	 * this one while equals is running.
	 */
	private transient Hashtable _cmpMap = null;
	private transient Hashtable _printMap = null;

	/**
	 * Structure object comparison operator.
	 */
	public boolean
	equals(Object o)
	{
		if(this == o) {
			return(true);
		}
		else if(o == null) {
			return(false);
		}

		Thread myThread = Thread.currentThread();
		boolean firstEncounter = false;
		// The thread that creates the map finds it empty, so it cannot already be inside equals
		// for this struct and skips the reentry lookup.
		if(_cmpMap == null) {
			synchronized(this) {
				if(_cmpMap == null) {
					firstEncounter = true;
					_cmpMap = new Hashtable();
				}
			}
		}
		if(!firstEncounter) {
			Object cmpObj = _cmpMap.get(myThread);
			if(cmpObj != null) {
				// A reentrant call from the same thread answers by identity alone: it is true only
				// if it compares against the same object as the outer call.
				return(o == cmpObj);
			}
		}

		if(o instanceof AgentProfile) {
			// Non-AgentProfile arguments return false before any entry is added, so the map needs
			// no cleanup on that path.
			_cmpMap.put(myThread,o);
		}
		else {
			return(false);
		}

		AgentProfile o2 = (AgentProfile)o;
		boolean result = ( language_id == o2.language_id );
		if(result) { result = ( agent_system_type == o2.agent_system_type ); }
		if(result) { result = ( agent_system_description == o2.agent_system_description || (agent_system_description != null && o2.agent_system_description != null && agent_system_description.equals(o2.agent_system_description)) ); }
		if(result) { result = ( major_version == o2.major_version ); }
		if(result) { result = ( minor_version == o2.minor_version ); }
		if(result) { result = ( serialization == o2.serialization ); }
		if(result) { result = ( properties == o2.properties || (properties != null && o2.properties != null && properties.length == o2.properties.length) ); }
		// Elements are compared pairwise with Any.equals and the loop stops at the first mismatch;
		// a null properties array skips the loop because the check above already required the
		// other side to be null too.
		if(result && properties != null) { for (int IDX = 0; result && IDX < properties.length ; IDX++) { result = ( properties[IDX] == o2.properties[IDX] || (properties[IDX] != null && o2.properties[IDX] != null && properties[IDX].equals(o2.properties[IDX])) ); }}

		// Removing the entry lets later, non-nested comparisons on this thread run in full.
		_cmpMap.remove(myThread);

		return(result);
	}

	/**
	 * String conversion method.
	 */
	public String
	toString()
	{
		StringBuffer buf = new StringBuffer("struct map.CfMAF.AgentProfile {");

		Thread myThread = Thread.currentThread();
		boolean firstEncounter = false;
		if(_printMap == null) {
			synchronized(this) {
				if(_printMap == null) {
					firstEncounter = true;
					_printMap = new Hashtable();
				}
			}
		}
		if(!firstEncounter) {
			Object printObj = _printMap.get(myThread);
			if(printObj != null) {
				// Reentry from the same thread prints the header followed by ...} instead of the
				// fields, ending the recursion.
				buf.append("...}");
				return(buf.toString());
			}
		}

		_printMap.put(myThread,this);
		buf.append("\n");
		{
			buf.append("short language_id=");
			buf.append(language_id);
			buf.append(",\n");
			buf.append("short agent_system_type=");
			buf.append(agent_system_type);
			buf.append(",\n");
			buf.append("java.lang.String agent_system_description=");
			buf.append((agent_system_description != null?'"'+agent_system_description+'"':null));
			buf.append(",\n");
			buf.append("short major_version=");
			buf.append(major_version);
			buf.append(",\n");
			buf.append("short minor_version=");
			buf.append(minor_version);
			buf.append(",\n");
			buf.append("short serialization=");
			buf.append(serialization);
			buf.append(",\n");
			buf.append("org.omg.CORBA.Any[] properties=");
			buf.append("{");
			// Elements are joined with commas inside braces, so two properties give {p0,p1}, an
			// empty array gives {} and a null array gives {null}.
			if (properties != null)
			{
				for (int i=0; i < properties.length; i++) 
				{
					buf.append(properties[i]);
					if (i < (properties.length-1)) {
						buf.append(",");
					}
				}
			}
			else
			{
				buf.append(properties);
			}
			buf.append("}");
			buf.append("\n");
		}

		_printMap.remove(myThread);

		buf.append("}");
		return(buf.toString());
	}
}
