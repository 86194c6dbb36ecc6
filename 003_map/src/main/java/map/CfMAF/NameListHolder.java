/*
 * Streamable carrier for a Name array, used when storing it in or taking it from an Any. _read
 * replaces value with a newly read array. _write sends value through NameListHelper, so value must
 * be set first.
 */
package map.CfMAF;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NameListHolder
   implements Streamable
{

   // public methods
   public NameListHolder ()
   {
   }

   public NameListHolder (Name[] value)
   {
      this.value = value;
   }

   public void _read (InputStream in)
   {
      value = NameListHelper.read(in);
   }

   public TypeCode _type ()
   {
      return NameListHelper.type();
   }

   public void _write (OutputStream out)
   {
      NameListHelper.write(out, value);
   }

   // public data members
   public Name[] value;
}
