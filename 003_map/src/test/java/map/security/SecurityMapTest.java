/*
 * Builds an in-memory IAIK keystore holding alice's RSA key, encrypted under "alicepw", with a
 * one-certificate chain or a two-certificate chain that does not verify. It then calls
 * SecurityMap.loadUserData on it. The call runs on a background thread because its errors appear
 * in a modal box. The test reads that box's text and answers it with OK, which lets the call
 * return null.
 */
package map.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import iaik.security.keystore.IAIKKeyStore;
import iaik.x509.X509Certificate;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.Certificate;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import javax.swing.JOptionPane;
import map.tools.MapKeyToolTest;
import map.tools.Ui;
import org.junit.Test;

/** SecurityMap.loadUserData: a user's key and chain for the login, or a message and null. */
public class SecurityMapTest {
  static X509Certificate selfSigned(String alias, KeyPair kp) throws Exception {
    // Subject and issuer are the same Name, so the certificate is self-signed, with alias as both
    // friendly and common name.
    Name n = new Name();
    n.addRDN(ObjectID.friendlyName, alias);
    n.addRDN(ObjectID.commonName, alias);
    return MapKeyToolTest.cert(n, n, kp.getPublic(), kp.getPrivate());
  }

  static IAIKKeyStore store(boolean brokenChain) throws Exception {
    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
    g.initialize(1024);
    KeyPair kp = g.generateKeyPair();
    EncryptedPrivateKeyInfo key = new EncryptedPrivateKeyInfo(kp.getPrivate());
    key.encrypt("alicepw".toCharArray(), AlgorithmID.pbeWithMD5AndDES_CBC, null);
    Certificate[] chain = brokenChain
        ? new Certificate[] {selfSigned("alice", kp), selfSigned("root", g.generateKeyPair())}
        : new Certificate[] {selfSigned("alice", kp)};
    IAIKKeyStore ks = new IAIKKeyStore();
    // Loading from null starts an empty store.
    ks.engineLoad(null, null);
    ks.engineSetKeyEntry("alice", key, null, chain);
    return ks;
  }

  /** Runs loadUserData, which shows its errors in a modal box, and gives [result, message]. */
  static Object[] load(IAIKKeyStore ks, String pw, boolean fails) throws Exception {
    FutureTask<Vector> t = new FutureTask<>(() -> new SecurityMap(false).loadUserData(ks, "alice", pw));
    new Thread(t).start();
    // Only on the failing paths is the message box read and answered with OK; otherwise no box is
    // expected.
    String message = fails ? Ui.message(JOptionPane.OK_OPTION) : null;
    return new Object[] {t.get(), message};
  }

  @Test
  public void theRightPasswordGivesKeyAndChain() throws Exception {
    Vector v = (Vector) load(store(false), "alicepw", false)[0];
    assertNotNull(v);
    // Element 0 of the result is the private key and element 1 is the certificate chain, with
    // alice's certificate first.
    assertEquals("RSA", ((java.security.PrivateKey) v.get(0)).getAlgorithm());
    assertEquals("alice", ((X509Certificate[]) v.get(1))[0].getSubjectDN().getRDN(ObjectID.friendlyName));
  }

  @Test
  public void aWrongPasswordIsRefused() throws Exception {
    Object[] r = load(store(false), "wrong", true);
    assertNull(r[0]);
    assertEquals("User password is wrong !", r[1]);
  }

  @Test
  public void aBrokenChainIsRefused() throws Exception {
    Object[] r = load(store(true), "alicepw", true);
    assertNull(r[0]);
    assertEquals("Certificate not verified", r[1]);
  }
}
