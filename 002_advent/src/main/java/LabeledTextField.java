import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * This class assembles an input text field with a single label which
 * describes the name of the field. The class does not define how
 * the label and text field are location, this should be done by the
 * user who places an instance of this class.
 */

public class LabeledTextField extends Panel  {
 /**
  * Public so owners can read the entered text directly, as CreateDirDialog does through textfield.
  */
 public Label label;
 public TextField textfield; 
 
  /*****************************************
   * Construct a text input controls with a Label & TextField.
   * 
   * The <strong>first</strong> parameter is the text to 
   * display preceeding the text field. <p>
   * 
  *  ****************************************/

  public LabeledTextField(String label0) {

    label    = new Label(label0);
    // Width is three columns per label character. For example, label "Name" gives a 12-column
    // field.
    textfield = new TextField(3*label0.length());
    thisLayout(); 
   }

  /*****************************************
   * Construct a text input controls with a Label & TextField.
   * 
   * The <strong>first</strong> parameter is the text to 
   * display preceeding the text field. <p>
   * 
   * The <strong>second</strong> parameter is the initial text to
   * display.
   *
  ****************************************/

 public LabeledTextField(String label0, 
                           String text) {

    label    = new Label(label0);
    textfield = new TextField(text);
    thisLayout(); 

  }

  /*****************************************
   * Construct a text input controls with a Label & TextField.
   * 
   * The <strong>first</strong> parameter is the text to 
   * display preceeding the text field. <p>
   * 
   * The <strong>second</strong> parameter is the the 
   * desired width of the TextField measured by characters.
   *
   ****************************************/


 public LabeledTextField(String label0, 
                           int cols) {

    label    = new Label(label0);
    textfield = new TextField(cols);
    thisLayout(); 

  }

  /*****************************************
   * Construct a text input controls with a Label & TextField.
   * 
   * The <strong>first</strong> parameter is the text to 
   * display preceeding the text field.<p>
   * 
   * The <strong>second</strong> parameter is the initial text to
   * display. <p>
   *
   * The <strong>third</strong> parameter is the width of TextField
   * measured by characters that appear within (Note that some characters 
   * require more space then others.
   * 
   ****************************************/

 public LabeledTextField(String label0, 
                           String text, 
                           int cols) {

    label    = new Label(label0);
    textfield = new TextField(text,cols);
    thisLayout(); 

  }


   /**
    * Every constructor calls this after creating label and textfield. It adds them left-aligned in
    * that order, and FlowLayout wraps the field below the label when the panel is too narrow.
    */
   void thisLayout() {
	   this.setLayout(new FlowLayout(FlowLayout.LEFT)); 
		this.add(label);
		this.add(textfield);
		}

  /**
   * aFont goes to the label and bFont to the text field. Both must already exist, which every
   * constructor ensures.
   */
  public void setFont(Font aFont, Font bFont) {
    textfield.setFont(bFont);
    label.setFont(aFont);
  }



}
