package map.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The attribute file rules of map.core.Main, each run in its own JVM as Main ends it. */
public class AttribFileTest {
  static final String GOOD = "[HOME]\n127.0.0.1:45110\n[/HOME]\n[OWNER]\nadmin\n[/OWNER]\n";

  static String main(String attrib) throws Exception {
    File home = Files.createTempDirectory("maphome").toFile();
    Files.write(new File(home, "attrib.txt").toPath(), attrib.getBytes());
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        "target/classes" + File.pathSeparator + "target/lib/*", "map.core.Main", home.getPath())
        .redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(out, 1, p.waitFor());
    return out;
  }

  @Test
  public void missingMalformedAndUnclosedTagsStopTheServer() throws Exception {
    assertTrue(main(GOOD + "[KEYSTORE]\nmap.key\n[/KEYSTORE]\n").contains("Attribute error : some important tag is missing"));
    assertTrue(main(GOOD + "[REGION]\nnorth\n[/REGION]\n [KEYSTORE]\n").contains("Attribute error : tag not found or malformed"));
    assertTrue(main(GOOD + "[REGION]\nnorth\n[REGION]\n").contains("Attribute error : REGION"));
  }
}
