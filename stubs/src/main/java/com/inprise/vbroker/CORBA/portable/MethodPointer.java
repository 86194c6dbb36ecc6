// Stand-in for the commercial ORB's dispatch entry used by the POA skeletons.
package com.inprise.vbroker.CORBA.portable;

public class MethodPointer {

    public int interface_id;
    public int method_id;

    public MethodPointer(int interface_id, int method_id) {
        this.interface_id = interface_id;
        this.method_id = method_id;
    }
}
