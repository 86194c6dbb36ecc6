/*
 * Provides a Swing editor for policy files. A frame shows a list of policy entries and, for the
 * one selected entry, a list of its permissions. Two DefaultListModels drive the visible rows,
 * while the Vector entries holds the PolicyEntry objects, with row i matching element i. Buttons
 * open EntryTool and PermTool dialogs owned by this frame, and menu items go through
 * actionPerformed to the new, open, save, save-as, exit and about handlers. Files are read and
 * written with Java serialization as an Integer count followed by the entries Vector, and the
 * saved flag decides when the user is asked to save.
 */
package map.tools;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import map.security.GrantEntry;
import map.security.PolicyEntry;

/**
 * Acts as the ActionListener for every File and Help menu item and as the ListSelectionListener of
 * the entry list; the buttons use their own anonymous listeners.
 */
public class MapPolicyTool extends JFrame implements ActionListener,ListSelectionListener {

  JPanel text_panel= new JPanel();

  JPanel entry_panel= new JPanel();
  GridLayout gridLayout1= new GridLayout();
  JScrollPane entry_scroll=new JScrollPane();
 
  JTextField poly_text= new JTextField();
 
  JPanel perm_panel= new JPanel();
  GridLayout gridLayout2= new GridLayout();
  JScrollPane perm_scroll= new JScrollPane();
 
  JPanel button_panel= new JPanel();
  GridLayout gridLayout3= new GridLayout();
  JButton add_entry= new JButton();
  JButton remove_entry= new JButton();
  JButton add_perm= new JButton();
  JButton edit_entry= new JButton();
  JButton edit_perm= new JButton();
  JButton remove_perm= new JButton();
 
  /**
   * Holds one display string per policy entry, in the same order as entries, so a row index can be
   * used directly as an index into entries.
   */
  DefaultListModel entryModel= new DefaultListModel();
  /**
   * Shows the grants of the single selected entry, rebuilt by valueChanged in the order of that
   * entry's Grant list, which the edit and remove permission handlers rely on.
   */
  DefaultListModel permModel= new DefaultListModel();
 
  JList entry_list;
  JList perm_list;
 
  JMenuBar menuBar;
  JMenu menu;
  JMenuItem menuItem;
 
  /**
   * Holds the PolicyEntry objects behind entryModel. ReadPolicyFile and m_new replace it with a
   * new Vector rather than filling the old one.
   */
  Vector entries= new Vector();
  /**
   * Points back to this frame, set in frame_Init, so anonymous listeners can pass the frame as
   * dialog owner, where plain this would be the listener itself.
   */
  MapPolicyTool polt;
  /**
   * Becomes false whenever an add, edit or remove button is used and true after a successful save
   * or an open; m_new, m_open and m_exit ask to save only while it is false.
   */
  boolean saved;
  /**
   * Directory the open and save-as file choosers start in, taken from the first program argument
   * in main.
   */
  String Map = null;
 

  /**
   * The lists must exist before the init methods add them to scroll panes and register listeners,
   * and the menus are built first so add_menu_h can append to the bar add_menu_f creates. Any
   * exception is only printed, which can leave a half-built frame.
   */
  public MapPolicyTool(String Map) {

      addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                m_exit();
            }
      });
      // m_exit decides whether the window closes.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      try{
        this.Map = Map;
        add_menu_f();
        add_menu_h();
        entry_list=new JList(entryModel);
        perm_list= new JList(permModel);
        frame_Init();
        entry_Init();
        perm_Init();
        entry_Event();
        perm_Event();
       
      }catch(Exception e){
          e.printStackTrace();
      }
  }

     /**
      * Lays out the frame with absolute positioning, so each panel needs explicit bounds, and
      * fills the button grid.
      */
     private void frame_Init() throws Exception {
        getContentPane().setLayout(null);
        setTitle("MapPolicyTool");
        setResizable(true);
        setSize(600,450);
        this.setBackground(new Color(192,192,255));
       
        // Must run before any listener fires, because every handler uses polt as its dialog owner.
        polt=this;
       
        text_panel.setLayout(null);
        text_panel.setBounds(new Rectangle(0, 0, 220, 50));
      
        poly_text.setBounds(new Rectangle(35, 15, 220, 19));
        // The hidden field stores the current file path; the path reaches the user only through
        // the title, and an empty value means no document exists yet.
        poly_text.setVisible(false);
      
        // Three rows of two columns filled row by row put the entry buttons in the left column and
        // the permission buttons in the right one.
        gridLayout3.setColumns(2);
        gridLayout3.setRows(3);
        button_panel.setLayout(gridLayout3);
        button_panel.setBounds(new Rectangle(340, 235, 235, 107));
       
        getContentPane().add(text_panel, null);
        text_panel.add(poly_text, null);
       
        getContentPane().add(button_panel, null);
        button_panel.add(add_entry,null);
        button_panel.add(add_perm,null);
        button_panel.add(edit_entry,null);
        button_panel.add(edit_perm,null);
        button_panel.add(remove_entry,null);
        button_panel.add(remove_perm,null);
       
    }

    private void entry_Init() throws Exception {
     
        // Both panels share gridLayout2; with its default single cell, each scroll pane fills its
        // whole panel.
        entry_panel.setLayout(gridLayout2);
        entry_panel.setBounds(new Rectangle(10, 215, 315, 167));
        entry_panel.setBorder(BorderFactory.createTitledBorder("Entry"));
     
        entry_list.addListSelectionListener(this);
     
        add_entry.setText("New Entry");
        remove_entry.setText("Remove entry");
        edit_entry.setText("Edit entry");
     
        entry_panel.add(entry_scroll,null);
        entry_scroll.getViewport().add(entry_list,null);
        // perm_scroll goes into perm_panel here, before perm_Init assigns that panel its layout
        // and bounds.
        perm_panel.add(perm_scroll, null);
        getContentPane().add(entry_panel, null);
    }

    private void perm_Init() throws Exception {
      
        perm_panel.setLayout(gridLayout2);
        perm_panel.setBounds(new Rectangle(90, 50, 420, 162));
        perm_panel.setBorder(BorderFactory.createTitledBorder("Permission"));
         
        add_perm.setText("New Perm");
        edit_perm.setText("Edit Perm");
        remove_perm.setText("Remove Perm");
       
        perm_scroll.getViewport().add(perm_list,null);
        getContentPane().add(perm_panel,null);
    }

 
   /**
    * Wires the add, edit and remove entry buttons; each edit sets saved to false before doing its
    * work.
    */
   void entry_Event(){
     
     add_entry.addActionListener(
     new ActionListener(){
            public void actionPerformed(ActionEvent e){
  
               // With no entries and no file path, m_new first creates an Untitled.pol path so the
               // new entry belongs to a document; the single & evaluates both tests.
               if( (entryModel.getSize()==0) & (poly_text.getText().equals(""))){
                  m_new();
               }
              
               try {
                  saved=false;
                  EntryTool et=new EntryTool(polt,"MapPolicyTool",true);
                  et.setSize(600,400);
                  Point p= new Point();
                  // Places the dialog 50 pixels below the frame's top-left corner on screen;
                  // getLocationOnScreen needs the frame to be showing.
                  p.setLocation(polt.getLocationOnScreen().getX(),polt.getLocationOnScreen().getY()+50);
                  et.setLocation(p);
                  // flag is true here and false in the edit handler, which tells the shared dialog
                  // whether it is adding or changing an entry.
                  et.flag=true;
                  // A new entry starts with the "only" choice selected for region, place and
                  // signer.
                  et.check_only_reg.setSelected(true);
                  et.check_only_pla.setSelected(true);
                  et.check_only_sig.setSelected(true);
                  et.setVisible(true);
              }catch (Exception es) {
                  JOptionPane.showMessageDialog(polt,es.getMessage(),"Message",JOptionPane.ERROR_MESSAGE);
             }
         }
     });
   
    edit_entry.addActionListener(
    new ActionListener(){
          public void actionPerformed(ActionEvent e){
            
           // Editing needs at least one selected row, and the inner test then rejects a multiple
           // selection with a warning.
           if((entryModel.getSize()!=0) & (entry_list.getSelectedIndex()!=-1)){
             if(entry_list.getSelectedIndices().length == 1){
               try{
                saved=false;
                EntryTool et=new EntryTool(polt,"MapPolicyTool",true);
                et.setSize(600,400);
                Point p= new Point();
                p.setLocation(polt.getLocationOnScreen().getX(),polt.getLocationOnScreen().getY()+50);
                et.setLocation(p);
                et.flag=false;
                // The region, place and signer text fields are disabled when an existing entry is
                // edited.
                et.region_text.setEnabled(false);
                et.place_text.setEnabled(false);
                et.signer_text.setEnabled(false);
              
                // The selected row index is used directly on entries because the two stay in the
                // same order.
                PolicyEntry po=(PolicyEntry)entries.elementAt(entry_list.getSelectedIndex());
              
                // Maps the stored tag to a check box: '*' to all, '+' to only and '-' to all
                // except; any other tag leaves all three unselected.
                switch(po.tag_r){
                  case '*' : et.check_all_reg.setSelected(true);break;
                  case '+' : et.check_only_reg.setSelected(true);break;
                  case '-' : et.check_exc_reg.setSelected(true);break;
                }
              
                switch(po.tag_p){
                  case '*' : et.check_all_pla.setSelected(true);break;
                  case '+' : et.check_only_pla.setSelected(true);break;
                  case '-' : et.check_exc_pla.setSelected(true);break;
                }
              
                switch(po.tag_s){
                  case '*' : et.check_all_sig.setSelected(true);break;
                  case '+' : et.check_only_sig.setSelected(true);break;
                  case '-' : et.check_exc_sig.setSelected(true);break;
                }
                
                // The array has one slot fewer than Region and only items before the last are
                // looked up. With a Region of three items, elem gets the model indices of items 0
                // and 1, and an empty item leaves its slot at 0.
                int[] elem=new int[po.Principal.Region.size()-1];
                int max=po.Principal.Region.size();
                for(int i=0;i<max;i++){
                  String s=(String)po.Principal.Region.get(i);
                  if ((!s.equals("")) & (i<max-1))
                  elem[i]=et.regionModel.indexOf(s);
                }
                et.list_reg.setSelectedIndices(elem);
                
                // Place is mapped to selections in list_pla in the same way, by indexOf in
                // placeModel.
                int[] elem1=new int[po.Principal.Place.size()-1];
                int max1=po.Principal.Place.size();
                for(int i=0;i<max1;i++){
                  String s=(String)po.Principal.Place.get(i);
                  if ((!s.equals("")) & (i<max1-1))
                  elem1[i]=et.placeModel.indexOf(s);
                }
                et.list_pla.setSelectedIndices(elem1);
              
                // Signers are mapped to selections in list_sig in the same way, by indexOf in
                // signerModel.
                int[] elem2=new int[po.Principal.Signers.size()-1];
                int max2=po.Principal.Signers.size();
                for(int i=0;i<max2;i++){
                  String s=(String)po.Principal.Signers.get(i);
                  if ((!s.equals("")) & (i<max2-1))
                  elem2[i]=et.signerModel.indexOf(s);
                }
                et.list_sig.setSelectedIndices(elem2);
                et.show();
              }catch (Exception e1) {
                  JOptionPane.showMessageDialog(polt,e1.getMessage(),"Message",JOptionPane.ERROR_MESSAGE);
              }
            
             }	else {
                  JOptionPane.showMessageDialog(polt,"You can edit a Entry at time","Message",JOptionPane.WARNING_MESSAGE);
             }
            }else{
                JOptionPane.showMessageDialog(polt,"No Entry Selected","Message",JOptionPane.WARNING_MESSAGE); 
            }
          }
    });
    
    // Removes every selected entry together with its PolicyEntry.
    remove_entry.addActionListener(
    new ActionListener(){
          public void actionPerformed(ActionEvent e){	   	
            if((entryModel.getSize()!=0) & (entry_list.getSelectedIndex()!=-1)){
             saved=false;
             int max=entry_list.getSelectedIndices().length;
             // Each pass asks for the selection again and removes its first index from both
             // entryModel and entries, keeping them aligned. JList shifts the selection as rows
             // go, so selecting rows 1 and 3 removes row 1, leaves row 2 selected, and then
             // removes that.
             for(int i=1;i<=max;i++){
              int[] p=entry_list.getSelectedIndices();
              entryModel.removeElementAt(p[0]);
              entries.removeElementAt(p[0]);
             }
         
             // The permission list showed grants of a removed entry, so it is emptied.
             if(permModel.isEmpty()==false){ 
              permModel.clear(); 
             }
            }else{
               JOptionPane.showMessageDialog(polt,"No Entry Selected","Message",JOptionPane.WARNING_MESSAGE); 
            }
           }
    });
 }
   
    /**
     * Wires the permission buttons; every handler works on the grants of the entry selected in
     * entry_list.
     */
    void perm_Event(){
      
     add_perm.addActionListener(
     new ActionListener(){
           public void actionPerformed(ActionEvent e){
             // A new permission needs a selected entry to belong to, so the check is made on
             // entry_list.
             if((entryModel.getSize()!=0) & (entry_list.getSelectedIndex()!=-1)){
               saved=false;
               PermTool pt=new PermTool(polt,"MapPolicyTool",true);
               pt.setSize(450,270);
               Point p= new Point();
               // Places the permission dialog 75 pixels right and 90 pixels down from the frame's
               // corner.
               p.setLocation(polt.getLocationOnScreen().getX()+75,polt.getLocationOnScreen().getY()+90);
               pt.setLocation(p);
               pt.flag=true;
               pt.show();
             }else{
               JOptionPane.showMessageDialog(polt,"No Entry Selected","Message",JOptionPane.WARNING_MESSAGE); 
            }
           }
     });
    
    edit_perm.addActionListener(
       new ActionListener(){
             public void actionPerformed(ActionEvent e){
               if((entryModel.getSize()!=0) & (perm_list.getSelectedIndex()!=-1)){
                 if(perm_list.getSelectedIndices().length==1){
                   saved=false;
                   PermTool pt=new PermTool(polt,"MapPolicyTool",true);
                   pt.setSize(450,270);
                   Point p= new Point();
                   p.setLocation(polt.getLocationOnScreen().getX()+75,polt.getLocationOnScreen().getY()+90);
                   pt.setLocation(p);
                 
                   // The grant is found by the selected entry row and then the selected permission
                   // row, which match because valueChanged lists the grants in Grant order.
                   PolicyEntry po=(PolicyEntry)entries.elementAt(entry_list.getSelectedIndex());
                   GrantEntry ge=(GrantEntry)po.Grant.get(perm_list.getSelectedIndex());
                 
                   // Preselects the grant's type, target and action in the dialog's lists,
                   // scrolling each to the value.
                   pt.list_perm.setSelectedValue(ge.Type ,true);
                   pt.list_target.setSelectedValue(ge.Target ,true);
                   pt.list_action.setSelectedValue(ge.Action ,true);      
                   if((pt.type_text.equals("")==false) | (pt.target_text.equals("")==false) & (pt.action_text.equals("")==false)){
                     pt.type_text.setText(ge.Type);
                     pt.target_text.setText(ge.Target);
                     pt.action_text.setText(ge.Action);
                   }
                  // Marks the dialog as editing an existing grant, the counterpart of flag=true in
                  // the add handler.
                  pt.flag=false;
                  pt.show(); 
                
                 }else{
                     JOptionPane.showMessageDialog(polt,"You can edit a Permission at time","Message",JOptionPane.WARNING_MESSAGE);
                 }
               }else{
                   JOptionPane.showMessageDialog(polt,"No Permission Selected","Message",JOptionPane.WARNING_MESSAGE); 
               }
             }
     });
    
    remove_perm.addActionListener(
    new ActionListener(){
          public void actionPerformed(ActionEvent e){
            // Removes each selected permission from permModel and from the selected entry's Grant
            // list.
            if((permModel.getSize()!=0) & (perm_list.getSelectedIndex()!=-1)){
              saved=false;
              int max=perm_list.getSelectedIndices().length;
              // Like entry removal, each pass removes the first selected index from permModel and
              // the same index from Grant, so the two stay aligned as rows shift up.
              for(int i=1;i<=max;i++){
                int[] p=perm_list.getSelectedIndices();
                permModel.removeElementAt(p[0]);
                PolicyEntry po=(PolicyEntry)entries.elementAt(entry_list.getSelectedIndex());
                po.Grant.remove(p[0]);
              }
              
            
            }else{
              JOptionPane.showMessageDialog(polt,"No Permission Selected","Message",JOptionPane.WARNING_MESSAGE);
            }
          
          }
     });
 }
 
 /*  Seleziona l'item nel JComboBox  */
 
 void setSelectCombo(JComboBox p,char ch){
   // Selects the combo item whose label matches the tag; labels must match the item text exactly,
   // spaces included, and any other character leaves the combo as it was.
   switch(ch){
     case 'd' : p.setSelectedItem("  Default ");break;
     case '*' : p.setSelectedItem("    All   ");break;
     case '+' : p.setSelectedItem("   Only   ");break;
     case '-' : p.setSelectedItem("All Except");break;
   }
  }
  
 /* Aggiunge il MenuFile al Menubar*/
  
  public void add_menu_f(){
    // Creates the menu bar that add_menu_h later appends to, so this method must run first; menu
    // and menuItem are reused for each new item.
    menuBar=new JMenuBar();
    this.setJMenuBar(menuBar);
  
    menu = new JMenu("File");
    menu.setMnemonic(KeyEvent.VK_F);
    menuBar.add(menu);

    menuItem= new JMenuItem("New");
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
 
 /*  Aggiunge il MenuHelp al Menubar  */
 
  public void add_menu_h(){
    menu = new JMenu("Help");
    menu.setMnemonic(KeyEvent.VK_H);
    menuBar.add(menu);
   
    menuItem = new JMenuItem("About");
    menuItem.addActionListener(this);
    menu.add(menuItem);
  }
 
 /*  Metodo event handler del menubar File-->Help */
 
 public void actionPerformed(ActionEvent ae){
    // The cast holds because this listener is only added to JMenuItems.
    JMenuItem source = (JMenuItem)(ae.getSource());
    Vector strings= new Vector();
    strings.addElement("New");
    strings.addElement("Open");
    strings.addElement("Save");
    strings.addElement("Save As");
    strings.addElement("Exit");
    strings.addElement("About");  
    // Dispatches on the item's label, so labels must match these strings exactly; an unknown label
    // gives -1 and nothing happens.
    switch(strings.indexOf(source.getText())){
      case 0 : m_new();break;
      case 1 : m_open();break;
      case 2 : m_save();break;
      case 3 : m_saveas();break;
      case 4 : m_exit();break;
      case 5 : m_about();break;
    }
 }
 
 /*  Nuovo file di policy	 */
 
 public void m_new(){
    // The save prompt appears only when a file name exists and there are unsaved changes. The
    // current model is discarded unless the save chosen there fails.
    String title= poly_text.getText();
    if( (title.equals("")==false) & (saved==false)){
      int ret=JOptionPane.showConfirmDialog(this,"Would you save "+title+"  ?","         Message",JOptionPane.YES_NO_OPTION);
      if(ret==JOptionPane.YES_OPTION){
        try{
          SavePolicyFile(title);
        }catch(FileNotFoundException ec){
            JOptionPane.showMessageDialog(polt,"File "+title+" not found","Message",JOptionPane.ERROR_MESSAGE); 
            return;
        }catch(Exception ex){
            JOptionPane.showMessageDialog(polt,"Error saving the policy file","Message",JOptionPane.ERROR_MESSAGE);
            return;
        }
      }
    }
    // A new document starts unsaved, so leaving it later brings up the save prompt.
    saved=false;
    entries=new Vector();
    entryModel.clear();
    permModel.clear();
   
    // Builds a path such as the home directory plus separator plus Untitled.pol; nothing is
    // written until a save.
    String path= new String(System.getProperty("user.home"));
    String sep= new String(System.getProperty("file.separator"));
    String t=path + sep + "Untitled.pol";
    poly_text.setText(t);
    setTitle(poly_text.getText());
 }
 
 /*  Aprire un file di policy	 */
 
 public void m_open(){
   // Offers the same save of unsaved changes as m_new, and a failed save cancels the open.
   String title= poly_text.getText();
   if( (title.equals("")==false) & (saved==false)){
      int ret=JOptionPane.showConfirmDialog(this,"Would you save "+title+"  ?","         Message",JOptionPane.YES_NO_OPTION);
      if(ret==JOptionPane.YES_OPTION){
         try{
           SavePolicyFile(title);
         }catch(FileNotFoundException ec){
            JOptionPane.showMessageDialog(polt,"File "+title+" not found","Message",JOptionPane.ERROR_MESSAGE); 
            return;
         }catch(Exception ex){
            JOptionPane.showMessageDialog(polt,"Error saving the policy file","Message",JOptionPane.ERROR_MESSAGE);
            return;
         }
      }
    }
   
    // The chooser starts in the Map directory, shows only files, and uses a PolFileFilter set up
    // for the pol extension.
    JFileChooser fc= new JFileChooser(Map); 
    PolFileFilter filter= new PolFileFilter("pol","Policy File");
    filter.setExtensionListInDescription(true);
    fc.addChoosableFileFilter(filter);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fc.setFileFilter(filter);
    
    int returnVal= fc.showOpenDialog(this); 
    if(returnVal== JFileChooser.APPROVE_OPTION){
       File file=fc.getSelectedFile();
       // The old document is emptied before reading, so a failed read leaves an empty list while
       // poly_text keeps the old path.
       entryModel.clear();
       permModel.clear();
       entries.clear();
       try{
         ReadPolicyFile(file.getPath());
         poly_text.setText(file.getPath());
	 setTitle(poly_text.getText());
       }catch(FileNotFoundException es){
           JOptionPane.showMessageDialog(polt,"File "+file.getPath()+" not found","Message",JOptionPane.ERROR_MESSAGE); 
       }catch(Exception e){
          JOptionPane.showMessageDialog(polt,"Error reading the policy file","Message",JOptionPane.ERROR_MESSAGE);
       }
       // Runs after both a successful and a failed read, so no save prompt follows either.
       saved=true;
     }
 }
 
 /*  Salvare il file di policy	 */
 
 public void m_save(){
  
    if(poly_text.getText()!=null){
       try{
          // An empty path makes the FileOutputStream constructor fail, which is reported as file
          // not found.
          SavePolicyFile(poly_text.getText());
          saved=true;
       }catch(FileNotFoundException ec){
           JOptionPane.showMessageDialog(polt,"File "+poly_text.getText()+" not found","Message",JOptionPane.ERROR_MESSAGE); 
       }catch(Exception ex){
           JOptionPane.showMessageDialog(polt,"Error saving the policy file","Message",JOptionPane.ERROR_MESSAGE);
       }
    }
 }
 
 /*  Salva come ... un file di policy	 */
  
 public void m_saveas(){
    
    JFileChooser fc= new JFileChooser(Map); 
    PolFileFilter filter= new PolFileFilter("pol","Policy File");
    filter.setExtensionListInDescription(true);
    fc.addChoosableFileFilter(filter);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fc.setFileFilter(filter);
   
    int returnVal= fc.showSaveDialog(this); 
    if(returnVal== JFileChooser.APPROVE_OPTION){
       File file=fc.getSelectedFile();
       String namefile= file.getPath();
       // Adds .pol unless the last four characters already are .pol, case sensitive:
       // "/home/u/plan" becomes "/home/u/plan.pol", and "PLAN.POL" becomes "PLAN.POL.pol".
       if(namefile.substring(namefile.length()-4,namefile.length()).equals(".pol")==false){  
          namefile+=".pol";
       }
       try{
          SavePolicyFile(namefile);
          // The new path and title are set only after the write succeeds, so a failed save keeps
          // the previous file name.
          poly_text.setText(namefile);
	  setTitle(poly_text.getText());
          saved=true;
       }catch(FileNotFoundException ec){
           JOptionPane.showMessageDialog(polt,"File "+namefile+" not found","Message",JOptionPane.ERROR_MESSAGE); 
       }catch(Exception ex){
           JOptionPane.showMessageDialog(polt,"Error saving the policy file","Message",JOptionPane.ERROR_MESSAGE);
       }
     }
 }
   
   // uscita dal programma
   public void m_exit(){
     
     // A failed save shows its message and a closed prompt returns; both keep the program open
     // with its changes. Every other path ends in System.exit(0).
     String title= poly_text.getText();
     if( (title.equals("")==false) & (saved==false)){
        int ret=JOptionPane.showConfirmDialog(this,"Would you save "+title+"  ?","         Message",JOptionPane.YES_NO_OPTION);
        if(ret==JOptionPane.YES_OPTION){
          try{
             SavePolicyFile(title);
             System.exit(0);
           }catch(FileNotFoundException ec){
               JOptionPane.showMessageDialog(polt,"File "+title+" not found","Message",JOptionPane.ERROR_MESSAGE); 
           }catch(Exception ex){
               JOptionPane.showMessageDialog(polt,"Error saving the policy file","Message",JOptionPane.ERROR_MESSAGE);
           }
         }else{
            if(ret==JOptionPane.NO_OPTION){ System.exit(0);}
         }
      }
    else System.exit(0);
   }
  
  //region Help
   //informazioni di Prog.
   public void m_about(){
      // Shows version and credit text in an information dialog.
      JOptionPane.showMessageDialog(polt,"            MapPolicyTool v 1.0\n"+
      	                              "                 Created by\n"+
                                      "Alex Moreau      amoreau@mail.example\n"+
                                      "Sam Keller      skeller@mail.example","About MapPolicyTool",JOptionPane.INFORMATION_MESSAGE);
   }
     //endregion
     
     void refresh(int sel){
     
       entryModel.clear();
       permModel.clear();
       int max= entries.size();
       for(int i=0;i<max;i++){
          PolicyEntry po=(PolicyEntry)entries.elementAt(i);
	  String region= po.Principal.Region.toString();
          String place= po.Principal.Place.toString();
          String signer= po.Principal.Signers.toString();
	  // An empty signer list shows as blank instead of [].
	  if(signer.equals("[]"))signer="";
	  char tregion= po.tag_r;
          char tplace= po.tag_p;
          char tsigner= po.tag_s;
	  // A '-' tag prefixes its part with " [-] " to mark an exclusion.
	  if(tregion=='-') region=" [-] "+ region;
          if(tplace=='-') place=" [-] "+ place;
          if(tsigner=='-') signer=" [-] "+ signer;
	  entryModel.addElement(" http:// "+region+" / "+place+" ,  "+signer+"  ");
       }
       if (sel!=-1){
         entry_list.setSelectedIndex(sel);
      }
    }

   // Il file contiene il numero di entry seguito dal Vector serializzato delle entry
   public void ReadPolicyFile(String path) throws FileNotFoundException,Exception{
          
          ObjectInputStream oi= null;
          Integer sizePermEntry= null;
          FileInputStream fis;
	  try{
             fis = new FileInputStream(path);
             // Checks each class named in the stream with isPolicyClass before it is loaded and
             // rejects others with InvalidClassException, which ends the read.
             oi=new ObjectInputStream(fis){
                 protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                     if(!isPolicyClass(desc.getName())){
                        throw new InvalidClassException(desc.getName(),"Unexpected class in policy file");
                     }
                     return super.resolveClass(desc);
                 }
                 // Dynamic proxy descriptors are accepted only when every interface they name
                 // passes the same check.
                 protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                     for(int i=0;i<interfaces.length;i++){
                        if(!isPolicyClass(interfaces[i])){
                           throw new InvalidClassException(interfaces[i],"Unexpected class in policy file");
                        }
                     }
                     return super.resolveProxyClass(interfaces);
                 }
             };
	  }catch(FileNotFoundException fe){
            throw new FileNotFoundException();
          }
          
          if (fis!=null) {
             try{
                sizePermEntry= (Integer) oi.readObject();
	     }catch(Exception ea){
               throw new Exception();
             }
             
            // A file with at least one entry enables the remove button; nothing here disables it.
            if(sizePermEntry.intValue()>0){
                remove_entry.setEnabled(true);
             }
           
             try{
                // Replaces the entries field with the stored Vector; a stored object of another
                // type fails the cast and becomes a plain Exception.
                entries= (Vector)oi.readObject();
	     }catch(Exception es){
               throw new Exception();
             }
           
             // Builds labels as refresh does but without its trailing two spaces; a count larger
             // than the Vector raises an index exception after entries has already been replaced.
             for(int i=0;i<sizePermEntry.intValue();i++){
                PolicyEntry po=(PolicyEntry)entries.elementAt(i);
	        String region= po.Principal.Region.toString();
                String place= po.Principal.Place.toString();
                String signer= po.Principal.Signers.toString();
	        if(signer.equals("[]"))signer="";
	        char tregion= po.tag_r;
                char tplace= po.tag_p;
                char tsigner= po.tag_s;
	        if(tregion=='-') region=" [-] "+ region;
                if(tplace=='-') place=" [-] "+ place;
                if(tsigner=='-') signer=" [-] "+ signer;
	        entryModel.addElement(" http:// "+region+" / "+place+" ,  "+signer);
             }
         
            try{
                fis.close();
	     }catch(Exception er){
               throw new Exception();
             }
           }
      
   }
   
   
  // Classi ammesse in un file di policy: java.lang, java.util e le classi del programma
  private static boolean isPolicyClass(String name){
     String n=name;
     boolean array=false;
     while(n.startsWith("[")){ n=n.substring(1); array=true; }
     if(array){
        if(n.startsWith("L") && n.endsWith(";")){ n=n.substring(1,n.length()-1); }
        else { return n.length()==1; }
     }
     int dot=n.lastIndexOf('.');
     String pkg= dot<0 ? "" : n.substring(0,dot);
     return pkg.equals("java.lang") || pkg.equals("java.util") || pkg.equals("map") || pkg.startsWith("map.");
  }

  /**
   * Writes the same format ReadPolicyFile expects: the entry count as an Integer, then the whole
   * entries Vector. The file is created or overwritten, and errors are mapped to the same two
   * exception types as reading.
   */
  public void SavePolicyFile(String file) throws FileNotFoundException,Exception{
        
   
          ObjectOutputStream oi= null;
          Integer SizePermEntry= new Integer(entries.size());
          FileOutputStream fos;
	  try{
            fos = new FileOutputStream(file);
	    oi=new ObjectOutputStream(fos);
	  }catch(FileNotFoundException fe){
            throw new FileNotFoundException();
          }
          
          try{
	    oi.writeObject(SizePermEntry);
            oi.writeObject(entries);
            
	  }catch(Exception ec){
            throw new Exception();
          }
         
          try{
	     fos.close();
	  }catch(Exception e){
             throw new Exception(); 
          }
          
   }

   /**
    * Ignores events while a selection is still adjusting. Any selection clears the permission
    * list, which is refilled only when exactly one entry is selected.
    */
   public void valueChanged(ListSelectionEvent lse) {
     if(lse.getValueIsAdjusting()){
       return;
     }
            
    if(entry_list.getSelectedIndex()!=-1){
      permModel.clear();
      if(entry_list.getSelectedIndices().length == 1){
        PolicyEntry po= (PolicyEntry)entries.elementAt(entry_list.getSelectedIndex());
        ArrayList ge=po.Grant;
        Iterator it= ge.iterator();
        int max= ge.size();
        for(int i=0;i<max;i++){
          String t="";
          String a="";
          GrantEntry gen= (GrantEntry)it.next();
          // Empty target or action parts are left out, so type T with target x and no action shows
          // as "T , x".
          if(gen.Target.equals("")==false){ t=" , "+ gen.Target;}
          if(gen.Action.equals("")==false){ a=" , "+ gen.Action;}
          permModel.addElement(gen.Type+t+a);
        }
        // A single selected entry enables remove_perm whether or not it has grants.
        remove_perm.setEnabled(true);
      }
    }
  }  
 
  /**
   * Needs one argument, the start directory for the file choosers; the frame is shown here, not by
   * the constructor.
   */
  public static void main(String[] args){
   
     MapPolicyTool  t1=new MapPolicyTool(args[0]);
     t1.show();
   }
  
}
