import java.io.Serializable;

import map.CfMAF.MAFAgentSystem;
import map.CfMAF.Name;

/** Test object for create_agent: a plain object that, wrapped in a ForeignAgent, suspends or terminates its target. */
public class Visitor implements Serializable {
  Name target;
  transient MAFAgentSystem system;

  public Visitor(Name target) {
    this.target = target;
  }

  public void setCurrentAgentSystem(MAFAgentSystem s) {
    system = s;
  }

  public void suspendTarget() throws Exception {
    system.suspend_agent(target);
  }

  public void terminateTarget() throws Exception {
    system.terminate_agent(target);
  }
}
