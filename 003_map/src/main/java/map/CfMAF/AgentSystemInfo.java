/*
 * Holds the seven fields of an agent system description as a plain mutable value whose fields are
 * read and written directly. equals compares the fields in declaration order and stops at the
 * first mismatch, and toString renders a multi-line text form. Both methods keep a per-instance
 * table, created on first use and keyed by the calling thread, so a nested call that reaches this
 * same instance on the same thread stops early instead of recursing.
 */
package map.CfMAF;

import org.omg.CORBA.portable.IDLEntity;

public final class AgentSystemInfo
    implements IDLEntity
{
    /**
     * Threads currently inside toString on this instance. It is created on first use and marked
     * transient, so Java serialization skips it.
     */
    private transient java.util.Hashtable _printMap = null;
    /**
     * Maps each thread currently inside equals on this instance to the object it is comparing
     * against. It is created on first use, like _printMap.
     */
    private transient java.util.Hashtable _cmpMap = null;
    public Name agent_system_name;

    public short agent_system_type;

    public LanguageMap[] language_maps;

    public String agent_system_description;

    public short major_version;

    public short minor_version;

    public org.omg.CORBA.Any properties[];

    public AgentSystemInfo()
    {
    }

    /**
     * Stores each argument as given. The two arrays are kept by reference, so later changes to
     * them show through this object.
     */
    public AgentSystemInfo(Name __agent_system_name, short __agent_system_type, LanguageMap __language_maps[], String __agent_system_description, short __major_version, short __minor_version, org.omg.CORBA.Any __properties[])
    {
        agent_system_name = __agent_system_name;
        agent_system_type = __agent_system_type;
        language_maps = __language_maps;
        agent_system_description = __agent_system_description;
        major_version = __major_version;
        minor_version = __minor_version;
        properties = __properties;
    }

    /**
     * Compares field by field. Object fields match when both are null or equal. Arrays match when
     * both are null, or when their lengths are equal and then element by element.
     */
    public boolean equals(Object otherObj)
    {
        if (this == otherObj)
            return true;
        if (otherObj == null)
            return false;
        // Per-thread record of the object being compared, to stop on cyclic references
        Thread curThread = Thread.currentThread();
        // True only for the thread that created _cmpMap. A map it has just built cannot hold its
        // own entry, so the lookup below is skipped.
        boolean newInCmp = false;
        // Double-checked creation under the instance lock keeps two threads from each installing
        // their own map.
        if (_cmpMap == null)
            synchronized (this)
            {
                if (_cmpMap == null)
                {
                    newInCmp = true;
                    _cmpMap = new java.util.Hashtable();
                }
            }
        if (!newInCmp)
        {
            Object cobj = _cmpMap.get(curThread);
            // A re-entrant call on the same thread answers by identity with the object the outer
            // call is comparing. The same object gives true, any other gives false, and no fields
            // are walked again.
            if (cobj != null)
                return otherObj == cobj;
        }
        if (!(otherObj instanceof AgentSystemInfo))
        {
            return false;
        } else
        {
            // The entry is added only after the type check passes, so the early false return
            // leaves nothing to remove.
            _cmpMap.put(curThread, otherObj);
            AgentSystemInfo other = (AgentSystemInfo)otherObj;
            boolean __result = true;
            __result = agent_system_name == other.agent_system_name || agent_system_name != null && other.agent_system_name != null && agent_system_name.equals(other.agent_system_name);
            if (__result)
                __result = agent_system_type == other.agent_system_type;
            if (__result)
            {
                // Arrays pass this step when they are the same reference, or when both are
                // non-null with equal length, so a null array and an empty array differ. Elements
                // are then compared pairwise until the first mismatch.
                __result = language_maps == other.language_maps || language_maps != null && other.language_maps != null && language_maps.length == other.language_maps.length;
                if (__result && language_maps != null)
                    for (int i = 0; __result && i < language_maps.length; i++)
                        __result = language_maps[i] == other.language_maps[i] || language_maps[i] != null && other.language_maps[i] != null && language_maps[i].equals(other.language_maps[i]);
            }
            if (__result)
                __result = agent_system_description == other.agent_system_description || agent_system_description != null && other.agent_system_description != null && agent_system_description.equals(other.agent_system_description);
            if (__result)
                __result = major_version == other.major_version;
            if (__result)
                __result = minor_version == other.minor_version;
            if (__result)
            {
                __result = properties == other.properties || properties != null && other.properties != null && properties.length == other.properties.length;
                if (__result && properties != null)
                    for (int i = 0; __result && i < properties.length; i++)
                        __result = properties[i] == other.properties[i] || properties[i] != null && other.properties[i] != null && properties[i].equals(other.properties[i]);
            }

            // Clears this thread's entry so a later, unrelated equals call on this instance
            // compares the fields again.
            _cmpMap.remove(curThread);
            return __result;
        }
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer("struct map.CfMAF.AgentSystemInfo {");
        Thread curThread = Thread.currentThread();
        boolean newInPrint = false;
        if (_printMap == null)
            synchronized (this)
            {
                if (_printMap == null)
                {
                    newInPrint = true;
                    _printMap = new java.util.Hashtable();
                }
            }
        // A nested toString on this instance from the same thread prints the struct header
        // followed by "...}" instead of recursing.
        if (!newInPrint && _printMap.get(curThread) != null)
        {
            buf.append("...}");
            return buf.toString();
        }
        _printMap.put(curThread, this);
        buf.append("\n");
        buf.append("map.CfMAF.Name agent_system_name=");
        buf.append(agent_system_name);
        buf.append(",\n");
        buf.append("short agent_system_type=");
        buf.append(agent_system_type);
        buf.append(",\n");
        buf.append("map.CfMAF.LanguageMap[] language_maps=");
        buf.append("{");
        // A null array prints as "{null}" and an empty one as "{}". Elements are comma-separated
        // with no trailing comma.
        if (language_maps != null)
        {
            for (int i = 0; i < language_maps.length; i++)
            {
                buf.append(language_maps[i]);
                if (i < language_maps.length - 1)
                    buf.append(",");
            }

        } else
        {
            buf.append(language_maps);
        }
        buf.append("}");
        buf.append(",\n");
        buf.append("java.lang.String agent_system_description=");
        // Non-null text is wrapped in double quotes, and null is appended as the bare word null.
        buf.append(agent_system_description == null ? null : "\"" + agent_system_description + '"');
        buf.append(",\n");
        buf.append("short major_version=");
        buf.append(major_version);
        buf.append(",\n");
        buf.append("short minor_version=");
        buf.append(minor_version);
        buf.append(",\n");
        buf.append("org.omg.CORBA.Any[] properties=");
        buf.append("{");
        if (properties != null)
        {
            for (int i = 0; i < properties.length; i++)
            {
                buf.append(properties[i]);
                if (i < properties.length - 1)
                    buf.append(",");
            }

        } else
        {
            buf.append(properties);
        }
        buf.append("}");
        buf.append("\n");
        // The entry is removed before the closing brace, so the next toString call on this thread
        // prints in full.
        _printMap.remove(curThread);
        buf.append("}");
        return buf.toString();
    }
}
