// Stand-in for the iaik.security.provider library class (not served by any registry). Provider "IAIK":
// RSA and DSA key pairs from the JDK, wrapped in the iaik key classes, and the signature "SHA/RSA"
// (SHA-1 with RSA) from the JDK.
package iaik.security.provider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Only RSA and DSA key-pair generation and SHA-1 with RSA signatures are registered here, whereas
 * the IAIK provider offers many more algorithms, so asking for any other algorithm from the
 * provider named IAIK throws NoSuchAlgorithmException.
 */
public class IAIK extends Provider {
  public IAIK() {
    super("IAIK", "17", "MAP stand-in over the JDK providers");
    put("KeyPairGenerator.RSA", RSA.class.getName());
    put("KeyPairGenerator.DSA", DSA.class.getName());
    put("Signature.SHA/RSA", ShaRsa.class.getName());
    put("Alg.Alias.Signature.SHA1/RSA", "SHA/RSA");
  }

  static class Gen extends KeyPairGeneratorSpi {
    private final KeyPairGenerator g;

    Gen(String alg, String provider) {
      try {
        g = KeyPairGenerator.getInstance(alg, provider);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }

    public void initialize(int bits, SecureRandom r) { g.initialize(bits, r == null ? new SecureRandom() : r); }

    public void initialize(AlgorithmParameterSpec p, SecureRandom r) throws InvalidAlgorithmParameterException {
      g.initialize(p, r);
    }

    public KeyPair generateKeyPair() {
      KeyPair kp = g.generateKeyPair();
      if (kp.getPublic() instanceof RSAPublicKey)
        return new KeyPair(new iaik.security.rsa.RSAPublicKey((RSAPublicKey) kp.getPublic()),
            new iaik.security.rsa.RSAPrivateKey((RSAPrivateCrtKey) kp.getPrivate()));
      return new KeyPair(new iaik.security.dsa.DSAPublicKey((DSAPublicKey) kp.getPublic()),
          new iaik.security.dsa.DSAPrivateKey((DSAPrivateKey) kp.getPrivate()));
    }
  }

  public static final class RSA extends Gen {
    public RSA() { super("RSA", "SunRsaSign"); }
  }

  public static final class DSA extends Gen {
    public DSA() { super("DSA", "SUN"); }
  }

  public static final class ShaRsa extends SignatureSpi {
    private final Signature s;

    public ShaRsa() throws NoSuchAlgorithmException { s = Signature.getInstance("SHA1withRSA"); }

    protected void engineInitVerify(PublicKey key) throws InvalidKeyException { s.initVerify(key); }
    protected void engineInitSign(PrivateKey key) throws InvalidKeyException { s.initSign(key); }
    protected void engineUpdate(byte b) throws SignatureException { s.update(b); }
    protected void engineUpdate(byte[] b, int off, int len) throws SignatureException { s.update(b, off, len); }
    protected byte[] engineSign() throws SignatureException { return s.sign(); }
    protected boolean engineVerify(byte[] sig) throws SignatureException { return s.verify(sig); }
    protected void engineSetParameter(String p, Object v) { throw new UnsupportedOperationException(); }
    protected Object engineGetParameter(String p) { throw new UnsupportedOperationException(); }
  }
}
