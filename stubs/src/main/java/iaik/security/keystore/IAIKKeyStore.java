// Stand-in for the iaik.security.keystore library class (not served by any registry). Key entries
// (the encrypted PKCS#8 key as it was given, plus its chain) and certificate entries, aliases kept
// as written and in order, in a file of this stand-in's own format guarded by an HMAC of the password.
package iaik.security.keystore;

import iaik.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import iaik.utils.Util;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class IAIKKeyStore extends KeyStoreSpi {
  private static final int MAGIC = 0x4d41504b;

  private static class Entry {
    Date date = new Date();
    EncryptedPrivateKeyInfo key;
    Certificate[] chain;
  }

  private final Map<String, Entry> entries = new LinkedHashMap<>();

  public IAIKKeyStore() {}

  /** The key as stored: the still encrypted EncryptedPrivateKeyInfo. */
  public Key engineGetKey(String alias, char[] password)
      throws java.security.NoSuchAlgorithmException, java.security.UnrecoverableKeyException {
    // The password is not used, so any password, even null or a wrong one, returns the entry,
    // whereas a JDK keystore checks it and throws UnrecoverableKeyException on a wrong one.
    Entry e = entries.get(alias);
    return e == null ? null : e.key;
  }

  public Certificate[] engineGetCertificateChain(String alias) {
    Entry e = entries.get(alias);
    return e == null || e.key == null ? null : e.chain.clone();
  }

  public Certificate engineGetCertificate(String alias) {
    Entry e = entries.get(alias);
    return e == null ? null : e.chain[0];
  }

  public Date engineGetCreationDate(String alias) {
    Entry e = entries.get(alias);
    return e == null ? null : e.date;
  }

  /**
   * The password is ignored and only an already encrypted EncryptedPrivateKeyInfo is accepted,
   * whereas a JDK keystore takes a plain private key and protects it with the password.
   */
  public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
    if (!(key instanceof EncryptedPrivateKeyInfo) || ((EncryptedPrivateKeyInfo) key).getEncoded() == null)
      throw new KeyStoreException("the key must be an encrypted private key");
    put(alias, (EncryptedPrivateKeyInfo) key, chain);
  }

  public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
    try {
      put(alias, new EncryptedPrivateKeyInfo(key), chain);
    } catch (IOException e) {
      throw new KeyStoreException(e.toString(), e);
    }
  }

  public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
    put(alias, null, new Certificate[] {cert});
  }

  private void put(String alias, EncryptedPrivateKeyInfo key, Certificate[] chain) throws KeyStoreException {
    if (alias == null || chain == null || chain.length == 0 || Arrays.asList(chain).contains(null))
      throw new KeyStoreException("an alias and a certificate chain are needed");
    Entry e = new Entry();
    e.key = key;
    try {
      e.chain = Util.convertCertificateChain(chain);
    } catch (Exception ex) {
      throw new KeyStoreException(ex.toString(), ex);
    }
    entries.put(alias, e);
  }

  public void engineDeleteEntry(String alias) throws KeyStoreException { entries.remove(alias); }
  public Enumeration<String> engineAliases() { return Collections.enumeration(entries.keySet()); }
  public boolean engineContainsAlias(String alias) { return entries.containsKey(alias); }
  public int engineSize() { return entries.size(); }

  public boolean engineIsKeyEntry(String alias) {
    Entry e = entries.get(alias);
    return e != null && e.key != null;
  }

  public boolean engineIsCertificateEntry(String alias) {
    Entry e = entries.get(alias);
    return e != null && e.key == null;
  }

  public String engineGetCertificateAlias(Certificate cert) {
    for (Map.Entry<String, Entry> e : entries.entrySet())
      if (e.getValue().chain[0].equals(cert)) return e.getKey();
    return null;
  }

  private static byte[] mac(char[] password, byte[] body) throws IOException {
    try {
      byte[] k = MessageDigest.getInstance("SHA-256")
          .digest(new String(password == null ? new char[0] : password).getBytes(StandardCharsets.UTF_8));
      Mac m = Mac.getInstance("HmacSHA256");
      m.init(new SecretKeySpec(k, "HmacSHA256"));
      return m.doFinal(body);
    } catch (Exception e) {
      throw new IOException(e.toString(), e);
    }
  }

  /** Writes the store and flushes; the caller keeps the stream. */
  public void engineStore(OutputStream out, char[] password) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(buf);
    d.writeInt(MAGIC);
    d.writeInt(entries.size());
    try {
      for (Map.Entry<String, Entry> me : entries.entrySet()) {
        Entry e = me.getValue();
        d.writeUTF(me.getKey());
        d.writeLong(e.date.getTime());
        writeBytes(d, e.key == null ? new byte[0] : e.key.getEncoded());
        d.writeInt(e.chain.length);
        for (Certificate c : e.chain)
          writeBytes(d, c.getEncoded());
      }
    } catch (java.security.cert.CertificateEncodingException ex) {
      throw new IOException(ex.toString(), ex);
    }
    byte[] body = buf.toByteArray();
    out.write(body);
    out.write(mac(password, body));
    out.flush();
  }

  private static void writeBytes(DataOutputStream d, byte[] b) throws IOException {
    d.writeInt(b.length);
    d.write(b);
  }

  private static byte[] readBytes(DataInputStream d) throws IOException {
    byte[] b = new byte[d.readInt()];
    d.readFully(b);
    return b;
  }

  /** Reads a store; a null password skips the integrity check, a wrong one gives an IOException. */
  public void engineLoad(InputStream in, char[] password) throws IOException {
    entries.clear();
    if (in == null) return;
    byte[] all = in.readAllBytes();
    if (all.length < 40) throw new IOException("not a keystore file");
    byte[] body = Arrays.copyOf(all, all.length - 32);
    if (password != null && !MessageDigest.isEqual(mac(password, body), Arrays.copyOfRange(all, body.length, all.length)))
      throw new IOException("Keystore was tampered with, or the password is wrong");
    DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(body));
    if (d.readInt() != MAGIC) throw new IOException("not a keystore file");
    try {
      for (int n = d.readInt(); n > 0; n--) {
        String alias = d.readUTF();
        Entry e = new Entry();
        e.date = new Date(d.readLong());
        byte[] key = readBytes(d);
        e.key = key.length == 0 ? null : new EncryptedPrivateKeyInfo(key);
        e.chain = new Certificate[d.readInt()];
        for (int i = 0; i < e.chain.length; i++)
          e.chain[i] = new iaik.x509.X509Certificate(readBytes(d));
        entries.put(alias, e);
      }
    } catch (java.security.cert.CertificateException ex) {
      throw new IOException(ex.toString(), ex);
    }
  }
}
