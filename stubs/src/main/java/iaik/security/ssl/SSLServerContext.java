// Stand-in for the iaik.security.ssl library class (not served by any registry): the server's key and chain.
package iaik.security.ssl;

import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class SSLServerContext extends SSLContext {
  boolean requestClientCertificate;

  public SSLServerContext() {}

  /** The chain is re-read as JDK certificates for JSSE. */
  public void addServerCredentials(X509Certificate[] chain, PrivateKey key) {
    this.chain = new X509Certificate[chain.length];
    try {
      for (int i = 0; i < chain.length; i++)
        this.chain[i] = (X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509")
            .generateCertificate(new java.io.ByteArrayInputStream(chain[i].getEncoded()));
    } catch (CertificateException e) {
      throw new IllegalArgumentException(e.toString(), e);
    }
    this.key = key;
  }

  public void setRequestClientCertificate(boolean request) { requestClientCertificate = request; }
}
