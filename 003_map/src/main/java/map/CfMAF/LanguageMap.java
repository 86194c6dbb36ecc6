/*
 * Holds one language id and its list of serialization ids as a plain data struct that the helper
 * classes marshal field by field. toString and equals each keep a per-instance Hashtable. The
 * table is created on first use and keyed by the calling thread. A call that re-enters the same
 * method on the same thread while it is still running stops there instead of recursing.
 */
package map.CfMAF;

import java.util.Hashtable;

import org.omg.CORBA.portable.IDLEntity;

public final class LanguageMap
	implements IDLEntity
{
    public short language_id;
    public short[] serializations;

    public LanguageMap() { }

    public LanguageMap(short language_id, short[] serializations)
    {
        this.language_id = language_id;
        this.serializations = serializations;
    }

    /**
     * Maps each thread currently inside toString to this instance. It is transient, so it is left
     * out of Java serialization, and it is created under the instance lock with a second null
     * check.
     */
    private transient Hashtable _printMap = null;

    public String toString()
    {
        StringBuffer buffer = new StringBuffer("struct map.CfMAF.LanguageMap {");
        boolean printed;
        Thread curThread = Thread.currentThread();
        printed = false;
        if(_printMap == null)
        synchronized(this)
        {
            if(_printMap == null)
            {
                printed = true;
                _printMap = new Hashtable();
            }
        }
        // A thread already present in the map has re-entered toString, so it gets a short "...}"
        // marker instead of the fields.
        if(!printed && _printMap.get(curThread) != null)
        {
            buffer.append("...}");
            return buffer.toString();
        }
        _printMap.put(curThread, this);
        // With language_id 3 and serializations {1,2} the result is the header, a newline, "short
        // language_id=3,", a newline, "short[] serializations={1,2}", a newline and "}". A null
        // array prints as {null}.
        buffer.append("\n");
        buffer.append("short language_id=");
        buffer.append(language_id);
        buffer.append(",\n");
        buffer.append("short[] serializations=");
        buffer.append("{");
        if(serializations != null)
        {
            for(int i = 0; i < serializations.length; i++)
            {
                buffer.append(serializations[i]);
                if(i < serializations.length - 1)
                    buffer.append(",");
            }

        } else
        {
            buffer.append(serializations);
        }
        buffer.append("}");
        buffer.append("\n");
        // The entry has to go before returning, or a later toString on this thread would find it
        // and print only the marker.
        _printMap.remove(curThread);
        buffer.append("}");
        return buffer.toString();
    }

    private transient Hashtable _cmpMap = null;

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        Thread curThread = Thread.currentThread();
        boolean compared;
        compared = false;
        if(_cmpMap == null)
        synchronized(this)
        {
            if(_cmpMap == null)
            {
                compared = true;
                _cmpMap = new Hashtable();
            }
        }
        if(!compared)
        {
            // If this thread is already comparing this instance, the call only tests whether obj
            // is the very object stored for it, which ends a cycle of nested comparisons.
            Object value_ = _cmpMap.get(curThread);
            if(value_ != null)
                return obj == value_;
        }
        if(obj instanceof LanguageMap)
        {
            _cmpMap.put(curThread, obj);
            LanguageMap _castObj = (LanguageMap)obj;
            compared = true;
            compared = language_id == _castObj.language_id;
            if(compared)
            {
                // Two null arrays are equal, and a null array is unequal to any other. Arrays of
                // different lengths are unequal without looking at elements. Otherwise elements
                // are compared in order until the first mismatch.
                compared = serializations == _castObj.serializations || serializations != null && _castObj.serializations != null && serializations.length == _castObj.serializations.length;
                if(compared && serializations != null)
                {
                    for(int i = 0; compared && i < serializations.length; i++)
                        compared = serializations[i] == _castObj.serializations[i];

                }
            }
            // Clearing the entry lets later comparisons on this thread run in full.
            _cmpMap.remove(curThread);
            return compared;
        } else
        {
            return false;
        }
    }
}
