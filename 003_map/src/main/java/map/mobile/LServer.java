/*
 * Remote reference type for the lookup server, adding its operations to the ORB object interface.
 */
package map.mobile;

public interface LServer
    extends com.inprise.vbroker.CORBA.Object, LServerOperations,
        org.omg.CORBA.portable.IDLEntity
{
}
