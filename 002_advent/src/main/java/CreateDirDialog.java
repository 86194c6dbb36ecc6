import advent.mibBrowser.ButtonPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextField;

public class CreateDirDialog extends Frame {

 LabeledTextField ltf;
 ButtonPanel ok_close; 
 public SasClientFunction sframe;
 
 Font fontb       = new Font("Helvetica", Font.BOLD, 16);
 Font font        = new Font("Helvetica", Font.PLAIN, 16);
 String advent    = new String("Example Create Directory Dialog");

 /*****************************************
  * Construct a text input controls with a Label & TextField.
  * 
  * The <strong>first</strong> parameter is the text to 
  * display in the window Title Bar. <p>
  *
  * The <strong>second</strong> parameter is <em>boolean</em>
  * and is not used. <p>
  *
  * The <strong>third</strong> parameter is the string 
  * to display as a Label. <p>
  *
  * The <strong>forth</strong> parameter is the initial text to
  * display. <p>
  *
  * The <strong>fifth</strong> parameter is the width of TextField
  * measured by characters that appear within (Note that some characters 
  * require more space then others). <p>
  *
  ****************************************/


 public CreateDirDialog (String  title, 
	                 boolean modal, 
 			 String  label, 
			 String  initialText, 
			 int     size) {  

   super();
 
   // For example, title "Create Directory" gives "Create Directory : Example Create Directory
   // Dialog".
   this.setTitle(new String(title+" : "+advent));
   this.setBackground(Color.lightGray);
   this.setLayout(new BorderLayout());
   ltf      = new LabeledTextField(label, initialText, size);
     this.add("Center",ltf); 
   String[] LIST2 = {"OK","Cancel"};
   ok_close      = new ButtonPanel(LIST2);
     this.add("South",ok_close); 
   this.setFont(fontb, font); 
   this.resize(550,200);  
  }

   /**
    * The null checks let this run before the child panels exist. Labels get aFont and the text
    * field gets bFont.
    */
   public void setFont(Font aFont, Font bFont) {
     if (ltf != null)   ltf.setFont(aFont, bFont);
     if (ok_close != null)   ok_close.setFont(aFont);

     super.setFont(aFont);
   }
 
  /**
   * Set once a create starts and cleared only by show(). While it is set, action returns false, so
   * a second OK or Enter cannot send a duplicate createDir.
   */
  boolean loading = false;
 
  public boolean action(Event e, Object arg) {
 
   if (loading ) {
    return false; 
   }

   if (e.target instanceof Button) {
   if (arg.equals("Cancel")) {

      this.hide();

   } else if (arg.equals("OK") ) {

		   loading = true;
         this.setCursor(Frame.WAIT_CURSOR);
    
 	  sframe.createDir(ltf.textfield.getText());

         this.setCursor(Frame.DEFAULT_CURSOR);

         hide(); 
		} 

  }  else if (e.target instanceof TextField) {

		  loading = true;
        this.setCursor(Frame.WAIT_CURSOR);
   	 sframe.createDir(ltf.textfield.getText());
        this.setCursor(Frame.DEFAULT_CURSOR);

        hide(); 
    }

   return true;
 }

  public synchronized void show() {
     // Clears the flag each time the dialog opens, so it accepts one new create.
     loading = false; 
     super.show();
  }

  /**
   * Hides instead of disposing, so the applet's single instance can be reopened.
   */
  public boolean handleEvent(Event evt) {
    if (evt.id == Event.WINDOW_DESTROY)
      hide();

    return super.handleEvent(evt);
   }

}
