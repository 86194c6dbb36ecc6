// Stand-in for the commercial ORB's BOA: obj_is_ready activates a Skeleton's servant in the root
// POA and advertises it by name in the name server that stubs/bin/osagent runs.
package com.inprise.vbroker.CORBA;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import com.inprise.vbroker.CORBA.portable.Skeleton;

public class BOA {

    private final org.omg.CORBA.ORB orb;
    private final POA root;

    public BOA(org.omg.CORBA.ORB orb) {
        this.orb = orb;
        try {
            root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            root.the_POAManager().activate();
        } catch (Exception e) {
            throw new org.omg.CORBA.INITIALIZE(e.toString());
        }
    }

    public void obj_is_ready(org.omg.CORBA.Object object) {
        Skeleton skeleton = (Skeleton) object;
        try {
            org.omg.CORBA.Object ref = root.id_to_reference(root.activate_object(skeleton._tie()));
            skeleton._set_delegate(((org.omg.CORBA.portable.ObjectImpl) ref)._get_delegate());
            if (skeleton._object_name() != null) {
                NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"))
                    .rebind(new NameComponent[] {new NameComponent(skeleton._object_name(), "")}, ref);
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw e;
        } catch (Exception e) {
            throw new org.omg.CORBA.OBJ_ADAPTER(e.toString());
        }
    }

    public void impl_is_ready() {
        orb.run();
    }
}
