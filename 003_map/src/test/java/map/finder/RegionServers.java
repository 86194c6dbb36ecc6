package map.finder;

import com.inprise.vbroker.orb.OSAgent;

/** Test helper: the name server and region servers in the test's own JVM, on 127.0.0.1. */
public class RegionServers {

    /** Starts the name server on port and points every ORB of this JVM at it, as stubs/bin/vbj does. */
    public static void startNameServer(int port) {
        System.setProperty("org.omg.CORBA.ORBClass", "com.inprise.vbroker.orb.VbORB");
        System.setProperty("org.omg.CORBA.ORBInitialHost", "127.0.0.1");
        System.setProperty("org.omg.CORBA.ORBInitialPort", Integer.toString(port));
        System.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        start(() -> OSAgent.main(new String[] {Integer.toString(port)}));
    }

    public interface Main {
        void run() throws Exception;
    }

    public static void start(Main main) {
        Thread t = new Thread(() -> {
            try {
                main.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Retries bind until the server has advertised its objects. */
    public static <T> T await(java.util.function.Supplier<T> bind) throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return bind.get();
            } catch (org.omg.CORBA.SystemException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }
}
