// Stand-in for the iaik.asn1 library class (not served by any registry): an algorithm identifier
// with the JCA name the JDK and BouncyCastle know it by.
package iaik.asn1.structures;

public class AlgorithmID {
  public static final AlgorithmID md5WithRSAEncryption = new AlgorithmID("1.2.840.113549.1.1.4", "MD5withRSA");
  public static final AlgorithmID sha256WithRSAEncryption = new AlgorithmID("1.2.840.113549.1.1.11", "SHA256withRSA");
  public static final AlgorithmID dsaWithSHA = new AlgorithmID("1.2.840.10040.4.3", "SHA1withDSA");
  public static final AlgorithmID dsaWithSHA256 = new AlgorithmID("2.16.840.1.101.3.4.3.2", "SHA256withDSA");
  public static final AlgorithmID pbeWithMD5AndDES_CBC = new AlgorithmID("1.2.840.113549.1.5.3", "PBEWithMD5AndDES");
  public static final AlgorithmID pbeWithSHAAnd3_KeyTripleDES_CBC =
      new AlgorithmID("1.2.840.113549.1.12.1.3", "PBEWithSHA1AndDESede");

  private final String id, jcaName;

  public AlgorithmID(String id, String jcaName) {
    this.id = id;
    this.jcaName = jcaName;
  }

  public String getID() { return id; }
  public String getJcaName() { return jcaName; }
  public String toString() { return jcaName; }
}
