/*
 * Drives the key tool through its real Swing windows to create RSA and DSA users, save and reopen
 * the keystore, view and delete entries, write a certificate request and import a CA chain, then
 * reads the saved file through SecurityMap. Each click or menu press from Ui is only queued on the
 * event thread, so every step is followed by a Ui.until poll on the tool's models, fields or files
 * before the next step relies on its result. The kt field holds the tool that openNew creates and
 * every helper uses it, so openNew must run first in each test.
 */
package map.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.security.keystore.IAIKKeyStore;
import iaik.x509.X509Certificate;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Permission;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;
import javax.swing.JOptionPane;
import map.security.SecurityMap;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.junit.Test;

/** The key tool as a user drives it, and the files it writes as the agent server reads them. */
public class MapKeyToolTest {
  MapKeyTool kt;

  /**
   * Fills the user form and presses OK; bits null leaves the combo at its default, which the
   * second test expects to be 2048.
   */
  void addUser(String alias, boolean rsa, String bits, String password) throws Exception {
    // The size is taken before the click because the click only queues on the event thread; the
    // wait below then needs exactly one new alias.
    int before = kt.aliasModel.size();
    Ui.click(kt, "Add user");
    GenTool g = Ui.window(GenTool.class);
    Ui.edt(() -> {
      (rsa ? g.rsa_button : g.dsa_button).setSelected(true);
      if (bits != null) g.bit_combo.setSelectedItem(bits);
      g.pwd_field.setText(password);
      g.salias_text.setText(alias);
      g.sregion_text.setText("rega");
      g.snome_text.setText(alias + " Rossi");
      g.sorg_text.setText("Lab");
      g.sstreet_text.setText("Via Roma 1");
      g.slocality_text.setText("Pisa");
      g.sstate_text.setText("PI");
      g.scountry_text.setText("IT");
      g.validity_text.setText("12");
    });
    Ui.click(g.ok_button);
    // A failed or refused add leaves the size unchanged, so this wait times out after a minute
    // instead of passing.
    Ui.until(alias + " added", () -> kt.aliasModel.size() == before + 1);
  }

  int select(String alias) throws Exception {
    // The list index is looked up in kt.user_names, so the selection and the returned index follow
    // the tool's own order of aliases.
    int i = Arrays.asList(kt.user_names).indexOf(alias);
    Ui.edt(() -> kt.alias_list.setSelectedIndex(i));
    return i;
  }

  /** Opens the tool on a new temporary home and presses New; returns the home. */
  File openNew() throws Exception {
    // Each run gets its own empty temporary home for the tool.
    File home = Files.createTempDirectory("mktool").toFile();
    Ui.edt(() -> {
      kt = new MapKeyTool(home.getPath());
      kt.show();
    });
    Ui.menu(kt, "New");
    return home;
  }

  @Test
  public void usersAreMadeSavedReadByTheServerAndCertified() throws Exception {
    File home = openNew();
    addUser("admin", true, "512", "adminpw");
    addUser("alice", true, "1024", "alicepw");
    addUser("bob", false, "512", "bobpw");

    // With no name given, the tool saves as Untitled.key in the user's home; the old file is
    // deleted so that a non-zero length can only come from this save.
    File store = new File(System.getProperty("user.home"), "Untitled.key");
    store.delete();
    Ui.menu(kt, "Save");
    Ui.password("storepw");
    Ui.until("saved keystore", () -> store.length() > 0);

    Ui.menu(kt, "New");
    Ui.until("empty list", () -> kt.aliasModel.size() == 0);
    Ui.menu(kt, "Open");
    // Open first asks whether to save the current list; the answer No moves straight on to the
    // file chooser.
    assertTrue(Ui.message(JOptionPane.NO_OPTION).startsWith("Would you save"));
    Ui.choose(store);
    Ui.password("storepw");
    Ui.until("opened keystore", () -> kt.aliasModel.size() == 3);
    assertEquals(Arrays.asList("admin", "alice", "bob"), Arrays.asList(kt.user_names));

    // certificate views
    select("alice");
    // Selecting a user fills the general view asynchronously, so the test polls until the
    // subject's name appears.
    Ui.until("general view", () -> kt.ria.getText().contains("alice Rossi"));
    Ui.edt(() -> kt.general_list.setSelectedIndex(6));
    Ui.edt(() -> kt.select_field());
    // The region typed into the user form shows up as the O attribute in the field details.
    assertTrue(kt.detailModel.contains(" O=rega"));

    select("bob");
    Ui.click(kt, "Delete user");
    Ui.until("bob deleted", () -> kt.aliasModel.size() == 2);

    // certificate request for alice
    File csr = new File(home, "alice.cer");
    select("alice");
    Ui.menu(kt, "CSR");
    Ui.password("alicepw");
    Ui.choose(new File(home, "alice"));
    Ui.until("request written", () -> csr.length() > 0);
    // The tool writes the request to alice.cer even though the chooser was given the path without
    // an extension.
    PKCS10CertificationRequest req = new PKCS10CertificationRequest(Files.readAllBytes(csr.toPath()));
    X509Certificate aliceCert = kt.cgi[0];
    // The request must verify with the public key of the user's own certificate, which proves it
    // was signed with the matching private key.
    assertTrue(req.isSignatureValid(new JcaContentVerifierProviderBuilder().build(aliceCert.getPublicKey())));
    // Only the encoded lengths of the two subjects are compared, not their bytes.
    assertEquals(aliceCert.getSubjectX500Principal().getEncoded().length, req.getSubject().getEncoded().length);

    // a CA answers with a chain, root first in the file
    X509Certificate root = importChain(home, "alice", aliceCert, 1)[0];
    // Deleting first lets the polling below succeed only once this second save has written the
    // file.
    store.delete();
    Ui.menu(kt, "Save");
    Ui.password("storepw");

    // the agent server's reading of the same file
    SecurityMap sm = new SecurityMap(false);
    IAIKKeyStore[] read = new IAIKKeyStore[1];
    // The save runs after the password dialog closes on the event thread, so reading is retried
    // until the file parses.
    Ui.until("saved again", () -> {
      try {
        read[0] = sm.ReadKeystore("storepw", store.getPath());
        return true;
      } catch (Exception e) {
        return false;
      }
    });
    IAIKKeyStore ks = read[0];
    Vector admin = sm.loadUserData(ks, "admin", "adminpw");
    assertNotNull(admin);
    assertEquals("RSA", ((PrivateKey) admin.get(0)).getAlgorithm());
    Vector alice = sm.loadUserData(ks, "alice", "alicepw");
    X509Certificate[] chain = (X509Certificate[]) alice.get(1);
    assertEquals("Region CA", chain[0].getIssuerDN().getRDN(ObjectID.commonName));
    assertEquals("alice", chain[0].getSubjectDN().getRDN(ObjectID.friendlyName));
    // The file held the root first, yet the stored chain has the user's certificate first and the
    // root second.
    assertEquals(root, chain[1]);
    assertTrue(!ks.engineContainsAlias("bob"));
  }

  @Test
  public void changesStayUnsavedUntilASaveGoesThrough() throws Exception {
    File home = openNew();
    addUser("carol", true, null, "carolpw");
    X509Certificate own = (X509Certificate) kt.iks.engineGetCertificate("carol");
    // No key size was chosen, so the default gives a 2048-bit RSA modulus, signed with
    // SHA256withRSA.
    assertEquals(2048, ((java.security.interfaces.RSAPublicKey) own.getPublicKey()).getModulus().bitLength());
    assertEquals("SHA256withRSA", own.getSigAlgName());
    assertEquals("PBEWithSHA1AndDESede", kt.iks.engineGetKey("carol", null).getAlgorithm());
    Ui.menu(kt, "Save");
    // Cancelling the store password shows a message; the empty event-thread call flushes queued
    // events before kt.saved is checked.
    ShowInput cancel = Ui.window(ShowInput.class);
    Ui.edt(() -> cancel.cancel_button.doClick());
    Ui.message(JOptionPane.OK_OPTION);
    Ui.edt(() -> {});
    assertFalse(kt.saved);

    // exit: the save is answered Yes and its password cancelled
    int[] exits = new int[1];
    // Exit is trapped by counting exitVM permission checks and throwing, so the JVM keeps running;
    // a count of zero shows that the cancelled save stopped the exit.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {
        if (p.getName().startsWith("exitVM")) {
          exits[0]++;
          throw new SecurityException();
        }
      }
    });
    try {
      Ui.menu(kt, "Exit");
      Ui.message(JOptionPane.YES_OPTION);
      ShowInput again = Ui.window(ShowInput.class);
      Ui.edt(() -> again.cancel_button.doClick());
      Ui.message(JOptionPane.OK_OPTION);
      Ui.edt(() -> {});
    } finally {
      // The manager is removed in finally so that a failed step cannot leave exits blocked for
      // later tests.
      System.setSecurityManager(null);
    }
    assertEquals(0, exits[0]);

    File store = new File(home, "carol.key");
    // Setting key_text gives the save its target path, so only the password prompt follows.
    Ui.edt(() -> kt.key_text.setText(store.getPath()));
    Ui.menu(kt, "Save");
    Ui.password("storepw");
    Ui.until("saved", () -> kt.saved);

    // a chain from a CA whose own certificate is valid for ten years, carol's new one for a day
    select("carol");
    Ui.until("carol shown", () -> kt.cgi != null);
    // The CA certificate lasts 3650 days while the user's new one lasts one day; index 1 of the
    // result is that new certificate.
    X509Certificate leaf = importChain(home, "carol", kt.cgi[0], 3650)[1];
    Ui.edt(() -> {});
    // Importing a chain marks the keystore as changed again.
    assertFalse(kt.saved);
    Ui.edt(() -> kt.select_user());
    Date end = leaf.getNotAfter();
    // valido_al shows day/month/year with no zero padding; getYear counts from 1900, so dropping
    // its first digit leaves a two-digit year for a three-digit value.
    assertEquals(end.getDate() + "/" + (end.getMonth() + 1) + "/" + String.valueOf(end.getYear()).substring(1),
        kt.valido_al.getText().trim());
  }

  /**
   * A CA whose own certificate is valid for caDays signs the user's own certificate for a day; the
   * chain, root first in the file, is imported for the user. Returns the root and the user's new one.
   */
  X509Certificate[] importChain(File home, String user, X509Certificate own, int caDays) throws Exception {
    // A fresh 1024-bit RSA key pair acts as the CA; its self-signed root and the user's new
    // certificate share that one private key.
    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
    g.initialize(1024);
    KeyPair ca = g.generateKeyPair();
    Name caName = new Name();
    caName.addRDN(ObjectID.commonName, "Region CA");
    X509Certificate root = cert(caName, caName, ca.getPublic(), ca.getPrivate(), caDays);
    // The user's new certificate keeps the subject and public key of the one in the store, so the
    // import can match it to the private key there.
    X509Certificate leaf = cert(own.getSubjectDN(), caName, own.getPublicKey(), ca.getPrivate(), 1);
    File p7c = new File(home, user + ".p7c");
    try (FileOutputStream out = new FileOutputStream(p7c)) {
      // The cert path is encoded as PKCS7 in list order, root before leaf.
      out.write(CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(root, leaf)).getEncoded("PKCS7"));
    }
    select(user);
    Ui.menu(kt, "Import");
    Ui.choose(p7c);
    // The import is done once the user's chain holds both certificates.
    Ui.until("chain imported", () -> kt.iks.engineGetCertificateChain(user).length == 2);
    return new X509Certificate[] {root, leaf};
  }

  public static X509Certificate cert(Name subject, Name issuer, java.security.PublicKey pub, PrivateKey key)
      throws Exception {
    return cert(subject, issuer, pub, key, 1);
  }

  static X509Certificate cert(Name subject, Name issuer, java.security.PublicKey pub, PrivateKey key, int days)
      throws Exception {
    X509Certificate c = new X509Certificate();
    // System.nanoTime gives each certificate a different serial number within a run.
    c.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
    c.setSubjectDN(subject);
    c.setIssuerDN(issuer);
    c.setValidNotBefore(new Date());
    // The L suffix makes the product a long: 3650 days is 315360000000 ms, which would overflow an
    // int.
    c.setValidNotAfter(new Date(System.currentTimeMillis() + days * 86400000L));
    c.setPublicKey(pub);
    c.sign(AlgorithmID.md5WithRSAEncryption, key);
    return c;
  }
}
