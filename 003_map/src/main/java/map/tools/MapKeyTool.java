/*
 * Provides a Swing window for working with a keystore file: it lists the keystore's users
 * (aliases), opens a dialog to add users, deletes them, imports a PKCS#7 certificate list for a
 * user, writes a PKCS#10 certificate request and shows the fields of the selected user's
 * certificate. Every menu item goes through actionPerformed, which dispatches on the item's text
 * to the m_ methods. These prompt for passwords and paths and call ReadKeystore, SaveKeystore,
 * ImportCertificate or ExportCertificate on the shared keystore iks. The user list and the
 * certificate field list hold Integer indices rather than text: user_names maps a user index to
 * its alias, and the renderers turn indices into labels. Selecting a user converts its chain into
 * cgi, which select_field then reads, while the saved flag decides whether New, Open and Exit
 * offer to save first.
 */
package map.tools;

import iaik.asn1.structures.Name;
import iaik.pkcs.PKCS7CertList;
import iaik.pkcs.pkcs10.CertificateRequest;
import iaik.security.keystore.IAIKKeyStore;
import iaik.security.random.SecRandom;
import iaik.x509.X509Certificate;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import map.security.SecurityMap;

/**
 * Gestisce l'interfaccia e l'uso tra l'utente 
 * e le classi necessarie per l'uso del keystore
 * 
 */
public class MapKeyTool extends JFrame implements ActionListener
{
	JPanel alias_panel   = new JPanel();
	JScrollPane alias_scroll = new JScrollPane();
	GridLayout gridLayout1 = new GridLayout();
	JPanel text_panel    = new JPanel();
	JTextField key_text     = new JTextField();
	GridLayout gridLayout2 = new GridLayout();
	JPanel button_panel = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	JButton add_alias = new JButton();
	JButton remove_alias = new JButton();
	JPanel gendet_panel = new JPanel();
	JTabbedPane jtp = new JTabbedPane();
	JScrollPane scroll_gen_panel = new JScrollPane();
	JScrollPane scroll_det_panel = new JScrollPane();
	JList general_list;
	JList detail_list;
	JLabel rida_lab;
	JLabel ria_lab;
	JLabel valido_lab;
	JLabel rida;
	JLabel ria;
	JLabel valido_da;
	JLabel valido_al_lab; 
	JLabel valido_al;
	JLabel riga;

	/**
	 * The three models hold Integer indices: aliasModel values index user_names and generalModel
	 * values index the desc and images arrays, so the renderers, not the models, supply the
	 * visible text.
	 */
	DefaultListModel aliasModel = new DefaultListModel();
	DefaultListModel generalModel = new DefaultListModel();
	DefaultListModel detailModel = new DefaultListModel();
	JList alias_list;
	
	// menù 
	JMenuBar menuBar;
	JMenu menu;
	JMenuItem menuItem;

	/**
	 * Set to this in frame_Init and used as the parent of message dialogs and password prompts; it
	 * is null until frame_Init has run.
	 */
	MapKeyTool kt;
	
	// Variabili
	IAIKKeyStore iks = new IAIKKeyStore();
	/**
	 * Chain of the user last shown by select_user, converted to IAIK certificates; select_field
	 * reads element 0 for most fields and the last element for the issuer, so a user must have
	 * been shown before any field is selected.
	 */
	X509Certificate cgi[] = null;
	/**
	 * Alias for each position in the user list, in the order engineAliases returned them; rebuilt
	 * by refresh and ReadKeystore whenever the keystore content changes.
	 */
	String user_names [];
	/**
	 * Set to false by new, add, delete and import, and to true after a successful save or after
	 * opening; New, Open and Exit offer to save only when the path field is non-empty and this is
	 * false.
	 */
	boolean saved;
	// path principale
	String Map;
	// separatore
	String fsep;

	/**
	 * Costruttore di MapKeyTool
	 * 
	 * @param paz path di Map
	 */
	public MapKeyTool(String paz)
	{
     // Chiusura finestra
     addWindowListener ( new WindowAdapter()
    	  {
    		 // Closing the window runs the same save prompt as the Exit menu item; because the
    		 // default close operation does nothing, the frame stays open unless m_exit calls
    		 // System.exit.
    		 public void windowClosing(WindowEvent e)
    		 {
    			m_exit();		
    		 } 
    	  } );
     // m_exit decides whether the window closes.
     setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
     
     // Any exception while building the window is only printed, so the frame may still be shown
     // with parts missing.
     try
     {  
    	 // path principale
         Map = paz;
         // separatore
         fsep = System.getProperty("file.separator");
         
         // crea i menù
         add_menu_f();
         // add_menu_a and add_menu_c add their menus to the menuBar that add_menu_f creates, so
         // the File menu must be built first.
         add_menu_a();
         add_menu_c();
         add_menu_h();
         
         // crea le liste 
         alias_list = new JList(aliasModel);
         // Besides drawing, the renderer constructors fill this object's icon and label fields
         // (user_image, ima, images, desc), which getListCellRendererComponent reads later.
         alias_list.setCellRenderer(new UserCellRenderer(this, alias_list,Map,fsep));
         alias_list.addMouseListener(mousealiasListener);
         alias_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         general_list = new JList(generalModel);
         general_list.setCellRenderer(new TestCellRenderer(this, general_list,Map,fsep));
         general_list.addMouseListener(mousegeneralListener);
         general_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         detail_list = new JList(detailModel);
         detail_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         
         // inizializzazione campi
         frame_Init();
         // The lists must exist before these calls, because alias_Init and gendet_Init place them
         // into scroll viewports; alias_Event wires the two buttons to m_add and m_delete.
         alias_Init();
         alias_Event();
         gendet_Init();
     }
     catch(Exception e)
     {
    	 e.printStackTrace();
     }
 	}
   
 	/**
 	 *  Inizializzazione dell'interfaccia
 	 * @throws Exception
 	 */
	private void frame_Init() throws Exception
	{
		// With a null layout every component is placed by its setBounds rectangle, and the frame
		// is fixed at 600 by 450 so those positions stay valid.
		this.getContentPane().setLayout(null);
		this.setTitle( "MapKeyTool" );
		this.setResizable( false );
		this.setSize(600,450);
		text_panel.setLayout(null);
		text_panel.setBounds(new Rectangle(0, 0, 50, 10));
		key_text.setBounds(new Rectangle(0, 0 , 50, 10));
		key_text.setVisible(false);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(2);
		button_panel.setLayout(gridLayout3);
		button_panel.setBounds(new Rectangle(40, 200, 100, 100));
		this.getContentPane().add(text_panel, null);
		text_panel.add(key_text, null);
		this.getContentPane().add(button_panel, null);
		button_panel.add(add_alias, null);
		button_panel.add(remove_alias, null);
		kt = this;
		// Registers the IAIK provider with the JCA during construction, before any keystore load,
		// store or signing can run.
		Security.addProvider(new iaik.security.provider.IAIK());
	}
	
	/**
	 * Inizializzazione lista utenti
	 * @throws Exception
	 */
	private void alias_Init() throws Exception
	{
		alias_panel.setLayout(gridLayout2);
		alias_panel.setBounds(new Rectangle(15, 5, 170, 170));
		alias_panel.setBorder(BorderFactory.createTitledBorder( "User"));
		add_alias.setText("Add user");
		remove_alias.setText("Delete user");
		alias_panel.add(alias_scroll, null);
		alias_scroll.getViewport().add(alias_list, null);
		this.getContentPane().add(alias_panel, null);
	}
	
	// inizializzazione dei pannelli
	private void gendet_Init() throws Exception
	{
		// pannello che contiene i risultati dell'analisi della certificazione
		gendet_panel.setLayout( null );
		gendet_panel.setBounds( new Rectangle( 5, 5, 230, 350 ) );
		general_list.setVisibleRowCount( 10 );
		jtp.setBounds(new Rectangle(220, 5, 250, 370));
		scroll_gen_panel.setBounds(new Rectangle(20, 15, 210, 150));
		scroll_det_panel.setBounds(new Rectangle(20, 185, 210, 130));
		scroll_gen_panel.getViewport().add(general_list, null);
		scroll_det_panel.getViewport().add(detail_list, null);
		gendet_panel.add( scroll_gen_panel, null );
		gendet_panel.add( scroll_det_panel, null );
		
		// pannello generale
		JPanel general_panel = new JPanel();
		general_panel.setLayout(null);
		general_panel.setBounds(new Rectangle(5, 5, 230, 350));
		JPanel logo_panel = new JPanel();
        // Images are read from an images folder under the base path given on the command line.
        ImageIcon immagine = new ImageIcon(Map+fsep+"images"+fsep+"coa.gif","Swing!");
        JLabel logo = new JLabel(immagine);
        logo_panel.setBounds(new Rectangle(10, 15, 210, 150));
        JPanel text_general_panel = new JPanel();
        text_general_panel.setBounds(new Rectangle(10, 180, 210, 130));
        text_general_panel.setLayout(null);
		riga = new JLabel("********************************************");
		riga.setBounds(new Rectangle(20, 0, 210, 10));
		riga.setForeground(new Color(0,0,0));
		rida_lab = new JLabel("Released from :");
		rida_lab.setBounds(new Rectangle(5, 10,90, 30));
		rida_lab.setForeground(new Color(0,0,255));
		rida = new JLabel();
		rida.setBounds(new Rectangle(93, 10, 120, 30));
		rida.setForeground(new Color(0,0,0));
		ria_lab = new JLabel("Released  to :");
		ria_lab.setBounds(new Rectangle(5, 40, 90, 30));
		ria_lab.setForeground(new Color(0,0,255));
		ria = new JLabel();
		ria.setBounds(new Rectangle(90, 40, 120, 30));
		ria.setForeground(new Color(0,0,0));
		valido_lab = new JLabel("Valid not before of the :");
		valido_lab.setBounds(new Rectangle(0, 85, 130, 20));
		valido_lab.setForeground(new Color(0,0,255));
		valido_da = new JLabel();
		valido_da.setBounds(new Rectangle(135, 85, 60, 20));
		valido_da.setForeground(new Color(255,0,0));
		valido_al_lab = new JLabel("Valid not after of the :");
		valido_al_lab.setBounds(new Rectangle(0, 115, 130, 20));
		valido_al_lab.setForeground(new Color(0,0,255));
		valido_al = new JLabel();
		valido_al.setBounds(new Rectangle(135, 115, 60, 20));
		valido_al.setForeground(new Color(255,0,0));
		//creazione campi
		logo_panel.add(logo);
		text_general_panel.add(riga);
		text_general_panel.add(rida_lab);
		text_general_panel.add(ria_lab);
		text_general_panel.add(valido_lab);
		text_general_panel.add(valido_da);
		text_general_panel.add(valido_al_lab);
		text_general_panel.add(valido_al);
		text_general_panel.add(rida);
		text_general_panel.add(ria);
		general_panel.add(logo_panel,null);
		general_panel.add(text_general_panel,null);
		// The General tab shows the logo and the issuer, subject and validity labels filled by
		// select_user; the Details tab holds the field list and the value list used by
		// select_field.
		jtp.add("General",general_panel);
		jtp.add("Details",gendet_panel);
		this.getContentPane().add(jtp, null);
	}
	
	// crea il menù File
    public void add_menu_f()
    {
        // Each item registers this frame as its listener, so actionPerformed receives every menu
        // click and tells the items apart only by their text.
        menuBar = new JMenuBar();
        setJMenuBar(menuBar);
        
        menu = new JMenu("File");
        menu.setMnemonic(KeyEvent.VK_F);
        menuBar.add(menu);
            
        menuItem = new JMenuItem("New");
        menuItem.addActionListener(this);
        menu.add(menuItem);
               
        menuItem = new JMenuItem("Open");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Save");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Save As");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Exit");
        menuItem.addActionListener(this);
        menu.add(menuItem);  
    }
    
    // Crea il menù Alias (User)
    public void add_menu_a()
    {
        JMenu alias_m = menuBar.add(new JMenu("User"));
        alias_m.setMnemonic('U');
        
        menuItem = new JMenuItem("Add");
        menuItem.addActionListener(this);
        alias_m.add(menuItem);
        
        menuItem = new JMenuItem("Delete");
        menuItem.addActionListener(this);
        alias_m.add(menuItem);
    }
    
    // crea il menù certificati
    public void add_menu_c()
    {
        JMenu cert_m = menuBar.add(new JMenu("Certificate"));
        cert_m.setMnemonic('C');
        
        // CSR is dispatched to m_export, which writes a certificate request for the selected user.
        menuItem = new JMenuItem("CSR");
        menuItem.addActionListener(this);
        cert_m.add(menuItem); 
        
        menuItem = new JMenuItem("Import");
        menuItem.addActionListener(this);
        cert_m.add(menuItem);
        
    }
    
    // Crea il menù Help
    public void add_menu_h()
    {
        menu = new JMenu("Help");
        menu.setMnemonic(KeyEvent.VK_H);
        menuBar.add(menu);
            
        menuItem = new JMenuItem("About");
        menuItem.addActionListener(this);
        menu.add(menuItem);
    }
    
    // gestisce i menù File, Alias, Certificate, Help
       public void actionPerformed(ActionEvent e) 
    {
       
       // The cast holds because only menu items register this frame as listener; the two buttons
       // get their own listeners in alias_Event.
       JMenuItem source = (JMenuItem)(e.getSource());
       
       // The order of this Vector defines the case numbers below, so a new item must be added here
       // and in the switch at the same position; text not in the list gives -1 and falls to
       // default.
       Vector aList = new Vector();
       aList.addElement("New");
       aList.addElement("Open");
       aList.addElement("Save");
       aList.addElement("Save As");
       aList.addElement("Exit");
       aList.addElement("Add");
       aList.addElement("Delete");
       aList.addElement("Import");
       aList.addElement("CSR");
       aList.addElement("About"); 
       
       switch(aList.indexOf(source.getText()))
       {
        case 0:
               m_new();
        break;
        case 1:
               m_open();
        break;
        case 2:
               m_save();
        break;
        case 3:
               m_saveas();
        break;
        case 4:
               m_exit();
        break;
        case 5:
               m_add();
        break;
        case 6:
               m_delete();
        break;
        case 7:
               m_import();
        break;
        // Case 8 is the CSR item.
        case 8:
               m_export();    
        break;
        case 9:
               m_about();
        break;
        default:
        break;
       }
    }
    
       // crea un nuovo keystore
    public void m_new()
    {
      // The save offer appears only when a keystore path is shown and there are unsaved changes; a
      // failed save returns before anything is cleared, so the current keystore is kept.
      String new_frase = key_text.getText();
      if (!(new_frase.equals("")) & (saved==false))
      {
    	int result = JOptionPane.showConfirmDialog (this, "Would you save "+new_frase+"  ?", "         Message", JOptionPane.YES_NO_OPTION);
    	if (result==JOptionPane.YES_OPTION)
    	{
              try
              {
                  this.SaveKeystore(new_frase);
              }
              catch(FileNotFoundException exc)
              {
                    JOptionPane.showMessageDialog(kt, "File "+new_frase+ " not found", "Message", JOptionPane.ERROR_MESSAGE);
                    return;
              }
              catch(Exception e)
              {
            	JOptionPane.showMessageDialog(kt, "Error saving the keystore file", "Message", JOptionPane.ERROR_MESSAGE);
            	return;
              }
          }    
      }  
      // Resets the in-memory state: the lists and labels are cleared and the path becomes
      // Untitled.key in the user's home folder, for example /home/user/Untitled.key, which a later
      // Save writes to.
      this.saved = false;   
      aliasModel.clear();
      generalModel.clear();
      detailModel.clear();
      this.pulisci_label();
      String fs = System.getProperty("file.separator");
      String uh = System.getProperty("user.home");
      key_text.setText(uh+fs+"Untitled.key");
      setTitle(key_text.getText());
      this.iks = new IAIKKeyStore();
      try
      {
        // Loading with a null stream and a null password initializes an empty keystore, following
        // the KeyStoreSpi convention.
        this.iks.engineLoad(null,null);
      }
      catch(Exception e)
      {
    	  JOptionPane.showMessageDialog(kt, "Error when create keystore", "Message", JOptionPane.ERROR_MESSAGE);
      }
    }
    
    // apre un keystore
    public void m_open()
    {
        File file = null;
        String old_frase = key_text.getText();
         // Same save offer as in m_new; answering No or closing the question goes on to the file
         // chooser.
         if (!(old_frase.equals("")) & (saved==false))
         {
        	 int result = JOptionPane.showConfirmDialog (this, "Would you save "+old_frase+"  ?", "         Message", JOptionPane.YES_NO_OPTION);
        	 if (result==JOptionPane.YES_OPTION)
        	 {
                 try
                 {
                     this.SaveKeystore(old_frase);
                 }
                 catch(FileNotFoundException exc)
                 {
                    JOptionPane.showMessageDialog(kt, "File "+old_frase+ " not found", "Message", JOptionPane.ERROR_MESSAGE);
                    return;
                 }
                 catch(Exception e)
                 {
                	 JOptionPane.showMessageDialog(kt, "Error saving the policy file", "Message", JOptionPane.ERROR_MESSAGE);
                	 return;
                 }
        	 }
         }
         
        // The chooser starts in the base directory and offers a filter for the key extension.
        JFileChooser chooser = new JFileChooser(Map);
        KeyFileFilter filter = new KeyFileFilter("key", "Keystore File");
        filter.setExtensionListInDescription(true);
        chooser.addChoosableFileFilter(filter);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setFileFilter(filter);
        chooser.setDialogTitle("Open Keystore");
        int result = chooser.showOpenDialog(this);
        if(result == JFileChooser.APPROVE_OPTION)
        {
           file = chooser.getSelectedFile();
           // The user list is emptied before the read is attempted, so a failed read leaves it
           // empty.
           aliasModel.clear();
           try
           {
             // ReadKeystore asks for the administrator password itself; a cancelled prompt and a
             // failed load both arrive here as a plain Exception and show the same read error.
             this.ReadKeystore(file.getPath());             
           }
           catch(FileNotFoundException exc)
           {
              JOptionPane.showMessageDialog(kt, "File "+file.getPath()+ " not found", "Message", JOptionPane.ERROR_MESSAGE);
           }
           catch(Exception e)
           {
              JOptionPane.showMessageDialog(kt, "Error reading the keystore file", "Message", JOptionPane.ERROR_MESSAGE);
           }
           this.saved = true;      
       }
    }
    
    // salvataggio
    public void m_save()
    {
    	// Writes to the path in the text field without asking for a location; after New this is
    	// the Untitled.key path in the home folder.
    	if (key_text.getText()!=null)
    	{	 
           try
           {
              this.SaveKeystore(key_text.getText());
              this.saved = true;
           }
           catch(FileNotFoundException exc)
           {
              JOptionPane.showMessageDialog(kt, "File "+key_text.getText()+ " not found", "Message", JOptionPane.ERROR_MESSAGE);
           }
           catch(Exception e)
           {
              JOptionPane.showMessageDialog(kt, "Error saving the keystore file", "Message", JOptionPane.ERROR_MESSAGE);
           }
      }
    }
    
    // salva con nome
    public void m_saveas()
    {
      File file = null;
      String new_Path = null;
      JFileChooser chooser = new JFileChooser(Map);
      KeyFileFilter filter = new KeyFileFilter("key", "Keystore File");
      filter.setExtensionListInDescription(true);
      chooser.addChoosableFileFilter(filter);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      chooser.setFileFilter(filter);
      chooser.setDialogTitle("Save Keystore");
      int result = chooser.showSaveDialog(this);
      if(result == JFileChooser.APPROVE_OPTION && (result != JFileChooser.CANCEL_OPTION))
      {
        file = chooser.getSelectedFile();
        String path = file.getPath();
        // Adds the extension only when it is missing: choosing store gives store.key, while
        // store.key is kept as it is.
        if ((path.substring(path.length()-4, path.length())).equals(".key"))
        {
          new_Path = path;
        }
        else
        {
           new_Path = path+".key";
        }
       try
       {
          this.SaveKeystore(new_Path);
          // The path field and title change only after the write succeeds, so a failed Save As
          // keeps the previous target.
          key_text.setText(new_Path);
          setTitle(key_text.getText());
          this.saved = true;
       }
       catch(FileNotFoundException exc)
       {
          JOptionPane.showMessageDialog(kt, "File "+new_Path+ " not found", "Message", JOptionPane.ERROR_MESSAGE);
       }
       catch(Exception e)
       {
          JOptionPane.showMessageDialog(kt, "Error saving the keystore file", "Message", JOptionPane.ERROR_MESSAGE);
       }
       }
    }
    
    // chiusura del programma
    public void m_exit()
    {
       String esci_frase = key_text.getText();
       // With no path, or with nothing unsaved, the program exits at once; otherwise Yes exits
       // only after a successful save, and No exits without saving.
       if (!(esci_frase.equals("")) & (saved==false))
       {
    	   int result = JOptionPane.showConfirmDialog (this, "Would you save "+esci_frase+"  ?", "         Message", JOptionPane.YES_NO_OPTION);
              if (result==JOptionPane.YES_OPTION)
              {
                 try
                 {
                   this.SaveKeystore(esci_frase);
                   System.exit(0);
                 }
                 catch(FileNotFoundException exc)
                 {
                     JOptionPane.showMessageDialog(kt, "File "+esci_frase+ " not found", "Message", JOptionPane.ERROR_MESSAGE);
                 }   
                 catch(Exception e)
                 {
                	 JOptionPane.showMessageDialog(kt, "Error saving the Keystore file", "Message", JOptionPane.ERROR_MESSAGE);
                 }        
               }
               else 
               {
            	   // If the save above fails, or the question is closed, the program stays open
            	   // with its changes.
            	   if (result==JOptionPane.NO_OPTION)
            	   {
                       System.exit(0);
            	   }
               }           
         }
       else System.exit(0);        
    }
    
    // aggiunge un utente
    public void m_add()
    {
    	// With an empty list and no path, a fresh keystore is created first, so the new user has a
    	// keystore to go into.
    	if ((aliasModel.getSize()== 0) & (key_text.getText().equals("")))
        {
        	m_new();
        }
       try
       {
    	// The keystore is marked unsaved before the dialog opens, whether or not a user ends up
    	// being added.
    	this.saved = false;
        // Calls the default SecRandom on a minimum-priority thread, so its first-use work can
        // proceed in the background while the add dialog is built and shown.
        new Thread () {
					public void run () {this.setPriority(Thread.MIN_PRIORITY);SecRandom.getDefault().nextInt();}
			             }.start ();
        GenTool m = new GenTool(this,"MapKeyTool", true,Map);
        m.setSize(500,350);
        Point posizione = new Point();
    	// The dialog is placed 50 pixels right of and below the main window's top-left corner.
    	posizione.setLocation(kt.getLocationOnScreen().getX()+50, kt.getLocationOnScreen().getY()+50);
        m.setLocation(posizione);
        m.show();
       }
       catch(Exception e)
       {
    	  JOptionPane.showMessageDialog(null, e.getMessage(), "Message", JOptionPane.ERROR_MESSAGE);
       }
    }
    
    // cancella un utente
    public void m_delete()
    {
      boolean has_selection = (aliasModel.getSize()!=0) & (alias_list.getSelectedIndex()!=-1);
      if (has_selection==true)
      {
        this.saved = false;
        int listEntries = alias_list.getSelectedIndices().length; 
        int i = 1; 
        int indexes[];
        indexes = alias_list.getSelectedIndices();
        // List entries are Integer indices, so each selected position is turned into its alias
        // through user_names before anything is deleted; the lookup must come first because
        // refresh rebuilds user_names afterwards.
        String aliases[] = new String [indexes.length];
  
        for (i=0;i<indexes.length;i++)
        {
			aliases[i]=user_names [indexes[i]];
		}
  
        for (i=1 ; i<=listEntries ; i++)
        {
          indexes = alias_list.getSelectedIndices();
        }  	  
        try
        {
          // A KeyStoreException stops the loop and is reported, leaving later aliases in place;
          // refresh still runs to redisplay what remains.
          for (i=0 ; i<aliases.length ; i++) 
          {
            this.iks.engineDeleteEntry(aliases[i]); 
          }
        }
        catch (KeyStoreException e)
        {          
          JOptionPane.showMessageDialog(kt, e.getMessage(), "Message", JOptionPane.WARNING_MESSAGE);
        }
        refresh(); 
    }
    else JOptionPane.showMessageDialog(kt, "No Alias Selected", "Message", JOptionPane.WARNING_MESSAGE);
   }
    
    // importa un certificato
    public void m_import()
    {
       boolean has_selection = (aliasModel.getSize()!=0) & (alias_list.getSelectedIndex()!=-1);
       if (has_selection==true)
       {
    	int listEntries = alias_list.getSelectedIndices().length; 
        // With single selection mode set in the constructor, a non-empty selection has exactly one
        // entry, so this check passes whenever the first one does.
        if (listEntries==1)
        {
        	File file = null;
            JFileChooser chooser = new JFileChooser(Map);
            KeyFileFilter filter = new KeyFileFilter("p7c", "Certificate List");
            filter.setExtensionListInDescription(true);
            chooser.addChoosableFileFilter(filter);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setFileFilter(filter);
            chooser.setDialogTitle("Import Certificate");
            int result = chooser.showOpenDialog(this);
            if( result == JFileChooser.APPROVE_OPTION )
            {
              file = chooser.getSelectedFile();
            try
            {
              // la lista contiene indici: si passa il nome dell'utente
              this.ImportCertificate(file.getPath(),user_names[alias_list.getSelectedIndex()]);
              // Marked unsaved only after the import succeeded; the new chain is not on disk until
              // a save.
              this.saved = false;
            }
            catch (Exception e)
            {
            	JOptionPane.showMessageDialog(kt, e.getMessage(), "Message", JOptionPane.ERROR_MESSAGE);
            }
          }
        }
        else JOptionPane.showMessageDialog(kt, "You must selected one alias", "Message", JOptionPane.WARNING_MESSAGE);
     }
     else JOptionPane.showMessageDialog(kt, "No Alias Selected", "Message", JOptionPane.WARNING_MESSAGE); 
     }
    
    //esporta un certificato
    public void m_export()
    {
        boolean has_selection = (aliasModel.getSize()!=0) & (alias_list.getSelectedIndex()!=-1);
        if (has_selection==true)
        {
          int listEntries = alias_list.getSelectedIndices().length; 
          if (listEntries==1) 
          {
            File file = null;
            ShowInput m = new ShowInput(kt,"MapKeyTool", true,"Insert user password");
            m.setSize(300, 150);
            // A cancelled prompt (null) shows a warning, an empty password does nothing, and only
            // a non-empty one goes on to the file chooser.
            String password = m.showInput();
            if (password==null) JOptionPane.showMessageDialog(kt, "You must digit the password", "Message", JOptionPane.WARNING_MESSAGE);
            else 
            {
        	  if (!password.equals("")) 
        	  {
        		JFileChooser chooser = new JFileChooser(Map);
                KeyFileFilter filter = new KeyFileFilter("cer", "Certificate");
                filter.setExtensionListInDescription(true);
                chooser.addChoosableFileFilter(filter);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                chooser.setFileFilter(filter);
                chooser.setDialogTitle("Certificate Request");
                int result = chooser.showSaveDialog(this);
                if( result == JFileChooser.APPROVE_OPTION )
                {
                  file = chooser.getSelectedFile();
                  String path = file.getPath();
                  // Appends .cer when it is missing, for example req becomes req.cer.
                  if (!(path.substring(path.length()-4, path.length())).equals(".cer"))
                  {
                    path = path+".cer";
                  }  
                  try
                  {
                     // The selected position is mapped to its alias through user_names, because
                     // the list holds indices.
                     int index = alias_list.getSelectedIndex();
                     String nome = user_names[index];
                     this.ExportCertificate(path,nome,password);
                  }
                  catch(FileNotFoundException exc)
                  {
                      JOptionPane.showMessageDialog(kt, "File "+path+ " not found", "Message", JOptionPane.ERROR_MESSAGE);
                  }
                  catch(Exception e)
                  {
                      JOptionPane.showMessageDialog(kt, "Error saving the certificate file", "Message", JOptionPane.ERROR_MESSAGE);
                  }
            }
          }    
        }
      }
      else JOptionPane.showMessageDialog(kt, "You must selected one alias", "Message", JOptionPane.WARNING_MESSAGE);
      }
      else JOptionPane.showMessageDialog(kt, "No Alias Selected", "Message", JOptionPane.WARNING_MESSAGE);
          
    }
    
    // About
    public void m_about()
    {
        JOptionPane.showMessageDialog(kt, "            MapKeyTool v 1.0\n                 Created by\nJohn Doe      jdoe@mail.example\nRichard Roe      rroe@mail.example","About MapKeyTool",JOptionPane.INFORMATION_MESSAGE);
    }
    
    // pulisce le etichette del certificato
    public void pulisci_label() 
    {
  	// Clears the four value labels of the General tab; called whenever the lists are rebuilt, so
  	// no data from a previous user remains.
  	rida.setText("");
  	ria.setText("");
  	valido_da.setText("");
  	valido_al.setText("");
    }
   
   // Aggiorna le liste degli utenti
   void refresh() 
   { 
        aliasModel.clear();
   	detailModel.clear();
   	generalModel.clear();
   	pulisci_label();
    int i=0;  
    // The array is sized from engineSize before engineAliases is walked, so both must report the
    // same number of entries; i counts positions as the enumeration advances.
    this.user_names = new String[this.iks.engineSize()];
    for (Enumeration newList = this.iks.engineAliases() ; newList.hasMoreElements() ; i++ ) 
    {
      this.user_names[i] = (String)newList.nextElement();
    }
    for(i=0;i<this.user_names.length;i++) 
    {
      // Each list entry is the Integer position into user_names; for example, aliases u1 and u2
      // give entries 0 and 1, and UserCellRenderer shows user_names[0] and user_names[1].
      aliasModel.insertElementAt(new Integer(i), i);
    }
    // The user renderer calls select_user when it paints a selected cell, so selecting the first
    // entry fills the General tab.
    alias_list.setSelectedIndex(0);
   }
   
    /**
     * Legge il keystore
     * @param paz path del keystore
     * @throws FileNotFoundException
     * @throws Exception
     */
    public void ReadKeystore(String paz) throws FileNotFoundException,Exception
    {
      int i = 0;
      FileInputStream in = null;
      // The prompt sits at the frame's left edge, 50 pixels down; its answer is used as the
      // keystore password.
      ShowInput m = new ShowInput(kt,"MapKeyTool", true,"Insert administrator password");
      m.setSize(300, 150);
      Point posizione = new Point();
      posizione.setLocation(kt.getLocationOnScreen().getX(), kt.getLocationOnScreen().getY()+50);
      m.setLocation(posizione);
      String frase = m.showInput();
      // Cancel gives null and raises a plain Exception; an empty answer skips the whole read,
      // leaving the path and title unchanged.
      if (frase==null) throw new Exception();
      else
      {  
        if (!frase.equals(""))
        { 
          in = new FileInputStream(paz);
          try
          {
            // Any load failure, such as a wrong password or a file that is not a keystore, is
            // rethrown as a plain Exception without its message.
            this.iks.engineLoad(in,frase.toCharArray());
          }
          catch (Exception e)
          {
        	throw new Exception();
          }
          // Same rebuild as refresh; afterwards i equals the number of aliases, which the check
          // below uses.
          if ( this.iks !=null) 
          {
        	aliasModel.clear();
          	detailModel.clear();
          	generalModel.clear();
          	pulisci_label();
        	this.user_names = new String[this.iks.engineSize()];
        	for (Enumeration newList = iks.engineAliases() ; newList.hasMoreElements() ; i++ ) 
          	{
        		this.user_names[i] = (String)newList.nextElement();
          	}
            for(i=0;i<this.user_names.length;i++) 
            {
            	aliasModel.insertElementAt(new Integer(i), i);
            }
          }
          // setSelectedValue with true also scrolls the first user into view; with no aliases
          // nothing is selected.
          if (i > 0) alias_list.setSelectedValue(aliasModel.elementAt(0),true);
          // Only a successful load changes the path field, which later Save calls use as their
          // target.
          key_text.setText(paz);
          setTitle(key_text.getText());
        }
      }
    }   
    
    /**
     * Salva il keystore
     * @param paz path
     * @throws FileNotFoundException
     * @throws Exception
     */
    public void SaveKeystore(String paz) throws FileNotFoundException,Exception
    {
      OutputStream out = null;
      ShowInput m = new ShowInput(kt,"MapKeyTool", true,"Insert administrator password");
      m.setSize(300, 150);
      Point posizione = new Point();
      posizione.setLocation(kt.getLocationOnScreen().getX(), kt.getLocationOnScreen().getY()+50);
      m.setLocation(posizione);
      String frase = m.showInput();
      // password annullata: il file esistente non va sovrascritto
      if (frase==null) throw new Exception();
      // A path that cannot be opened for writing throws FileNotFoundException here, which callers
      // report as a not-found file; errors from storing are rethrown as a plain Exception.
      out = new FileOutputStream(paz);
      try
      {
        this.iks.engineStore(out,frase.toCharArray());
      }
      catch(Exception e)
      {
      	throw new Exception();
      }
    }
    
    /**
     * Esporta la richiesta di certificato
     * in formato cer
     * @param paz path da salvare
     * @param newAlias user
     * @param password password dell'user
     * @throws FileNotFoundException
     * @throws Exception
     */
    public void ExportCertificate(String paz,String newAlias,String password) throws FileNotFoundException,Exception
    {
      PrivateKey signerKey = null;
      X509Certificate signerCert[] = null;
      Vector informazioni_user = new Vector();
      SecurityMap utility = new SecurityMap(false);
      // loadUserData returns the user's private key at position 0 and the certificate chain at
      // position 1, which the casts below rely on.
      informazioni_user = utility.loadUserData(this.iks,newAlias,password);
      signerCert = (X509Certificate[])informazioni_user.elementAt(1);
      signerKey = (PrivateKey)informazioni_user.elementAt(0);
      X509Certificate cert = signerCert[0];
      // The request carries the public key and subject name of the user's own certificate, the
      // first one in the chain.
      CertificateRequest myCertificateRequest = new CertificateRequest( 
      cert.getPublicKey(), (Name)cert.getSubjectDN() );
      try 
      {
         // Signing uses the same algorithm as the existing certificate, together with the user's
         // private key.
         myCertificateRequest.sign(cert.getSignatureAlgorithm(), signerKey);   
      } catch (Exception e) 
        {
        	throw new Exception();
        } 
        // Writes the signed request to the chosen .cer path.
        myCertificateRequest.writeTo( new FileOutputStream(paz) );  
    }
    
    /**
     * Importa un certificato x509
     * @param paz path della lista di certificati
     * @param object oggetto User
     * @throws Exception
     */
    public void ImportCertificate(String paz,Object object) throws Exception
    {
       X509Certificate[] cert_ch = null;
       // The file is read as a PKCS#7 certificate list, and its certificates become the new chain.
       PKCS7CertList pkc7cl = new PKCS7CertList(new FileInputStream(paz));
       cert_ch = pkc7cl.getCertificateList();
       String newalias =  (String)object;
       Key pk = null;
       try
       {
          // The existing private key is read with a null password and stored back under the same
          // alias with the new chain, so the key stays as it is and only the chain is replaced.
          pk = this.iks.engineGetKey(newalias, null);
       }
       catch (NoSuchAlgorithmException e)
       {    
    	// Caught exceptions are rethrown as fresh instances of the same type, so callers see the
    	// type but not the original message.
    	throw new NoSuchAlgorithmException();
       }
       catch (UnrecoverableKeyException e)
       {
    	throw new UnrecoverableKeyException();
       }
       try
       {
          this.iks.engineSetKeyEntry(newalias,pk ,null, cert_ch);
       }
       catch (KeyStoreException e)
       {
    	throw new KeyStoreException();
       }
      }
  
   // listener dei bottoni utenti
   void alias_Event()
   {
      // The buttons call the same m_add and m_delete as the User menu items.
      add_alias.addActionListener(new ActionListener() 
                 {public void actionPerformed(ActionEvent e){m_add();}});
      remove_alias.addActionListener(new ActionListener() 
                 {public void actionPerformed(ActionEvent e){m_delete();}});
   }
    
   // seleziona l'utente dalla lista e fa vedere le sue caratteristiche
   void select_user() 
   {
      String alias = null;
      Certificate[] cert = null;
      // Runs on clicks and whenever the user renderer paints a selected cell, so it may run
      // several times for the same user; each run rebuilds the General tab from scratch.
      if (alias_list.getSelectedIndex()!=-1)
      {
        int listEntries = alias_list.getSelectedIndices().length; 
        if (listEntries == 1) 
        {
          int index = alias_list.getSelectedIndex();    
          alias = user_names[index];
          cert = this.iks.engineGetCertificateChain(alias);
          try   
          {
            // A conversion failure only prints a message, and cgi keeps its previous value.
            this.cgi = iaik.utils.Util.convertCertificateChain(cert);
          } 
          catch(CertificateException cx) 
          {
            System.out.println("error to convert certificate");
          }
          detailModel.clear();
          generalModel.clear();
          pulisci_label();
          // Eight entries, 0 to 7, one per certificate field; TestCellRenderer maps each to its
          // label and select_field maps each to its value.
          generalModel.insertElementAt(new Integer(0), 0);
          generalModel.insertElementAt(new Integer(1), 1);
          generalModel.insertElementAt(new Integer(2), 2);
          generalModel.insertElementAt(new Integer(3), 3);
          generalModel.insertElementAt(new Integer(4), 4);
          generalModel.insertElementAt(new Integer(5), 5);
          generalModel.insertElementAt(new Integer(6), 6);
          generalModel.insertElementAt(new Integer(7), 7);
          Name ridan = null;
          // The issuer name comes from the last certificate of the chain, while the subject and
          // the validity dates below come from the first one, the user's own.
          ridan = (Name)cgi[cgi.length-1].getIssuerDN();
          // Only the common name is shown; for example, an issuer CN of Test CA appears as two
          // spaces followed by Test CA.
          String rida_temp = ridan.getRDN(iaik.asn1.ObjectID.commonName);
          rida.setText("  "+rida_temp);
          Name rian = null;
          rian = (Name)cgi[0].getSubjectDN();
          String ria_temp = rian.getRDN(iaik.asn1.ObjectID.commonName);
          ria.setText("  "+ria_temp);
          Date Dantenato = cgi[0].getNotBefore();
          // Date.getYear counts from 1900 and getMonth from 0, hence the +1; substring(1) drops
          // the first digit, so 5 March 2007 gives getYear 107 and is shown as 5/3/07.
          String day=Dantenato.getDate()+"/";
          String month=(Dantenato.getMonth()+1)+"/";
          String year = ""+Dantenato.getYear();
          String valido_da_temp = day+month+year.substring(1);
          Date Dalenato = cgi[0].getNotAfter();
          day=Dalenato.getDate()+"/";
          month=(Dalenato.getMonth()+1)+"/";
          year = ""+Dalenato.getYear();
          String valido_al_temp = day+month+year.substring(1);
          valido_da.setText("    "+valido_da_temp);
          valido_al.setText("    "+valido_al_temp);
        }
      }
    }
    
    // seleziona un campo della lista dei dettagli e fa vedere i suoi dettagli
    void select_field()
    {
        String content = null;
        StringTokenizer tokenOID = null;
    	if (general_list.getSelectedIndex()!=-1)
    	{
          int listEntries = general_list.getSelectedIndices().length; 
          if (listEntries == 1) 
          {
          	int index = general_list.getSelectedIndex();
          	// Every case except Issuer reads the user's own certificate cgi[0]; the Issuer case
          	// reads the last certificate of the chain, matching the issuer label on the General
          	// tab.
          	X509Certificate cert = cgi[0];
          	// The case numbers follow the label order set in TestCellRenderer, because both use
          	// the same index.
          	switch (index)
          	{
          	          case 0: content = (new Integer(cert.getVersion())).toString();
          	          detailModel.clear();
                      detailModel.addElement(content);
          	          break;
                      case 1: content = (cert.getSerialNumber()).toString();
                      detailModel.clear();
                      detailModel.addElement(content);
          	          break;
          	          case 2: content = cert.getSigAlgName();
          	          detailModel.clear();
          	          detailModel.addElement(content);
          	          break;
          	          case 3: Name emettitore = (Name)cgi[cgi.length-1].getIssuerDN();
          	          content = emettitore.toString();
          	          // The distinguished name string is split on commas, one component per row;
          	          // for example, a name printed as CN=A,O=B gives the rows CN=A and O=B.
          	          tokenOID = new StringTokenizer(content,",");
          	          detailModel.clear();
              	      while(tokenOID.hasMoreTokens()) 
              	      {
              		    content = tokenOID.nextToken();
              			detailModel.addElement(content);
              		  }
          	          break;
          	          case 4: Date Dan = cert.getNotBefore();
          	          // toLocaleString shows the date and time in the default locale.
          	          content = Dan.toLocaleString();
          	          detailModel.clear();
          	          detailModel.addElement(content);
          	          break;
          	          case 5: Date Da = cert.getNotAfter();
          	          content = Da.toLocaleString();
          	          detailModel.clear();
          	          detailModel.addElement(content);
          	          break;
          	          case 6: Name sottoscritto = (Name)cert.getSubjectDN();
          	          content = sottoscritto.toString();
  	                  tokenOID = new StringTokenizer(content,",");
          	          detailModel.clear();
            	      while(tokenOID.hasMoreTokens()) 
            	      {
            	        content = tokenOID.nextToken();
                		detailModel.addElement(content);
                	  }
          	          break;
          	          case 7: PublicKey chveP = cert.getPublicKey();
          	          content = chveP.toString();
          	          detailModel.clear();
          	          detailModel.addElement(content);
          	          break;
          	          default: break; 
          	}
          }
        }
      }
    
    // variabili per le liste
    static int ITEMS=10;
    /**
     * Filled by TestCellRenderer and indexed by the Integer values in generalModel.
     */
    ImageIcon[] images;
    String[] desc;
    ImageIcon ima,user_image;

    // renderer per la lista dei dettagli
    static class TestCellRenderer extends DefaultListCellRenderer 
    {
       /**
        * The frame whose shared arrays this renderer fills and reads; the renderer keeps no data
        * of its own.
        */
       private final MapKeyTool r;	  
    	   
       TestCellRenderer(MapKeyTool r1,JList list,String Map,String fsep)
       {
    	  this.r=r1;  
    	  r.ima = new ImageIcon(Map+fsep+"images"+fsep+"copy.gif");
          r.images = new ImageIcon[ITEMS];
          r.desc = new String[ITEMS];
          int i = 0;
          // The label order must match the case order in select_field, since both use the same
          // index.
          r.images[i] = r.ima;
          r.desc[i++] = "Version";
          r.images[i] = r.ima;
          r.desc[i++] = "Serial Number";
          r.images[i] = r.ima;
          r.desc[i++] = "Sign Algorithm";
          r.images[i] = r.ima;
          r.desc[i++] = "Issuer";
          r.images[i] = r.ima;
          r.desc[i++] = "Valid not from the";
          r.images[i] = r.ima;
          r.desc[i++] = "Valid not after the";
          r.images[i] = r.ima;
          r.desc[i++] = "Subject";
          r.images[i] = r.ima;
          r.desc[i] = "PublicKey";
        }
        
       /**
        * Disegna la lista dei dettagli
        */
       public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
       {
          // The model value, not the row, chooses the label; select_user inserts value i at row i,
          // so the two agree.
          int num = ((Integer)value).intValue();
          String text = r.desc[num];
          setIcon(r.images[num]);           
          if (isSelected) 
          {
        	// Painting a selected row also refreshes the value list, so a selection change that
        	// does not pass through the mouse listener still updates the details.
        	r.select_field();
          }
          // The label is passed as the value so the default renderer shows text, with the icon set
          // above.
          return super.getListCellRendererComponent(list, text, num, isSelected, cellHasFocus);
       }
    }
    
    // renderer per la lista degli utenti
    static class UserCellRenderer extends DefaultListCellRenderer 
    {
       private final MapKeyTool r;
       UserCellRenderer(MapKeyTool r1,JList list,String Map,String fsep)
       {
          this.r=r1;
          r.user_image = new ImageIcon(Map+fsep+"images"+fsep+"userin.gif"); 
       }
        
       /**
        * disegna la lista degli utenti
        */
       public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
       {
          int num = ((Integer)value).intValue();
          String text = null;
          // The leading spaces separate the name from the icon; the index must be within
          // user_names, which refresh and ReadKeystore keep in step with the model.
          text = "  "+r.user_names[num];         
          setIcon(r.user_image);
          if (isSelected) 
          {
        	// As in the field renderer, painting the selected user also fills the General tab.
        	r.select_user();
          }
          return super.getListCellRendererComponent(list, text, num, isSelected, cellHasFocus);
       }
    }

    // listener per la lista delgli utenti
    MouseListener mousealiasListener = new MouseAdapter() 
    {
          // A single or a double click both show the selected user; the renderer does the same on
          // repaint.
          public void mouseClicked(MouseEvent e) 
          {
            // pressione del tasto singolo e doppio
           if (e.getClickCount() == 1 | e.getClickCount() == 2) 
           {
              select_user();
           }
          }
    };
    
    // listener per la lista delle proprieta
    MouseListener mousegeneralListener = new MouseAdapter() 
    {
          // A single or a double click both show the selected field's value in the detail list.
          public void mouseClicked(MouseEvent e) 
          {
            // pressione del tasto singolo e doppio
            if (e.getClickCount() == 1 | e.getClickCount() == 2) 
            {
              select_field();
            }
          }
    };  
    
    // esegue MapKeyTool
    public static void main (String args[])
    {
       // args[0] is the base path for the file choosers and the images folder; with no argument
       // this throws before any window appears.
       MapKeyTool kt = new MapKeyTool(args[0]);
   	   kt.show();
	}
}
