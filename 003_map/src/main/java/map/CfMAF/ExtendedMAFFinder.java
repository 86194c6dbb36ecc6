package map.CfMAF;

/**
 * Exposes both the standard MAFFinder and the extended operations.
 */
public interface ExtendedMAFFinder
        extends map.CfMAF.ExtendedMAFFinderOperations,
                map.CfMAF.MAFFinder,
                org.omg.CORBA.portable.IDLEntity
{}
