/*
 * Pairs an AWT label with a text field in one panel laid out left to right. Each constructor
 * builds both components and then calls thisLayout, so both public fields are set before the panel
 * adds them.
 */
package advent.mibBrowser;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class LabeledTextField extends Panel 
{
	public Label label;
	public TextField textfield;

	public LabeledTextField(String label_text) 
	{
		label = new Label(label_text);
		// The field width in columns is three times the label's character count, so a 5-character
		// label gives 15 columns.
		textfield = new TextField(3*label_text.length());
		thisLayout();
	}

	public LabeledTextField(String label_text, String value) 
	{
		label = new Label(label_text);
		textfield = new TextField(value);
		thisLayout();
	}

      public LabeledTextField(String label_text, int width) 
      {
	    label = new Label(label_text);
	    textfield = new TextField(width);
	    thisLayout();
      }

	public LabeledTextField(String label_text, String value, int width) 
	{
		label = new Label(label_text);
		textfield = new TextField(value, width);
		thisLayout();
	}

	void thisLayout () 
	{
		setLayout( new FlowLayout(FlowLayout.LEFT) );
		add( label );
		add( textfield );
	}

	public void setFont( Font label_font, Font field_font )
	{
		textfield.setFont( field_font );
		label.setFont( label_font );
	}
}
