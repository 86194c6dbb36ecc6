/*
 * Client-side proxy for the MAFFinder interface, with all nine operations following one loop. When
 * the ORB reports the target is not in this process, the stub marshals the arguments into a
 * request, sends it and decodes the reply; otherwise it calls the colocated servant directly
 * through MAFFinderOperations. User exceptions arriving on the remote path are matched by
 * repository ID and rethrown as their typed Java classes. A RemarshalException, or a null from
 * _servant_preinvoke, sends control back to the top of the loop, where locality is decided again.
 */
package map.CfMAF;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Keeps no per-instance state of its own; every call depends on the ORB delegate held by the
 * ObjectImpl base, which the ORB must attach before any operation is invoked.
 */
public class _MAFFinderStub extends ObjectImpl
    implements MAFFinder
{

    /**
     * Returns the shared static array itself rather than a copy, so every stub instance reports
     * the same single repository ID.
     */
    public String[] _ids()
    {
        return __ids;
    }

    public String[] lookup_agent(Name agent_name, AgentProfile profile)
        throws EntryNotFound
    {
        // Retried on remarshal, or while no local servant is available
        while(true)
        {
            // The locality test is made fresh on each pass of the loop, so a retried call may take
            // the other branch.
            if(!_is_local())
            {
                // Stays null if _request, a helper write or _invoke throws before a reply exists,
                // and that null is what the finally block passes to _releaseReply.
                InputStream input = null;
                try
                {
                    // True asks for a reply; the arguments must go out in IDL parameter order,
                    // name then profile, because the receiving side reads them back positionally.
                    OutputStream output = _request("lookup_agent", true);
                    NameHelper.write(output, agent_name);
                    AgentProfileHelper.write(output, profile);
                    // Sends the request and waits for the reply. A declared user exception comes
                    // back as ApplicationException, and RemarshalException means the request has
                    // to be built and sent again.
                    input = _invoke(output);
                    // The reply body is a Locations sequence, which the helper decodes into the
                    // String array returned to the caller.
                    String locations[] = LocationsHelper.read(input);
                    return locations;
                }
                catch(ApplicationException appEx)
                {
                    appEx.getInputStream();
                    // The repository ID of the raised exception decides which helper can decode
                    // its body. EntryNotFound is the only user exception this operation declares,
                    // so any other ID is turned into a CORBA UNKNOWN that carries the ID in its
                    // message.
                    String id = appEx.getId();
                    if(id.equals(EntryNotFoundHelper.id()))
                        throw EntryNotFoundHelper.read(appEx.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(RemarshalException rmex)
                {
                    // Restarts from the top of the loop with a new request, and the locality check
                    // is made again before it is sent.
                    continue;
                }
                finally
                {
                    // Runs on return, throw and continue alike, so the reply stream is handed back
                    // to the ORB before the method leaves or retries.
                    _releaseReply(input);
                }
            }
            // Requests the colocated servant for this operation, typed by _opsClass; a null result
            // means a direct call is not possible on this pass.
            ServantObject _so = _servant_preinvoke("lookup_agent", _opsClass);
            if(_so == null)
                continue;
            // The servant is used through the operations interface only, so skeleton or transport
            // code is bypassed on this path.
            MAFFinderOperations _localServant = (MAFFinderOperations)_so.servant;
            try
            {
                // Anything the servant throws, EntryNotFound included, reaches the caller
                // directly, with none of the ID matching done on the remote path.
                return _localServant.lookup_agent(agent_name, profile);
            }
            finally
            {
                // Every non-null preinvoke is paired with this call, and placing it in finally
                // keeps the pairing even when the servant throws.
                _servant_postinvoke(_so);
            }
        }
    }

    /**
     * Follows the same loop as lookup_agent, but marshals an AgentSystemInfo after the name, and
     * EntryNotFound is again the only mapped user exception.
     */
    public String[] lookup_agent_system(Name agent_system_name, AgentSystemInfo info)
        throws EntryNotFound
    {
        while(true)
        {
            if(!_is_local())
            {
                InputStream input = null;
                try
                {
                    OutputStream output = _request("lookup_agent_system", true);
                    NameHelper.write(output, agent_system_name);
                    AgentSystemInfoHelper.write(output, info);
                    input = _invoke(output);
                    // The result is decoded as a Locations sequence, the same reply type as in
                    // lookup_agent.
                    String locations[] = LocationsHelper.read(input);
                    return locations;
                }
                catch(ApplicationException appEx)
                {
                    appEx.getInputStream();
                    String id = appEx.getId();
                    if(id.equals(EntryNotFoundHelper.id()))
                        throw EntryNotFoundHelper.read(appEx.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(RemarshalException rmex)
                {
                    continue;
                }
                finally
                {
                    _releaseReply(input);
                }
            }
            ServantObject _so = _servant_preinvoke("lookup_agent_system", _opsClass);
            if(_so == null)
                continue;
            MAFFinderOperations _localServant = (MAFFinderOperations)_so.servant;
            try
            {
                return _localServant.lookup_agent_system(agent_system_name, info);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        }
    }

    /**
     * Uses a single plain string in each direction, written with write_string and read with
     * read_string, so no helper is involved for the argument or the result.
     */
    public String lookup_place(String place_name)
        throws EntryNotFound
    {
        while(true)
        {
            if(!_is_local())
            {
                InputStream input = null;
                try
                {
                    OutputStream output = _request("lookup_place", true);
                    output.write_string(place_name);
                    input = _invoke(output);
                    // The one string read from the reply is the whole result of the call.
                    String location = input.read_string();
                    return location;
                }
                catch(ApplicationException appEx)
                {
                    appEx.getInputStream();
                    String id = appEx.getId();
                    if(id.equals(EntryNotFoundHelper.id()))
                        throw EntryNotFoundHelper.read(appEx.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(RemarshalException rmex)
                {
                    continue;
                }
                finally
                {
                    _releaseReply(input);
                }
            }
            ServantObject _so = _servant_preinvoke("lookup_place", _opsClass);
            if(_so == null)
                continue;
            MAFFinderOperations _localServant = (MAFFinderOperations)_so.servant;
            try
            {
                return _localServant.lookup_place(place_name);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        }
    }

    /**
     * A void operation: the remote branch returns as soon as _invoke completes, and NameInvalid
     * replaces EntryNotFound as the one mapped user exception.
     */
    public void register_agent(Name agent_name, String location, AgentProfile profile)
        throws NameInvalid
    {
        while(true)
        {
            if(!_is_local())
            {
                InputStream input = null;
                try
                {
                    OutputStream output = _request("register_agent", true);
                    NameHelper.write(output, agent_name);
                    // The location string is written between the two helper-encoded values, which
                    // matches the IDL parameter order name, location, profile.
                    output.write_string(location);
                    AgentProfileHelper.write(output, profile);
                    input = _invoke(output);
                    return;
                }
                catch(ApplicationException appEx)
                {
                    appEx.getInputStream();
                    String id = appEx.getId();
                    // Any user exception ID other than NameInvalid's, EntryNotFound's among them,
                    // becomes UNKNOWN.
                    if(id.equals(NameInvalidHelper.id()))
                        throw NameInvalidHelper.read(appEx.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(RemarshalException rmex)
                {
                    continue;
                }
                finally
                {
                    _releaseReply(input);
                }
            }
            ServantObject _so = _servant_preinvoke("register_agent", _opsClass);
            if(_so == null)
                continue;
            MAFFinderOperations _localServant = (MAFFinderOperations)_so.servant;
            try
            {
                _localServant.register_agent(agent_name, location, profile);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
            // The explicit return comes after the finally block has run postinvoke; without it,
            // the enclosing while(true) would call the servant a second time.
            return;
        }
    }

    /**
     * Has the same shape as register_agent, with AgentSystemInfo in place of AgentProfile after
     * the name and location.
     */
    public void register_agent_system(Name agent_system_name, String location, AgentSystemInfo info)
        throws NameInvalid
    {
        while(true)
        {
            if(!_is_local())
            {
                InputStream input = null;
                try
                {
                    OutputStream output = _request("register_agent_system", true);
                    NameHelper.write(output, agent_system_name);
                    output.write_string(location);
                    AgentSystemInfoHelper.write(output, info);
                    input = _invoke(output);
                    return;
                }
                catch(ApplicationException appEx)
                {
                    appEx.getInputStream();
                    String id = appEx.getId();
                    if(id.equals(NameInvalidHelper.id()))
                        throw NameInvalidHelper.read(appEx.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(RemarshalException rmex)
                {
                    continue;
                }
                finally
                {
                    _releaseReply(input);
                }
            }
            ServantObject _so = _servant_preinvoke("register_agent_system", _opsClass);
            if(_so == null)
                continue;
            MAFFinderOperations _localServant = (MAFFinderOperations)_so.servant;
            try
            {
                _localServant.register_agent_system(agent_system_name, location, info);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
            // Leaves the loop once the local call has completed, so it runs only once.
            return;
        }
    }

    /**
     * Both strings go out in order, place_name then place_location. Only NameInvalid is mapped
     * back as a user exception.
     */
    public void register_place(String place_name, String place_location)
        throws NameInvalid
    {
        while(true)
        {
            if(!_is_local())
            {
                InputStream input = null;
                try
                {
                    OutputStream output = _request("register_place", true);
                    output.write_string(place_name);
                    output.write_string(place_location);
                    input = _invoke(output);
                    return;
                }
                catch(ApplicationException appEx)
                {
                    appEx.getInputStream();
                    String id = appEx.getId();
                    if(id.equals(NameInvalidHelper.id()))
                        throw NameInvalidHelper.read(appEx.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(RemarshalException rmex)
                {
                    continue;
                }
                finally
                {
                    _releaseReply(input);
                }
            }
            // The local path receives both strings in the same order the remote path writes them.
            ServantObject _so = _servant_preinvoke("register_place", _opsClass);
            if(_so == null)
                continue;
            MAFFinderOperations _localServant = (MAFFinderOperations)_so.servant;
            try
            {
                _localServant.register_place(place_name, place_location);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
            return;
        }
    }

    /**
     * Only the name is sent, and an unknown name comes back as EntryNotFound.
     */
    public void unregister_agent(Name agent_name)
        throws EntryNotFound
    {
        while(true)
        {
            if(!_is_local())
            {
                InputStream input = null;
                try
                {
                    OutputStream output = _request("unregister_agent", true);
                    NameHelper.write(output, agent_name);
                    input = _invoke(output);
                    // No reply body is read; a normal reply from _invoke counts as success.
                    return;
                }
                catch(ApplicationException appEx)
                {
                    appEx.getInputStream();
                    String id = appEx.getId();
                    if(id.equals(EntryNotFoundHelper.id()))
                        throw EntryNotFoundHelper.read(appEx.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(RemarshalException rmex)
                {
                    continue;
                }
                finally
                {
                    _releaseReply(input);
                }
            }
            ServantObject _so = _servant_preinvoke("unregister_agent", _opsClass);
            if(_so == null)
                continue;
            MAFFinderOperations _localServant = (MAFFinderOperations)_so.servant;
            try
            {
                _localServant.unregister_agent(agent_name);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
            return;
        }
    }

    /**
     * Mirrors unregister_agent, with a single Name argument and EntryNotFound as the only mapped
     * user exception.
     */
    public void unregister_agent_system(Name agent_system_name)
        throws EntryNotFound
    {
        while(true)
        {
            if(!_is_local())
            {
                InputStream input = null;
                try
                {
                    OutputStream output = _request("unregister_agent_system", true);
                    NameHelper.write(output, agent_system_name);
                    input = _invoke(output);
                    return;
                }
                catch(ApplicationException appEx)
                {
                    appEx.getInputStream();
                    String id = appEx.getId();
                    if(id.equals(EntryNotFoundHelper.id()))
                        throw EntryNotFoundHelper.read(appEx.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(RemarshalException rmex)
                {
                    continue;
                }
                finally
                {
                    _releaseReply(input);
                }
            }
            ServantObject _so = _servant_preinvoke("unregister_agent_system", _opsClass);
            if(_so == null)
                continue;
            MAFFinderOperations _localServant = (MAFFinderOperations)_so.servant;
            try
            {
                _localServant.unregister_agent_system(agent_system_name);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
            return;
        }
    }

    /**
     * Sends one plain string with write_string, reads nothing back, and maps only EntryNotFound.
     */
    public void unregister_place(String place_name)
        throws EntryNotFound
    {
        while(true)
        {
            if(!_is_local())
            {
                InputStream input = null;
                try
                {
                    OutputStream output = _request("unregister_place", true);
                    output.write_string(place_name);
                    input = _invoke(output);
                    return;
                }
                catch(ApplicationException appEx)
                {
                    appEx.getInputStream();
                    String id = appEx.getId();
                    if(id.equals(EntryNotFoundHelper.id()))
                        throw EntryNotFoundHelper.read(appEx.getInputStream());
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                catch(RemarshalException rmex)
                {
                    continue;
                }
                finally
                {
                    _releaseReply(input);
                }
            }
            ServantObject _so = _servant_preinvoke("unregister_place", _opsClass);
            if(_so == null)
                continue;
            MAFFinderOperations _localServant = (MAFFinderOperations)_so.servant;
            try
            {
                _localServant.unregister_place(place_name);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
            // Without this return, the while(true) loop would repeat the local call.
            return;
        }
    }

    /**
     * Every call to _servant_preinvoke passes this class, which tells the ORB the interface a
     * colocated servant has to implement; it is assigned once, in the static initializer.
     */
    public static final Class _opsClass;
    /**
     * Holds the single repository ID this stub answers for, which _ids returns.
     */
    private static String __ids[] = {
        "IDL:map/CfMAF/MAFFinder:1.0"
    };

    static 
    {
        _opsClass = MAFFinderOperations.class;
    }
}
