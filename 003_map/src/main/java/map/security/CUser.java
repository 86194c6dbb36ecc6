/*
 * Holds the CodeSource of the sending site with a signature, and derives identity data from the
 * certificates in that CodeSource. Alias, region and public key each convert the certificate chain
 * to IAIK X.509 form again and read the first certificate, so nothing is cached.
 */
package map.security;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.Name;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.Serializable;
import java.net.URL;
import java.security.CodeSource;
import java.security.PublicKey;
import java.security.cert.CertificateException;

public class CUser implements Serializable
{

	private CodeSource CS;   //informazioni di utente
	private byte [] sign;

	public CUser (CodeSource CS, byte[] sign){
		this.CS=CS;
		this.sign=sign;
	}


	/**
	 * Reads the friendlyName attribute of the first certificate's subject name. A
	 * CertificateException during conversion returns null.
	 */
	public String getAlias (){
		String alias = null;
		X509Certificate [] cert=null;
		if (CS!= null){
			try {
				cert= Util.convertCertificateChain (CS.getCertificates() ) ;
			}
			catch (CertificateException ex){ return alias;}

		}
		return ((Name)cert[0].getSubjectDN()).getRDN(ObjectID.friendlyName);
	}

	/**
	 *ritorna il parametro
	 */
	public CodeSource getCS (){
		return CS;
	}

	/**
	 * Host and port of the CodeSource URL, e.g. host:8080. With no explicit port, URL.getPort
	 * gives -1.
	 */
	public String getPlace  (){
		URL u =CS.getLocation();
		return (u.getHost()+":"+u.getPort());
	}
	public PublicKey getPuk ()
	{
		PublicKey k=null;
		X509Certificate [] cert=null;
		if (CS!= null){
			try {
				cert= Util.convertCertificateChain (CS.getCertificates() ) ;
			}
			catch (CertificateException ex){ return k;}

		}
		return cert[0].getPublicKey();

	}
	public String getRegion  ()
	{
		String s = null;
		X509Certificate [] cert=null;
		if (CS!= null){
			try {
				cert= Util.convertCertificateChain (CS.getCertificates() ) ;
			}
			catch (CertificateException ex){ return s;}

		}
		return ((Name)cert[0].getSubjectDN()).getRDN(ObjectID.organization);

	}
	public byte[]	getSign ()
	{
		return sign;

	}

}
