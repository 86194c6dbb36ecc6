// Stand-in for the iaik.pkcs.pkcs10 library class (not served by any registry): a PKCS#10
// certificate request built and signed through BouncyCastle.
package iaik.pkcs.pkcs10;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class CertificateRequest {
  private final PublicKey publicKey;
  private final Name subject;
  private byte[] encoded;

  public CertificateRequest(PublicKey publicKey, Name subject) throws InvalidKeyException {
    if (publicKey == null) throw new InvalidKeyException("no public key");
    this.publicKey = publicKey;
    this.subject = subject;
  }

  public void sign(AlgorithmID alg, PrivateKey key) throws InvalidKeyException, IOException {
    try {
      encoded = new JcaPKCS10CertificationRequestBuilder(subject.toX500Name(), publicKey)
          .build(new JcaContentSignerBuilder(alg.getJcaName()).build(key)).getEncoded();
    } catch (OperatorCreationException e) {
      throw new InvalidKeyException(e.toString(), e);
    }
  }

  /** Writes the signed request (DER) and flushes; the caller keeps the stream. */
  public void writeTo(OutputStream out) throws IOException {
    out.write(encoded);
    out.flush();
  }
}
