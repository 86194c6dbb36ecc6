// Stand-in for the iaik.pkcs.pkcs8 library class (not served by any registry): a private key
// encrypted under a password (PKCS#8, PBE through the JDK's javax.crypto).
package iaik.pkcs.pkcs8;

import iaik.asn1.structures.AlgorithmID;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class EncryptedPrivateKeyInfo implements PrivateKey {
  private transient PrivateKey key;
  private String algorithm;
  private byte[] encoded;

  public EncryptedPrivateKeyInfo(PrivateKey key) {
    this.key = key;
    this.algorithm = key.getAlgorithm();
  }

  /** Reads an encrypted key written by getEncoded(). */
  public EncryptedPrivateKeyInfo(byte[] der) throws IOException {
    encoded = der.clone();
    algorithm = new javax.crypto.EncryptedPrivateKeyInfo(der).getAlgName();
  }

  public void encrypt(char[] password, AlgorithmID alg, SecureRandom random) throws NoSuchAlgorithmException {
    try {
      byte[] salt = new byte[8];
      (random != null ? random : new SecureRandom()).nextBytes(salt);
      Cipher c = Cipher.getInstance(alg.getJcaName());
      c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance(alg.getJcaName())
          .generateSecret(new PBEKeySpec(password)), new PBEParameterSpec(salt, 2000));
      encoded = new javax.crypto.EncryptedPrivateKeyInfo(c.getParameters(), c.doFinal(key.getEncoded())).getEncoded();
      key = null;
      algorithm = alg.getJcaName();
    } catch (NoSuchAlgorithmException e) {
      throw e;
    } catch (Exception e) {
      throw new NoSuchAlgorithmException(e.toString(), e);
    }
  }

  /** The plain key; a wrong password gives an InvalidKeySpecException. */
  public PrivateKey decrypt(char[] password) throws GeneralSecurityException {
    try {
      javax.crypto.EncryptedPrivateKeyInfo e = new javax.crypto.EncryptedPrivateKeyInfo(encoded);
      Cipher c = Cipher.getInstance(e.getAlgName());
      c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(e.getAlgName())
          .generateSecret(new PBEKeySpec(password)), e.getAlgParameters());
      PKCS8EncodedKeySpec spec = e.getKeySpec(c);
      return KeyFactory.getInstance(spec.getAlgorithm()).generatePrivate(spec);
    } catch (IOException e) {
      throw new GeneralSecurityException(e.toString(), e);
    }
  }

  public String getAlgorithm() { return algorithm; }
  public String getFormat() { return "PKCS#8"; }
  public byte[] getEncoded() { return encoded == null ? null : encoded.clone(); }
}
