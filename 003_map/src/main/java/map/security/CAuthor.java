package map.security;

import java.io.Serializable;
import java.security.PublicKey;

/**
 *  Codice dell'autore della classe
 */

public class CAuthor implements Serializable {

  private String alias;     //utente
  private byte[] sign;
  private PublicKey pubk;

  
  public CAuthor(String alias, byte[] sign,PublicKey pubk) {
    this.alias=alias;
    this.sign=sign;
    this.pubk=pubk;
  }

  /**
   * restituisce l'alias
   */
  
  public String getAlias() {
    return alias;
  }

  /**
   * restituisce la chiave pubblica del mittente
   */
  public PublicKey getPubKey() {
    return pubk;
  }

  /**
   * restituisce la firma
   */
  
  public byte[] getSign() {
    return sign;
  }

}
