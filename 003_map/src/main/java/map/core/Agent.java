/*
 * Base class for mobile agents. A subclass puts its work in exec, which the final run method calls
 * before always handing the agent to AgContext.terminate. Nearly every operation (moving,
 * suspending, messaging, creating agents) is delegated to the transient AgContext, which must be
 * assigned before those calls and is not written out when the agent is serialized. Permission
 * failures from the context are turned into the checked AgentPermissionException. Incoming
 * messages collect in a FIFO queue through receiveMessage and are drained by getMessage. sendAgent
 * serialises the agent and ships it over CORBA to another agent system.
 */
package map.core;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.security.AccessControlException;
import java.util.Properties;
import java.util.Vector;

import map.CfMAF.AgentProfile;
import map.CfMAF.ClassName;
import map.CfMAF.MAFAgentSystem;
import map.CfMAF.MAFAgentSystemHelper;
import map.CfMAF.MAFAgentSystemOperations;
import map.CfMAF.Name;
import map.mobile.LServer;
import map.security.AgentPermissionException;
import map.security.Credential;
import map.util.HelpUtil;
import map.util.Locations;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public class Agent implements Serializable, Runnable{
  public String Descr=new String();
  public String Owner=new String();
  public Locations loc;
  public String ownermail = new String();
  public String classname = new String();
  /**
   * FIFO queue of Message objects: receiveMessage appends at the end and getMessage removes from
   * index 0.
   */
  private Vector Messageq;
  /**
   * Transient, so it is null in any copy rebuilt from the serialized form until something assigns
   * it again; every context-backed method would then throw NullPointerException.
   */
  public transient AgentContext AgContext;
  public Credential credential;
  private String userid;
  /**
   * Written only by toEnd and read by isEnd; nothing in this class resets it to false.
   */
  private boolean end;
  private MAFAgentSystem agsys;
  public AgentProfile agprof;
  public Name agname;
  /**
   * Transient, so the host:port/name string built by setLoc is not carried in the serialized
   * state.
   */
  public transient String agloc;
  public String[] regions;



  /**
   * credential, agprof and agname stay null until setName or an outside assignment fills them, and
   * userid stays null until setUserID.
   */
  public Agent() {
    loc=new Locations();
    Messageq=new Vector();
    credential=null;
    agprof=null;
    agname=null;
    agloc=new String();
    regions= new String[]{};
    end=false;
  }

  /**
   * Only AccessControlException is converted, into an AgentPermissionException whose message is
   * "access denied " followed by the denied permission's text; other runtime exceptions from the
   * context propagate unchanged.
   */
  protected  void activate(Name agentName) throws AgentPermissionException{
    try{	
      AgContext.activate(agentName);
    }catch(AccessControlException e){
      String expt=e.getPermission().toString();
      throw new AgentPermissionException("access denied "+expt);
    }
  }

  /**
   * A null agent is ignored silently; the Agent-taking overloads of deactivate, resume and suspend
   * follow the same rule.
   */
  protected  void activate(Agent myagent) throws AgentPermissionException{
    if (myagent!=null)
      activate(myagent.agname);
  }

  /**
   * Acts on this agent's own name, which is null until setName has run.
   */
  protected  void deactivate() throws AgentPermissionException{
    deactivate(agname);
  }

  protected  void deactivate(Name agentName) throws AgentPermissionException{
    try{
      AgContext.deactivate(agentName);
    }catch(AccessControlException e){
      String expt=e.getPermission().toString();
      throw new AgentPermissionException("access denied "+expt);
    }
  }

  protected  void deactivate(Agent myagent) throws AgentPermissionException{
    if(myagent!=null)
      deactivate(myagent.agname);
  }

  protected  void dispose(Name agentName) throws AgentPermissionException{
    try{
      AgContext.dispose(agentName);
    }catch(AccessControlException e){
      String expt=e.getPermission().toString();
      throw new AgentPermissionException("access denied "+expt);
    }
  }

  public void exec(){}

  protected Vector getAgentList(){
    return AgContext.getAgentList();
  }

  protected  Vector getClassList(){
    return AgContext.getClassList();
  }

  public MAFAgentSystem getCurrentAgentSystem(){
    return agsys;
  }

  protected  URL getHome(){
    return AgContext.getHome();
  }

  protected Vector getList(){
    return AgContext.getList();
  }

  public LServer getLookup(){
    return  AgContext.getLookup();
  }

  /**
   * Returns the oldest queued message, or null at once when the queue is empty, so a caller must
   * poll instead of waiting.
   */
  protected Message getMessage(){
    Message m;
    if(!Messageq.isEmpty()){
      m=(Message)Messageq.firstElement();
      Messageq.removeElementAt(0);
      return(m);
    }
    else
      return(null);
  }

  protected Vector getRemoteList(Name host, Agent a){
    return AgContext.getRemoteList(host, a);
  }

  /**
   * new String(null) throws NullPointerException, so this fails if setUserID has not been called.
   */
  public  String getUserID(){
    return new String(userid);
  }

  /**
   * Unlike the two-name overloads, this and go(Name) do not catch AccessControlException, so it
   * reaches the caller as an unchecked exception.
   */
  protected  void go(URL dest){
    AgContext.go(this, dest);
  }

  protected  void go(Name agentName){
    AgContext.go(this, agentName);
  }

  protected  void go(Name agentName, URL dest) throws AgentPermissionException{
    try{	
      AgContext.go(agentName, dest);
    }catch(AccessControlException e){
      String expt=e.getPermission().toString();
      throw new AgentPermissionException("access denied "+expt);
    }
  }

  protected  void go(Name agentName, Name agentDest) throws AgentPermissionException{
    try{	
      AgContext.go(agentName, agentDest);
    }catch(AccessControlException e){
      String expt=e.getPermission().toString();
      throw new AgentPermissionException("access denied "+expt);
    }
  }

  public boolean isEnd(){
    return end;
  }

  protected Name newAgent(String name){
    // The cast assumes this agent's class was loaded by an NCL; under any other loader it throws
    // ClassCastException.
    return AgContext.newAgent(name, (NCL)this.getClass().getClassLoader());  
  }

  protected void newRemoteAgent(String name, URL home, URL dest){
    AgContext.newRemoteAgent(name, home, dest);
  }

  protected void newRemoteAgent(String name, Name home, Name dest){
    AgContext.newRemoteAgent(name, home, dest);
  }

  public final void receiveMessage(Message m){
    Messageq.addElement(m);
  }

  /**
   * The default answers every synchronous message with null; a subclass overrides it to reply.
   */
  public Message receiveSyncMessage(Message m){
    return(null);
  }

  protected void resume(Name agentName) throws AgentPermissionException{
    try{
      AgContext.resume(agentName);
    }catch(AccessControlException e){
      String expt=e.getPermission().toString();
      throw new AgentPermissionException("access denied "+expt);
    }
  }

  protected void resume(Agent myagent) throws AgentPermissionException{
    if(myagent!=null)
      resume(myagent.agname);
  }

  /**
   * Any Exception thrown by exec is printed (message only) and terminate still runs; an Error is
   * not caught, so in that case terminate is skipped.
   */
  public final void run(){
    try{
      exec();
    }catch(Exception e){
      System.out.println(e.getMessage());
    }
    AgContext.terminate(this);
  }
  
  /**
   * Failures are printed rather than rethrown, so the caller cannot tell whether the transfer
   * happened. A new ORB is initialised on every call and destroyed at its end.
   */
  public void sendAgent(String remoteMAS){    
     ORB orb = null;
     try{
	orb = ORB.init((String[]) null, (Properties) null);
	MAFAgentSystemOperations remoteAgentSystem = MAFAgentSystemHelper.bind(orb, remoteMAS);
	
        // The stream holds this String first and the agent object second, so the receiving side
        // must read them in that order.
        String agentClass = "exec";
	
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	ObjectOutputStream oos = new ObjectOutputStream(baos);
	
        oos.writeObject(agentClass);
	// Transient fields (AgContext, agloc) are left out; any non-serializable field reached from
	// this object raises NotSerializableException, which the catch below prints.
	oos.writeObject(this);
	
	byte[] initialState = baos.toByteArray();
	
	ClassName[] classes = new ClassName[]{};
	// classname is sent as the class to execute, with an empty id and an empty class-name list;
	// agname and agprof must already be set by setName.
	remoteAgentSystem.receive_agent(agname,agprof, initialState, "", classes, classname, getCurrentAgentSystem());
     }catch(Exception e){
	System.out.println("Errore "+e.toString());
	e.printStackTrace();
     }finally{
	// Runs on success and failure alike, so each call's ORB is released.
	if(orb!=null) orb.destroy();
     }
  }

  public void sendMail(String email, Object msg){
    AgContext.sendMail(email,classname,msg);
  }

  protected void sendMessage(Message m){
    AgContext.sendMessage(m);
  }

  protected void sendMessage(Message m, URL dest){
    AgContext.sendMessage(m, dest);
  }

  public void sendSMS(String nophone, Object msg){
    AgContext.sendSMS(nophone,classname,msg);
  }

  protected Message sendSyncMessage(Message m){
    return AgContext.sendSyncMessage(m);
  }

  protected Message sendSyncMessage(Message m, URL dest){
    return AgContext.sendSyncMessage(m, dest);
  }

  private void set(String des, String owner, String mailowner){
    Descr=des; 
    Owner=owner; 
    ownermail=mailowner;
  }

  public void setCurrentAgentSystem(MAFAgentSystem sys){
    this.agsys = sys;
  }
  
  public void setLoc(){
    // For a home URL with host h and port 8080 this yields "h:8080/" followed by the context's
    // name as converted by HelpUtil.
    agloc = new String(AgContext.getHome().getHost()+":"+AgContext.getHome().getPort()+"/"+
		new HelpUtil().nametoString(AgContext.getName()));
  }

  public void setName(String agid,String locprop){
     Any[] data = new Any[]{};
     // The profile carries fixed values ("MAP" and the short 1s) together with the context's
     // agent-system type. Both Strings become bytes in the platform default charset.
     agprof = new AgentProfile((short)1,AgContext.getAgentSystemType(),"MAP",(short)1,(short)1,(short)1,data);
     agname = new Name(agid.getBytes(),locprop.getBytes(),AgContext.getAgentSystemType());
  }

  /**
   * setName must run first, otherwise the context receives a null agname.
   */
  protected void setProp(String des, String owner, String mailowner){
    set(des, owner, mailowner);
    AgContext.setprop(agname);
  }

  public  void setUserID(String v){
    userid=new String(v);
  }

  protected  void showRis(){
    AgContext.showRis(this);
  }

  protected  void suspend() throws AgentPermissionException{
    suspend(agname);
  }

  protected  void suspend(Name agentName) throws AgentPermissionException{
    try{
      AgContext.suspend(agentName);
    }catch(AccessControlException e){
      String expt=e.getPermission().toString();
      throw new AgentPermissionException("access denied "+expt);
    }
  }

  protected  void suspend(Agent myagent) throws AgentPermissionException{
    if (myagent!=null)
      suspend(myagent.agname);
  }  

  /**
   * Only sets the flag returned by isEnd; it does not interrupt the thread running exec.
   */
  public void toEnd(){
    end=true;  
  }
}
