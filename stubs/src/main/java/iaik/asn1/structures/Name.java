// Stand-in for the iaik.asn1 library class (not served by any registry): an X.500 name kept as an
// ordered list of (ObjectID, value), converted to and from BouncyCastle's X500Name.
package iaik.asn1.structures;

import iaik.asn1.ObjectID;
import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;

public class Name implements Principal, Serializable {
  private final List<ObjectID> types = new ArrayList<>();
  private final List<String> values = new ArrayList<>();

  public Name() {}

  public void addRDN(ObjectID type, String value) {
    types.add(type);
    values.add(value);
  }

  /** The first value of this type, or null. */
  public String getRDN(ObjectID type) {
    int i = types.indexOf(type);
    return i < 0 ? null : values.get(i);
  }

  public String getName() { return toString(); }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < types.size(); i++)
      sb.append(i > 0 ? ", " : "").append(types.get(i)).append('=').append(values.get(i));
    return sb.toString();
  }

  public X500Name toX500Name() {
    X500NameBuilder b = new X500NameBuilder();
    for (int i = 0; i < types.size(); i++) {
      ObjectID t = types.get(i);
      String v = values.get(i);
      ASN1Encodable enc = t.equals(ObjectID.friendlyName) ? new DERBMPString(v)
          : t.equals(ObjectID.country) ? new DERPrintableString(v)
          : t.equals(ObjectID.emailAddress) ? new DERIA5String(v) : new DERUTF8String(v);
      b.addRDN(new ASN1ObjectIdentifier(t.getID()), enc);
    }
    return b.build();
  }

  public static Name fromEncoded(byte[] der) {
    Name n = new Name();
    for (RDN rdn : X500Name.getInstance(der).getRDNs())
      for (AttributeTypeAndValue tv : rdn.getTypesAndValues()) {
        ASN1Encodable v = tv.getValue();
        n.addRDN(ObjectID.of(tv.getType().getId()), v instanceof ASN1String ? ((ASN1String) v).getString() : v.toString());
      }
    return n;
  }
}
