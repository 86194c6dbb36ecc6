/*
 * Acts as the client-side proxy for the extended finder. Each extended operation loops until it
 * returns or throws. On each pass it either marshals a request to a remote object or calls a
 * collocated servant directly. The base finder operations come from _MAFFinderStub, which this
 * class extends. Both paths follow one pattern: release the reply or servant in a finally block,
 * retry on RemarshalException or a null servant, and map the reply's exception ID onto the one
 * declared user exception.
 */
package map.CfMAF;

public class _ExtendedMAFFinderStub
	extends _MAFFinderStub
	implements ExtendedMAFFinder
{
	/**
	 * Lists the extended ID before the inherited finder ID; _ids returns this shared array.
	 */
	private static String[] __ids = {
		"IDL:map/CfMAF/ExtendedMAFFinder:1.0",
		"IDL:map/CfMAF/MAFFinder:1.0"
	};

	public String[] _ids() {
		return __ids;
	}

	/**
	 * Passed to _servant_preinvoke as the type the collocated servant must be usable as. The cast
	 * to ExtendedMAFFinderOperations in each local branch relies on it.
	 */
	public final static java.lang.Class _opsClass = ExtendedMAFFinderOperations.class;

	public void add_location_agent(Name a_name, String a_location)
	throws NameInvalid
	{
		// Each pass re-checks locality, so a retry after a remarshal or a refused preinvoke can
		// take the other path.
		while (true) {
			if (!this._is_local()) {
				// Both streams start null so the finally block can run even when _request or
				// _invoke throws before a reply stream exists.
				org.omg.CORBA.portable.OutputStream _os = null;
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					// true asks for a reply. Arguments must then be written in the order the
					// server reads them: name first, then location.
					_os = _request("add_location_agent", true);
					NameHelper.write(_os, a_name);
					_os.write_string(a_location);
					_is = _invoke(_os);
					return;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					// A user exception arrives as an ID plus a stream. Only the NameInvalid ID is
					// decoded into its typed exception; any other ID becomes a CORBA UNKNOWN
					// carrying the ID in its message.
					_ex.getInputStream();
					String _id = _ex.getId();
					if (_id.equals(NameInvalidHelper.id())) {
						throw NameInvalidHelper.read(_ex.getInputStream());
					}
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				} catch (org.omg.CORBA.portable.RemarshalException _exception) {
					// Restarts the loop so a fresh request is built from the same arguments.
					continue;
				} finally {
					// Runs on return, throw and retry alike. _is is still null if the failure came
					// before _invoke returned.
					_releaseReply(_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("add_location_agent", _opsClass);
				// A null ServantObject means the servant cannot be used directly this time, so the
				// loop goes round again.
				if (_so == null) {
					continue;
				}
				// The cast holds because the preinvoke was given _opsClass.
				ExtendedMAFFinderOperations _self = (ExtendedMAFFinderOperations) _so.servant;
				try {
					_self.add_location_agent(a_name, a_location);
					return;
				} finally {
					// Pairs with the preinvoke above and runs even when the servant throws, so the
					// servant is released on every exit.
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Sends the address string and reads back an object reference through ExtendedMAFFinderHelper.
	 * FinderNotFound is the only user exception mapped.
	 */
	public ExtendedMAFFinder
	get_ExtendedMAFFinder(String a_address)
	throws FinderNotFound
	{
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.OutputStream _os = null;
				org.omg.CORBA.portable.InputStream _is = null;
				ExtendedMAFFinder _result;
				try {
					_os = _request("get_ExtendedMAFFinder", true);
					_os.write_string(a_address);
					_is = _invoke(_os);
					// The result is fully read inside the try, before the finally releases the
					// reply stream.
					_result = ExtendedMAFFinderHelper.read(_is);
					return _result;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					_ex.getInputStream();
					String _id = _ex.getId();
					if (_id.equals(FinderNotFoundHelper.id())) {
						throw FinderNotFoundHelper.read(_ex.getInputStream());
					}
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				} catch (org.omg.CORBA.portable.RemarshalException _exception) {
					continue;
				} finally {
					_releaseReply(_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_ExtendedMAFFinder", _opsClass);
				if (_so == null) {
					continue;
				}
				ExtendedMAFFinderOperations _self = (ExtendedMAFFinderOperations) _so.servant;
				try {
					ExtendedMAFFinder _result = _self.get_ExtendedMAFFinder(a_address);
					return _result;
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Writes the name, region list, master location and profile in that order, and returns the
	 * Locations sequence read from the reply.
	 */
	public String[]
	register_region_agent(Name a_name, String[] a_region, String location_master, AgentProfile a_agent_profile)
	throws NameInvalid
	{
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.OutputStream _os = null;
				org.omg.CORBA.portable.InputStream _is = null;
				String[] _result;
				try {
					_os = _request("register_region_agent", true);
					NameHelper.write(_os, a_name);
					// a_region goes out as a Locations sequence. The returned array is whatever
					// sequence the server sends back.
					LocationsHelper.write(_os, a_region);
					_os.write_string(location_master);
					AgentProfileHelper.write(_os, a_agent_profile);
					_is = _invoke(_os);
					_result = LocationsHelper.read(_is);
					return _result;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					_ex.getInputStream();
					String _id = _ex.getId();
					if (_id.equals(NameInvalidHelper.id())) {
						throw NameInvalidHelper.read(_ex.getInputStream());
					}
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				} catch (org.omg.CORBA.portable.RemarshalException _exception) {
					continue;
				} finally {
					_releaseReply(_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("register_region_agent", _opsClass);
				if (_so == null) {
					continue;
				}
				ExtendedMAFFinderOperations _self = (ExtendedMAFFinderOperations) _so.servant;
				try {
					// Collocated calls pass the caller's objects straight through with no
					// marshalling. Changes the servant makes to a_region are therefore visible to
					// the caller, unlike on the remote path.
					String[] _result =
						_self.register_region_agent(a_name, a_region, location_master, a_agent_profile);
					return _result;
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Sends only the name. EntryNotFound is the only user exception decoded; any other ID becomes
	 * UNKNOWN.
	 */
	public void remove_location_agent(Name a_name)
	throws EntryNotFound
	{
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.OutputStream _os = null;
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_os = _request("remove_location_agent", true);
					NameHelper.write(_os, a_name);
					_is = _invoke(_os);
					return;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					_ex.getInputStream();
					String _id = _ex.getId();
					if (_id.equals(EntryNotFoundHelper.id())) {
						throw EntryNotFoundHelper.read(_ex.getInputStream());
					}
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				} catch (org.omg.CORBA.portable.RemarshalException _exception) {
					continue;
				} finally {
					_releaseReply(_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("remove_location_agent", _opsClass);
				if (_so == null) {
					continue;
				}
				ExtendedMAFFinderOperations _self = (ExtendedMAFFinderOperations) _so.servant;
				try {
					_self.remove_location_agent(a_name);
					return;
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Marshals the region through the same Locations helper as register_region_agent, then writes
	 * the force flag as a single boolean after it.
	 */
	public void unregister_region_agent(Name a_name, String[] a_region, boolean a_force_flag)
	throws EntryNotFound
	{
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.OutputStream _os = null;
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_os = _request("unregister_region_agent", true);
					NameHelper.write(_os, a_name);
					LocationsHelper.write(_os, a_region);
					_os.write_boolean(a_force_flag);
					_is = _invoke(_os);
					return;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					_ex.getInputStream();
					String _id = _ex.getId();
					if (_id.equals(EntryNotFoundHelper.id())) {
						throw EntryNotFoundHelper.read(_ex.getInputStream());
					}
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				} catch (org.omg.CORBA.portable.RemarshalException _exception) {
					continue;
				} finally {
					_releaseReply(_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("unregister_region_agent", _opsClass);
				if (_so == null) {
					continue;
				}
				ExtendedMAFFinderOperations _self = (ExtendedMAFFinderOperations) _so.servant;
				try {
					_self.unregister_region_agent(a_name, a_region, a_force_flag);
					return;
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Has the same shape as add_location_agent, writing the name and then the location, but its
	 * declared failure is EntryNotFound instead of NameInvalid.
	 */
	public void update_location_agent(Name a_name, String a_location)
	throws EntryNotFound
	{
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.OutputStream _os = null;
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_os = _request("update_location_agent", true);
					NameHelper.write(_os, a_name);
					_os.write_string(a_location);
					_is = _invoke(_os);
					return;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					_ex.getInputStream();
					String _id = _ex.getId();
					if (_id.equals(EntryNotFoundHelper.id())) {
						throw EntryNotFoundHelper.read(_ex.getInputStream());
					}
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				} catch (org.omg.CORBA.portable.RemarshalException _exception) {
					continue;
				} finally {
					_releaseReply(_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("update_location_agent", _opsClass);
				if (_so == null) {
					continue;
				}
				ExtendedMAFFinderOperations _self = (ExtendedMAFFinderOperations) _so.servant;
				try {
					_self.update_location_agent(a_name, a_location);
					return;
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}

}
