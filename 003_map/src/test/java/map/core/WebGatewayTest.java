package map.core;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import map.security.Principale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web gateway: an agent server started with -www and the example attribute file www.txt, whose policy
 * store lets agents run without a user (the gateway among them) serve HTTP; Calc is an AgentModel.
 */
public class WebGatewayTest {
  static final int WWW = 49180;

  @BeforeClass
  public static void start() throws Exception {
    System.setProperty("map.www.port", "" + WWW);
    ArrayList x = new ArrayList(Arrays.asList("x"));
    ServerTest.start(49101, 49102, new Principale(x, x, x), "-www", "-f", "www.txt");
  }

  static String get(String path) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + WWW + path).openConnection();
    if (c.getResponseCode() != 200) return "" + c.getResponseCode();
    try (InputStream in = c.getInputStream()) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  @Test
  public void gatewayHandsRequestsToAgentModels() throws Exception {
    ServerTest.run("Calc", false);
    assertEquals("5\n", get("/Calc/sum?a=2&b=3"));
    assertEquals("h\u00e9 x\n7\n", get("/Calc/echo?a=h%C3%A9+x&b=7"));
    assertEquals("404", get("/Traveller/sum?a=2"));
    // Hello (ten seconds) is no AgentModel: it does not answer
    ServerTest.run("Hello", false);
    assertEquals("502", get("/Hello/sum?a=2"));
  }
}
