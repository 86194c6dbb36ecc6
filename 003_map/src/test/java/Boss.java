import java.util.Vector;

import map.CfMAF.Name;
import map.core.Agent;
import map.security.AgentPermissionException;
import map.util.HelpUtil;
import map.util.listel;

/** Test agent: suspends the latest running Hello, tries to dispose of it and says in its description how each went. */
public class Boss extends Agent {
  public void exec() {
    Vector l = getAgentList();
    for (int i = l.size() - 1; i >= 0; i--) {
      listel e = (listel) l.elementAt(i);
      if (e.classe.equals("Hello") && e.stato.equals("active")) {
        Name hello = new HelpUtil().stringtoName(e.agname);
        String s = "done", d = "done";
        try {
          suspend(hello);
        } catch (AgentPermissionException x) {
          s = "refused";
        }
        try {
          dispose(hello);
        } catch (AgentPermissionException x) {
          d = "refused";
        }
        setProp("suspend " + s + ", dispose " + d, "boss", "");
        break;
      }
    }
    try {
      Thread.sleep(30000);
    } catch (InterruptedException x) {
    }
  }
}
