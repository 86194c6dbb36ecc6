/*
 * Streamable carrier for a byte array typed as OctetString, so it can go into and out of an Any.
 * _read replaces value with a freshly sized array. _write sends value through OctetStringHelper,
 * and value must not be null there.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class OctetStringHolder
   implements Streamable
{

   // public methods
   public  OctetStringHolder () { }
   public  OctetStringHolder (byte[] value) {
      this.value = value;
   }
   public void _read(InputStream in) {
      value = OctetStringHelper.read(in);
   }
   public TypeCode _type() {
      return OctetStringHelper.type();
   }
   public void _write(OutputStream out) {
      OctetStringHelper.write(out, value);
   }

   // public data members
   public byte[] value;
}
