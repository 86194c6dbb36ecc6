/*
 * Server-side skeleton that turns an incoming request into a call on an LServerOperations object.
 * The operation name is looked up in _methods, and the pointer found there picks the interface and
 * method number. The static _invoke then reads the arguments from the stream in IDL order, calls
 * the operation and writes any result into the reply made by the handler. Subclasses such as the
 * tie supply the operations.
 */
package map.mobile;

import com.inprise.vbroker.CORBA.portable.MethodPointer;

import java.util.Dictionary;
import java.util.Hashtable;

import map.CfMAF.Name;
import map.CfMAF.NameHelper;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class LServerPOA extends Servant
    implements InvokeHandler, LServerOperations
{

    /**
     * Both forms narrow the reference that the servant base class returns for this servant into an
     * LServer.
     */
    public LServer _this()
    {
        return LServerHelper.narrow(super._this_object());
    }

    public LServer _this(ORB orb)
    {
        return LServerHelper.narrow(super._this_object(orb));
    }

    /**
     * Reports the single repository id whatever POA or object id is given.
     */
    public String[] _all_interfaces(POA poa, byte objectId[])
    {
        return __ids;
    }

    public String[] _ids()
    {
        return __ids;
    }

    /**
     * An unknown operation name, or a pointer for any interface other than 0, raises
     * BAD_OPERATION.
     */
    public OutputStream _invoke(String method, InputStream in, ResponseHandler handler)
    {
        MethodPointer methodpointer = (MethodPointer)_methods.get(method);
        if(methodpointer == null)
            throw new BAD_OPERATION();
        switch(methodpointer.interface_id)
        {
        case 0:
            return _invoke(this, methodpointer.method_id, in, handler);
        }
        throw new BAD_OPERATION();
    }

    /**
     * Static so it can dispatch to any LServerOperations, not only this servant. Example:
     * getUserAgents maps to method 5, which reads one string, calls getUserAgents and writes the
     * array with AgelemsHelper. Arguments must be read in the order the client wrote them.
     */
    public static OutputStream _invoke(LServerOperations _self, int methodId, InputStream in, ResponseHandler handler)
    {
        String userId = null;
        Name name = null;
        switch(methodId)
        {
        case 4:
            userId = in.read_string();
            Name userLoc = _self.getUserLoc(userId);
            OutputStream outputstream2 = handler.createReply();
            NameHelper.write(outputstream2, userLoc);
            return outputstream2;

        case 0:
            userId = in.read_string();
            name = NameHelper.read(in);
            String result = _self.addUser(userId, name);
            OutputStream outputstream1 = handler.createReply();
            outputstream1.write_string(result);
            return outputstream1;

        // addAgent reads user id, agent name, class and location in that order, and like the other
        // void operations it returns an empty reply.
        case 1:
            userId = in.read_string();
            name = NameHelper.read(in);
            String agentClass = in.read_string();
            Name agentLoc = NameHelper.read(in);
            _self.addAgent(userId, name, agentClass, agentLoc);
            return handler.createReply();

        case 2:
            userId = in.read_string();
            _self.removeUser(userId);
            return handler.createReply();

        case 3:
            name = NameHelper.read(in);
            _self.removeAgent(name);
            return handler.createReply();

        case 5:
            userId = in.read_string();
            String userAgents[] = _self.getUserAgents(userId);
            OutputStream outputstream3 = handler.createReply();
            AgelemsHelper.write(outputstream3, userAgents);
            return outputstream3;
        }
        throw new BAD_OPERATION();
    }

    public LServerPOA()
    {
    }

    public abstract String addUser(String userId, Name userLoc);

    public abstract void addAgent(String userId, Name agentName, String agentClass, Name agentLoc);

    public abstract void removeUser(String userId);

    public abstract void removeAgent(Name agentName);

    public abstract Name getUserLoc(String userId);

    public abstract String[] getUserAgents(String userId);

    private static String __ids[] = {
        "IDL:map/mobile/LServer:1.0"
    };
    /**
     * Maps each operation name to interface 0 and the method number used by the switch in _invoke,
     * so a change to one side needs the same change to the other.
     */
    private static Dictionary _methods = new Hashtable();

    static 
    {
        _methods.put("addUser", new MethodPointer(0, 0));
        _methods.put("addAgent", new MethodPointer(0, 1));
        _methods.put("removeUser", new MethodPointer(0, 2));
        _methods.put("removeAgent", new MethodPointer(0, 3));
        _methods.put("getUserLoc", new MethodPointer(0, 4));
        _methods.put("getUserAgents", new MethodPointer(0, 5));
    }
}
