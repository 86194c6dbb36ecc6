/*
 * Server-side skeleton that turns an incoming request into a call on a servant. _invoke looks up
 * the operation name in a shared static table, then either unmarshals the arguments itself or
 * hands the request to MAFFinderPOA for the inherited operations. The reply or exception reply is
 * then built through the ResponseHandler. Subclasses or ExtendedMAFFinderPOATie supply the fifteen
 * operation bodies.
 */
package map.CfMAF;

/**
  * This interface contains an augmented interface to MAFFinder.
*/
public abstract class ExtendedMAFFinderPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, ExtendedMAFFinderOperations {
  /**
   * Repository IDs this servant supports, most derived first; the second entry is what lets
   * clients narrow it as a plain MAFFinder.
   */
  private static String[] __ids = {
    "IDL:map/CfMAF/ExtendedMAFFinder:1.0",
    "IDL:map/CfMAF/MAFFinder:1.0"
  };

  /**
   * Shared by every instance and filled once in the static block; each entry is a MethodPointer of
   * (interface_id, method_id), so "lookup_agent" maps to (1, 3) and lands in case 3 of
   * MAFFinderPOA._invoke.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    // Entries with interface_id 0 are this interface's own operations; their method_id must match
    // the case numbers of the static _invoke below.
    _methods.put("add_location_agent", new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 0));
    _methods.put("remove_location_agent", new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 1));
    _methods.put("update_location_agent", new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 2));
    _methods.put("register_region_agent", new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 3));
    _methods.put("unregister_region_agent", new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 4));
    _methods.put("get_ExtendedMAFFinder", new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 5));
    // Entries with interface_id 1 are inherited from MAFFinder; their method_id must match the
    // case numbers in MAFFinderPOA._invoke.
    _methods.put("register_agent", new com.inprise.vbroker.CORBA.portable.MethodPointer(1, 0));
    _methods.put("register_agent_system", new com.inprise.vbroker.CORBA.portable.MethodPointer(1, 1));
    _methods.put("register_place", new com.inprise.vbroker.CORBA.portable.MethodPointer(1, 2));
    _methods.put("lookup_agent", new com.inprise.vbroker.CORBA.portable.MethodPointer(1, 3));
    _methods.put("lookup_agent_system", new com.inprise.vbroker.CORBA.portable.MethodPointer(1, 4));
    _methods.put("lookup_place", new com.inprise.vbroker.CORBA.portable.MethodPointer(1, 5));
    _methods.put("unregister_agent", new com.inprise.vbroker.CORBA.portable.MethodPointer(1, 6));
    _methods.put("unregister_agent_system", new com.inprise.vbroker.CORBA.portable.MethodPointer(1, 7));
    _methods.put("unregister_place", new com.inprise.vbroker.CORBA.portable.MethodPointer(1, 8));
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
    com.inprise.vbroker.CORBA.portable.MethodPointer ptr = (com.inprise.vbroker.CORBA.portable.MethodPointer)_methods.get(method);
    // An operation name that is absent from the table, including one with different case, is
    // rejected here before any argument is read.
    if (ptr == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    switch (ptr.interface_id) {
      case 0: return _invoke(this, ptr.method_id, _input, handler);
      // Passes this servant as the operations object, so the inherited operations run on the same
      // implementation.
      case 1: return map.CfMAF.MAFFinderPOA._invoke(this, ptr.method_id, _input, handler);
      default: throw new org.omg.CORBA.BAD_OPERATION();
    }
  }
  /**
   * Returns the same static array whatever POA or object id is given.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] obj_id) {
    return __ids;
  }
  public String[] _ids() {
    return __ids;
  }

  /**
   * Static and typed on ExtendedMAFFinderOperations so any implementation of the operations can be
   * dispatched; the index is the method_id from the table.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(ExtendedMAFFinderOperations that, int index, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
    switch (index) {
      case 0: { // add_location_agent
        org.omg.CORBA.portable.OutputStream out;
        try {
          // Arguments are read in their declared order, which must match the order the client stub
          // wrote them, or later reads get the wrong bytes.
          Name _agent_name = NameHelper.read(_input);
          String _location = _input.read_string();
          that.add_location_agent(_agent_name, _location);
          // The normal reply is created only after the call returns, so a declared exception
          // thrown by the call produces an exception reply instead; exceptions other than the
          // declared one are not caught here and leave this method.
          out = handler.createReply();
        } catch (map.CfMAF.NameInvalid _ex) {
          out = handler.createExceptionReply();
          NameInvalidHelper.write(out, _ex);
        } // try/catch
        return out;
      }
      case 1: { // remove_location_agent
        org.omg.CORBA.portable.OutputStream out;
        try {
          Name _agent_name = NameHelper.read(_input);
          that.remove_location_agent(_agent_name);
          out = handler.createReply();
        } catch (map.CfMAF.EntryNotFound _ex) {
          out = handler.createExceptionReply();
          EntryNotFoundHelper.write(out, _ex);
        } // try/catch
        return out;
      }
      case 2: { // update_location_agent
        org.omg.CORBA.portable.OutputStream out;
        try {
          Name _agent_name = NameHelper.read(_input);
          String _location = _input.read_string();
          that.update_location_agent(_agent_name, _location);
          out = handler.createReply();
        } catch (map.CfMAF.EntryNotFound _ex) {
          out = handler.createExceptionReply();
          EntryNotFoundHelper.write(out, _ex);
        } // try/catch
        return out;
      }
      case 3: { // register_region_agent
        org.omg.CORBA.portable.OutputStream out;
        try {
          Name _agent_name = NameHelper.read(_input);
          // The locations sequence is read before the region string, following the parameter order
          // of register_region_agent.
          String[] _agent_locations = LocationsHelper.read(_input);
          String _region = _input.read_string();
          AgentProfile _profile = AgentProfileHelper.read(_input);
          String[] _ret = that.register_region_agent(_agent_name, _agent_locations, _region, _profile);
          out = handler.createReply();
          // The returned array is written into the reply after createReply, since results follow
          // the reply header.
          LocationsHelper.write(out, _ret);
        } catch (map.CfMAF.NameInvalid _ex) {
          out = handler.createExceptionReply();
          NameInvalidHelper.write(out, _ex);
        } // try/catch
        return out;
      }
      case 4: { // unregister_region_agent
        org.omg.CORBA.portable.OutputStream out;
        try {
          Name _agent_name = NameHelper.read(_input);
          String[] _agent_locations = LocationsHelper.read(_input);
          boolean _incl = _input.read_boolean();
          that.unregister_region_agent(_agent_name, _agent_locations, _incl);
          out = handler.createReply();
        } catch (map.CfMAF.EntryNotFound _ex) {
          out = handler.createExceptionReply();
          EntryNotFoundHelper.write(out, _ex);
        } // try/catch
        return out;
      }
      case 5: { // get_ExtendedMAFFinder
        org.omg.CORBA.portable.OutputStream out;
        try {
          String _area_name = _input.read_string();
          ExtendedMAFFinder _ret = that.get_ExtendedMAFFinder(_area_name);
          out = handler.createReply();
          // ExtendedMAFFinderHelper.write accepts a null result but throws BAD_PARAM for a stream
          // that is not a CORBA_2_3 stream.
          ExtendedMAFFinderHelper.write(out, _ret);
        } catch (map.CfMAF.FinderNotFound _ex) {
          out = handler.createExceptionReply();
          FinderNotFoundHelper.write(out, _ex);
        } // try/catch
        return out;
      }
      // Reached only if the table holds an interface 0 entry with no matching case.
      default: throw new org.omg.CORBA.BAD_OPERATION();
    } // end switch
  }
  public ExtendedMAFFinder _this() {
      // Narrowing with the repository ID check; the object reference comes from activating this
      // servant in its POA.
      return ExtendedMAFFinderHelper.narrow(super._this_object());
  }

  public ExtendedMAFFinder _this(org.omg.CORBA.ORB orb) {
      return ExtendedMAFFinderHelper.narrow(super._this_object(orb));
  }

  /**
   * The fifteen abstract methods cover the six operations of this interface and the nine inherited
   * ones, matching the fifteen table entries.
   */
  public abstract void add_location_agent(Name agent_name, String location) throws NameInvalid;

  public abstract ExtendedMAFFinder get_ExtendedMAFFinder(String area_name) throws FinderNotFound;

  public abstract String[] lookup_agent(Name agent_name, AgentProfile agent_profile) throws EntryNotFound;

  public abstract String[] lookup_agent_system(Name agentsystem_name, AgentSystemInfo agentsystem_profile) throws EntryNotFound;

  public abstract String lookup_place(String place) throws EntryNotFound;

  public abstract void register_agent(Name agent_name, String agent_location, AgentProfile agent_profile) throws NameInvalid;

  public abstract void register_agent_system(Name agentsystem_name, String agentsystem_location, AgentSystemInfo agentsystem_info) throws NameInvalid;

  public abstract void register_place(String place, String location) throws NameInvalid;

  public abstract String[] register_region_agent(Name agent_name, String[] agent_locations, String region, AgentProfile profile) throws NameInvalid;

  public abstract void remove_location_agent(Name agent_name) throws EntryNotFound;

  public abstract void unregister_agent(Name agent_name) throws EntryNotFound;

  public abstract void unregister_agent_system(Name agentsystem_name) throws EntryNotFound;

  public abstract void unregister_place(String place) throws EntryNotFound;

  public abstract void unregister_region_agent(Name agent_name, String[] agent_locations, boolean incl) throws EntryNotFound;

  public abstract void update_location_agent(Name agent_name, String location) throws EntryNotFound;
} // class ExtendedMAFFinderPOA
