import java.util.Vector;

import map.core.AgentModel;
import map.core.Message;

/** Test agent for the web gateway: action "sum" adds its inputs, "echo" gives them back; it runs until stopped. */
public class Calc extends AgentModel {
  public void exec() {
    try {
      synchronized (this) {
        wait();
      }
    } catch (InterruptedException e) {
    }
  }

  public Message receiveSyncMessage(Message m) {
    String action = getAction(m);
    Vector in = getInput(m);
    Vector out = new Vector();
    if (action.equals("sum")) {
      int sum = 0;
      for (Object v : in) sum += Integer.parseInt((String) v);
      out.addElement(Integer.valueOf(sum));
    } else out.addAll(in);
    return putOutput(out, m);
  }
}
