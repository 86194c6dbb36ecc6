package map.security;

import java.io.Serializable;

/**
 *  Credenziali per l'autenticazione del mittente
 */

public class Credential implements Serializable {
    private CUser cus;
    private CAuthor caut;

    public Credential(CUser cus,CAuthor caut){
        this.cus=cus;
        this.caut=caut;
    }
    /**
     *  fornisce  il codice autore del mittente.....
     */
    public CAuthor getAuthor(){
        return caut;
    }
    
    /**
     *  fornisce il codice user del sito emittente .....
     */
    public CUser getUser(){
        return cus;
    }
    

}
