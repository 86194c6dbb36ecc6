/*
 * Struct value with a string name and a byte-array discriminator. equals compares it deeply and
 * toString prints it field by field. Both methods keep a lazily created per-thread map of the
 * objects they are working on, so a re-entrant call on the same thread stops early instead of
 * recursing. The entry is removed when the method finishes.
 */
package map.CfMAF;

import java.util.Hashtable;

/**
 * A class name together with its discriminator.
 */
public final class ClassName
    implements org.omg.CORBA.portable.IDLEntity
{        
    public ClassName()
    {
    } 

    public ClassName(String name, byte[] discriminator)
    {
        this.name = name;
        this.discriminator = discriminator;
        
    } 

    /**
     * ClassNameHelper.read fills these fields directly, name first and then discriminator. Either
     * may be null when a value is built by hand.
     */
    public String name;
    public byte[] discriminator;

    /**
     * Deep comparison. Names compare with String.equals, and two null names match. Discriminators
     * match when both are null, else compare by length, then byte by byte.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) // Optimize for self-comparison
            return true;
        if (obj == null)
            return false;
        // The re-entrancy map is keyed by thread, so comparisons running on different threads do
        // not see each other's entries.
        Thread tst = Thread.currentThread();
        boolean firstThread = false;
        if (_cmpMap == null) {
            synchronized(this) {
                if (_cmpMap == null) {
                        _cmpMap = new Hashtable();
                        firstThread = true;
                }
            }
        }
        // If this thread is already inside equals on this object, the answer is only whether obj
        // is the object that earlier comparison started with; this cuts a cycle short.
        if (!firstThread) {
            Object obj_ = _cmpMap.get(tst);
            if (obj_ != null) {
                return (obj == obj_);
            }
        }
        if (!(obj instanceof map.CfMAF.ClassName))
            return false;
        _cmpMap.put(tst, obj);
        ClassName tmp = (ClassName)obj;
        boolean result = true;
        if (result) {
            result = (this.name == tmp.name) ||
                (this.name != null &&
                tmp.name != null &&
                this.name.equals(tmp.name));
        }
        if (result) {
            // Two null discriminators match. Otherwise both must be non-null and the same length:
            // {1,2} against {1,2,3} fails here, and the loop below then never runs.
            result = (this.discriminator == tmp.discriminator) ||
                (this.discriminator != null &&
                tmp.discriminator != null &&
                this.discriminator.length == tmp.discriminator.length);
            // Goes byte by byte only while the values still match. When this.discriminator is
            // non-null at this point, tmp's array has the same length.
            for (int i = 0; result && this.discriminator != null && i < this.discriminator.length; i++)
                result = this.discriminator[i] == tmp.discriminator[i];
        }
        _cmpMap.remove(tst);
        return result;
    }
    public String toString()
    {
        StringBuffer str = new StringBuffer("struct map.CfMAF.ClassName {");
        Thread tst = Thread.currentThread();
        boolean firstThread = false;
        if (_printMap == null) {
            synchronized(this) {
                if (_printMap == null) {
                    _printMap = new Hashtable();
                    firstThread = true;
                }
            }
        }
        // A nested toString on the same thread prints a truncated struct instead of recursing.
        if ((!firstThread) && (_printMap.get(tst) != null)) {
            str.append("...}");
            return str.toString();
        }
        _printMap.put(tst, this);
        str.append("\n");
            str.append("java.lang.String name=");
            // A null name appends the text null without quotes; a non-null name is wrapped in
            // double quotes.
            str.append((name != null) ? "\"" + this.name + "\"" : null);
        str.append(",\n");
            str.append("byte[] discriminator=");
            str.append("{");
            if (discriminator != null) {
                for (int i = 0; i < this.discriminator.length; i++) {
                    str.append(this.discriminator[i]);
                    if (i < this.discriminator.length - 1)
                        str.append(",");
                }
            } else {
                // A missing array prints as {null}. A present one prints as {1,2,3} for bytes 1, 2
                // and 3.
                str.append(this.discriminator);
            }
            str.append("}");
        str.append("\n");
        _printMap.remove(tst);
        str.append("}");
        return str.toString();
    }

    /**
     * Transient, so the per-thread guard maps are not serialized with the struct.
     */
    private transient Hashtable _printMap = null;
    private transient Hashtable _cmpMap = null;
}
