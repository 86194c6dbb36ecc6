// Stand-in for the iaik.security.ssl library class (not served by any registry).
package iaik.security.ssl;

import java.util.ArrayList;

public class CipherSuiteList extends ArrayList<CipherSuite> {
  public CipherSuiteList() {}
}
