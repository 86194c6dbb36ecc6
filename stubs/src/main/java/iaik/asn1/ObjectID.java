// Stand-in for the iaik.asn1 library class (not served by any registry): an object identifier with a short name.
package iaik.asn1;

import java.io.Serializable;

public class ObjectID implements Serializable {
  public static final ObjectID friendlyName = new ObjectID("1.2.840.113549.1.9.20", "friendlyName");
  public static final ObjectID organization = new ObjectID("2.5.4.10", "O");
  public static final ObjectID commonName = new ObjectID("2.5.4.3", "CN");
  public static final ObjectID organizationalUnit = new ObjectID("2.5.4.11", "OU");
  public static final ObjectID streetAddress = new ObjectID("2.5.4.9", "STREET");
  public static final ObjectID locality = new ObjectID("2.5.4.7", "L");
  public static final ObjectID stateOrProvince = new ObjectID("2.5.4.8", "ST");
  public static final ObjectID country = new ObjectID("2.5.4.6", "C");
  public static final ObjectID emailAddress = new ObjectID("1.2.840.113549.1.9.1", "EMAIL");
  private static final ObjectID[] KNOWN = {friendlyName, organization, commonName, organizationalUnit,
      streetAddress, locality, stateOrProvince, country, emailAddress};

  private final String id, name;

  public ObjectID(String id, String name) {
    this.id = id;
    this.name = name;
  }

  /** The known constant with this identifier, or a new one named by the identifier. */
  public static ObjectID of(String id) {
    for (ObjectID o : KNOWN)
      if (o.id.equals(id)) return o;
    return new ObjectID(id, id);
  }

  public String getID() { return id; }
  public String getName() { return name; }
  public String toString() { return name; }
  public boolean equals(Object o) { return o instanceof ObjectID && ((ObjectID) o).id.equals(id); }
  public int hashCode() { return id.hashCode(); }
}
