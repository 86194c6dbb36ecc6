/*
 * Marshals and types the field-less FinderNotFound exception. On the wire it is only its
 * repository ID, which read checks.
 */
package map.CfMAF;

import org.omg.CORBA.ORB;

public final class FinderNotFoundHelper {

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;

    private static ORB _orb() {
        return ORB.init();
    }
    public static void insert(org.omg.CORBA.Any a, FinderNotFound that) {
        a.insert_Streamable(new FinderNotFoundHolder(that));
    }

    public static FinderNotFound extract(org.omg.CORBA.Any a) {
        // The ORB-specific Any can fill a Holder directly; any other Any is decoded by reading its
        // input stream.
        if (a instanceof com.inprise.vbroker.CORBA.Any) {
            FinderNotFoundHolder holder = new FinderNotFoundHolder();
            ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(holder);
            return holder.value;
        } else {
            return read(a.create_input_stream());
        } 
    }

    /**
     * Get the repository ID for the CORBA type map.CfMAF.FinderNotFound.
     * @return The string:
     * "IDL:map/CfMAF/FinderNotFound:1.0"
     */
    public static String id() {
        return "IDL:map/CfMAF/FinderNotFound:1.0";
    }

    /**
     * Get the CORBA type for map.CfMAF.FinderNotFound.
     * @return  The org.omg.CORBA.TypeCode for this type.
     */
    public static org.omg.CORBA.TypeCode type() {
        // Built once with double-checked locking; later calls return the cached TypeCode.
        if (_type == null) { 
    	    synchronized(org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    // Zero members, since the exception carries no data.
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc( id(), "FinderNotFound", _members );
                } 
            }
	}
	return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, FinderNotFound value) {
        // value is not written, because only the ID is marshalled; a null value therefore marshals
        // like any other.
        out.write_string(id());
    }

    public static FinderNotFound read(org.omg.CORBA.portable.InputStream in) {
        FinderNotFound that = null;
        // A different ID means the stream holds another exception or is misaligned, so MARSHAL is
        // thrown rather than a wrong object returned.
        if(!in.read_string().equals(id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
            that = new map.CfMAF.FinderNotFound();
        return that;
    }
}
