// Stand-in for the commercial ORB's BOA skeleton: the ImplBase classes put a POA tie servant in
// _tie, and BOA.obj_is_ready activates it under the object name.
package com.inprise.vbroker.CORBA.portable;

public abstract class Skeleton extends ObjectImpl {

    protected org.omg.PortableServer.Servant _tie;
    private String name;

    protected Skeleton() {
    }

    protected Skeleton(String name) {
        this.name = name;
    }

    public String _object_name() {
        return name;
    }

    public org.omg.PortableServer.Servant _tie() {
        return _tie;
    }
}
