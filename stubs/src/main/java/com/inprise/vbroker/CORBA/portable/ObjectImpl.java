// Stand-in for the commercial ORB's stub base class, on the standard portable ObjectImpl.
package com.inprise.vbroker.CORBA.portable;

public abstract class ObjectImpl extends org.omg.CORBA.portable.ObjectImpl
    implements com.inprise.vbroker.CORBA.Object {
}
