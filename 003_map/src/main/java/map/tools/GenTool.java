/*
 * A Swing dialog collects a key algorithm, a key length, a password and subject fields, then
 * builds a self-signed X.509 certificate and a password-encrypted private key and stores both in
 * the parent's keystore under the chosen alias. The constructor takes the keystore from the parent
 * MapKeyTool, lays out the components and wires the buttons. The OK handler validates the input,
 * hides this dialog and shows a modal WaitFor dialog. calculate_all then generates the keys and
 * runs the set_ methods, which fill the shared subject, issuer, extension, validity and serial
 * fields, before signing and storing the certificate. calculate_all closes the wait dialog through
 * wf, so wf must already be set when it runs.
 */
package map.tools;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import iaik.security.dsa.DSAPrivateKey;
import iaik.security.dsa.DSAPublicKey;
import iaik.security.keystore.IAIKKeyStore;
import iaik.security.provider.IAIK;
import iaik.security.rsa.RSAPrivateKey;
import iaik.security.rsa.RSAPublicKey;
import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionException;
import iaik.x509.extensions.BasicConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
* It is the class for the creation of certificates and keys pair.<P>
* The generated certificate will be autosigned.<P>
* For the generated, it is possible choose between RSA and DSA algorithm, with key length of 512, 1024 or (the default) 2048 bits.
* The key will be encrypted using password.
*<P>
* Before a certificate can be created, some fields concerning the subject of the certificate
* should be filled, as shown below : <P>
*<P>
* 1) Alias name is the owner name during the work session<P>
*<P>
* 2) Region is the country organization name to which the certificate<P>
*    the creator belongs to<P>
*<P>
* 3) Name is the information concerning the certificate name<P>
*
* 4) Organization is the name of the certificate creator<P>
*
* 5) Address is the location address<P>
*
* 6) Locality is the location relative to some landmark<P>
*
* 7) State's information about the state of the creator<P>
*
* 8) Country is the information about the country of the creator<P>
*
* 9) Validity of the certificate in months<P>
*
* 10) e-mail [optional] <P>
*
*/

public class GenTool extends JDialog {

    //Panels for creation
    JPanel panel1 = new JPanel();
    JPanel panel_algor = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JRadioButton rsa_button = new JRadioButton();
    JRadioButton dsa_button = new JRadioButton();
    ButtonGroup group_algor = new ButtonGroup();
    ButtonGroup group_encrypt = new ButtonGroup();
    JPanel bit_panel = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    JLabel bit_label = new JLabel();

    //Combo box
    String[] length_key = {"512","1024","2048"};
    /**
     * The items are strings that calculate_all turns into the key size with Integer.parseInt;
     * genTool_Init selects index 2, which is "2048".
     */
    JComboBox bit_combo = new JComboBox(length_key);

    //Encryption on the key
    JPanel encrypt_panel = new JPanel();
    GridLayout gridLayout4 = new GridLayout();
    JLabel pwd_label = new JLabel();
    /**
     * It must be non-empty for the OK handler to go on, and its characters are the PBE password
     * used to encrypt the generated private key.
     */
    JPasswordField pwd_field = new JPasswordField();

    //OK and Cancel Buttons
    JPanel button_panel = new JPanel();
    GridLayout gridLayout6 = new GridLayout();
    JButton ok_button = new JButton();
    JButton cancel_button = new JButton();

    //Certificate Fields
    JPanel certificate_panel = new JPanel();
    /**
     * The order in which text fields are added to certificate_panel matters:
     * check_certificateSetting walks this panel's components and skips only the last one, so the
     * optional e-mail field has to stay last.
     */
    GridLayout gridLayout7 = new GridLayout();
    JPanel certif_label_panel = new JPanel();
    GridLayout gridLayout8 = new GridLayout();
    JLabel salias_label = new JLabel();
    JLabel sregion_label = new JLabel();
    JLabel snome_label = new JLabel();
    JLabel sorg_label = new JLabel();
    JLabel sstreet_label = new JLabel();
    JLabel slocality_label = new JLabel();
    JLabel sstate_label = new JLabel();
    JLabel scountry_label = new JLabel();
    JLabel validity_label = new JLabel();
    JLabel semail_label = new JLabel();
    JLabel month = new JLabel();
    JTextField salias_text = new JTextField();
    JTextField sregion_text = new JTextField();
    JTextField snome_text = new JTextField();
    JTextField sorg_text = new JTextField();
    JTextField sstreet_text = new JTextField();
    JTextField slocality_text = new JTextField();
    JTextField sstate_text = new JTextField();
    JTextField scountry_text = new JTextField();
    JTextField validity_text = new JTextField();
    JTextField semail_text = new JTextField();

    //Digest Field
    JPanel encript_alg_panel = new JPanel();
    GridLayout gridLayout9 = new GridLayout();
    JRadioButton md5_check = new JRadioButton();
    JRadioButton sha_check = new JRadioButton();

    JLabel optional = new JLabel();

    //Keys objects
    RSAPrivateKey rsa_pvk = null;
    RSAPublicKey rsa_pbk = null;
    DSAPrivateKey dsa_pvk = null;
    DSAPublicKey dsa_pbk = null;
    EncryptedPrivateKeyInfo encpki = null;

    //Certificate Objects
    Name subject = new Name();
    /**
     * set_NameIssuer replaces this with the subject object, so the initial empty Name is never
     * used in a certificate.
     */
    Name issuer = new Name();
    V3Extension[] ext = null;
    /**
     * The default of 12 is overwritten by set_Validity before generate_Certificate reads it; it
     * counts months.
     */
    int validity = 12;
    BigInteger serialn;
    X509Certificate certificate = null;

    //Keystore Objects
    IAIKKeyStore iks = null;

    //Other objects
    MapKeyTool kt;
    /**
     * A named reference to this dialog so the anonymous listeners can reach it and pass it to
     * WaitFor.
     */
    GenTool gt = this;
    String Map;
    WaitFor wf;

    /**
    * It is the constructor for the class GenTool
    * @param  parent interface of the parent
    * @param  title the title of the window
    * @param  modal flag for the window
    * @param  map name of the current working map
    */
    public GenTool(Frame parent, String title, boolean modal, String map) {

        super(parent, title, modal);
        Map = map;
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	gt.dispose();
            }
        });

        try {
            // If parent is not a MapKeyTool the cast throws before genTool_Init runs, so the catch
            // only prints the trace and the dialog stays without components or listeners.
            kt = (MapKeyTool)parent;
            iks = kt.iks;
            genTool_Init();
            button_Event();
            pack();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    //Button Event
    void button_Event() {

    	ok_button.addActionListener(new ActionListener() {

            //OK button Event
            public void actionPerformed(ActionEvent ae) {

            	// Needed because the key generators ask for the provider by the name "IAIK";
            	// Security.addProvider returns -1 and adds nothing if that provider is already
            	// installed, so repeated clicks do not stack copies.
            	Security.addProvider(new IAIK());

            	// Three checks run in order (alias not yet in the keystore, required fields
            	// filled, password given); the first that fails shows its own error message and
            	// the dialog stays open for correction.
            	if (!iks.engineContainsAlias(salias_text.getText())) {
            		if(check_certificateSetting()) {
                		if(check_ekpwd()) {
                			// The wait dialog is modal, so wf.show() below blocks until it closes;
                			// only then is the parent refreshed and this dialog disposed.
                			wf = new WaitFor(null, "Message", true, Map, gt);
            				// The screen location is read before hide(), because
            				// getLocationOnScreen throws when the component is not showing; the
            				// wait dialog is placed 150 pixels right and 120 down from this
            				// dialog.
            				Point pt = new Point();
            				pt.setLocation(gt.getLocationOnScreen().getX()+150,
            						       gt.getLocationOnScreen().getY()+120);
            				hide();
            				wf.setSize(300,150);
            				wf.setLocation(pt);
            				wf.show();
            				kt.refresh();
                			dispose();
                		}
            			else
            				JOptionPane.showMessageDialog(null, "You must insert the key password  ", "Message", JOptionPane.ERROR_MESSAGE);
                	}
                	else
                		JOptionPane.showMessageDialog(null, "You must insert all subject fields", "Message", JOptionPane.ERROR_MESSAGE);
            	}
            	else
            		JOptionPane.showMessageDialog(null, "Alias already exist", "Message", JOptionPane.ERROR_MESSAGE);
            }
        });

        //Cancel button Event
        cancel_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                dispose();
            }
        });
    }


    //Calculates Key and Certificate and inserts them into the Keystore
    public void calculate_all() {

    	// A one-element chain, since the certificate is self-signed and has no issuer certificate
    	// to add.
    	X509Certificate[] cert = new X509Certificate[1];
    	int ks = Integer.parseInt((String)bit_combo.getSelectedItem());

    	//Generation of key pair
    	try {
    		// On failure the message is shown, and the following steps still run with whatever key
    		// fields are currently set.
    		if (rsa_button.isSelected())
    			generate_KeyPairRSA(ks);
    		else
    			generate_KeyPairDSA(ks);
    	}
    	catch(NoSuchAlgorithmException e) {
    		JOptionPane.showMessageDialog(null, e.getMessage(), "Message", JOptionPane.ERROR_MESSAGE);
    	}

    	//Setting the subject fields
    	set_NameSubject();

    	//Setting the issuer fields
    	set_NameIssuer();

    	//Setting the extension fields
    	set_Extensions();

    	//Setting the validity fields
    	set_Validity();

    	//Setting the serial number
    	set_SerialNumber();

    	//Generation of certificate
    	try {
    		generate_Certificate();
    	}
    	catch(CertificateException e) {
    		JOptionPane.showMessageDialog(null, e.getMessage(), "Message", JOptionPane.ERROR_MESSAGE);
    	}

    	//Loads its into Keystore
    	try {
    		// The key passed is the password-encrypted form, and the password argument is null.
    		cert[0] = certificate;
    		iks.engineSetKeyEntry(salias_text.getText(), encpki, null, cert);
    	}
    	catch(KeyStoreException e){
    		JOptionPane.showMessageDialog(null, e.getMessage(), "Message", JOptionPane.ERROR_MESSAGE);
    	}

    	// Closes the wait dialog that the OK handler created; this line needs wf to be non-null
    	// when calculate_all runs.
    	wf.dispose();
    }


    //Checks if all the subject fields except the optional e-mail are filled
    boolean check_certificateSetting() {
    	Component[] comp = certificate_panel.getComponents();
    	// Stops at length-1 to skip the e-mail field, and casts every component to JTextField, so
    	// only text fields may be added to certificate_panel. Whitespace-only input passes, and a
    	// non-numeric validity passes here and becomes 0 in set_Validity.
    	for(int i = 0; i < comp.length-1; i++) {
			if ( ( (JTextField)(comp[i]) ).getText().equals(""))
				return false;
    	}
    	return true;
    }

    //Checks if the password for the encryption has been inserted
    boolean check_ekpwd() {
    	// An empty password is the only input rejected.
    	if(pwd_field.getText().equals(""))
    		return false;
    	else
    		return true;
    }


    //Component initialization
    void genTool_Init() throws Exception {

        // With a null layout every panel below is placed by absolute bounds; for example the
        // labels at x 200 with width 70 end exactly where the fields start at x 270.
        panel1.setLayout(null);

        gridLayout1.setRows(2);
        panel_algor.setLayout(gridLayout1);
        panel_algor.setBounds(new Rectangle(25, 10, 70, 70));
        rsa_button.setText("RSA");
        dsa_button.setLabel("DSA");
        rsa_button.setSelected(true);
        panel_algor.setBorder(BorderFactory.createTitledBorder("Algorithm"));


        gridLayout3.setColumns(2);
        bit_panel.setLayout(gridLayout3);
        bit_panel.setBounds(new Rectangle(15, 90, 125, 50));
        bit_label.setText("    Bits");
        // Index 2 of length_key is "2048", the default key size.
        bit_combo.setSelectedIndex(2);
        bit_panel.setBorder(BorderFactory.createTitledBorder("Key Length"));


        gridLayout4.setRows(1);
        gridLayout4.setColumns(2);
        encrypt_panel.setLayout(gridLayout4);
        encrypt_panel.setBounds(new Rectangle(15, 170, 150, 45));
        pwd_label.setText("Password");
        pwd_field.setText("");
        encrypt_panel.setBorder(BorderFactory.createTitledBorder("Key Encrypt"));


        gridLayout6.setColumns(2);
        button_panel.setLayout(gridLayout6);
        button_panel.setBounds(new Rectangle(220, 230, 170, 25));
        ok_button.setLabel("Ok");
        cancel_button.setLabel("Cancel");


        month.setBounds(new Rectangle(400, 155, 60, 30));
        month.setText(" (months)");
        month.setForeground(Color.black);
        optional.setBounds(new Rectangle(15, 250, 150, 45));
        optional.setText("[*] Optional");
        optional.setForeground(Color.black);

        // Both grids have ten rows for ten labels and ten fields, so label row i lines up with
        // field row i; adding a field means changing both.
        gridLayout7.setRows(10);
        certificate_panel.setLayout(gridLayout7);
        certificate_panel.setBounds(new Rectangle(270, 20, 130, 180));
        gridLayout8.setRows(10);
        certif_label_panel.setLayout(gridLayout8);
        certif_label_panel.setBounds(new Rectangle(200, 20, 70, 180));
        salias_label.setText("Alias");
        sregion_label.setText("Region");
        snome_label.setText("Name");
        sorg_label.setText("Organiz.");
        sstreet_label.setText("Address");
        slocality_label.setText("Locality");
        sstate_label.setText("State");
        scountry_label.setText("Country");
        validity_label.setText("Validity");
        semail_label.setText("E-Mail  *");

        salias_label.setForeground(Color.black);
        sregion_label.setForeground(Color.black);
        snome_label.setForeground(Color.black);
        sorg_label.setForeground(Color.black);
        sstreet_label.setForeground(Color.black);
        slocality_label.setForeground(Color.black);
        sstate_label.setForeground(Color.black);
        scountry_label.setForeground(Color.black);
        validity_label.setForeground(Color.black);
        semail_label.setForeground(Color.black);


        panel_algor.add(rsa_button, null);
        panel_algor.add(dsa_button, null);

        bit_panel.add(bit_combo, null);
        bit_panel.add(bit_label, null);

        encrypt_panel.add(pwd_label, null);
        encrypt_panel.add(pwd_field, null);

        button_panel.add(ok_button, null);
        button_panel.add(cancel_button, null);

        certif_label_panel.add(salias_label, null);
        certif_label_panel.add(sregion_label, null);
        certif_label_panel.add(snome_label, null);
        certif_label_panel.add(sorg_label, null);
        certif_label_panel.add(sstreet_label, null);
        certif_label_panel.add(slocality_label, null);
        certif_label_panel.add(sstate_label, null);
        certif_label_panel.add(scountry_label, null);
        certif_label_panel.add(validity_label, null);
        certif_label_panel.add(semail_label, null);

        certificate_panel.add(salias_text, null);
        certificate_panel.add(sregion_text, null);
        certificate_panel.add(snome_text, null);
        certificate_panel.add(sorg_text, null);
        certificate_panel.add(sstreet_text, null);
        certificate_panel.add(slocality_text, null);
        certificate_panel.add(sstate_text, null);
        certificate_panel.add(scountry_text, null);
        certificate_panel.add(validity_text, null);
        certificate_panel.add(semail_text, null);

        panel1.add(panel_algor, null);
        panel1.add(bit_panel, null);
        panel1.add(encrypt_panel, null);
        panel1.add(button_panel, null);
        panel1.add(certificate_panel, null);
        panel1.add(certif_label_panel, null);
        panel1.add(month, null);
        panel1.add(optional, null);

        getContentPane().add(panel1);

        // The group makes RSA and DSA mutually exclusive; RSA was preselected above.
        group_algor.add(rsa_button);
        group_algor.add(dsa_button);
    }


    //Generates and sign the certificate
    void generate_Certificate() throws CertificateException {

    	certificate = new X509Certificate();
    	try {

    		certificate.setSerialNumber(serialn);
    		certificate.setSubjectDN(subject);
    		certificate.setIssuerDN(issuer);
    		// notBefore is the current time and notAfter is that time plus validity months: 12
    		// gives the same instant one year later, 0 makes both equal, and GregorianCalendar
    		// clamps the day, so adding 1 month to the 31st of a 30-day-preceding month lands on
    		// that month's last day.
    		GregorianCalendar gc = new GregorianCalendar();
    		certificate.setValidNotBefore(gc.getTime());
    		gc.add(GregorianCalendar.MONTH, validity);
    		certificate.setValidNotAfter(gc.getTime());

    		if(ext != null)
    			for(int i=0; i<ext.length; i++)
    				certificate.addExtension(ext[i]);

    		// The radio button is read again here, so the public key and signature algorithm match
    		// the generated pair only while the selection is unchanged since calculate_all
    		// generated it.
    		if(rsa_button.isSelected()) {
    			certificate.setPublicKey(rsa_pbk);
        		certificate.sign(AlgorithmID.sha256WithRSAEncryption, rsa_pvk);
        	}
    		else {
    			certificate.setPublicKey(dsa_pbk);
        		certificate.sign(AlgorithmID.dsaWithSHA256, dsa_pvk);
        	}

    	}
    	catch(X509ExtensionException e) {
    		// Every failure is wrapped in CertificateException so that calculate_all needs a
    		// single catch for certificate creation.
    		throw new CertificateException(e.toString());
    	}
    	catch(InvalidKeyException e) {
    		throw new CertificateException(e.toString());
    	}
    	catch(NoSuchAlgorithmException e) {
    		throw new CertificateException(e.toString());
    	}
    }


    //Generates a pair of keys according to DSA algorithm
    void generate_KeyPairDSA(int bits) throws NoSuchAlgorithmException {

    	KeyPairGenerator kpg = null;
    	KeyPair kp = null;

    	try {
    		// Requesting the provider by name depends on the registration in the OK handler; a
    		// missing provider is reported as NoSuchAlgorithmException.
    		kpg = KeyPairGenerator.getInstance("DSA", "IAIK");
    	}
    	catch(NoSuchProviderException e) {
    		throw new NoSuchAlgorithmException(e.toString());
    	}
    	// bits comes from the combo box, so it is 512, 1024 or 2048.
    	kpg.initialize(bits);
        kp = kpg.generateKeyPair();
        dsa_pvk = (DSAPrivateKey)kp.getPrivate();
        dsa_pbk = (DSAPublicKey)kp.getPublic();
        // Wraps the new private key and encrypts it in place with the password field's characters,
        // using PBE with SHA and three-key triple DES in CBC mode.
        encpki = new EncryptedPrivateKeyInfo(dsa_pvk);
        try {
        	encpki.encrypt(pwd_field.getPassword(), AlgorithmID.pbeWithSHAAnd3_KeyTripleDES_CBC, null);
        }
        catch(NoSuchAlgorithmException e) {
        	// The rethrown exception carries no message, so the dialog shown by calculate_all has
        	// no detail text.
        	throw new NoSuchAlgorithmException();
        }
    }


    //Generates a pair of keys according to RSA algorithm
    void generate_KeyPairRSA(int bits) throws NoSuchAlgorithmException {

    	KeyPairGenerator kpg = null;
    	KeyPair kp = null;

    	try {
    		// Same steps as generate_KeyPairDSA, only with the RSA generator and the RSA key
    		// fields.
    		kpg = KeyPairGenerator.getInstance("RSA", "IAIK");
    	}
    	catch(NoSuchProviderException e) {
    		throw new NoSuchAlgorithmException(e.toString());
    	}
    	kpg.initialize(bits);
        kp = kpg.generateKeyPair();
        rsa_pvk = (RSAPrivateKey)kp.getPrivate();
        rsa_pbk = (RSAPublicKey)kp.getPublic();
        encpki = new EncryptedPrivateKeyInfo(rsa_pvk);
        try {
        	encpki.encrypt(pwd_field.getPassword(), AlgorithmID.pbeWithSHAAnd3_KeyTripleDES_CBC, null);
        }
        catch(NoSuchAlgorithmException e) {
        	throw new NoSuchAlgorithmException();
        }
    }


    //Setting extension field for the certificate
    void set_Extensions() {
    	Vector ext_vector = new Vector();
    	// The constraint marks the subject as a CA with a path length of 1 and is flagged
    	// critical; it is collected in a Vector and copied into ext, which generate_Certificate
    	// iterates.
    	V3Extension ext_basic = new BasicConstraints(true,1);
    	ext_basic.setCritical(true);
    	ext_vector.addElement(ext_basic);
    	ext = new V3Extension[ext_vector.size()];
    	ext_vector.copyInto(ext);
    }


    //Setting issuer fields for the certificate
    void set_NameIssuer() {
    	// Issuer and subject become the same Name object, so the issuer DN always equals the
    	// subject DN, as a self-signed certificate requires.
    	issuer = subject;
    }


    //Setting subject fields for the certificate
    void set_NameSubject() {
    	// Fields map to attributes by position rather than by label: Alias goes to friendlyName,
    	// Region to organization and Organiz. to organizationalUnit. The e-mail RDN is added even
    	// when that field is empty.
    	subject.addRDN(ObjectID.friendlyName, salias_text.getText());
        subject.addRDN(ObjectID.organization, sregion_text.getText());
        subject.addRDN(ObjectID.commonName, snome_text.getText());
        subject.addRDN(ObjectID.organizationalUnit, sorg_text.getText());
        subject.addRDN(ObjectID.streetAddress, sstreet_text.getText());
        subject.addRDN(ObjectID.locality, slocality_text.getText());
        subject.addRDN(ObjectID.stateOrProvince, sstate_text.getText());
        subject.addRDN(ObjectID.country, scountry_text.getText());
        subject.addRDN(ObjectID.emailAddress, semail_text.getText());
    }


    //Setting serial number fields for the certificate
    void set_SerialNumber() {
    	// The serial is the current day, month, two-digit year offset, AM/PM flag (0 or 1),
    	// 12-hour hour and minute concatenated without padding; since parts are not padded, day 1
    	// of month 12 and day 11 of month 2 both begin with the digits 112, and two certificates
    	// made in the same minute get the same serial.
    	GregorianCalendar gc = new GregorianCalendar();
    	int day = gc.get(GregorianCalendar.DAY_OF_MONTH);
    	int month = gc.get(GregorianCalendar.MONTH) + 1;
    	int year = gc.get(GregorianCalendar.YEAR) - 2000;
    	int AMPM = gc.get(GregorianCalendar.AM_PM);
    	int hour = gc.get(GregorianCalendar.HOUR);
    	int min = gc.get(GregorianCalendar.MINUTE);
    	String num = ""+day+month+year+AMPM+hour+min;
    	serialn = new BigInteger(num);
    }


    //Setting validity for the certificate
    void set_Validity() {
    	try{
    		// A non-numeric entry gives 0 months, so notAfter equals notBefore; a negative number
    		// parses and puts notAfter before notBefore.
    		validity = Integer.parseInt(validity_text.getText());
    	}
    	catch(java.lang.NumberFormatException e) {
    		validity = 0;
    	}
    }
}
