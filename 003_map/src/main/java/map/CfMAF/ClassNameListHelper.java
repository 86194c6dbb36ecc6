/*
 * Encodes and decodes ClassNameList, an unbounded sequence of ClassName structs, as Java ClassName
 * arrays. Its TypeCode is an alias of that sequence. Elements pass through ClassNameHelper one at
 * a time after a leading count, and ClassNameListHolder carries arrays through the Any path.
 */
package map.CfMAF;

public final class ClassNameListHelper
{
    public static map.CfMAF.ClassName[] extract(
        final org.omg.CORBA.Any a)
    {
    	if(a instanceof com.inprise.vbroker.CORBA.Any) {
		ClassNameListHolder _h = new ClassNameListHolder();
		((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(_h);
		return _h.value;
	    } else {
		return read(a.create_input_stream());
	    }
    }

    public static java.lang.String id()
    {
        return "IDL:map/CfMAF/ClassNameList:1.0";
    }


    public static void insert(
        final org.omg.CORBA.Any a, 
        final map.CfMAF.ClassName[] that)
    {
        a.type(type());
        a.insert_Streamable(new ClassNameListHolder(that));
    }


    public static map.CfMAF.ClassName[] read(
        final org.omg.CORBA.portable.InputStream istream)
    {
        map.CfMAF.ClassName[] value = null;

        // The count comes first as a CORBA long. A stream holding 2 gives a two-element array
        // filled by two ClassNameHelper.read calls. A negative count makes the allocation throw
        // NegativeArraySizeException.
        int _len0 = istream.read_long();
        value = new map.CfMAF.ClassName[_len0];
        for (int _o1 = 0;_o1 < value.length; ++_o1)
            value[_o1] = map.CfMAF.ClassNameHelper.read(istream);

        return value;
    }


    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    // A bound of 0 marks the sequence as unbounded.
                    org.omg.CORBA.TypeCode _sequence = _orb().create_sequence_tc(0,map.CfMAF.ClassNameHelper.type());
                    _type = _orb().create_alias_tc(map.CfMAF.ClassNameListHelper.id(),"ClassNameList", _sequence);
                  }
              }
          }
        return _type;
    }


    public static void write(
        final org.omg.CORBA.portable.OutputStream ostream, 
        final map.CfMAF.ClassName[] value)
    {
        // Writes the count first, then each element in order, matching read.
        ostream.write_long(value.length);
        for (int _i0 = 0;_i0 < value.length; ++_i0)
            map.CfMAF.ClassNameHelper.write(ostream, value[_i0]);
    }

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

}
