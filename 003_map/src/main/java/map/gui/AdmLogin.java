/*
 * Shows a fixed-layout login window for the platform administrator and, on success, launches the
 * Server. The constructor stores the settings it is given, builds the widgets with jbInit, then
 * wires the checkbox that shows or hides the integrity password field. When Ok is pressed,
 * SecurityMap reads the keystore at patkeyst, using the integrity password only if the box is
 * ticked. It then checks the administrator ID and password against that keystore. If user data
 * comes back, a Server is built from that data plus every constructor setting, started, and this
 * window is disposed; Cancel or closing the window exits the JVM.
 */
package map.gui;

import iaik.security.keystore.IAIKKeyStore;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import map.core.Server;
import map.security.SecurityMap;

public class AdmLogin extends JFrame{
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel user_label = new JLabel();
  JTextField user_in = new JTextField();
  JLabel pwd_label = new JLabel();
  JCheckBox pwd_ksc = new JCheckBox();
  JPasswordField pwd_in = new JPasswordField();
  JPasswordField pwd_kst = new JPasswordField();
  JButton ok_button = new JButton();
  JButton cancel_button = new JButton();
  String    owner;
  boolean   gui;
  boolean   isdebug;
  String    regname;
  String    patkeyst;
  Vector lagent = new Vector();
  private static short        agent_system_type = 5;
  String home = null;
  String mhome = null;
  Vector lurl = new Vector();
  boolean isext;
  /**
   * Any exception in this block is only printed, so a failure partway leaves the frame built only
   * up to that step. For example, a null owner_name makes new String throw before jbInit runs.
   */
  public AdmLogin( String pathHome, String mhomeAddr, String owner_name, Vector url, Vector agent, String name, boolean showGui, boolean debug, boolean ext, String pkeyst ) {
    // Closing the login window ends the whole process, exactly as Cancel does; dispose() in the Ok
    // path does not fire windowClosing, so the started Server is not affected.
    this.addWindowListener( new WindowAdapter(){
                            public void windowClosing(WindowEvent e){
                                                             System.exit( 0 );
                                                           }
                                                         }
                          );
    try{
        // lurl shares the caller's vector, so later changes made by the caller are seen by the
        // Server; agent, by contrast, is cloned below.
        lurl = url;
        home = pathHome;
        mhome = mhomeAddr;
        owner = new String( owner_name );
        // Vector.clone is shallow: the list is new but its elements are the same objects the
        // caller holds.
        lagent = (Vector) agent.clone();
        regname = new String( name );
        gui = showGui;
        isdebug = debug;
        isext = ext;
        patkeyst = pkeyst;
        jbInit(); 
        check_pwd_Event();
      }catch( Exception e ){ e.printStackTrace(); }
  }
  /**
   * Reads both input fields, and only when both are non-empty does it try the keystore and then
   * the user check. Any failure except an exception from ReadKeystore leaves the window open with
   * no message, so the administrator can retry.
   */
  void ok_button_actionPerformed( ActionEvent e ){ 
      IAIKKeyStore ik_keystore = null;
      Vector firma;
      firma = new Vector(0);
      String admin="", pwd="";
      admin = user_in.getText();
      pwd = pwd_in.getText();
      String integrity_pwd = null;
      SecurityMap sec_map = new SecurityMap( isdebug );
      // Non-empty means at least one character: a password of a single space passes this test.
      if( !(admin.equals(""))&&!(pwd.equals("")) ) {
        // If the checkbox is not ticked, integrity_pwd stays null and ReadKeystore gets null for the
        // integrity password.
        if( pwd_ksc.isSelected()  ) integrity_pwd =pwd_kst.getText();
        try{
          // If ReadKeystore throws, the dialog below is shown and ik_keystore stays null, so the
          // user check is skipped.
          ik_keystore = sec_map.ReadKeystore( integrity_pwd, patkeyst );
            }catch( Exception se ){ 
                                    // The exception text is joined to "or password wrong!" with no
                                    // separator added between them.
                                    JOptionPane.showMessageDialog(this, se.getMessage() + "or password wrong!", 
                                    "Message", JOptionPane.ERROR_MESSAGE);
                                  }
        if( ik_keystore != null ){
// Il server si assicura come prima cosa dell'identità dell'adminis attraverso la sua
// firma.
          firma = sec_map.loadUserData( ik_keystore, admin, pwd );
          // A null result means the ID/password pair was not accepted; the frame stays up so
          // another attempt can be made.
          if( firma != null ) { 
            new Server(home, mhome, owner, firma, lurl, lagent, regname, gui, isdebug, isext, patkeyst).start();
            this.dispose();
            }
          }
        }else{
// messaggio di errore
          String msg = "";
          // An empty ID is reported first, so when both fields are empty only the user message
          // appears.
          if( admin.equals(""))msg = "You must specify an user";
          else msg = "You must digit a user password";
          JOptionPane.showMessageDialog(this, msg, "Message", JOptionPane.ERROR_MESSAGE);
          }
  }
  void cancel_button_actionPerformed( ActionEvent e ){  
          System.exit( 0 );
    }
  /**
   * The integrity field starts hidden (jbInit sets it invisible), so its visibility always follows
   * the checkbox. Hiding the field does not clear its text, but that text is read only while the
   * box is ticked.
   */
  void check_pwd_Event(){
      pwd_ksc.addActionListener( new ActionListener(){
                    public void actionPerformed( ActionEvent ae ){
                                if( pwd_ksc.isSelected() ) pwd_kst.setVisible( true );
                                else pwd_kst.setVisible( false );
                                }
                             }
                );
  }
  /**
   * Uses a null layout, so each widget is placed by absolute bounds inside the 320x320
   * non-resizable frame. Moving or adding a widget means giving it explicit bounds, or it stays at
   * zero size and is not visible.
   */
  private void jbInit() throws Exception{
      this.setTitle("Server");
      this.setResizable(false);
      this.setSize(320, 320);
      this.setLocation(200,100);
      this.getContentPane().setLayout(null);
      this.jLabel1.setBounds(new Rectangle(60, 5, 200, 20));
      this.jLabel1.setText("MAP Mobile Agent Platform  ");
      this.jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel1.setForeground(Color.blue);
      this.jLabel2.setBounds(new Rectangle(50, 30, 200, 20));
      this.jLabel2.setText("---------------------------------------------");
      this.jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel2.setForeground(Color.blue);
      this.jLabel3.setBounds(new Rectangle(50, 55, 200, 20));
      this.jLabel3.setText("Example University");
      this.jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel3.setForeground(Color.blue);
      this.jLabel4.setBounds(new Rectangle(50, 80, 200, 20));
      this.jLabel4.setText("Example Institute");
      this.jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel4.setForeground(Color.blue);
      this.jLabel5.setBounds(new Rectangle(30, 105, 250, 20));
      this.jLabel5.setText("http://platform.example/MAP/map.html");
      this.jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel5.setForeground(Color.blue);
      this.user_label.setText("          Administrator ID");
      this.user_label.setForeground(new Color(0, 0, 0));
      this.user_label.setBounds(new Rectangle(20, 150, 140, 20));
      this.user_in.setBounds(new Rectangle(165, 150, 100, 20));
      this.pwd_label.setText("Administrator Password");
      this.pwd_label.setForeground(new Color(0, 0, 0));
      this.pwd_label.setBounds(new Rectangle(20, 185, 140, 20));
      this.pwd_in.setBounds(new Rectangle(165, 185, 100, 20));
      this.pwd_ksc.setBounds(new Rectangle(10, 215, 160, 20));
      this.pwd_ksc.setLabel(" Verify Integrity Keystore");
      this.pwd_kst.setBounds(new Rectangle(175, 215, 90, 20));
      // Hidden until the checkbox is ticked; see check_pwd_Event.
      this.pwd_kst.setVisible(false);
      this.ok_button.setText("Ok");
      this.ok_button.setBounds(new Rectangle(70, 250, 80, 20));
      this.cancel_button.setText("Cancel");
      this.cancel_button.setBounds(new Rectangle(150, 250, 80, 20));
      this.getContentPane().add(jLabel1, null);
      this.getContentPane().add(jLabel2, null);
      this.getContentPane().add(jLabel3, null);
      this.getContentPane().add(jLabel4, null);
      this.getContentPane().add(this.jLabel5, null);
      this.getContentPane().add(this.user_label, null);
      this.getContentPane().add(this.user_in, null);
      this.getContentPane().add(this.pwd_label, null);
      this.getContentPane().add(this.pwd_in, null);
      this.getContentPane().add(this.pwd_ksc, null);
      this.getContentPane().add(this.pwd_kst, null);  
      this.getContentPane().add(this.ok_button, null);
      this.getContentPane().add(this.cancel_button, null);
      // The Ok and Cancel listeners only forward to the handler methods above, so the behaviour
      // lives in those methods.
      this.ok_button.addActionListener( new java.awt.event.ActionListener() {
                       public void actionPerformed( ActionEvent e ) {
                                        ok_button_actionPerformed( e );
                                   }
                  }
                );
    this.cancel_button.setText("Cancel");
    this.cancel_button.addActionListener( new java.awt.event.ActionListener() {
                       public void actionPerformed( ActionEvent e ) {
                                        cancel_button_actionPerformed( e );
                                   }
                  }
                );
  }
}
