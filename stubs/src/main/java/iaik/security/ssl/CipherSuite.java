// Stand-in for the iaik.security.ssl library class (not served by any registry). The contexts use
// the suites the JDK enables, which include the ones named here.
package iaik.security.ssl;

public class CipherSuite {
  public static final CipherSuite TLS_DHE_RSA_WITH_AES_128_GCM_SHA256 = new CipherSuite("TLS_DHE_RSA_WITH_AES_128_GCM_SHA256");
  public static final CipherSuite TLS_DHE_DSS_WITH_AES_128_GCM_SHA256 = new CipherSuite("TLS_DHE_DSS_WITH_AES_128_GCM_SHA256");
  public static final CipherSuite TLS_RSA_WITH_AES_128_GCM_SHA256 = new CipherSuite("TLS_RSA_WITH_AES_128_GCM_SHA256");

  private final String name;

  CipherSuite(String name) { this.name = name; }

  public String getName() { return name; }
}
