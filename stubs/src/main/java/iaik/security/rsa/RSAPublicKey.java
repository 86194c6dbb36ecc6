// Stand-in for the iaik.security.rsa library class (not served by any registry): wraps the JDK's RSA public key.
package iaik.security.rsa;

import java.math.BigInteger;

public class RSAPublicKey implements java.security.interfaces.RSAPublicKey {
  private final java.security.interfaces.RSAPublicKey k;

  public RSAPublicKey(java.security.interfaces.RSAPublicKey k) { this.k = k; }

  public BigInteger getModulus() { return k.getModulus(); }
  public BigInteger getPublicExponent() { return k.getPublicExponent(); }
  public String getAlgorithm() { return k.getAlgorithm(); }
  public String getFormat() { return k.getFormat(); }
  public byte[] getEncoded() { return k.getEncoded(); }
  public String toString() { return k.toString(); }
}
