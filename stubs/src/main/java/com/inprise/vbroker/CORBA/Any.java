// Stand-in for the commercial ORB's Any extensions. glassfish-corba's Any does not implement it,
// so the Helpers take their plain org.omg.CORBA.Any path.
package com.inprise.vbroker.CORBA;

public interface Any {

    void extract_Streamable(org.omg.CORBA.portable.Streamable streamable);

    void insert_enum(int value, org.omg.CORBA.TypeCode type);

    int extract_enum(org.omg.CORBA.TypeCode type);
}
