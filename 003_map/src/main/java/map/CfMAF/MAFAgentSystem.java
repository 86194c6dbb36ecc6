/*
 * Remote agent-system reference type that joins the declared operations with a broker object.
 */
package map.CfMAF;

import org.omg.CORBA.portable.IDLEntity;

public interface MAFAgentSystem
	extends com.inprise.vbroker.CORBA.Object, MAFAgentSystemOperations, IDLEntity
{
}
