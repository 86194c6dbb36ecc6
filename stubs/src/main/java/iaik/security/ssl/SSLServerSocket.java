// Stand-in for the iaik.security.ssl library class (not served by any registry): a
// java.net.ServerSocket over a JSSE server socket whose accept gives stand-in SSLSockets.
package iaik.security.ssl;

import java.io.IOException;

public class SSLServerSocket extends java.net.ServerSocket {
  private final javax.net.ssl.SSLServerSocket s;

  public SSLServerSocket(int port, int backlog, SSLServerContext context) throws IOException {
    s = (javax.net.ssl.SSLServerSocket) context.jsse().getServerSocketFactory().createServerSocket(port, backlog);
    s.setEnabledProtocols(SSLContext.PROTOCOLS);
    s.setWantClientAuth(context.requestClientCertificate);
  }

  public java.net.Socket accept() throws IOException {
    return new SSLSocket((javax.net.ssl.SSLSocket) s.accept());
  }

  public void close() throws IOException { s.close(); }
  public int getLocalPort() { return s.getLocalPort(); }
  public boolean isClosed() { return s.isClosed(); }
}
