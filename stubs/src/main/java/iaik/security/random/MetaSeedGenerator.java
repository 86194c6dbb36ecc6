// Stand-in for the iaik.security.random library class (not served by any registry): the seed is
// handed to the JDK's default SecRandom.
package iaik.security.random;

public class MetaSeedGenerator extends SeedGenerator {
  public static void setSeed(byte[] seed) { SecRandom.getDefault().setSeed(seed); }
}
