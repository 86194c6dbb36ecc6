// Stand-in for the iaik.security.dsa library class (not served by any registry): wraps the JDK's DSA private key.
package iaik.security.dsa;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;

public class DSAPrivateKey implements java.security.interfaces.DSAPrivateKey {
  private final java.security.interfaces.DSAPrivateKey k;

  public DSAPrivateKey(java.security.interfaces.DSAPrivateKey k) { this.k = k; }

  public BigInteger getX() { return k.getX(); }
  public DSAParams getParams() { return k.getParams(); }
  public String getAlgorithm() { return k.getAlgorithm(); }
  public String getFormat() { return k.getFormat(); }
  public byte[] getEncoded() { return k.getEncoded(); }
}
