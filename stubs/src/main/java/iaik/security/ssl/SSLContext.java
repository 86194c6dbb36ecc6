// Stand-in for the iaik.security.ssl library class (not served by any registry): collects the
// settings and builds a JSSE TLSv1.2 context that accepts any peer certificate.
package iaik.security.ssl;

import java.net.Socket;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509ExtendedTrustManager;

public class SSLContext {
  static final String[] PROTOCOLS = {"TLSv1.2"};
  X509Certificate[] chain;
  PrivateKey key;
  private javax.net.ssl.SSLContext jsse;

  /**
   * The suites passed here are ignored, and the handshake uses whatever JSSE enables, whereas the
   * IAIK context limits the handshake to the listed suites.
   */
  public void setEnabledCipherSuites(CipherSuite[] suites) {}
  public void setEnabledCipherSuiteList(CipherSuiteList suites) {}
  /**
   * The verifier is dropped: TrustAll accepts every peer chain, whereas the IAIK context checks
   * peer chains against the verifier.
   */
  public void setChainVerifier(ChainVerifier verifier) {}

  synchronized javax.net.ssl.SSLContext jsse() throws java.io.IOException {
    if (jsse == null) {
      try {
        jsse = javax.net.ssl.SSLContext.getInstance("TLSv1.2");
        jsse.init(key == null ? null : new KeyManager[] {new Keys()}, new TrustManager[] {new TrustAll()}, null);
      } catch (Exception e) {
        throw new java.io.IOException(e.toString(), e);
      }
    }
    return jsse;
  }

  private class Keys extends X509ExtendedKeyManager {
    private String alias(String type) { return key.getAlgorithm().equals(type) ? "map" : null; }
    public String[] getClientAliases(String type, java.security.Principal[] issuers) { return getServerAliases(type, issuers); }
    public String chooseClientAlias(String[] types, java.security.Principal[] issuers, Socket s) {
      for (String t : types)
        if (alias(t) != null) return "map";
      return null;
    }
    public String[] getServerAliases(String type, java.security.Principal[] issuers) {
      return alias(type) == null ? null : new String[] {"map"};
    }
    public String chooseServerAlias(String type, java.security.Principal[] issuers, Socket s) { return alias(type); }
    public String chooseEngineServerAlias(String type, java.security.Principal[] issuers, SSLEngine e) { return alias(type); }
    public X509Certificate[] getCertificateChain(String alias) { return chain; }
    public PrivateKey getPrivateKey(String alias) { return key; }
  }

  private static class TrustAll extends X509ExtendedTrustManager {
    public void checkClientTrusted(X509Certificate[] c, String a) throws CertificateException {}
    public void checkServerTrusted(X509Certificate[] c, String a) throws CertificateException {}
    public void checkClientTrusted(X509Certificate[] c, String a, Socket s) {}
    public void checkServerTrusted(X509Certificate[] c, String a, Socket s) {}
    public void checkClientTrusted(X509Certificate[] c, String a, SSLEngine e) {}
    public void checkServerTrusted(X509Certificate[] c, String a, SSLEngine e) {}
    public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
  }
}
