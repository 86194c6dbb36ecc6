import java.net.URL;

import map.core.Agent;
import map.core.Message;

/** Test agent: on its first server it waits for a destination URL and goes there; elsewhere it says it arrived. */
public class Traveller extends Agent {
  public void exec() {
    String first = new String(agname.identity);
    if (!first.startsWith(getHome().getHost() + ":" + getHome().getPort() + ":")) {
      setProp("arrived", "traveller", "");
      sleep(30000);
      return;
    }
    for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; sleep(50)) {
      Message m = getMessage();
      if (m != null) go((URL) m.content);
    }
  }

  static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
    }
  }
}
