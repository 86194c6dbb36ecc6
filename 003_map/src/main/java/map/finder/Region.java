/*
 * Starts a region server on one ORB and BOA that exports a Registrator named by the required first
 * argument and a LookServer named with a _lookup suffix. Both objects share the -debug flag from
 * an optional second argument.
 */
package map.finder;

import com.inprise.vbroker.CORBA.BOA;
import com.inprise.vbroker.CORBA.ORB;

import map.mobile.LookServer;

public class Region {

    public static void main(String args[]) {

        boolean isd = false;

        if (args.length == 2) {
            if (args[1].equals("-debug")) {
                isd = true;
            }
        }

        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, null);
        BOA boa = ((ORB) orb).BOA_init();
        boa.obj_is_ready(new Registrator(args[0], isd));
        String lname = args[0] + "_lookup";
        boa.obj_is_ready(new LookServer(lname, isd));

        boa.impl_is_ready();

    }
}
