/*
 * Stream and Any conversion for NameList, an alias for an unbounded sequence of Name. On the
 * stream a count comes first, then each Name in turn through NameHelper. insert also sets the
 * Any's TypeCode before storing the holder, and type builds the alias TypeCode once under a lock.
 */
package map.CfMAF;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class NameListHelper
{

   // public methods
   public NameListHelper ()
   {
   }

   public static Name[] extract (Any a)
   {
      Name[] result = null;
      if (a instanceof com.inprise.vbroker.CORBA.Any)
      {
         NameListHolder holder = new NameListHolder();
         ((com.inprise.vbroker.CORBA.Any) a).extract_Streamable(holder);
         result = holder.value;
      }
      else
      {
         result = read(a.create_input_stream());
      }
      return result;
   }

   public static String id ()
   {
      return "IDL:map/CfMAF/NameList:1.0";
   }

   public static void insert (Any a, Name[] that)
   {
      a.type(type());
      a.insert_Streamable(new NameListHolder(that));
   }

   public static Name[] read (InputStream _is)
   {
      Name[] result = null;
      // A zero count gives an empty array, and a negative count makes the allocation throw
      // NegativeArraySizeException. Example: a count of 2 leads to two NameHelper.read calls, each
      // reading authority, identity and a short.
      int _len0 = _is.read_long();
      result = new Name[_len0];
      for (int _o1 = 0; _o1 < result.length; ++_o1)
         result[_o1] = NameHelper.read(_is);
      return result;
   }

   public static TypeCode type ()
   {
      if (_type == null) {
         synchronized (org.omg.CORBA.TypeCode.class)
         {
            if (_type == null)
            {
               // A bound of 0 makes the sequence unbounded.
               TypeCode aux1 = _orb().create_sequence_tc(0, NameHelper.type());
               _type = _orb().create_alias_tc(id(), "NameList", aux1);
            }
         }
      }
      return _type;
   }

   public static void write (OutputStream _os, Name[] that)
   {
      // that must not be null; its length is written first so read can size its array.
      _os.write_long(that.length);
      for (int _o1 = 0; _o1 < that.length; ++_o1)
         NameHelper.write(_os, that[_o1]);
   }

   // private methods
   private static ORB _orb()
   {
      return ORB.init();
   }

   // private data
   private static org.omg.CORBA.TypeCode _type;
   private static boolean _initializing = false;
}
