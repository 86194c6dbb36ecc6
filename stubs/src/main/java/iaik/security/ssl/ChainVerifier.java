// Stand-in for the iaik.security.ssl library class (not served by any registry). The contexts accept
// every peer certificate (the platform's users have self-signed ones), so the trusted list is kept only.
package iaik.security.ssl;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class ChainVerifier {
  final List<X509Certificate> trusted = new ArrayList<>();

  public ChainVerifier() {}

  public void addTrustedCertificate(X509Certificate cert) { trusted.add(cert); }
}
