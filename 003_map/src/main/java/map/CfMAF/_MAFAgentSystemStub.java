/*
 * Client-side proxy for the MAFAgentSystem CORBA interface, turning each Java call into either a
 * direct call on an in-process servant or a remote request through the ORB. Every method runs the
 * same two-phase path: a local loop that uses `_servant_preinvoke`/`_servant_postinvoke` while
 * `_is_local()` holds, then a remote path that writes arguments in declared order, calls
 * `_invoke`, and reads the result from the reply. Declared user exceptions come back as an
 * ApplicationException and are matched by repository id and rebuilt by their helpers; a
 * RemarshalException restarts the whole call. The only state shared across calls is the static
 * operations class and the repository id array.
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
 * Inherits the request, invoke, locality and reply-release machinery from the ORB's ObjectImpl, so
 * each method only adds marshalling and exception mapping.
 */
public class _MAFAgentSystemStub extends ObjectImpl implements MAFAgentSystem {
  /**
   * Passed to every `_servant_preinvoke` so the ORB can check that a colocated servant implements
   * the operations interface before the stub casts `servant` to it.
   */
  public static final Class _opsClass = MAFAgentSystemOperations.class;
  /**
   * The only repository id this proxy claims; `_ids()` hands it to the ORB for type checks on the
   * reference.
   */
  private static String[] ids = { "IDL:map/CfMAF/MAFAgentSystem:1.0" };

  /**
   * Returns the shared static array itself, so a caller that writes into it changes the ids seen
   * by every instance.
   */
  public String[] _ids() {
    return ids; }

  /**
   * Asks the agent system to suspend the named agent; the reply carries no value, so success is
   * just a normal return from `_invoke`.
   */
  public void suspend_agent(Name arg)
    throws AgentNotFound, SuspendFailed, AgentIsSuspended {
    ServantObject servantobject = null;
    InputStream in = null;
    // The loop leaves only by returning after a local call or by breaking once the object is no
    // longer local, which sends control to the remote path below.
    for (;;) { if (!_is_local()) break;
      // A null ServantObject means the local servant could not be obtained this round, so the loop
      // checks locality again instead of casting null.
      if ((servantobject = _servant_preinvoke("suspend_agent", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      // postinvoke sits in finally so the servant slot is released even when the servant throws
      // one of the declared exceptions.
      try { servant.suspend_agent(arg); } finally { _servant_postinvoke(servantobject); }
      return; }
    OutputStream out;
    try {
      // The true flag marks the request as two-way, so `_invoke` waits for a reply and can surface
      // user exceptions.
      out = (OutputStream)_request("suspend_agent", true);
      // Arguments must be written in the IDL parameter order, since the server reads them back
      // positionally.
      NameHelper.write(out, arg);
      in = (InputStream)_invoke(out);
      // Returning here still runs the finally block below, so the reply stream is released before
      // control leaves.
      return; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      // The repository id picks the exception type; for example an id equal to
      // `AgentNotFoundHelper.id()` makes the first branch unmarshal and throw AgentNotFound.
      String id = appEx.getId();

      // Each branch reads a fresh stream from the ApplicationException, and a matched branch
      // throws, so at most one helper ever consumes it.
      if (id.equals(AgentNotFoundHelper.id()))
        throw AgentNotFoundHelper.read(appEx.getInputStream());
      if (id.equals(SuspendFailedHelper.id()))
        throw SuspendFailedHelper.read(appEx.getInputStream());
      if (id.equals(AgentIsSuspendedHelper.id()))
        throw AgentIsSuspendedHelper.read(appEx.getInputStream());
      // Any id outside the operation's raises clause becomes a CORBA UNKNOWN system exception that
      // carries the id in its message.
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      // The ORB asked for the request to be sent again, so the method calls itself with the same
      // arguments; each remarshal adds one stack frame.
      suspend_agent(arg);
      return;
    } finally {
      // This runs on success, on error and on remarshal, and gives the reply stream back to the
      // ORB. If _invoke never returned, the stream is still null when passed here.
      _releaseReply(in);
    } }

  /**
   * Hands a serialized agent to this agent system along with the classes it needs, where to find
   * them, and a reference back to a system that can supply classes.
   */
  public void receive_agent(Name name, AgentProfile profile, byte[] agent, String placeName, ClassName[] classNames, String codeBase, MAFAgentSystem classProvider)
    throws ClassUnknown, DeserializationFailed, MAFExtendedException {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("receive_agent", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try {
        servant.receive_agent(name, profile, agent, placeName, classNames, codeBase, classProvider); } finally { _servant_postinvoke(servantobject); }
      return; }
    OutputStream out;
    try
    {
      out = (OutputStream)_request("receive_agent", true);

      // Seven values go out in this order: name, profile, agent bytes, place name, class list,
      // code base, class provider, matching the parameter list one to one.
      NameHelper.write(out, name);
      AgentProfileHelper.write(out, profile);
      // The serialized agent goes out as an octet sequence, so its bytes are not converted in
      // transit.
      OctetStringHelper.write(out, agent);
      out.write_string(placeName);
      ClassNameListHelper.write(out, classNames);
      out.write_string(codeBase);
      // The provider is marshalled as an object reference rather than by value, so the receiving
      // side can call back into it.
      MAFAgentSystemHelper.write(out, classProvider);

      in = (InputStream)_invoke(out);

      return; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      if (id.equals(ClassUnknownHelper.id()))
        throw ClassUnknownHelper.read(appEx.getInputStream());
      if (id.equals(DeserializationFailedHelper.id()))
        throw DeserializationFailedHelper.read(appEx.getInputStream());
      if (id.equals(MAFExtendedExceptionHelper.id()))
        throw MAFExtendedExceptionHelper.read(appEx.getInputStream());
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      receive_agent(name, profile, agent, placeName, classNames, codeBase, classProvider);
      return;
    } finally {
      _releaseReply(in);
    } }

  /**
   * Requests the named classes from this system and returns their bytes as an array of octet
   * sequences.
   */
  public byte[][] fetch_class(ClassName[] classNames, String codeBase, AgentProfile profile)
    throws ClassUnknown, MAFExtendedException {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("fetch_class", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      // The local servant's result is returned straight out of the loop; finally still runs
      // postinvoke before the value reaches the caller.
      try { return servant.fetch_class(classNames, codeBase, profile); } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try
    {
      out = (OutputStream)_request("fetch_class", true);
      ClassNameListHelper.write(out, classNames);
      out.write_string(codeBase);
      AgentProfileHelper.write(out, profile);
      in = (InputStream)_invoke(out);

      // The result is read from the reply only after `_invoke` succeeds; if it throws, control
      // jumps to a catch and nothing is read here.
      byte[][] result = OctetStringsHelper.read(in); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      if (id.equals(ClassUnknownHelper.id()))
        throw ClassUnknownHelper.read(appEx.getInputStream());
      if (id.equals(MAFExtendedExceptionHelper.id()))
        throw MAFExtendedExceptionHelper.read(appEx.getInputStream());
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      return fetch_class(classNames, codeBase, profile);
    } finally {
      _releaseReply(in);
    } }

  /**
   * Asks the agent system to resume the named agent, with the same local/remote flow and exception
   * mapping as `suspend_agent`.
   */
  public void resume_agent(Name arg)
    throws AgentNotFound, ResumeFailed, AgentIsRunning {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("resume_agent", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { servant.resume_agent(arg); } finally { _servant_postinvoke(servantobject); }
      return; }
    OutputStream out;
    try {
      out = (OutputStream)_request("resume_agent", true);

      NameHelper.write(out, arg);
      in = (InputStream)_invoke(out);

      return; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      if (id.equals(AgentNotFoundHelper.id()))
        throw AgentNotFoundHelper.read(appEx.getInputStream());
      if (id.equals(ResumeFailedHelper.id()))
        throw ResumeFailedHelper.read(appEx.getInputStream());
      if (id.equals(AgentIsRunningHelper.id()))
        throw AgentIsRunningHelper.read(appEx.getInputStream());
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      resume_agent(arg);
      return;
    } finally {
      _releaseReply(in);
    } }

  /**
   * Asks the agent system to terminate the named agent; only AgentNotFound and TerminateFailed are
   * rebuilt, and any other user exception id becomes UNKNOWN.
   */
  public void terminate_agent(Name arg)
    throws AgentNotFound, TerminateFailed {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("terminate_agent", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { servant.terminate_agent(arg); } finally { _servant_postinvoke(servantobject); }
      return; }
    OutputStream out;
    try {
      out = (OutputStream)_request("terminate_agent", true);

      NameHelper.write(out, arg);
      in = (InputStream)_invoke(out);

      return; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      if (id.equals(AgentNotFoundHelper.id()))
        throw AgentNotFoundHelper.read(appEx.getInputStream());
      if (id.equals(TerminateFailedHelper.id()))
        throw TerminateFailedHelper.read(appEx.getInputStream());
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      terminate_agent(arg);
      return;
    } finally {
      _releaseReply(in);
    } }

  /**
   * Asks for an agent system matching the given profile and returns the string that the server
   * writes into the reply.
   */
  public String find_nearby_agent_system_of_profile(AgentProfile profile)
    throws EntryNotFound {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("find_nearby_agent_system_of_profile", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { return servant.find_nearby_agent_system_of_profile(profile); } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try {
      out = (OutputStream)_request("find_nearby_agent_system_of_profile", true);
      AgentProfileHelper.write(out, profile);
      in = (InputStream)_invoke(out);

      // The reply body is a single string, read with the stream's own primitive reader instead of
      // a helper.
      String result = in.read_string(); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      if (id.equals(EntryNotFoundHelper.id()))
        throw EntryNotFoundHelper.read(appEx.getInputStream());
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      return find_nearby_agent_system_of_profile(profile);
    } finally {
      _releaseReply(in);
    } }

  /**
   * Looks up the named agent's status and returns the value AgentStatusHelper reads back from the
   * reply.
   */
  public AgentStatus get_agent_status(Name arg)
    throws AgentNotFound {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("get_agent_status", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { AgentStatus result = servant.get_agent_status(arg); return result; } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try {
      out = (OutputStream)_request("get_agent_status", true);

      NameHelper.write(out, arg);
      in = (InputStream)_invoke(out);

      AgentStatus result = AgentStatusHelper.read(in); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      if (id.equals(AgentNotFoundHelper.id()))
        throw AgentNotFoundHelper.read(appEx.getInputStream());
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      return get_agent_status(arg);
    } finally {
      _releaseReply(in);
    } }

  /**
   * Sends the data needed to create an agent on the target system and returns the Name read from
   * the reply.
   */
  public Name create_agent(Name name, AgentProfile profile, byte[] agent, String placeName, byte[] arguments, ClassName[] classNames, String codeBase, MAFAgentSystem classProvider)
    throws ClassUnknown, ArgumentInvalid, DeserializationFailed, MAFExtendedException {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("create_agent", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try {
        Name result = servant.create_agent(name, profile, agent, placeName, arguments, classNames, codeBase, classProvider); return result; } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try
    {
      out = (OutputStream)_request("create_agent", true);

      // Eight values are written here, one more than `receive_agent`; the extra arguments block
      // comes after placeName and before the class list, and moving it would make the server
      // misread every later field.
      NameHelper.write(out, name);

      AgentProfileHelper.write(out, profile);

      OctetStringHelper.write(out, agent);
      out.write_string(placeName);

      ArgumentsHelper.write(out, arguments);
      ClassNameListHelper.write(out, classNames);
      out.write_string(codeBase);

      MAFAgentSystemHelper.write(out, classProvider);

      in = (InputStream)_invoke(out);

      // The returned Name is unmarshalled from the reply, so the caller gets whatever name the
      // server wrote, not the name passed in.
      Name result = NameHelper.read(in); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      if (id.equals(ClassUnknownHelper.id()))
        throw ClassUnknownHelper.read(appEx.getInputStream());
      if (id.equals(ArgumentInvalidHelper.id()))
        throw ArgumentInvalidHelper.read(appEx.getInputStream());
      if (id.equals(DeserializationFailedHelper.id()))
        throw DeserializationFailedHelper.read(appEx.getInputStream());
      if (id.equals(MAFExtendedExceptionHelper.id()))
        throw MAFExtendedExceptionHelper.read(appEx.getInputStream());
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      return create_agent(name, profile, agent, placeName, arguments, classNames, codeBase, classProvider);
    } finally {
      _releaseReply(in);
    } }

  /**
   * Fetches the agent system's description and takes no arguments, so only the operation name is
   * written before `_invoke`.
   */
  public AgentSystemInfo get_agent_system_info() {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("get_agent_system_info", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { AgentSystemInfo result = servant.get_agent_system_info(); return result; } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try {
      out = (OutputStream)_request("get_agent_system_info", true);

      in = (InputStream)_invoke(out);

      AgentSystemInfo result = AgentSystemInfoHelper.read(in); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      // No user exceptions are declared for this operation, so every ApplicationException id, with
      // no comparison made, turns into UNKNOWN.
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      return get_agent_system_info();
    } finally {
      _releaseReply(in);
    } }

  /**
   * Returns the authentication information the server reports for the named agent, or throws
   * AgentNotFound when the server raises it.
   */
  public AuthInfo get_auth_info(Name arg)
    throws AgentNotFound {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("get_auth_info", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { AuthInfo result = servant.get_auth_info(arg); return result; } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try {
      out = (OutputStream)_request("get_auth_info", true);

      NameHelper.write(out, arg);
      in = (InputStream)_invoke(out);

      AuthInfo result = AuthInfoHelper.read(in); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      if (id.equals(AgentNotFoundHelper.id()))
        throw AgentNotFoundHelper.read(appEx.getInputStream());
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      return get_auth_info(arg);
    } finally {
      _releaseReply(in);
    } }

  /**
   * Lists the names of agents belonging to the given authority, passed as a byte array.
   */
  public Name[] list_all_agents_of_authority(byte[] arg) {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("list_all_agents_of_authority", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { Name[] result = servant.list_all_agents_of_authority(arg); return result; } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try {
      out = (OutputStream)_request("list_all_agents_of_authority", true);

      // The authority bytes are marshalled through their own typedef helper, which has to match
      // the server's type for this argument.
      Authority_Helper.write(out, arg);
      in = (InputStream)_invoke(out);

      Name[] result = NameListHelper.read(in); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      return list_all_agents_of_authority(arg);
    } finally {
      _releaseReply(in);
    } }

  /**
   * Lists every agent name the system reports; with no arguments, the request carries only the
   * operation name.
   */
  public Name[] list_all_agents() {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("list_all_agents", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { Name[] result = servant.list_all_agents(); return result; } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try {
      out = (OutputStream)_request("list_all_agents", true);

      in = (InputStream)_invoke(out);

      Name[] result = NameListHelper.read(in); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      return list_all_agents();
    } finally {
      _releaseReply(in);
    } }

  /**
   * Returns a reference to the system's finder, or throws FinderNotFound when the server reports
   * it as an application exception.
   */
  public MAFFinder get_MAFFinder()
    throws FinderNotFound {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("get_MAFFinder", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { MAFFinder result = servant.get_MAFFinder(); return result; } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try {
      out = (OutputStream)_request("get_MAFFinder", true);

      in = (InputStream)_invoke(out);

      // MAFFinderHelper turns the reply into an object reference, which later calls on the finder
      // go through.
      MAFFinder result = MAFFinderHelper.read(in); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      if (id.equals(FinderNotFoundHelper.id()))
        throw FinderNotFoundHelper.read(appEx.getInputStream());
      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      return get_MAFFinder();
    } finally {
      _releaseReply(in);
    } }

  /**
   * Lists the places this agent system reports, read back as a string array.
   */
  public String[] list_all_places() {
    ServantObject servantobject = null;
    InputStream in = null;
    for (;;) { if (!_is_local()) break;
      if ((servantobject = _servant_preinvoke("list_all_places", _opsClass)) == null) continue;
      MAFAgentSystemOperations servant = (MAFAgentSystemOperations)servantobject.servant;
      try { String[] result = servant.list_all_places(); return result; } finally { _servant_postinvoke(servantobject); } }
    OutputStream out;
    try {
      out = (OutputStream)_request("list_all_places", true);

      in = (InputStream)_invoke(out);

      // The place list is read through LocationsHelper, which has to match the sequence type the
      // server writes for this operation.
      String[] result = LocationsHelper.read(in); return result; } catch (ApplicationException appEx) {
      appEx.getInputStream();
      String id = appEx.getId();

      throw new UNKNOWN("Unexpected User Exception: " + id);
    } catch (RemarshalException rmex) {
      // As in the other methods, a remarshal retries the whole call, and each retry runs through
      // the locality loop again before any remote send.
      return list_all_places();
    } finally {
      _releaseReply(in);
    } }
}
