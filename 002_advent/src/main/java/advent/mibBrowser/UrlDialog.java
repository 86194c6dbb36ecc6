/*
 * A window that asks for one text value and passes it to the owning frame's loadMib. Help text
 * sits on top, a labeled field in the middle and OK and Close buttons at the bottom. OK and Enter
 * in the field both load and hide the window, while Close only hides it. sframe must be set before
 * either load path runs.
 */
package advent.mibBrowser;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

public class UrlDialog extends Frame {
  LabeledTextField ltf;
  Label help;
  ButtonPanel ok_close;
  public snmpFrame sframe;
  Font fontb = new Font("Helvetica", Font.BOLD, 16);
  Font font = new Font("Helvetica", Font.PLAIN, 16);
  String advent_2 = new String("ADVENT MIB Browser Dialog");

  public UrlDialog(String title, boolean modal, String helpStr, String label, String defaultValue, int size) {
	super();
	setTitle(new String(title + " : " + advent_2));
	setLayout(new BorderLayout());
	help = new Label(helpStr);
	add("North", help);
	ltf = new LabeledTextField(label, defaultValue, size);
	add("Center", ltf);
	String buttons[] = new String[2];
	buttons[0] = "OK"; buttons[1] = "Close";
	ok_close = new ButtonPanel(buttons);
	add("South", ok_close);
	setFont(fontb, font);
	resize(550, 200);
	setBackground(Title.fadedBlue);
  }

  public void setFont(Font titleFont, Font labelFont) {
	if (help      != null) help        .setFont(titleFont);
	if (ltf       != null) ltf         .setFont(titleFont, labelFont);
	if (ok_close  != null) ok_close    .setFont(titleFont);
	super.setFont(titleFont);
  }
  
  /**
   * Set when a load starts and cleared only by show, so a second OK or Enter before the window is
   * shown again is ignored.
   */
  boolean loading = false;
  public boolean action(Event e, Object arg) {
	if (loading == true) return false;
	if (e.target instanceof Button ){
	   if (arg.equals("Close")) {
           hide();
       }
	   else if (arg.equals("OK")) {
	     loading = true;
		 // The wait cursor stays up while the load runs on this event thread.
		 this.setCursor(Frame.WAIT_CURSOR);
         sframe.loadMib(ltf.textfield.getText());
		 this.setCursor(Frame.DEFAULT_CURSOR);
		 hide();
	   }
	}
	if (e.target instanceof TextField) {
	  loading = true;
	  this.setCursor(Frame.WAIT_CURSOR);
      sframe.loadMib(ltf.textfield.getText());
	  this.setCursor(Frame.DEFAULT_CURSOR);
	  hide();
	}
	// Returning true marks the event as handled in the AWT 1.0 event model.
	return true;
  }

  public synchronized void show() {
	loading = false;
	super.show();
  }
}
