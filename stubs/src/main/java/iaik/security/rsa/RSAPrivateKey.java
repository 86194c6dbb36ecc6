// Stand-in for the iaik.security.rsa library class (not served by any registry): wraps the JDK's RSA private key.
package iaik.security.rsa;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateCrtKey;

public class RSAPrivateKey implements RSAPrivateCrtKey {
  private final RSAPrivateCrtKey k;

  public RSAPrivateKey(RSAPrivateCrtKey k) { this.k = k; }

  public BigInteger getModulus() { return k.getModulus(); }
  public BigInteger getPrivateExponent() { return k.getPrivateExponent(); }
  public BigInteger getPublicExponent() { return k.getPublicExponent(); }
  public BigInteger getPrimeP() { return k.getPrimeP(); }
  public BigInteger getPrimeQ() { return k.getPrimeQ(); }
  public BigInteger getPrimeExponentP() { return k.getPrimeExponentP(); }
  public BigInteger getPrimeExponentQ() { return k.getPrimeExponentQ(); }
  public BigInteger getCrtCoefficient() { return k.getCrtCoefficient(); }
  public String getAlgorithm() { return k.getAlgorithm(); }
  public String getFormat() { return k.getFormat(); }
  public byte[] getEncoded() { return k.getEncoded(); }
}
