/*
 * Client-side proxy for the LServer interface, built on a CORBA ORB's portable stub base. Each of
 * the six operations runs the same retry loop. When the target object lives in this process, it
 * calls the servant directly between a preinvoke and a postinvoke. Otherwise it writes the
 * arguments into a request stream, invokes it and reads any result from the reply. A
 * RemarshalException sends the request again, while any user exception in the reply is turned into
 * CORBA UNKNOWN.
 */
package map.mobile;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import map.CfMAF.Name;
import map.CfMAF.NameHelper;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _LServerStub extends ObjectImpl implements LServer {

    /**
     * The ORB uses this repository-id list to tell which interface this reference claims to
     * support.
     */
    public String[] _ids()
    {
        return ids;
    }

    /**
     * The only repository id this stub answers for; it is shared by all instances.
     */
    private static String ids[] = {
        "IDL:map/mobile/LServer:1.0"
    };

    public void addAgent(String userId, Name agentName, String agentClass, Name agentLoc)
    {
        // The loop only repeats when the local servant cannot be obtained or the ORB raises
        // RemarshalException; every successful path leaves by break, return or throw.
        do
        {
            if(_is_local())
            {
                // Passing _opsClass asks the ORB for a servant of that type, which is what makes
                // the cast below valid.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("addAgent", _opsClass);
                // A null servant means a direct call cannot be made right now, so the whole call
                // starts again from the top of the loop.
                if (_so == null)
                	continue;
                LServerOperations _self = (LServerOperations)_so.servant;
                try
                {
                    _self.addAgent(userId, agentName, agentClass, agentLoc);
                }
                finally
                {
                    // Every successful preinvoke must be paired with a postinvoke, even when the
                    // servant throws, so this call sits in finally.
                    _servant_postinvoke(_so);
                }
                // The operation returns nothing, so after a local call the method simply leaves
                // the loop.
                break;
            }
            InputStream _input = null;
            try
            {
                // The second argument true tells the ORB that a reply is expected, so _invoke
                // below waits for it.
                OutputStream _output = _request("addAgent", true);
                // Arguments must be written in the operation's declared order (userId, agentName,
                // agentClass, agentLoc). Reordering them shifts every field the server reads.
                _output.write_string(userId);
                NameHelper.write(_output, agentName);
                _output.write_string(agentClass);
                NameHelper.write(_output, agentLoc);
                // The reply to a void operation carries no body, but it is kept in _input so the
                // finally block can release it.
                _input = _invoke(_output);
                break;
            }
            catch(ApplicationException _ue)
            {
                // Every operation here answers unexpected user exceptions the same way: it keeps
                // only the repository id and reports it as a system exception.
                _ue.getInputStream();
                String _id = _ue.getId();
                throw new UNKNOWN("Unexpected User Exception: " + _id);
            }
            catch(RemarshalException _re) { }
            finally
            {
                // This runs on every exit, including the RemarshalException path that loops back
                // to resend, so each reply is released before a new request is built.
                _releaseReply(_input);
            }
        }
        while(true);
    }

    public String addUser(String userId, Name userLoc)
    {
        do
        {
            if(_is_local())
            {
                ServantObject _so = _servant_preinvoke("addUser", _opsClass);
                if (_so == null)
                	continue;
                LServerOperations _self = (LServerOperations)_so.servant;
                try
                {
                    // The result is returned from inside try, and finally still runs postinvoke
                    // before the value reaches the caller.
                    return _self.addUser(userId, userLoc);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
            String _ret;
            InputStream _input = null;
            try
            {
                OutputStream _output = _request("addUser", true);
                _output.write_string(userId);
                NameHelper.write(_output, userLoc);
                _input = _invoke(_output);
                // The reply body holds only the string result, read in the same position the
                // server wrote it.
                _ret = _input.read_string();
                return _ret;
            }
            catch(ApplicationException _ue)
            {
                _ue.getInputStream();
                String _id = _ue.getId();
                throw new UNKNOWN("Unexpected User Exception: " + _id);
            }
            catch(RemarshalException _re) { }
            finally
            {
                _releaseReply(_input);
            }
        }
        while(true);
    }

    /**
     * This is the servant type requested by every _servant_preinvoke call in this class.
     */
    public static final Class _opsClass = LServerOperations.class;

    public String[] getUserAgents(String userId)
    {
        do
        {
            if(_is_local())
            {
                ServantObject _so = _servant_preinvoke("getUserAgents", _opsClass);
                if (_so == null)
                	continue;
                LServerOperations _self = (LServerOperations)_so.servant;
                try
                {
                    return _self.getUserAgents(userId);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
            String _ret[];
            InputStream _input = null;
            try
            {
                OutputStream _output = _request("getUserAgents", true);
                _output.write_string(userId);
                _input = _invoke(_output);
                // AgelemsHelper turns the reply into the String[] result.
                _ret = AgelemsHelper.read(_input);
                return _ret;
            }
            catch(ApplicationException _ue)
            {
                _ue.getInputStream();
                String _id = _ue.getId();
                throw new UNKNOWN("Unexpected User Exception: " + _id);
            }
            catch(RemarshalException _re) { }
            finally
            {
                _releaseReply(_input);
            }
        }
        while(true);
    }

    public Name getUserLoc(String userId)
    {
        do
        {
            if(_is_local())
            {
                ServantObject _so = _servant_preinvoke("getUserLoc", _opsClass);
                if (_so == null)
                	continue;
                LServerOperations _self = (LServerOperations)_so.servant;
                try
                {
                    return _self.getUserLoc(userId);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
            Name _ret;
            InputStream _input = null;
            try
            {
                OutputStream _output = _request("getUserLoc", true);
                _output.write_string(userId);
                _input = _invoke(_output);
                // NameHelper.read decodes the Name in the same layout NameHelper.write uses on the
                // request side.
                _ret = NameHelper.read(_input);
                return _ret;
            }
            catch(ApplicationException _ue)
            {
                _ue.getInputStream();
                String _id = _ue.getId();
                throw new UNKNOWN("Unexpected User Exception: " + _id);
            }
            catch(RemarshalException _re) { }
            finally
            {
                _releaseReply(_input);
            }
        }
        while(true);
    }

    public void removeAgent(Name agentName)
    {
        do
        {
            if(_is_local())
            {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("removeAgent", _opsClass);
                if (_so == null)
                	continue;
                LServerOperations _self = (LServerOperations)_so.servant;
                try
                {
                    _self.removeAgent(agentName);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
                // There is no return value, so the loop ends here just as it does on the remote
                // path.
                break;
            }
            InputStream _input = null;
            try
            {
                OutputStream _output = _request("removeAgent", true);
                // Only the agent's name is sent; unlike addAgent, no user id, class or location
                // goes with it.
                NameHelper.write(_output, agentName);
                _input = _invoke(_output);
                break;
            }
            catch(ApplicationException _ue)
            {
                _ue.getInputStream();
                String _id = _ue.getId();
                throw new UNKNOWN("Unexpected User Exception: " + _id);
            }
            catch(RemarshalException _re) { }
            finally
            {
                _releaseReply(_input);
            }
        }
        while(true);
    }

    public void removeUser(String userId)
    {
        do
        {
            if(_is_local())
            {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("removeUser", _opsClass);
                if (_so == null)
                	continue;
                LServerOperations _self = (LServerOperations)_so.servant;
                try
                {
                    _self.removeUser(userId);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
                break;
            }
            InputStream _input = null;
            try
            {
                OutputStream _output = _request("removeUser", true);
                // The user id is the only argument of removeUser.
                _output.write_string(userId);
                _input = _invoke(_output);
                // The reply is not read because the operation is void; leaving the loop still
                // triggers the release in finally.
                break;
            }
            catch(ApplicationException _ue)
            {
                _ue.getInputStream();
                String _id = _ue.getId();
                throw new UNKNOWN("Unexpected User Exception: " + _id);
            }
            catch(RemarshalException _re) { }
            finally
            {
                _releaseReply(_input);
            }
        }
        while(true);
    }
}
