// Stand-in for the iaik.pkcs library class (not served by any registry): a PKCS#7 certificate list
// (DER or PEM) read by the JDK, ordered from the end certificate to the root.
package iaik.pkcs;

import iaik.utils.Util;
import iaik.x509.X509Certificate;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

public class PKCS7CertList {
  private final X509Certificate[] list;

  public PKCS7CertList(InputStream in) throws IOException {
    try {
      List<X509Certificate> rest = new ArrayList<>();
      for (Certificate c : CertificateFactory.getInstance("X.509").generateCertificates(in))
        rest.add(Util.convertCertificateChain(new Certificate[] {c})[0]);
      List<X509Certificate> out = new ArrayList<>();
      X509Certificate cur = rest.isEmpty() ? null : rest.get(0);
      for (X509Certificate c : rest)
        if (issued(c, rest) == null) cur = c;
      while (cur != null) {
        rest.remove(cur);
        out.add(cur);
        cur = issuer(cur, rest);
      }
      out.addAll(rest);
      list = out.toArray(new X509Certificate[0]);
    } catch (CertificateException e) {
      throw new IOException(e.toString(), e);
    }
  }

  private static X509Certificate issuer(X509Certificate c, List<X509Certificate> in) {
    for (X509Certificate o : in)
      if (o.getSubjectX500Principal().equals(c.getIssuerX500Principal())) return o;
    return null;
  }

  /** A certificate that c has issued, other than itself, or null when c is an end certificate. */
  private static X509Certificate issued(X509Certificate c, List<X509Certificate> in) {
    for (X509Certificate o : in)
      if (o != c && o.getIssuerX500Principal().equals(c.getSubjectX500Principal())) return o;
    return null;
  }

  public X509Certificate[] getCertificateList() { return list; }
}
