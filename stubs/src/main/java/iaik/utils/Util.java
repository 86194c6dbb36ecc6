// Stand-in for the iaik.utils library class (not served by any registry).
package iaik.utils;

import iaik.x509.X509Certificate;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

public class Util {
  /** The chain as stand-in certificates; JDK certificates are re-read from their encoding. */
  public static X509Certificate[] convertCertificateChain(Certificate[] certs) throws CertificateException {
    if (certs == null) return null;
    X509Certificate[] out = new X509Certificate[certs.length];
    for (int i = 0; i < certs.length; i++)
      out[i] = certs[i] instanceof X509Certificate ? (X509Certificate) certs[i] : new X509Certificate(certs[i].getEncoded());
    return out;
  }
}
