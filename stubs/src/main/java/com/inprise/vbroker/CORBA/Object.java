// Stand-in for the commercial ORB's object reference type.
package com.inprise.vbroker.CORBA;

public interface Object extends org.omg.CORBA.Object {
}
