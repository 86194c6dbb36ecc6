package map.security;

import java.net.URL;
import java.security.CodeSource;
import java.security.PrivateKey;
import java.util.StringTokenizer;

/**
 *  Dati del sito/utente
 */

public class UserData {

  private PrivateKey pk;
  private CodeSource CS;
  
  public UserData(String alias, PrivateKey pk,CodeSource CS){
    this.pk=pk;
    this.CS=CS;
  }
  
  /** 
   * invia l'alias
   */
  
  public String getAlias() {
    URL r=CS.getLocation();
    String a= r.getFile();
    StringTokenizer token= new StringTokenizer(a,"/");
    token.nextToken();
    return(token.nextToken());
  }

  /**
   * invia l'oggetto CodeSource
   */
  
  public CodeSource getCS() {
    return CS;
  }

  /**
   * invia la chiave privata
   */
  
  public PrivateKey getKey() {
    return pk;
  }

}
