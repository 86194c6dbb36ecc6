// Stand-in for the commercial ORB: glassfish-corba's ORB with BOA_init and bind added. Chosen with
// -Dorg.omg.CORBA.ORBClass=com.inprise.vbroker.orb.VbORB (stubs/bin/vbj sets it); bind asks the
// name server at org.omg.CORBA.ORBInitialHost/ORBInitialPort (stubs/bin/osagent).
package com.inprise.vbroker.orb;

import org.glassfish.gmbal.ManagedObjectManagerFactory;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextExtHelper;

import com.inprise.vbroker.CORBA.BOA;
import com.inprise.vbroker.CORBA.BindOptions;

public class VbORB extends com.sun.corba.ee.impl.orb.ORBImpl implements com.inprise.vbroker.CORBA.ORB {

    private BOA boa;

    /** The managed object manager of glassfish-corba fails on Java 17; this ORB registers no MBeans. */
    @Override
    public void createORBManagedObjectManager() {
        mom = ManagedObjectManagerFactory.createNOOP();
    }

    public synchronized BOA BOA_init() {
        if (boa == null) {
            boa = new BOA(this);
        }
        return boa;
    }

    public org.omg.CORBA.Object bind(String repId, String name, String host, BindOptions options) {
        org.omg.CORBA.Object object = bind(name, (byte[]) null, host, options);
        if (!object._is_a(repId)) {
            throw new OBJECT_NOT_EXIST(name + " is not a " + repId);
        }
        return object;
    }

    public org.omg.CORBA.Object bind(String name, byte[] objectId, String host, BindOptions options) {
        try {
            return NamingContextExtHelper.narrow(resolve_initial_references("NameService")).resolve(new NameComponent[] {new NameComponent(name, "")});
        } catch (org.omg.CORBA.UserException e) {
            throw new OBJECT_NOT_EXIST(name + ": " + e);
        }
    }
}
