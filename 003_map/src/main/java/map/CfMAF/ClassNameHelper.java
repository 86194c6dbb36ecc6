/*
 * Encodes and decodes ClassName structs on CORBA streams and in Any containers, and builds their
 * struct TypeCode. On the wire the name comes first as a CORBA string, then the discriminator
 * through OctetStringHelper. read, write and the TypeCode members must keep this same order.
 * ClassNameHolder carries values through the streamable Any path.
 */
package map.CfMAF;

/**
 * Helper for the ClassName struct.
 */
public final class ClassNameHelper
{
    private static boolean _inited = false;
    private static boolean _initing = false;

    public static map.CfMAF.ClassName extract(
        final org.omg.CORBA.Any a)
    {
	// The vendor ORB's Any unpacks through a holder; any other Any is read from its input stream.
	if(a instanceof com.inprise.vbroker.CORBA.Any) {
		ClassNameHolder _h = new ClassNameHolder();
		((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(_h);
		return _h.value;
	    } else {
		return read(a.create_input_stream());
	    }
    }

    public static java.lang.String id()
    {
        return "IDL:map/CfMAF/ClassName:1.0";
    }


    public static void insert(
        final org.omg.CORBA.Any a, 
        final map.CfMAF.ClassName that)
    {
        a.insert_Streamable(new ClassNameHolder(that));
    }


    public static map.CfMAF.ClassName read(
        final org.omg.CORBA.portable.InputStream istream)
    {
        map.CfMAF.ClassName value = null;

        // Reads fields in the TypeCode's member order, name first and discriminator second.
        value = new map.CfMAF.ClassName();
        value.name = istream.read_string();
        value.discriminator = map.CfMAF.OctetStringHelper.read(istream);

        return value;
    }


    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    // This flag is set while the members are being built. The lock is reentrant,
                    // so if building calls type() again on this thread, a recursive TypeCode made
                    // from the id stands in rather than looping.
                    if (_initializing) {
                        return _orb().create_recursive_tc( map.CfMAF.ClassNameHelper.id() );
                    }
                    _initializing = true;
                    org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[2];
                    _members[0] = new org.omg.CORBA.StructMember("name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _members[1] = new org.omg.CORBA.StructMember("discriminator", map.CfMAF.OctetStringHelper.type(), null);
                    _type = _orb().create_struct_tc(map.CfMAF.ClassNameHelper.id(), "ClassName", _members);
                    _initializing = false;
                }
            }
        }
        return _type;
    }


    public static void write(
        final org.omg.CORBA.portable.OutputStream ostream, 
        final map.CfMAF.ClassName value)
    {
        // Mirrors read: name first, then discriminator.
        ostream.write_string(value.name);
        map.CfMAF.OctetStringHelper.write(ostream, value.discriminator);
    }

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

}
