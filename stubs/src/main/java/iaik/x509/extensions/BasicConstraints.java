// Stand-in for the iaik.x509 library class (not served by any registry): the basic constraints extension.
package iaik.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;
import org.bouncycastle.asn1.ASN1Encodable;

public class BasicConstraints extends V3Extension {
  private final boolean ca;
  private final int pathLen;

  public BasicConstraints(boolean ca, int pathLen) {
    this.ca = ca;
    this.pathLen = pathLen;
  }

  public ObjectID getObjectID() { return new ObjectID("2.5.29.19", "BasicConstraints"); }

  public ASN1Encodable toASN1() {
    return ca ? new org.bouncycastle.asn1.x509.BasicConstraints(pathLen)
        : new org.bouncycastle.asn1.x509.BasicConstraints(false);
  }
}
