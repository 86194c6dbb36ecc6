// Stand-in for the iaik.security.ssl library class (not served by any registry): a java.net.Socket
// that hands its streams to a JSSE socket.
package iaik.security.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketException;

public class SSLSocket extends java.net.Socket {
  private final javax.net.ssl.SSLSocket s;

  public SSLSocket(String host, int port, SSLClientContext context) throws IOException {
    this((javax.net.ssl.SSLSocket) context.jsse().getSocketFactory().createSocket(host, port));
  }

  SSLSocket(javax.net.ssl.SSLSocket s) {
    this.s = s;
    s.setEnabledProtocols(SSLContext.PROTOCOLS);
  }

  /**
   * Only the methods overridden here reach the JSSE socket; any other Socket method acts on the
   * never-connected base socket.
   */
  public InputStream getInputStream() throws IOException { return s.getInputStream(); }
  public OutputStream getOutputStream() throws IOException { return s.getOutputStream(); }
  public void close() throws IOException { s.close(); }
  public InetAddress getInetAddress() { return s.getInetAddress(); }
  public int getPort() { return s.getPort(); }
  public void setSoTimeout(int timeout) throws SocketException { s.setSoTimeout(timeout); }
  public boolean isConnected() { return s.isConnected(); }
  public boolean isClosed() { return s.isClosed(); }
}
