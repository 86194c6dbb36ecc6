/*
 * Stream and Any conversion for OctetString, an alias for an unbounded sequence of octets. A
 * 32-bit length precedes the raw bytes, which are read and written as one block. insert sets the
 * Any's TypeCode before storing the holder, and type builds the alias TypeCode once under a lock
 * on the TypeCode class.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class OctetStringHelper {

   // public methods
   public  OctetStringHelper () {
   }
   public static byte[] extract(Any a) {
      byte[] result = null;
      if (a instanceof com.inprise.vbroker.CORBA.Any) {
         OctetStringHolder aux = new OctetStringHolder();
         ((com.inprise.vbroker.CORBA.Any) a).extract_Streamable(aux);
         result = aux.value;
      }
      else {
         result = read(a.create_input_stream());
      }
      return result;
   }
   public static String id() {
      return "IDL:map/CfMAF/OctetString:1.0";
   }
   public static void insert(Any a, byte[] that) {
      a.type(type());
      a.insert_Streamable(new OctetStringHolder(that));
   }
   public static byte[] read(InputStream _is) {
      byte[] result = null;
      // Example: a length of 3 followed by three octets fills a new 3-byte array in one
      // read_octet_array call; a negative length throws from the allocation.
      int _len0 = _is.read_long();
      result = new byte[_len0];
      _is.read_octet_array(result, 0, result.length);
      return result;
   }
   public static TypeCode type() {
      if (_type == null) {
        synchronized(org.omg.CORBA.TypeCode.class) {
            if (_type == null) {
               TypeCode aux1 = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_octet));
               _type = _orb().create_alias_tc(id(), "OctetString", aux1);
            }
         }
      }
      return _type;
   }
   public static void write(OutputStream _os, byte[] that) {
      // that must not be null; the length written and the byte count sent both come from the same
      // array.
      _os.write_long(that.length);
      _os.write_octet_array(that, 0, that.length);
   }

   // private methods
   private static ORB _orb() {
      return ORB.init();
   }

   // private data
   private static org.omg.CORBA.TypeCode _type;
   private static boolean _initializing = false;
}
