/*
 * Holds an authentication flag and a short authenticator value as a plain mutable value. equals is
 * true only when both fields match, and toString lists them one per line. With only primitive
 * fields, neither method keeps the per-thread recursion guard that AgentSystemInfo uses.
 */
package map.CfMAF;

import org.omg.CORBA.portable.IDLEntity;

public final class AuthInfo
    implements IDLEntity
{

    public boolean is_authenticated;

    public short authenticator;

    public AuthInfo()
    {
    }

    public AuthInfo(boolean __is_authenticated, short __authenticator)
    {
        is_authenticated = __is_authenticated;
        authenticator = __authenticator;
    }

    public boolean equals(Object otherObj)
    {
        if (this == otherObj)
            return true;
        if (otherObj == null)
            return false;
        if (!(otherObj instanceof AuthInfo))
            return false;
        AuthInfo other = (AuthInfo)otherObj;
        boolean __result = true;
        // The flag is compared first, and the authenticator is checked only when the flags match.
        __result = is_authenticated == other.is_authenticated;
        if (__result)
            __result = authenticator == other.authenticator;
        return __result;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer("struct map.CfMAF.AuthInfo {");
        buf.append("\n");
        buf.append("boolean is_authenticated=");
        buf.append(is_authenticated);
        buf.append(",\n");
        buf.append("short authenticator=");
        buf.append(authenticator);
        buf.append("\n");
        buf.append("}");
        return buf.toString();
    }
}
