/*
 * Each test writes an attribute file into a fresh temporary home, runs map.core.Main on that home
 * in a child JVM, requires exit status 1, and checks the merged output for the expected message.
 */
package map.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The attribute file rules of map.core.Main, each run in its own JVM as Main ends it. */
public class AttribFileTest {
  /**
   * Only the HOME and OWNER sections; each test appends the rest.
   */
  static final String GOOD = "[HOME]\n127.0.0.1:45110\n[/HOME]\n[OWNER]\nadmin\n[/OWNER]\n";

  static String main(String attrib, String... args) throws Exception {
    File home = Files.createTempDirectory("maphome").toFile();
    Files.write(new File(home, "attrib.txt").toPath(), attrib.getBytes());
    List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
        "target/classes" + File.pathSeparator + "target/lib/*", "map.core.Main", home.getPath()));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Reading all the output before waitFor keeps the child from blocking on a full pipe.
    String out = new String(p.getInputStream().readAllBytes());
    // The output is the assertion message, so a wrong exit status shows what Main printed.
    assertEquals(out, 1, p.waitFor());
    return out;
  }

  @Test
  public void missingMalformedAndUnclosedTagsStopTheServer() throws Exception {
    assertTrue(main(GOOD + "[KEYSTORE]\nmap.key\n[/KEYSTORE]\n").contains("Attribute error : some important tag is missing"));
    // A KEYSTORE opening tag indented by one space and never closed.
    assertTrue(main(GOOD + "[REGION]\nnorth\n[/REGION]\n [KEYSTORE]\n").contains("Attribute error : tag not found or malformed"));
    assertTrue(main(GOOD + "[REGION]\nnorth\n[REGION]\n").contains("Attribute error : REGION"));
  }

  @Test
  public void portOptionCompletesAHomeWithoutPort() throws Exception {
    // headless, the server stops at the administrator's window, after the home is set
    String out = main("[HOME]\n127.0.0.1\n[/HOME]\n[OWNER]\nadmin\n[/OWNER]\n[REGION]\nnorth\n[/REGION]\n[KEYSTORE]\nmap.key\n[/KEYSTORE]\n[DEBUG]\n", "-port", "45111");
    // HOME carries no port, so 45111 can only come from -port.
    assertTrue(out, out.contains("Server MAP running at home 127.0.0.1:45111"));
  }
}
