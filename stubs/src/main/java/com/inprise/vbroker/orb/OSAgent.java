// Stand-in for the commercial ORB's directory agent: glassfish-corba's transient name server on
// 127.0.0.1, port args[0] (stubs/bin/osagent passes OSAGENT_PORT). Runs until the process ends.
package com.inprise.vbroker.orb;

import java.util.Properties;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

public class OSAgent {

    public static void main(String[] args) throws Exception {
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", VbORB.class.getName());
        props.put("org.omg.CORBA.ORBServerId", "1000000");
        props.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        props.put("org.omg.CORBA.ORBInitialPort", args[0]);
        props.put("com.sun.corba.ee.POA.ORBPersistentServerPort", args[0]);
        VbORB orb = (VbORB) org.omg.CORBA.ORB.init(new String[0], props);
        new TransientNameService(orb);
        System.out.println("osagent: name server on 127.0.0.1:" + args[0]);
        orb.run();
    }
}
