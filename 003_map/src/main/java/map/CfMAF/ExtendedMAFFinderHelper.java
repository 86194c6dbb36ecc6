package map.CfMAF;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.ORB;

/**
 * Static support for ExtendedMAFFinder references: binding, Any insertion, stream marshalling and
 * narrowing. The instance methods get_id, get_type, write_Object and read_Object only forward to
 * the static ones.
 */
public final class ExtendedMAFFinderHelper {

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

    private static ORB _orb() {
        return ORB.init();
    }

  public static ExtendedMAFFinder bind(org.omg.CORBA.ORB orb) {
    return bind(orb, null, null, null);
  }

  public static ExtendedMAFFinder bind(org.omg.CORBA.ORB orb, java.lang.String name) {
    return bind(orb, name, null, null);
  }

  /**
   * Only the vbroker ORB can bind; any other ORB gets BAD_PARAM. The bind asks for id(), so the
   * result is narrowed without a remote _is_a call.
   */
  public static ExtendedMAFFinder bind(org.omg.CORBA.ORB orb, java.lang.String name, java.lang.String host, BindOptions options) {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), name, host, options), true);
  }

  public static ExtendedMAFFinder bind(org.omg.CORBA.ORB orb, java.lang.String poaName, byte[] oid) {
    return bind(orb, poaName, oid, null, null);
  }

  /**
   * This form locates the object by POA name and object id instead of by repository id. It is also
   * narrowed without the _is_a check.
   */
  public static ExtendedMAFFinder bind(org.omg.CORBA.ORB orb, java.lang.String poaName, byte[] oid, java.lang.String host, BindOptions options) {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(poaName, oid, host, options), true);
  }

    public static void insert(org.omg.CORBA.Any a, ExtendedMAFFinder that) {
    a.insert_Object(that, type());
  }

  public static ExtendedMAFFinder extract(org.omg.CORBA.Any a) {
    return narrow(a.extract_Object());
  }

  /**
   * Get the repository ID for the CORBA type map.CfMAF.ExtendedMAFFinder.
   * @return The string:
   * "IDL:map/CfMAF/ExtendedMAFFinder:1.0"
   */
  public static String id() {
    return "IDL:map/CfMAF/ExtendedMAFFinder:1.0";
  }
  public java.lang.String get_id() {
    return id();
  }
  /**
   * Get the CORBA type for map.CfMAF.ExtendedMAFFinder.
   * @return  The org.omg.CORBA.TypeCode for this type.
   */
  public static org.omg.CORBA.TypeCode type() {
    // The TypeCode is built once, on first use. The lock is TypeCode.class, the same monitor the
    // other helpers here use for their own types.
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          _type = _orb().create_interface_tc( id(), "ExtendedMAFFinder" );
        }
      }
    }
    return _type;
  }

  public org.omg.CORBA.TypeCode get_type() {
    return type();
  }


  /**
   * Only CORBA 2.3 output streams are accepted. A null value is allowed and goes out as a nil
   * reference. A non-null value must be an ObjectImpl, or BAD_PARAM is thrown.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, ExtendedMAFFinder value) {
    if (!(out instanceof org.omg.CORBA_2_3.portable.OutputStream)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    out.write_Object(value);
  }
  public void write_Object (
            org.omg.CORBA.portable.OutputStream out, java.lang.Object value) {
    // Null fails instanceof, so this entry point rejects a null value even though write() accepts
    // one.
    if (!(value instanceof ExtendedMAFFinder)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    write(out, (ExtendedMAFFinder)value);
  }

  /**
   * Read a map.CfMAF.ExtendedMAFFinder stub.
   * @param in A stream to read the type from.
   */
  public static ExtendedMAFFinder read(org.omg.CORBA.portable.InputStream in) {
    // The reference read here is wrapped without an _is_a call, so its type is not checked against
    // id().
    return narrow(in.read_Object(_ExtendedMAFFinderStub.class), true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
    return read(in);
  }

  /**
   * Narrow a CORBA object to the map.CfMAF.ExtendedMAFFinder type.
   * The <b>narrow</b> operation checks that the repository IDs are equal.
   * @param obj CORBA object
   */
  public static ExtendedMAFFinder narrow(org.omg.CORBA.Object obj) {
      return narrow(obj, false);
  }
  /**
   * Narrow a CORBA object to the map.CfMAF.ExtendedMAFFinder type.
   * The repository ID is checked unless <b>is</b> is set.
   * @param obj CORBA object
   * @param is skip the repository ID check
   */
  private static ExtendedMAFFinder narrow(org.omg.CORBA.Object obj, boolean is) {
    // Null maps to null. A reference that already implements ExtendedMAFFinder is returned as is,
    // without a new stub.
    if (obj == null) return null;
    if (obj instanceof ExtendedMAFFinder) return (ExtendedMAFFinder)obj;
    // On the checked path a plain reference costs a remote _is_a call. A reference of another type
    // gives BAD_PARAM.
    if (!is && !obj._is_a(id())) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    // The new stub shares the source reference's delegate, so both reach the same remote object. A
    // non-ObjectImpl argument fails this cast.
    org.omg.CORBA.portable.ObjectImpl oi = (org.omg.CORBA.portable.ObjectImpl)obj;
    _ExtendedMAFFinderStub stub = new _ExtendedMAFFinderStub();
    stub._set_delegate(oi._get_delegate());
    return stub;
  }

  /**
   * Narrow a CORBA object to the map.CfMAF.ExtendedMAFFinder type
   * without checking the repository ID.
   * @param obj CORBA object
   * @see map.CfMAF.ExtendedMAFFinderHelper#narrow
   */
  public static ExtendedMAFFinder unchecked_narrow(org.omg.CORBA.Object obj) {
      return narrow(obj, true);
  }
}
