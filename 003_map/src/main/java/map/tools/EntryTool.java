/*
 * Builds a modal dialog in which the user composes a policy entry by picking regions, places and
 * signers, and then adds that entry to the owning MapPolicyTool or replaces one of its entries. At
 * construction, load_Sirepl scans the owner's existing entries into two tables keyed by region
 * name: structure holds places and struct_sign holds signers. Their keys fill the region list.
 * Picking regions refills the place and signer lists from those tables. Radio buttons set a mode
 * character for each section, and the read-only text fields mirror the current choice. Ok parses
 * those fields back into lists to build the PolicyEntry.
 */
package map.tools;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import map.security.PolicyEntry;
import map.security.Principale;

/*
 * 
 *  TOOL FOR CREATING A POLICY ENTRY
 *  POLICYTOOL
 */


public class EntryTool
    
    extends JDialog
{
    /**
     * Root panel with a null layout, so every section panel is placed by the absolute bounds set
     * in the jbInit methods.
     */
    JPanel panel1 = new JPanel();
    
    /* Widgets for the region entry */
    JPanel region_panel = new JPanel();
    JPanel region_check = new JPanel();
    /**
     * One GridLayout instance is shared by the region, place and signer check panels. A later
     * setRows call therefore changes all three panels, not just the one being built.
     */
    GridLayout gridLayout1 = new GridLayout();
    JRadioButton check_only_reg = new JRadioButton();
    JRadioButton check_all_reg = new JRadioButton();
    JRadioButton check_exc_reg = new JRadioButton();
    JPanel list_butt_reg_panel = new JPanel();
    JPanel butt_reg_panel = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JButton add_reg = new JButton();
    JButton del_reg = new JButton();
    JButton edit_reg = new JButton();
    JPanel list_reg_panel = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    JScrollPane scroll_reg = new JScrollPane();
    /**
     * Created in the constructor over regionModel. The region selection listener drives the place
     * and signer lists from this list.
     */
    JList list_reg;
    
    JPanel foreign_panel = new JPanel();
    /**
     * When ticked, switches the dialog into foreign agent mode. That mode locks every list and
     * radio button and fills all three text fields with Foreign.
     */
    JCheckBox check_foreign = new JCheckBox();
    
    /* Widgets for the place entry */
    
    JPanel place_panel = new JPanel();
    JPanel place_check = new JPanel();
    JRadioButton check_only_pla = new JRadioButton();
    JRadioButton check_all_pla = new JRadioButton();
    JRadioButton check_exc_pla = new JRadioButton();
    JPanel list_butt_pla_panel = new JPanel();
    JPanel butt_pla_panel = new JPanel();
    JButton add_pla = new JButton();
    JButton del_pla = new JButton();
    JButton edit_pla = new JButton();
    JPanel list_pla_panel = new JPanel();
    JScrollPane scroll_pla = new JScrollPane();
    JList list_pla;

    /* Widgets for the signer entry */
    JPanel signer_panel = new JPanel();
    JPanel signer_check = new JPanel();
    JRadioButton check_only_sig = new JRadioButton();
    JRadioButton check_all_sig = new JRadioButton();
    JRadioButton check_exc_sig = new JRadioButton();
    JPanel list_butt_sig_panel = new JPanel();
    JPanel butt_sig_panel = new JPanel();
    JButton add_sig = new JButton();
    JButton del_sig = new JButton();
    JButton edit_sig = new JButton();
    JPanel list_sig_panel = new JPanel();
    JScrollPane scroll_sig = new JScrollPane();
    JList list_sig;

    /*  text widgets */
    JPanel text_region_panel = new JPanel();
    JLabel region_label = new JLabel();
    JTextField region_text = new JTextField();

    JPanel text_place_panel = new JPanel();
    JLabel place_label = new JLabel();
    JTextField place_text = new JTextField();
    
    JPanel text_signer_panel = new JPanel();
    JLabel signer_label = new JLabel();
    JTextField signer_text = new JTextField();
    
    /* Button widgets */
    JPanel button_panel = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Reads region_text, place_text and signer_text, not the lists, so whatever the listeners last
     * wrote there is what gets saved.
     */
    JButton ok_button = new JButton();
    JButton cancel_button = new JButton();

    /* Buttons Groups */
    ButtonGroup group_region = new ButtonGroup();
    ButtonGroup group_place = new ButtonGroup();
    ButtonGroup group_signer = new ButtonGroup();

    /* JList model */
    DefaultListModel regionModel = new DefaultListModel();
    DefaultListModel placeModel = new DefaultListModel();
    DefaultListModel signerModel = new DefaultListModel();
    
    /**
     * Mode characters for region, place and signer, passed unchanged to PolicyEntry. '+' is Only,
     * '*' is All and '-' is All Except; tag_r may also be 'd' for foreign agents.
     */
    char tag_r='+';
    char tag_p='+';
    char tag_s='+';
    /**
     * Maps each region name to a Vector of place strings. It is filled by load_Sirepl and edited
     * by the place delete button.
     */
    Hashtable structure = new Hashtable();
    /**
     * Maps each region name to a Vector of signer strings, in parallel with structure.
     */
    Hashtable struct_sign = new Hashtable();
    /**
     * Owning frame. Its entries vector, entry_list selection and refresh method are how the Ok
     * button stores the result.
     */
    MapPolicyTool polt;
    /**
     * Holds this dialog so anonymous listeners, where this means the listener, can hide it or use
     * it as a message parent.
     */
    EntryTool   et;
    /**
     * Chooses what Ok does. True appends a new entry. False replaces the entry currently selected
     * in the owner's entry_list and keeps its Grant list.
     */
    boolean flag;

    /*
    **  Constructor
    */
    public EntryTool(Frame frame, String title, boolean modal)
	throws Exception
    {
	// The frame passed in must be a MapPolicyTool; the cast below throws ClassCastException for
	// any other Frame.
	super(frame, title, modal);
	
	polt = (MapPolicyTool)frame;
	et = this;

	/* JListe initialization */
	list_reg = new JList(regionModel);
	list_pla = new JList(placeModel);
	list_sig = new JList(signerModel);

	// Tables and regionModel are filled before any widget or listener exists. load_Sirepl returns
	// null on success, and a non-null string aborts construction with that message.
	String error = load_Sirepl();
	if(error != null)
	    throw new Exception(error);
	
       	// Layout comes first, then listeners, so that programmatic set-up of widgets fires no
       	// handlers. pack sizes the dialog last.
       	try
	    {
		jbInit_region();
		jbInit_place();
		jbInit_signer();
		jbInit_text_button();
		
		button_Event();
		
		check_region_Event();
		check_place_Event();
		check_signer_Event();

		list_Event();
		
		button_region_Event();
		button_place_Event();
		button_signer_Event();
		
		pack();
	    }
        catch(Exception e) {
	    // Any failure during layout or listener set-up is replaced by this generic message, so the
	    // cause is lost to the caller.
	    throw new Exception("Error on initialization") ;
        }
    }


   /*
    * region entry
    */
    void jbInit_region() throws Exception
    {
	// Builds the Region section at the lower left. It also attaches panel1 and the Foreign Agents
	// checkbox, and it disables the three text fields for the whole dialog.
	region_panel.setBorder(BorderFactory.createTitledBorder("Region"));
	panel1.setLayout(null);
	region_panel.setBackground(new Color(0, 255, 255));
	region_panel.setLayout(null);
	region_panel.setBounds(new Rectangle(8, 160, 265, 135));
	gridLayout1.setRows(3);
	region_check.setLayout(gridLayout1);
	region_check.setBounds(new Rectangle(5, 20, 74, 82));
	region_check.setBackground(new Color(0, 255, 255));
	check_only_reg.setText("Only");
	check_only_reg.setBackground(new Color(0, 255, 255));
	check_all_reg.setText("All");
	check_all_reg.setBackground(new Color(0, 255, 255));
	check_exc_reg.setText("");
	check_exc_reg.setBackground(new Color(0, 255, 255));
	// setLabel sets the same text property as setText, so the label given here replaces the text
	// set just before. The same pattern gives the add and del buttons their new and del captions.
	check_exc_reg.setLabel("All Except");
	list_butt_reg_panel.setLayout(null);
	list_butt_reg_panel.setBounds(new Rectangle(80, 10, 180, 120));
	gridLayout2.setColumns(3);
	butt_reg_panel.setLayout(gridLayout2);
	butt_reg_panel.setBounds(new Rectangle(5, 2, 174, 30));
	add_reg.setText("jButton1");
	add_reg.setLabel("new");
	del_reg.setText("jButton2");
	del_reg.setLabel("del");
	list_reg_panel.setLayout(gridLayout3);
	list_reg_panel.setBounds(new Rectangle(5, 32, 173, 85));
	edit_reg.setText("edit");
	// Adding panel1 again in later jbInit methods is harmless: AWT removes a component from its
	// current parent before adding it, so panel1 stays a single child of the content pane.
	getContentPane().add(panel1);
	panel1.add(region_panel, null);
	region_panel.add(region_check, null);
	region_check.add(check_only_reg, null);
	region_check.add(check_all_reg, null);
	region_check.add(check_exc_reg, null);
	region_panel.add(list_butt_reg_panel, null);
	list_butt_reg_panel.add(butt_reg_panel, null);
	butt_reg_panel.add(add_reg, null);
	butt_reg_panel.add(edit_reg, null);
	butt_reg_panel.add(del_reg, null);
	list_butt_reg_panel.add(list_reg_panel, null);
	list_reg_panel.add(scroll_reg, null);
	scroll_reg.getViewport().add(list_reg, null);
	group_region.add(check_only_reg);
	group_region.add(check_all_reg);
	group_region.add(check_exc_reg);
	// The foreign panel sits under the region section. Its checkbox is handled in
	// check_region_Event.
	foreign_panel.setBounds(new Rectangle(5, 300, 150, 60));
	check_foreign.setBounds(new Rectangle(0, 0, 150, 10));
	foreign_panel.setBorder(BorderFactory.createTitledBorder("Foreign Agents Entry"));
	check_foreign.setText("");
	check_foreign.setLabel("Foreign Agents");
	foreign_panel.add(check_foreign);
	panel1.add(foreign_panel, null);
	list_reg.setSelectionBackground(new Color(0, 255, 255));
	
	// The text fields are display-only; only the list and radio listeners write them, and Ok reads
	// them.
	region_text.setEnabled(false);
	place_text.setEnabled(false);
	signer_text.setEnabled(false);
	region_text.setSelectedTextColor(Color.black);
    }


    /*
     * Place
     */

    void jbInit_place() throws Exception
    {
	place_panel.setBorder(BorderFactory.createTitledBorder("Place"));
	place_panel.setBackground(new Color(192, 192, 0));
	place_panel.setLayout(null);
	place_panel.setBounds(new Rectangle(8, 10, 265, 135));
	// This mutates the shared gridLayout1, so the region check panel also ends up with four rows.
	gridLayout1.setRows(4);
	place_check.setLayout(gridLayout1);
	place_check.setBounds(new Rectangle(5, 20, 74, 82));
	place_check.setBackground(new Color(192, 192, 0));
	check_only_pla.setText("Only");
	check_only_pla.setBackground(new Color(192, 192, 0));
	check_all_pla.setText("All");
	check_all_pla.setBackground(new Color(192, 192, 0));
	check_exc_pla.setText("");
	check_exc_pla.setLabel("All Except");
	check_exc_pla.setBackground(new Color(192, 192, 0));
	list_butt_pla_panel.setLayout(null);
	list_butt_pla_panel.setBounds(new Rectangle(80, 10, 180, 120));
	gridLayout2.setColumns(3);
	butt_pla_panel.setLayout(gridLayout2);
	butt_pla_panel.setBounds(new Rectangle(5, 2, 174, 30));
	add_pla.setText("");
	add_pla.setLabel("new");
	del_pla.setText("");
	del_pla.setLabel("del");
	list_pla_panel.setLayout(gridLayout3);
	list_pla_panel.setBounds(new Rectangle(5, 32, 173, 85));
	edit_pla.setText("edit");
	getContentPane().add(panel1);
	panel1.add(place_panel, null);
	place_panel.add(place_check, null);
	place_check.add(check_only_pla, null);
	place_check.add(check_all_pla, null);
	place_check.add(check_exc_pla, null);
	place_panel.add(list_butt_pla_panel, null);
	list_butt_pla_panel.add(butt_pla_panel, null);
	butt_pla_panel.add(add_pla, null);
	butt_pla_panel.add(edit_pla, null);
	butt_pla_panel.add(del_pla, null);
	list_butt_pla_panel.add(list_pla_panel, null);
	list_pla_panel.add(scroll_pla, null);
	scroll_pla.getViewport().add(list_pla, null);
	group_place.add(check_only_pla);
	group_place.add(check_all_pla);
	group_place.add(check_exc_pla);
	list_pla.setSelectionBackground(new Color(192, 192, 0));
    }

    /*
    **  Signer entry
    */

    void jbInit_signer() throws Exception
    {
	signer_panel.setBorder(BorderFactory.createTitledBorder("Signers"));
	signer_panel.setBackground(new Color(192, 192, 255));
	signer_panel.setLayout(null);
	signer_panel.setBounds(new Rectangle(295, 10, 265, 135));
	gridLayout1.setRows(4);
	signer_check.setLayout(gridLayout1);
	signer_check.setBounds(new Rectangle(5, 20, 74, 82));
	signer_check.setBackground(new Color(192, 192, 255));
	check_only_sig.setText("Only");
	check_only_sig.setBackground(new Color(192, 192, 255));
	check_all_sig.setText("All");
	check_all_sig.setBackground(new Color(192, 192, 255));
	check_exc_sig.setText("");
	check_exc_sig.setLabel("All Except");
	check_exc_sig.setBackground(new Color(192, 192, 255));
	list_butt_sig_panel.setLayout(null);
	list_butt_sig_panel.setBounds(new Rectangle(80, 10, 180, 120));
	gridLayout2.setColumns(3);
	butt_sig_panel.setLayout(gridLayout2);
	butt_sig_panel.setBounds(new Rectangle(5, 2, 174, 30));
	add_sig.setText("");
	add_sig.setLabel("new");
	del_sig.setText("");
	del_sig.setLabel("del");
	list_sig_panel.setLayout(gridLayout3);
	list_sig_panel.setBounds(new Rectangle(5, 32, 173, 85));
	edit_sig.setText("edit");
	getContentPane().add(panel1);
	panel1.add(signer_panel, null);
	signer_panel.add(signer_check, null);
	signer_check.add(check_only_sig, null);
	signer_check.add(check_all_sig, null);
	signer_check.add(check_exc_sig, null);
	signer_panel.add(list_butt_sig_panel, null);
	list_butt_sig_panel.add(butt_sig_panel, null);
	butt_sig_panel.add(add_sig, null);
	butt_sig_panel.add(edit_sig, null);
	butt_sig_panel.add(del_sig, null);
	list_butt_sig_panel.add(list_sig_panel, null);
	list_sig_panel.add(scroll_sig, null);
	scroll_sig.getViewport().add(list_sig, null);
	group_signer.add(check_only_sig);
	group_signer.add(check_all_sig);
	group_signer.add(check_exc_sig);
    }
    
    /*
     * Text and Buttons widget
     */
    void jbInit_text_button() throws Exception
    {
	// Stacks the Region, Place and Signers text rows and the Ok/Cancel buttons in the right
	// column, each placed with absolute bounds inside panel1.
	text_region_panel.setLayout(null);
	text_region_panel.setBounds(new Rectangle(310, 170, 250, 28));
	region_label.setText("Region");
	region_label.setBounds(new Rectangle(0, 12, 40, 15));
	region_text.setBounds(new Rectangle(50, 11, 175, 19));
	text_region_panel.add(region_label, null);
	text_region_panel.add(region_text, null);
	panel1.add(text_region_panel, null);
	text_place_panel.setLayout(null);
	text_place_panel.setBounds(new Rectangle(310, 200, 250, 28));
	place_label.setText("Place");
	place_label.setBounds(new Rectangle(0, 12, 40, 15));
	place_text.setBounds(new Rectangle(50, 11, 175, 19));
	text_place_panel.add(place_label, null);
	text_place_panel.add(place_text, null);
	panel1.add(text_place_panel, null);
	text_signer_panel.setLayout(null);
	text_signer_panel.setBounds(new Rectangle(310, 230, 250, 28));
	signer_label.setText("Signers");
	signer_label.setBounds(new Rectangle(0, 12, 44, 15));
	signer_text.setBounds(new Rectangle(50, 11, 175, 19));
	text_signer_panel.add(signer_label, null);
	text_signer_panel.add(signer_text, null);
	panel1.add(text_signer_panel, null);
	button_panel.setLayout(flowLayout1);
	button_panel.setBounds(new Rectangle(335, 300, 205, 40));
	ok_button.setText("Ok");
	cancel_button.setText("Cancel");
	button_panel.add(ok_button, null);
	button_panel.add(cancel_button, null);
	panel1.add(button_panel, null);
    }

    /*
    **  Definition for button action
    */
    void button_Event()
    {
	// The checks run nested: region first, then place, then signer. The first empty field shows
	// its own error and nothing is saved, so the dialog stays open.
	ok_button.addActionListener
	    (
	     new ActionListener(){
		 public void actionPerformed(ActionEvent e){
		     
		     ArrayList region = new ArrayList();
		     ArrayList place  = new ArrayList();
		     ArrayList signer = new ArrayList();
		     Principale princ;

		     /* check the text area */
		     
		     if(!region_text.getText().equals(""))
		     {
			 StringTokenizer stoken;
			 String regionText = null;

			 // In All Except mode the listeners prefix the text with "[-]", and substring(3) drops
			 // exactly those three characters before splitting.
			 if(tag_r == '-')
			     regionText = region_text.getText().substring(3);
			 else
			     regionText = region_text.getText();
			 
			 // Splits on commas and trims each part. For example, "a , b , " gives "a", "b" and,
			 // from the trailing separator, a final token that trims to an empty string.
			 stoken = new StringTokenizer(regionText, ",");
			 int num = stoken.countTokens();
			 for(int i=0; i< num; i++)
			     region.add(stoken.nextToken().trim());

			 // A place is checked only after a region has been accepted, and a signer only after a
			 // place.
			 if(!place_text.getText().equals(""))
			 {
			     String placeText = null;

			     if(tag_p == '-')
				 placeText = place_text.getText().substring(3);
			     else
				 placeText = place_text.getText();

			     stoken = new StringTokenizer(placeText, ",");
			     num = stoken.countTokens();
			     for(int i=0; i< num; i++)
				 place.add(stoken.nextToken().trim());

			     if(!signer_text.getText().equals(""))
			     {

				 String signerText = null;
				 
				 if(tag_s == '-')
				     signerText = signer_text.getText().substring(3);
				 else
				     signerText = signer_text.getText();

				 stoken = new StringTokenizer(signerText, ",");
				 num = stoken.countTokens();
				 for(int i=0; i< num; i++)
				     signer.add(stoken.nextToken().trim());

				 // Bundles the three parsed lists. The mode characters travel separately into
				 // PolicyEntry.
				 princ = new Principale(region, place, signer);
				 
				 // The new-entry branch starts with an empty permission list, and refresh(-1)
				 // redraws the owner with no particular row.
				 if(flag)
				 {
				     PolicyEntry entry =
					 new PolicyEntry(tag_r, tag_p, tag_s,
							 princ,
							 new ArrayList());
							   
				     polt.entries.add(entry);
				     polt.refresh(-1);
				 }
				 else
				 {
				     // Edit mode relies on the owner's list selection still pointing at the entry
				     // being edited. Its Grant list is carried over so editing principals keeps
				     // the permissions.
				     int n = polt.entry_list.getSelectedIndex();
				     ArrayList Grant =
					 ((PolicyEntry)
					  polt.entries.elementAt(n)).Grant;
				     
				     PolicyEntry entry =
					 new PolicyEntry(tag_r, tag_p, tag_s,
							 princ,
							 Grant);
							   
				     polt.entries.set(n, entry);
				     polt.refresh(n);
				 }
				 
				 // Hides rather than disposes the dialog, and only after a successful save.
				 et.hide(); 
			     }
			     else
				 JOptionPane.showMessageDialog(polt,
							       "You must select a Signer",
							       "Message", 
							       JOptionPane.ERROR_MESSAGE);
			     
			 }
			 else
			     JOptionPane.showMessageDialog(polt,
						       "You must select a Place",
						       "Message", 
						       JOptionPane.ERROR_MESSAGE);
		     }
		     else
			 JOptionPane.showMessageDialog(polt,
						       "You must select a Region",
						       "Message", 
						       JOptionPane.ERROR_MESSAGE);
		 } 
	     } 
	     );
	
	cancel_button.addActionListener
	    (
	     new ActionListener() {
		 public void actionPerformed(ActionEvent e){
		     // Cancel hides the dialog without touching the owner's entries.
		     et.hide();
		 }
	     }
	     );
    }

   
    /*
    **
    ** Definition for the list handler
    **
    **/
    
    void list_Event()
    {

	/*
	***  Region JList
	***
	*** When a region is selected , the corresponding
	*** places and signers are loaded
	*/

	list_reg.addListSelectionListener
	    (
	     new ListSelectionListener() {
			    // Recomputes the place and signer lists from every region in effect and rewrites
			    // region_text. A region that shares a place or signer with another selected region
			    // contributes it again, so the lists can hold duplicates.
			    public void valueChanged(ListSelectionEvent e) {
				
				// Skips intermediate events during a drag, so the models are rebuilt once per
				// finished selection change.
				if(!e.getValueIsAdjusting())
				{
				    Object[] object = null;

				    // In All Except mode the regions in effect are the unselected ones. For
				    // example, with regions a, b and c and b selected, places and signers come
				    // from a and c.
				    if(check_exc_reg.isSelected())
				    {
					object =
					    list_reg.getSelectedValues();
					
					Vector temp = new Vector();
					
					for(int j=0; j < regionModel.size(); j++)
					    temp.add(regionModel.elementAt(j).toString());
					
					for(int j=0; j < object.length; j++)
					    if(temp.contains((object[j]).toString()))
						temp.remove((object[j]).toString());
					
					object = new Object[temp.size()];
					for(int j=0; j < temp.size(); j++)
					    object[j] = temp.elementAt(j).toString();
				    }
				    else
					object = list_reg.getSelectedValues();
				    
				    // Both models and both text fields are emptied first. A region change
				    // therefore always discards earlier place and signer picks.
				    placeModel.clear();
				    place_text.setText("");
				    String values = "";

				    signerModel.clear();
				    signer_text.setText("");
				    
				    for(int i=0; i < object.length; i++)
				    {
					String val =  object[i].toString();
					values += val + " , ";
					
					// A region with no table entry is skipped instead of failing.
					Vector vect = (Vector) structure.get(val);
					if(vect !=  null)
					{
					    int ll = vect.size();
					    for( int j = 0; j < ll; j++)
						placeModel.addElement
						    (vect.elementAt(j).toString());
					}
					 
					vect = (Vector) struct_sign.get(val);
					if(vect !=  null)
					{
					    int ll = vect.size();
					    for( int j = 0; j < ll; j++)
						signerModel.addElement
						    (vect.elementAt(j).toString());
					}
				    }

				    // The text shows what the user picked, not the effective set. In All Except
				    // mode with b selected it reads "[-]b , ", which Ok strips back to b.
				    if(check_exc_reg.isSelected())
				    {
					values = "";
					Object[] oj = list_reg.getSelectedValues();
					for(int k=0; k < oj.length; k++)
					    values  = values + oj[k] + " , ";
					
					region_text.setText("[-]" + values);
				    }
				    else
					region_text.setText(values);
				    
				}
			    } 
	     }
	     );
	
	// Fires on every selection event, including while adjusting, and writes the picked places into
	// place_text with "[-]" in All Except place mode.
	list_pla.addListSelectionListener
	    (
	     new ListSelectionListener() {
		 public void valueChanged(ListSelectionEvent e) {
		     // With regions in All Except mode, at least one region must be picked before a place
		     // choice is accepted. Otherwise the user gets an error and place_text is left as it
		     // was.
		     if(!check_exc_reg.isSelected())
		     {
			 Object[] object = null;
			 object = list_pla.getSelectedValues();
			 String values = "";
			 for(int i=0; i < object.length; i++)
			     values += object[i] + " , ";
			 
			 if(check_exc_pla.isSelected())
			     place_text.setText("[-]" + values);
			 else
			     place_text.setText(values);
		     }
		     else
		     {
			 /* The region with exception case */ 
			 if(list_reg.getSelectedIndices().length>0)
			 {
			     Object[] object = null;
			     object = list_pla.getSelectedValues();
			     String values = "";
			     for(int i=0; i < object.length; i++)
				 values += object[i] + " , ";
			     
			     if(check_exc_pla.isSelected())
				 place_text.setText("[-]" + values);
			     else
				 place_text.setText(values);
			 }
			 else
			     JOptionPane.showMessageDialog(polt,
							   "You must select a Region",
							   "Message",
							   JOptionPane.ERROR_MESSAGE);
		     }
		 }
	     }
	     );
	
	// Mirrors the signer selection into signer_text, with "[-]" in All Except signer mode. No
	// region check is made here.
	list_sig.addListSelectionListener
	    (new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
		    Object[] object = list_sig.getSelectedValues();
		    String values = "";
		    for(int i=0; i < object.length; i++)
			values += object[i] + " , ";

		    if(check_exc_sig.isSelected())
			signer_text.setText("[-]" + values);
		    else
			signer_text.setText(values);
		}
	    }
	     );
    }
    
    /*
    **
    ** Definition for the check boxes of regions
    **
    */
    
    void check_region_Event()
    {
	// Only mode for regions: set tag_r to '+', clear any selection, and re-enable everything the
	// All or foreign modes may have disabled.
	check_only_reg.addActionListener
	    (new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    tag_r = '+';
		    // Clearing the selection fires the region listener, which empties the place and signer
		    // lists and their text fields.
		    if(list_reg.getSelectedIndices().length > 0)
			list_reg.removeSelectionInterval(0, regionModel.getSize()-1);
		    list_reg.setEnabled(true);
		    
		    list_pla.setEnabled(true);
		    list_sig.setEnabled(true);
		    check_only_pla.setEnabled(true);
		    check_only_sig.setEnabled(true);
		    check_all_pla.setEnabled(true);
		    check_all_sig.setEnabled(true);
		    check_exc_pla.setEnabled(true);
		    check_exc_sig.setEnabled(true);
		    
		    // setSelected fires no action event, so tag_p keeps its old value until the user
		    // clicks a place button.
		    check_only_pla.setSelected(true);

		    region_text.setText("");
		    place_text.setText("");
		    // The signer text is cleared only when it reads exactly Foreign; any other signer
		    // choice is kept.
		    if(signer_text.getText().equals("Foreign"))
			signer_text.setText("");
		    
		    placeModel.clear();
		}
	    }
	     );
	
	// All mode for regions: the list is locked and every row is selected to show that all regions
	// apply.
	check_all_reg.addActionListener
	    (new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    tag_r = '*';
		    placeModel.clear();
		    list_reg.setEnabled(false);
		    list_pla.setEnabled(true);
		    list_sig.setEnabled(true);
		    
		    int[] index = new int[regionModel.getSize()];
		    for(int i=0; i < index.length; i++)
			index[i] = i;
		    // Selecting every index fires the region listener, which loads the places and signers
		    // of all regions and writes their names into region_text.
		    list_reg.setSelectedIndices(index);
		    
		    check_only_pla.setEnabled(true);
		    check_only_sig.setEnabled(true);
		    check_all_pla.setEnabled(true);
		    check_all_sig.setEnabled(true);
		    check_exc_pla.setEnabled(true);
		    check_exc_sig.setEnabled(true);
		    
		    check_only_pla.setSelected(true);

		    // Set after the selection so this marker, not the listener's list of names, is what Ok
		    // saves.
		    region_text.setText("<<ALL>>,");
		    place_text.setText("");
		    if(signer_text.getText().equals("Foreign"))
			signer_text.setText("");
		}
	    }
	     );
	
	// All Except mode for regions: starts with nothing excluded and shows the places of every
	// known region.
	check_exc_reg.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    tag_r = '-';
		    // The radio is already selected when this runs, so clearing the selection makes the
		    // listener treat every region as in effect and load all places and signers.
		    if(list_reg.getSelectedIndices().length > 0)
			list_reg.removeSelectionInterval
			    (0, regionModel.getSize()-1);
		    
		    list_reg.setEnabled(true);
		    
		    list_pla.setEnabled(true);
		    list_sig.setEnabled(true);
		    
		    check_only_pla.setEnabled(true);
		    check_only_sig.setEnabled(true);
		    check_all_pla.setEnabled(true);
		    check_all_sig.setEnabled(true);
		    check_exc_pla.setEnabled(true);
		    check_exc_sig.setEnabled(true);
		    
		    check_only_pla.setSelected(true);

		    region_text.setText("");
		    place_text.setText("");
		    if(signer_text.getText().equals("Foreign"))
			signer_text.setText("");
		    
		    /*
		    ** When All Except is selected, the place corresponding
		    ** to all region are loaded. When the exception is cancelled 
		    ** only the place of the region selected are loaded
		    */
		    
		    String values = "";
		    placeModel.clear();

		    // Collects the table keys in Hashtable enumeration order and appends each region's
		    // places to placeModel. The loop count is taken from regionModel, which load_Sirepl
		    // filled from these same keys.
		    Vector rep = new Vector();
		    Enumeration res = structure.keys();
		    while(res.hasMoreElements())
			rep.addElement(res.nextElement());
		    
		    for(int i=0; i< regionModel.size(); i++)
		    {
			String val =  (String)rep.elementAt(i);
			values += val + " , ";
			Vector vect = (Vector) structure.get(val);
			int l = vect.size();
			for(int j=0; j < l; j++)
			    placeModel.addElement(vect.elementAt(j));
		    }
		}
	    }
	     );

	// Toggles foreign agent mode on or off.
	check_foreign.addActionListener
	    (
	     new ActionListener() {
		 public void actionPerformed(ActionEvent e){
		     /*
		      ** Create a foreign agent entry
		      */
		     if(check_foreign.isSelected()) {
			 // 'd' is the region mode stored for a foreign agents entry, with '+' or whatever
			 // tag_p and tag_s already hold for the other sections.
			 tag_r = 'd';
			 placeModel.clear();

			 // Disabling a Swing panel does not disable its children, which is why every list and
			 // radio button is disabled one by one below.
			 region_panel.setEnabled(false);
			 list_reg.removeSelectionInterval
			     (0, regionModel.getSize()-1);
			 list_reg.setEnabled(false);
			 list_pla.setEnabled(false);
			 list_sig.setEnabled(false);
			 
			 check_only_pla.setEnabled(false);
			 check_only_sig.setEnabled(false);
			 check_only_reg.setEnabled(false);
			 
			 check_all_pla.setEnabled(false);
			 check_all_sig.setEnabled(false);
			 check_all_reg.setEnabled(false);
			 
			 check_exc_pla.setEnabled(false);
			 check_exc_sig.setEnabled(false);
			 check_exc_reg.setEnabled(false);
			 
			 region_text.setText("Foreign,");
			 place_text.setText("Foreign,");
			 signer_text.setText("Foreign,");
		     }
		     else
		     {
			 // Unchecking re-enables every control and goes back to the Only region mode.
			 tag_r = '+';
			 // Restores the Only radio visually. tag_r is set directly above because setSelected
			 // fires no action event.
			 check_only_reg.setSelected(true);
			 placeModel.clear();
			 region_panel.setEnabled(true);
			 list_reg.removeSelectionInterval
			     (0, regionModel.getSize()-1);
			 list_reg.setEnabled(true);
			 list_pla.setEnabled(true);
			 list_sig.setEnabled(true);
			 check_only_pla.setEnabled(true);
			 check_only_sig.setEnabled(true);
			 check_only_reg.setEnabled(true);
			 check_all_pla.setEnabled(true);
			 check_all_sig.setEnabled(true);
			 check_all_reg.setEnabled(true);
			 check_exc_pla.setEnabled(true);
			 check_exc_sig.setEnabled(true);
			 check_exc_reg.setEnabled(true);
			 region_text.setText("");
			 place_text.setText("");
			 signer_text.setText("");
		     }
		 }
	     } 
	     );
    }


   /*
    **  Check boxes for places
    */
    
    void check_place_Event()
    {
	// Only mode for places. Like the other two place modes, it requires at least one region to be
	// selected.
	check_only_pla.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    // With no region picked, no place mode can be applied, so the mode change is refused.
		    if(list_reg.getSelectedIndices().length > 0)
		    {
			tag_p = '+';
			list_pla.removeSelectionInterval
			    (0, placeModel.getSize()-1);
			list_pla.setEnabled(true);
			list_sig.setEnabled(true);
			check_only_sig.setSelected(true);
		
			place_text.setText("");
		    }
		    else
		    {
			JOptionPane.showMessageDialog(polt,
						     "You must select a Region",
						     "Message", 
						     JOptionPane.WARNING_MESSAGE);
			// Puts the Only radio back when a place mode is refused. tag_p is left untouched.
			check_only_pla.setSelected(true);
		    }
		}
	    } );
	
	// All mode for places: locks the place list and selects every row.
	check_all_pla.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    if(list_reg.getSelectedIndices().length > 0)
		    {
			tag_p = '*';
			list_pla.setEnabled(false);
			list_sig.setEnabled(true);
			
			int[] index = new int[placeModel.getSize()];
			for(int i=0; i < index.length; i++)
			    index[i] = i;
			
			// This fires the place listener, which writes all place names into place_text. The
			// line after overwrites that with the <<ALL>> marker.
			list_pla.setSelectedIndices(index);
			check_only_sig.setSelected(true);
			place_text.setText("<<ALL>>,");
		    }
		    else
		    {
			JOptionPane.showMessageDialog(polt,
						     "You must select a Region",
						     "Message", 
						     JOptionPane.WARNING_MESSAGE);
			check_only_pla.setSelected(true);
		    }
		}
	    }
	     );

	// All Except mode for places: clears any earlier place pick so the user starts by selecting
	// the places to exclude.
	check_exc_pla.addActionListener
	    (new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    if(list_reg.getSelectedIndices().length > 0)
		    {
			tag_p = '-';
			if(list_pla.getSelectedIndices().length > 0)
			{
			    list_pla.removeSelectionInterval
				(0, placeModel.getSize()-1);
			}
			list_pla.setEnabled(true);
			list_sig.setEnabled(true);
			check_only_sig.setSelected(true);
		    
			place_text.setText("");
		    }
		    else
		    {
			JOptionPane.showMessageDialog(polt,
						     "You must select a Region",
						     "Message", 
						     JOptionPane.WARNING_MESSAGE);
			check_only_pla.setSelected(true);
		    }
		} 
	    }
	     );
    }

    
    /*
    **  Check boxes for signers
    */

    void check_signer_Event()
    {
	// Only mode for signers. Unlike the place modes, the signer modes need no region selection.
	check_only_sig.addActionListener
	    (new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    if(list_sig.getSelectedIndices().length > 0)
		    {
			list_sig.removeSelectionInterval(0, signerModel.getSize()-1);
		    }
		 
		    tag_s = '+';
		    list_sig.setEnabled(true);
		    signer_text.setText("");
		}
	    }
	     );
	
	// All mode for signers. Selecting every row fires the signer listener before signer_text is
	// set to the <<ALL>> marker.
	check_all_sig.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    tag_s = '*';
		    list_sig.setEnabled(false);
		    
		    int[] index = new int[signerModel.getSize()];
		    for(int i=0; i < index.length; i++)
			index[i] = i;

		    list_sig.setSelectedIndices(index);
		    signer_text.setText("<<ALL>>,");
		}
	    }
	     );

	// All Except mode for signers: clears the current pick so the next selection lists the signers
	// to exclude.
	check_exc_sig.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    if(list_sig.getSelectedIndices().length > 0)
		    {
			list_sig.removeSelectionInterval(0, signerModel.getSize()-1);
		    }
		    
		    tag_s = '-';
		    list_sig.setEnabled(true);
		    signer_text.setText("");
		}
	    }
	     );
    }


    /*
    ** Add, Edit and Delete for regions
    */
    
    void button_region_Event()
    {
	// Opens an EntryDialog in add mode for a region, with its port field disabled. The dialog
	// receives this dialog as its last argument.
	add_reg.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    EntryDialog message = new EntryDialog(polt, "MapPolicyTool", true, et);
		    message.flag = true;
		    message.text_port.setEnabled(false);
		    message.caller = "region";
		    message.setSize(320, 280);
		    message.show();
		}
	    }
	     );	

	// Opens an EntryDialog in edit mode, pre-filled with the selected region name.
	edit_reg.addActionListener
	    (
	     new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
		     int[] index = null;

		     index = list_reg.getSelectedIndices();
		    
		     if(index.length > 0)
		     {
			 // Editing works on exactly one region. No selection or several selected regions each
			 // give their own error.
			 if(index.length == 1)
			 {
			     EntryDialog  message = new EntryDialog(polt, "MapPolicyTool", true, et);
			     message.setSize(320, 280);
			     message.flag = false;
			     message.caller = "region";
			     Object object  = list_reg.getSelectedValue();
			     message.text_host.setText(object.toString());
			     message.text_port.setEnabled(false);
			     message.show();
			 }
			 else
			     JOptionPane.showMessageDialog(et,
							   "You can modify one entry at time ",
							   "Message",
							   JOptionPane.ERROR_MESSAGE);
		     }
		     else
			 JOptionPane.showMessageDialog(et,
						       "You must select a region ",
						       "Message",
						       JOptionPane.ERROR_MESSAGE);
		 }
	     }
	     );
	    
	// Deletes regions from structure and from the region list, then clears the place list and the
	// region and place text.
	del_reg.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    Object[] object = null;
		    
		    // In All Except mode the deleted set is the complement of the selection. For example,
		    // with a, b and c listed and b selected, a and c are deleted.
		    if(check_exc_reg.isSelected())
		    {
			object = list_reg.getSelectedValues();
		
			Vector temp = new Vector();
			for(int i=0; i < regionModel.size(); i++)
			    temp.add(regionModel.elementAt(i).toString());

			for(int i=0; i < object.length; i++)
			    if(temp.contains(object[i]))
				temp.remove(object[i]);
			
			object = new Object[temp.size()];
			for(int i=0; i < temp.size(); i++)
			    object[i] = temp.elementAt(i).toString();
		    }
		    else
			object =  list_reg.getSelectedValues(); 
		    
		    if(object.length > 0)
		    {
			for(int i=0; i < object.length; i++)
			{
			    // Each removal from regionModel can fire the region listener, because deleting
			    // rows changes the selection.
			    structure.remove(object[i]);
			    regionModel.removeElement(object[i]);
			}
			
			placeModel.clear();
			region_text.setText("");
			place_text.setText("");
		    }
		    else
			JOptionPane.showMessageDialog(et,
						      "You must select a region ",
						      "Message",
						      JOptionPane.ERROR_MESSAGE);
		}
	    }
	     );
    }


    /*
    **  Button place event
    **  Add, Del and edit
    */

    void button_place_Event()
    {
	// Adding a place needs exactly one selected region, so the new place has a single owner in
	// structure.
	add_pla.addActionListener
	    (
	     new ActionListener() {
		 public void actionPerformed(ActionEvent e){
		     int[] index;
		    
		     index = list_reg.getSelectedIndices();
		     if(index.length > 0)
		     {
			 if(index.length == 1)
			 {
			     EntryDialog message = new EntryDialog(polt, "MapPolicyTool", true, et);
			     message.flag = true;
			     message.caller = "place";
			     message.setSize(320, 280);
			     message.show();
			 }
			 else
			     JOptionPane.showMessageDialog(et,
							   "You must select a region at time ",
							   "Message",
							   JOptionPane.ERROR_MESSAGE);
		     }
		     else
			 JOptionPane.showMessageDialog(et,
						       "You must select a region ",
						       "Message",
						       JOptionPane.ERROR_MESSAGE);
		 }}
	     );
	
	// Opens an EntryDialog in edit mode for the one selected place, split into host and port.
	edit_pla.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    Object[] object = null;
		    object = list_pla.getSelectedValues();
		    
		    if(object.length > 0)
		    {
			if(object.length == 1) 
			{
			    // A place whose text equals a region name cannot be edited here.
			    if(!regionModel.contains(object[0].toString()))
			    {
				EntryDialog message = new EntryDialog(polt, "MapPolicyTool", true, et);
				message.setSize(320, 280);
				message.flag = false;
				message.caller = "place";
				// Splits the stored host:port string at the colon. For example, "h:80" gives host
				// "h" and port "80". A value without a colon makes the second nextToken throw
				// NoSuchElementException.
				StringTokenizer sp =
				    new StringTokenizer(object[0].toString(), ":");
				sp.countTokens();
				message.text_host.setText(sp.nextToken());
				message.text_port.setText(sp.nextToken());
				message.show();
			    }
			    else
				JOptionPane.showMessageDialog(et,
							      "You can't modify  this place",
							      "Message",
							      JOptionPane.ERROR_MESSAGE);
			}
			else
			    JOptionPane.showMessageDialog(et,
							  "You can modify one place at time ",
							  "Message",
							  JOptionPane.ERROR_MESSAGE);
		    }
		    else
			JOptionPane.showMessageDialog(et,
						       "You must select a place ",
						       "Message",
						       JOptionPane.ERROR_MESSAGE);
		}
	    }
	     );

	// Deletes places from the place list and from the place Vector of every selected region. In
	// All Except place mode it deletes the unselected places instead.
	del_pla.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    Object[] object = null;

		    if(check_exc_pla.isSelected())
		    {
			object = list_pla.getSelectedValues();
			Vector temp = new Vector();
			for(int i=0; i < placeModel.size(); i++)
			    temp.add(placeModel.elementAt(i).toString());

			for(int i=0; i < object.length; i++)
			    if(temp.contains(object[i]))
				temp.remove(object[i]);

			object = new Object[temp.size()];
			for(int i=0; i < temp.size(); i++)
			    object[i] = temp.elementAt(i).toString();
		    }
		    else
			object = list_pla.getSelectedValues();
		    
		    if(object.length > 0)
		    {
			Object[] region = null;
			region = list_reg.getSelectedValues();
		    
			// Each selected region's Vector is edited in place. Places whose text equals a region
			// name are skipped both there and in placeModel.
			for(int i=0; i < region.length; i++)
			{
			    Vector vect = (Vector) structure.get(region[i]);
			    for(int j=0; j < object.length; j++)
				if(!regionModel.contains(object[j].toString()))
				{
				    vect.remove(object[j]);
				    placeModel.removeElement(object[j]);
				}
		
			    // Stores the edited Vector back under the same key. It is the object just
			    // modified, so the table ends up holding the same content.
			    structure.remove(region[i]);
			    structure.put(region[i], vect);
			}
			place_text.setText("");
		    }
		    else
			JOptionPane.showMessageDialog(et,
						      "You must select a place ",
						      "Message",
						      JOptionPane.ERROR_MESSAGE);
		}} );
    }


    /*
    **
    ** Signers button events
    ** Add, Edit and Del
    */

    void button_signer_Event()
    {
	// Opens a SignerDialog in add mode, again requiring exactly one selected region.
	add_sig.addActionListener
	    (
	     new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    int[] index;
		    index = list_reg.getSelectedIndices();
		    if(index.length > 0)
		    {
			if(index.length == 1)
			{
			    SignerDialog message =  new SignerDialog(polt, "MapPolicyTool", true, et);
			    message.flag = true;
			    message.setSize(320, 280);
			    message.show();			    
			}
			else
			    JOptionPane.showMessageDialog(et,
							  "You must select a region at time ",
							  "Message",
							  JOptionPane.ERROR_MESSAGE);
		    }
		    else
			JOptionPane.showMessageDialog(et,
						      "You must select a region ",
						      "Message",
						      JOptionPane.ERROR_MESSAGE);
		}}
	     );
	
	// Opens a SignerDialog in edit mode, pre-filled with the one selected signer.
	edit_sig.addActionListener
	    (
	     new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
		     Object[] object = null;
		     object = list_sig.getSelectedValues();
		     if(object.length > 0)
		     {
			 if(object.length == 1)
			 {
			     SignerDialog message = new SignerDialog(polt, "MapPolicyTool", true, et);
			     message.setSize(320, 280);
			     message.flag = false;
			     message.text_host.setText(object[0].toString());
			     message.show();
			 }
			 else
			     JOptionPane.showMessageDialog(et,
							   "You can modify one signer at time ",
							    "Message",
							    JOptionPane.ERROR_MESSAGE);
		     }
		     else
			 JOptionPane.showMessageDialog(et,
						       "You must select a signer ",
						       "Message",
						       JOptionPane.ERROR_MESSAGE);
		 }}
	     );

	// Deletes signers from the signer list and from struct_sign for each selected region. It uses
	// the same complement rule as the place delete in All Except signer mode.
	del_sig.addActionListener
	    (new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    Object[] object = null;

		    if(check_exc_sig.isSelected())
		    {
			object = list_sig.getSelectedValues();
			Vector temp = new Vector();
			for(int i=0; i < signerModel.size(); i++)
			    temp.add(signerModel.elementAt(i).toString());

			for(int i=0; i < object.length; i++)
			    if(temp.contains(object[i]))
				temp.remove(object[i]);

			object = new Object[temp.size()];
			for(int i=0; i < temp.size(); i++)
			    object[i] = temp.elementAt(i).toString();
		    }
		    else
			object = list_sig.getSelectedValues();
		    
		    if(object.length > 0)
		    {
			Object[] region = null;
			region = list_reg.getSelectedValues();
			
			for(int i=0; i<  region.length; i++)
			{
			    // Each selected region's signer Vector is edited and stored back. Signers whose
			    // text equals a region name are left alone.
			    Vector vect = (Vector) struct_sign.get(region[i]);
			    for(int j=0; j < object.length; j++)
				if(!regionModel.contains(object[j].toString()))
				{
				    vect.remove(object[j]);
				    signerModel.removeElement(object[j]);
				}
			
			    struct_sign.remove(region[i]);
			    struct_sign.put(region[i], vect);
			}
			
			signer_text.setText("");
		    }
		    else
			JOptionPane.showMessageDialog(et,
						      "You must select a signer ",
						      "Message",
						      JOptionPane.ERROR_MESSAGE);
		}}
	     );
    }


    /**
     **
     ** The function that loads the region, place and signers 
     ** in the JList
     **
     **/
    
    String load_Sirepl() 
    {
	// Walks every entry of the owner in order, merging each entry's places and signers under its
	// first region, then lists the resulting regions.
	for(int i=0; i < polt.entries.size(); i++)
	{
	    PolicyEntry entry = (PolicyEntry) polt.entries.elementAt(i);
	    // Only entries with one or two regions are indexed, and only the first region counts. The
	    // single & evaluates both size checks, which is harmless here.
	    if(entry.Principal.Region.size() >  0 & entry.Principal.Region.size() < 3)
	    {
		String region = (String)entry.Principal.Region.get(0);
		Vector values   = new Vector();
		Vector values_s = new Vector();
		
		// The first entry seen for a region creates its two Vectors; later entries for the same
		// region merge into them.
		if(!structure.containsKey(region))
		{
		    // The <<ALL>> and Foreign markers are never keys, so they never appear in the region
		    // list.
		    if(!region.equals("<<ALL>>") & !region.equals("Foreign"))
		    {
			Vector place    = new Vector();
			Vector sign = new Vector();
			
			for( int l =0; l < entry.Principal.Place.size(); l++ )
			{
			    String plac = (String)entry.Principal.Place.get(l);
			    // Each place is added once, and the markers are left out. For example, places p1
			    // and <<ALL>> store just p1.
			    if(!place.contains(plac) & !plac.equals("<<ALL>>") & !plac.equals("Foreign"))
				place.add(plac);
			}
			
			for(int l=0; l < entry.Principal.Signers.size(); l++)
			{
			    String sgn = (String)entry.Principal.Signers.get(l);
			    if(!sign.contains(sgn) & !sgn.equals("<<ALL>>") & !sgn.equals("Foreign"))
				sign.add(sgn);
			}
			
			// The place and signer tables always gain a key together, so both lookups succeed for
			// every listed region.
			structure.put(region, place);
			struct_sign.put(region, sign);
		    }
		}
		else
		{
		    // Merge step: a later entry for region r1 with places p2 and p1 turns r1's stored [p1]
		    // into [p1, p2], with signers merged the same way.
		    if(!region.equals("<<ALL>>") & !region.equals("Foreign"))
		    {

			/* The place is loaded */
			
			values   = (Vector) structure.get(region);
			for( int l =0; l < entry.Principal.Place.size(); l++ )
			{
			    String plac = (String)entry.Principal.Place.get(l);
			    if(!values.contains(plac) & !plac.equals("<<ALL>>") & !plac.equals("Foreign"))
				values.add(plac);
			}
			
			values_s = (Vector) struct_sign.get(region);
			for(int l=0; l < entry.Principal.Signers.size(); l++)
			{
			    String sgn = (String)entry.Principal.Signers.get(l);
			    if(!values_s.contains(sgn) & !sgn.equals("<<ALL>>") & !sgn.equals("Foreign"))
				values_s.add(sgn);
			}

			// Removing and putting back the same Vector leaves the tables unchanged apart from
			// storing the merged lists again.
			struct_sign.remove(region);
			struct_sign.put(region, values_s);
			structure.remove(region);
			structure.put(region, values);
		    }
		}
	    }
	}

	// The region list order is the Hashtable's enumeration order, not the order the entries
	// appeared in.
	Enumeration res = structure.keys();
	while(res.hasMoreElements())
	    regionModel.addElement(res.nextElement());
	
	// Always returns null, so the constructor's error check never fires for this method.
	return null;
    }
}
