/*
 * Displays one message in a small AWT frame, with the text centred above a single OK button.
 * Either OK or the window's close box disposes only this frame, leaving the rest of the
 * application running. The constructor does not make the frame visible, so the caller must show
 * it.
 */
package map.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/* Rappresentazione grafica di errori */
public class Error extends Frame implements WindowListener, ActionListener{
	public Label mystring;
	public Button ok;
  public Error(String EM) {

      mystring = new Label(EM);
      ok = new Button("OK");
      ok.addActionListener(this);
      setTitle("Error!!");
      setLayout(new BorderLayout());
      setSize(300,100);
      setLocation(300,200);
      setBackground(Color.lightGray);

      Panel p = new Panel();
      p.setLayout(new FlowLayout());
      p.add(mystring);
      p.setBackground(Color.lightGray);
      // Uses the string-constraint form of add, which places the message panel in BorderLayout's
      // centre and the button panel at the bottom.
      add("Center",p);

      Panel b =new Panel();
      b.setLayout( new FlowLayout());
      b.add(ok);
      b.setBackground(Color.lightGray);
			add("South",b);
      addWindowListener(this);
      }


    public void actionPerformed(ActionEvent ae){

                // The frame is registered only on its own OK button, but the source check still
                // ignores events from any other source.
                if (ae.getSource() == ok)  this.dispose();

                }
    public void windowClosing(WindowEvent we) {

              this.dispose();
                }
    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent we) {}
}
