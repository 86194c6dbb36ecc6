// Stand-in for the commercial ORB's ORB interface, written from its callers. VbORB implements it
// on glassfish-corba.
package com.inprise.vbroker.CORBA;

public interface ORB {

    BOA BOA_init();

    /** The object advertised under name whose type is repId; host is ignored (one machine). */
    org.omg.CORBA.Object bind(String repId, String name, String host, BindOptions options);

    /** The object advertised under name; the object id is ignored. */
    org.omg.CORBA.Object bind(String name, byte[] objectId, String host, BindOptions options);
}
