// Stand-in for the iaik.security.random library class (not served by any registry): the JDK's SecureRandom.
package iaik.security.random;

import java.security.SecureRandom;

public class SecRandom extends SecureRandom {
  private static SecRandom def;

  public static synchronized SecRandom getDefault() {
    if (def == null) def = new SecRandom();
    return def;
  }
}
