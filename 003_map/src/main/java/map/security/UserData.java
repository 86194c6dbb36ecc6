package map.security;

import java.security.CodeSource;
import java.security.PrivateKey;

/**
 *  Dati del sito/utente
 */

public class UserData {

  private PrivateKey pk;
  private CodeSource CS;
  private String alias;
  
  public UserData(String alias, PrivateKey pk,CodeSource CS){
    this.alias=alias;
    this.pk=pk;
    this.CS=CS;
  }
  
  /** 
   * invia l'alias
   */
  
  public String getAlias() {
    return alias;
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
