// Stand-in for the iaik.security.random library class (not served by any registry). The JDK seeds
// its own SecureRandom, so choosing a seed generator changes nothing.
package iaik.security.random;

public class SeedGenerator {
  public static void setDefault(Class generator) {}
}
