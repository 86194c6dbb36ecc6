// Stand-in for the iaik.security.dsa library class (not served by any registry): wraps the JDK's DSA public key.
package iaik.security.dsa;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;

public class DSAPublicKey implements java.security.interfaces.DSAPublicKey {
  private final java.security.interfaces.DSAPublicKey k;

  public DSAPublicKey(java.security.interfaces.DSAPublicKey k) { this.k = k; }

  public BigInteger getY() { return k.getY(); }
  public DSAParams getParams() { return k.getParams(); }
  public String getAlgorithm() { return k.getAlgorithm(); }
  public String getFormat() { return k.getFormat(); }
  public byte[] getEncoded() { return k.getEncoded(); }
  public String toString() { return k.toString(); }
}
