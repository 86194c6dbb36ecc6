// Stand-in for the iaik.x509 library class (not served by any registry). Built with setters and
// signed through BouncyCastle, or read from DER; every reader delegates to the JDK's certificate.
package iaik.x509;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class X509Certificate extends java.security.cert.X509Certificate {
  private java.security.cert.X509Certificate d;
  private BigInteger serial;
  private Name subject, issuer;
  private Date notBefore, notAfter;
  private PublicKey publicKey;
  private final List<V3Extension> extensions = new ArrayList<>();

  public X509Certificate() {}

  public X509Certificate(byte[] der) throws CertificateException {
    d = parse(der);
  }

  static java.security.cert.X509Certificate parse(byte[] der) throws CertificateException {
    return (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(der));
  }

  public void setSerialNumber(BigInteger serial) { this.serial = serial; }
  public void setSubjectDN(Name subject) { this.subject = subject; }
  public void setIssuerDN(Name issuer) { this.issuer = issuer; }
  public void setValidNotBefore(Date date) { notBefore = date; }
  public void setValidNotAfter(Date date) { notAfter = date; }
  public void addExtension(V3Extension e) throws X509ExtensionException { extensions.add(e); }

  public void setPublicKey(PublicKey key) throws InvalidKeyException {
    if (key == null) throw new InvalidKeyException("no public key");
    publicKey = key;
  }

  public void sign(AlgorithmID alg, PrivateKey key)
      throws CertificateException, InvalidKeyException, NoSuchAlgorithmException {
    try {
      X509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(issuer.toX500Name(), serial, notBefore,
          notAfter, subject.toX500Name(), publicKey);
      for (V3Extension e : extensions)
        b.addExtension(new ASN1ObjectIdentifier(e.getObjectID().getID()), e.isCritical(), e.toASN1());
      d = parse(b.build(new JcaContentSignerBuilder(alg.getJcaName()).build(key)).getEncoded());
    } catch (CertificateException e) {
      throw e;
    } catch (Exception e) {
      throw new InvalidKeyException(e.toString(), e);
    }
  }

  /**
   * Every reader works through d, which only the DER constructor or sign sets. On a certificate
   * that is still being built, the readers throw NullPointerException, whereas the IAIK class
   * returns the values given to its setters.
   */
  public AlgorithmID getSignatureAlgorithm() { return new AlgorithmID(d.getSigAlgOID(), d.getSigAlgName()); }
  public Name getSubjectDN() { return Name.fromEncoded(d.getSubjectX500Principal().getEncoded()); }
  public Name getIssuerDN() { return Name.fromEncoded(d.getIssuerX500Principal().getEncoded()); }

  /** Verifies the certificate with its own public key. */
  public void verify() throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
      NoSuchProviderException, SignatureException {
    d.verify(d.getPublicKey());
  }

  public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
      InvalidKeyException, NoSuchProviderException, SignatureException {
    d.verify(key);
  }

  public void verify(PublicKey key, String provider) throws CertificateException, NoSuchAlgorithmException,
      InvalidKeyException, NoSuchProviderException, SignatureException {
    d.verify(key, provider);
  }

  public X500Principal getSubjectX500Principal() { return d.getSubjectX500Principal(); }
  public X500Principal getIssuerX500Principal() { return d.getIssuerX500Principal(); }
  public void checkValidity() throws java.security.cert.CertificateExpiredException,
      java.security.cert.CertificateNotYetValidException { d.checkValidity(); }
  public void checkValidity(Date date) throws java.security.cert.CertificateExpiredException,
      java.security.cert.CertificateNotYetValidException { d.checkValidity(date); }
  public int getVersion() { return d.getVersion(); }
  public BigInteger getSerialNumber() { return d.getSerialNumber(); }
  public Date getNotBefore() { return d.getNotBefore(); }
  public Date getNotAfter() { return d.getNotAfter(); }
  public byte[] getTBSCertificate() throws java.security.cert.CertificateEncodingException { return d.getTBSCertificate(); }
  public byte[] getSignature() { return d.getSignature(); }
  public String getSigAlgName() { return d.getSigAlgName(); }
  public String getSigAlgOID() { return d.getSigAlgOID(); }
  public byte[] getSigAlgParams() { return d.getSigAlgParams(); }
  public boolean[] getIssuerUniqueID() { return d.getIssuerUniqueID(); }
  public boolean[] getSubjectUniqueID() { return d.getSubjectUniqueID(); }
  public boolean[] getKeyUsage() { return d.getKeyUsage(); }
  public int getBasicConstraints() { return d.getBasicConstraints(); }
  public byte[] getEncoded() throws java.security.cert.CertificateEncodingException { return d.getEncoded(); }
  public PublicKey getPublicKey() { return d.getPublicKey(); }
  public boolean hasUnsupportedCriticalExtension() { return d.hasUnsupportedCriticalExtension(); }
  public Set<String> getCriticalExtensionOIDs() { return d.getCriticalExtensionOIDs(); }
  public Set<String> getNonCriticalExtensionOIDs() { return d.getNonCriticalExtensionOIDs(); }
  public byte[] getExtensionValue(String oid) { return d.getExtensionValue(oid); }
  public String toString() { return String.valueOf(d); }
}
