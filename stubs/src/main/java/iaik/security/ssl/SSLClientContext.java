// Stand-in for the iaik.security.ssl library class (not served by any registry): a client without a key.
package iaik.security.ssl;

public class SSLClientContext extends SSLContext {
  public SSLClientContext() {}
}
