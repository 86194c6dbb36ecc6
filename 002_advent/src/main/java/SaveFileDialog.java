/*
 * Window that collects text and a file name and passes them to SasClientFunction.saveFile. It has
 * a heading, a text area, a name row and a two-button row laid out on one GridBagLayout. The owner
 * must assign sframe before Save Text is pressed. Cancel, a finished save and closing the window
 * all only hide the frame, so the applet reuses one instance and the fields keep their contents.
 */
import advent.mibBrowser.ButtonPanel;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

public class SaveFileDialog extends Frame  {

   /**
    * Assigned by the applet right after construction; it is used only from action.
    */
   public SasClientFunction sframe;
   Font fontb       = new Font("Helvetica", Font.BOLD, 16);
   Font font        = new Font("Helvetica", Font.PLAIN, 16);
   String advent    = new String("Example Save File Dialog");
   TextField field;
   TextArea text;

   public SaveFileDialog () {
     super();
     
     this.setTitle(new String(advent));
     this.setBackground(Color.lightGray);
     
     GridBagLayout gb = new GridBagLayout();
     GridBagConstraints gbc = new GridBagConstraints();
     this.setLayout(gb);
     
     gbc.fill = GridBagConstraints.BOTH;
     gbc.weightx = 1.0;
     // A top inset of 20 separates the heading from the window edge; later rows use a bottom inset
     // of 10.
     gbc.insets=new Insets(20,10,0,10);
     gbc.gridwidth = GridBagConstraints.REMAINDER;
       Label label = new Label("Enter the Text to be Saved");
       label.setFont(fontb);
       gb.setConstraints(label,gbc);
       add(label);

     gbc.insets=new Insets(0,10,10,10);
     gbc.gridwidth = GridBagConstraints.REMAINDER;
	   text  = new TextArea();
	   text.setEditable(true); 
       gb.setConstraints(text,gbc);
       add(text);

     // gridwidth 1 followed by REMAINDER places the name label and its text field on one row.
     gbc.gridwidth = 1; 
       label = new Label("Enter File Name to be saved");
       label.setFont(fontb); 
       gb.setConstraints(label,gbc);
       add(label);
     gbc.gridwidth = GridBagConstraints.REMAINDER;
       field  = new TextField();
	   field.setEditable(true); 
         gb.setConstraints(field,gbc);
         add(field);

     //----------------
     // Button Row
     //----------------
     gbc.weighty = 0.0;
     // gridwidth is still REMAINDER here, so the button panel takes a full row.
     gbc.gridheight = 1;
       String[] LIST = {"Save Text", "Cancel"};
       ButtonPanel bp      = new ButtonPanel(LIST);
       bp.setFont(fontb); 
       gb.setConstraints(bp,gbc);
       add(bp);

     this.resize(550,400);    
  }

	/**
	 * The button label arrives as arg and selects the branch; every event is reported as handled.
	 */
	public boolean action(Event e, Object arg) {

		if (e.target instanceof Button) {
			if (arg.equals("Cancel")) {
			    this.hide(); 
			} else if (arg.equals("Save Text")) {
			    // The wait cursor covers the saveFile call, which blocks until the server call
			    // returns or fails.
			    setCursor(Frame.WAIT_CURSOR);
			    sframe.saveFile(text.getText(), field.getText()); 
			    setCursor(Frame.DEFAULT_CURSOR);
			    hide(); 
			} else if (arg.equals("Append Text")) {
			    setCursor(Frame.WAIT_CURSOR);
			    sframe.saveFile(text.getText(), field.getText()); 
			    setCursor(Frame.DEFAULT_CURSOR);
			    hide(); 
			} 
		}

		return true;
	}

  public synchronized void show() {
     super.show();
  }

  /**
   * Closing the window only hides it, and the event still goes on to the superclass.
   */
  public boolean handleEvent(Event evt) {
    if (evt.id == Event.WINDOW_DESTROY)
      hide();

    return super.handleEvent(evt);
   }
}
