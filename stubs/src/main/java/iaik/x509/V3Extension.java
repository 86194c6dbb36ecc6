// Stand-in for the iaik.x509 library class (not served by any registry): a certificate extension.
package iaik.x509;

import iaik.asn1.ObjectID;
import org.bouncycastle.asn1.ASN1Encodable;

public abstract class V3Extension {
  private boolean critical;

  public void setCritical(boolean critical) { this.critical = critical; }
  public boolean isCritical() { return critical; }
  public abstract ObjectID getObjectID();
  public abstract ASN1Encodable toASN1();
}
