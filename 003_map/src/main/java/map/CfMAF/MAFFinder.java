package map.CfMAF;

import org.omg.CORBA.portable.IDLEntity;

/**
*
* The operations provided by the MAFFinder object.
*
*/
public interface MAFFinder extends com.inprise.vbroker.CORBA.Object,
	MAFFinderOperations, IDLEntity

{
} // interface MAFFinder
