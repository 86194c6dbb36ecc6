// Stand-in for the iaik.x509 library class (not served by any registry).
package iaik.x509;

public class X509ExtensionException extends Exception {
  public X509ExtensionException(String msg) { super(msg); }
}
