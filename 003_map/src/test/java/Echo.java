import map.core.Agent;
import map.core.Message;

/** Test agent: shows the last message it got in its description and answers a synchronous one. */
public class Echo extends Agent {
  public void exec() {
    for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
      Message m = getMessage();
      if (m != null) setProp("got " + m.content, "echo", "");
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  public Message receiveSyncMessage(Message m) {
    return new Message(agname, m.senderName, "echo " + m.content);
  }
}
