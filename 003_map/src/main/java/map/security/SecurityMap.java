/*
 * Security helpers built on the IAIK provider. They open a keystore file, extract and check a
 * user's private key and certificate chain, sign data into a Credential, and verify a signature
 * against a CAuthor or CUser public key. The usual path is ReadKeystore, then loadUserData, then
 * makeCredential with the returned key; verifyClassAgent is the receiving side. loadUserData
 * reports failures in Swing dialogs and returns null, while the signing and verifying methods
 * print messages only when isdebug is set, apart from two messages in verifyClassAgent.
 */
package map.security;

import iaik.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import iaik.security.keystore.IAIKKeyStore;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.FileInputStream;
import java.security.CodeSource;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Principale sicurezza.
 */

public class SecurityMap {

  public boolean isdebug;
  
  /**
   * Costruttore: crea l'oggetto e se isdebug=true fornisce maggiori info sulle eccezioni 
   */
  
  public SecurityMap(boolean isdebug){
    this.isdebug=isdebug;
  }
  
  /**
   * Apre il keystore memorizzato in un file come keystructure
   */
 
  public IAIKKeyStore ReadKeystore(String pass, String path) throws Exception
  {
        // Any failure, such as a missing file or a wrong keystore password, is rethrown as a plain
        // Exception that carries only the original message. A null pass loads with a null
        // password.
        IAIKKeyStore keyStore= null;
   	char[] password=null;
   	keyStore = new IAIKKeyStore() ;
   	
   	if (pass!= null)
            password=pass.toCharArray();
        
   	FileInputStream in=null;
   	try { 
            in = new FileInputStream(path);
            keyStore.engineLoad(in, password);

            in.close ();
        }
        catch (Exception e)
   	{
           throw new Exception (e.getMessage());
   	}
   	return keyStore;

    }
  
   /**
   * Fornisce i dati utente in formato Userdata
   */
  
   public Vector loadUserData (IAIKKeyStore keyStore, String user, String pass)
   {
       
   Vector u_data= null;
   X509Certificate []chain= null;
   PrivateKey pkey= null;
   EncryptedPrivateKeyInfo pkinf=null;
   
   String msg="";
   
           
   // Only key entries carry a private key, so certificate-only aliases are rejected with a dialog.
   if (  keyStore.engineIsKeyEntry(user))
   { 
       try {
	 // The key is fetched without a password as EncryptedPrivateKeyInfo and decrypted later with
	 // pass, which must not be null.
	 pkinf = (EncryptedPrivateKeyInfo)keyStore.engineGetKey(user,null);
	 Certificate [] certs = keyStore.engineGetCertificateChain (user);
        try{
          chain = Util.convertCertificateChain (certs);
        }
       catch (CertificateException ex)
	{
         JOptionPane.showMessageDialog(null, msg,"Message", JOptionPane.ERROR_MESSAGE);
         return null;
	}
        
       
        // verificare certificato tramite root
	String ver = verifyCertificate(chain);
	// The chain is checked before the key is decrypted, so a bad chain is reported even when the
	// password is right.
	if(ver!=null)
        { 
		JOptionPane.showMessageDialog(null, ver, "Message", JOptionPane.ERROR_MESSAGE); 
		return null;
	}
	try {
            
		pkey = pkinf.decrypt(pass.toCharArray()); 
	} 
	catch (NoSuchAlgorithmException ex)  {
		JOptionPane.showMessageDialog(null,"The algorithm for recovering the key cannot be found", "Message", JOptionPane.ERROR_MESSAGE); 
		
		return null;
	} 
	catch (GeneralSecurityException ex) 
	{
		JOptionPane.showMessageDialog(null,"User password is wrong !", "Message", JOptionPane.ERROR_MESSAGE); 
		return null;
	} 
   }
   catch (NoSuchAlgorithmException ex) {
       JOptionPane.showMessageDialog(null,"The algorithm for recovering the key cannot be found", "Message", JOptionPane.ERROR_MESSAGE);
       return null;
   } 
   catch ( UnrecoverableKeyException ex) {
       JOptionPane.showMessageDialog(null,"Wrong password, the key cannot be recovered ", "Message", JOptionPane.ERROR_MESSAGE);
            
     return null;
   }
       // Result layout: index 0 holds the PrivateKey, and index 1 holds the X509Certificate array
       // in the order verifyCertificate expects.
       u_data= new Vector(2);
       u_data.add(pkey);
       u_data.add(chain);
       return u_data;
     }

   else
   {
       JOptionPane.showMessageDialog(null," The given alias is not a key entry ", "Message", JOptionPane.ERROR_MESSAGE);
       return null;
   }
 }
   
  
  /**
   * Crea un oggetto di tipo Credential per l'autenticazione del mittente
   */
  
  public Credential makeCredential (byte[] buffer,CAuthor cAuthor,PrivateKey pkey, CodeSource CS)
  {
    // Returns null when pkey is null or signing fails.
    Credential Mycred = null;
    Signature sign=null;
    String algorithm="DSA";					/* selezionato di default...*/
    byte[] signature;

    if (pkey != null)
    {
      // DSA keys use the DSA signature, and any other key algorithm is mapped to SHA/RSA; for
      // example, an RSA key gives SHA/RSA.
      algorithm = pkey.getAlgorithm();
        
      if (!algorithm.equals("DSA")) 
      {
        algorithm = "SHA/RSA";
      }
    
      try {
        sign = Signature.getInstance(algorithm);          /* algoritmo di signature */
      } 
      catch (NoSuchAlgorithmException ex) 
      {
        if(isdebug)
          System.out.println("The algorithm is not available");
        return null;
      }
      
      try 
      {
        sign.initSign(pkey);
        sign.update(buffer);
        signature = sign.sign();
      }
      catch (SignatureException sex) 
      {
        if(isdebug)
          System.out.println("Signature object is not initialized properly");
        return null;
      }
      catch (InvalidKeyException iex) 
      {
        if(isdebug)
          System.out.println("The key is invalid");
        return null;
      }
      // The signature over buffer travels in the CUser with the CodeSource, whose certificates let
      // the receiver get the public key back through getPuk.
      CUser cUser =  new CUser(CS,signature);
      
      if(isdebug)
        System.out.println("Creo credenziali");
      
      Mycred = new Credential(cUser,cAuthor);
      
     }
     return Mycred;
  }
   
  /**
   * Verifica la Catena dei certificati pubblici 
   */

   public String verifyCertificate (X509Certificate [] chain)
   {
   	// Walks the chain from the end. The last certificate is verified with its own key as a
   	// self-signed root, and each earlier one with the next one's key; for [user, ca, root] this is
   	// root.verify(), ca.verify(root key), user.verify(ca key). Returns null on success and a
   	// message on any failure, including an empty chain.
   	try
   	{		/* verificare la chiave pubblica con la root chain */
   		chain[chain.length-1].verify();
   		for (int i=chain.length-2; i>=0; i--)
   		{
   			chain [i].verify(chain[i+1].getPublicKey());
   		}
   	}
   	catch (Exception e)
   	{
   		return "Certificate not verified";
   	}

   	return null;
   }
   /**
   * vedere con la credenziale la classe agente
   */
  public boolean verifyClassAgent(Object agent,byte [] bytes){

    Signature sign=null;
    byte[] signature;
    String algorithm="DSA";
    PublicKey key=null;
    
    // The agent is tried as a CAuthor first and, on ClassCastException, as a CUser. An object of
    // any other type makes the second cast throw to the caller.
    try{
      CAuthor cautr= (CAuthor)agent;
      if(isdebug)
       System.out.println("Verifico l'integrità con i dati dell'Autore ");
      key=cautr.getPubKey();
      signature=cautr.getSign();
    }
    catch(ClassCastException e){
      CUser cusatr= (CUser)agent;
      if(isdebug)
       System.out.println("Verifico l'integrità con i dati dell'Utente ");
      key=cusatr.getPuk();
      signature=cusatr.getSign();
    }
    // With no key, for example a CUser whose certificates cannot be converted, the result is
    // false.
    if (key != null)
    {
      algorithm = key.getAlgorithm();
        
      // The algorithm choice mirrors makeCredential, so a signature made there verifies here with
      // the matching public key.
      if (!algorithm.equals("DSA")) 
      {
        algorithm = "SHA/RSA";
      }
         
      try {
        sign = Signature.getInstance(algorithm);
      } 
      catch (NoSuchAlgorithmException ex) 
      {
        if(isdebug)
          System.out.println("The algorithm is not available");
        return false;
      }
      
      try {
        sign.initVerify(key);
        
        sign.update(bytes);
        // bytes must be exactly the data that was signed, or this returns false.
        if(!sign.verify(signature)){
          if(isdebug)
            System.out.println("Signature not verified");
        return false;
        }
        return true;
      }
      catch (SignatureException sex) {
      System.out.println("Signature object is not initialized properly");
      return false;
      }
      catch (InvalidKeyException iex) {
        System.out.println("The key is invalid");
        return false;
      }
    }
    return false;
  }
    
    
}    // end class SecurityMap
