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

/**
* classe che crea la finestra MAP con aria spash
*/
public class pres extends Frame implements WindowListener, ActionListener
{

	/*definizione label oggetto uno */
	public Label uno = new Label("       MAP Mobile Agent Platform         ",
				      Label.CENTER);
	/*definizione label oggetto due */
	public Label due = new Label("     ----------------------------        ",
				      Label.CENTER);
	/*definizione label oggetto tre */
	public Label tre = new Label("                                         ",
				      Label.CENTER);
	/*definizione label oggetto quattro */
	public Label qua = new Label("    Sample Institute of Computing       ",
				      Label.CENTER);
	/*definizione label oggetto cinque */
	public Label cin = new Label("    Sample University                    ",
				      Label.CENTER);
	/*definizione label oggetto sei */
	public Label sei = new Label(" http://platform.example/MAP/map.html ",
                                     Label.CENTER);
	/*definizione bottone di nome ok*/
	public Button ok = new Button("OK");

  /**
  * costruttore della classe
  */
  public pres()
  {
    // Splash window with label groups on top and a single OK button below; OK or the close box
    // disposes it.
    ok.addActionListener(this);
    setTitle("MOBILE AGENT PLATFORM");
    setLayout(new BorderLayout());
    setSize( 350, 250 );
    setLocation( 300, 200 );
    setBackground( Color.lightGray );
    // Holds panelup in North and paneller in Center, each a column of three labels.
    Panel panelldown = new Panel();               //panello superiore a quello a bordo
    panelldown.setLayout(new BorderLayout()) ;
    panelldown.setBackground( Color.lightGray );
    Panel panelup = new Panel();
    panelup.setLayout(new BorderLayout()) ;
    panelup.add("North",uno) ;
    panelup.add("Center",due) ;
    panelup.add("South",tre) ;
    panelup.setBackground( Color.lightGray );
    Panel paneller = new Panel();             //panello inferiore a quello a bordo
    paneller.setLayout(new BorderLayout());
    paneller.add("North",qua) ;
    paneller.add("Center",cin) ;
    paneller.add("South",sei) ;
    paneller.setBackground( Color.lightGray );
    panelldown.add("North",panelup);
    panelldown.add("Center",paneller); // add pannello in basso
    Panel paneldown = new Panel();
    paneldown.setLayout( new FlowLayout() );
    paneldown.add(ok);
    paneldown.setBackground( Color.lightGray );
    // Only North and South are filled; any spare height of the 350x250 frame stays as an empty gap
    // in the Center.
    add( "North", panelldown );
    add( "South", paneldown );
    // An AWT Frame ignores its close box by default; this listener's windowClosing is what
    // disposes it.
    addWindowListener(this);                  // per chiudere la finestra
  }


   /**
   * fun action performed
   */
  /*tutte le volte che rileva un'azione esegue*/
  public void actionPerformed(ActionEvent e)
    {
      // ok is the only registered action source, so any other source is ignored.
      if (e.getSource() == ok)
       /* se la fonte che ha attivato l'azione è ok*/
       dispose();
     }

  /**
  * funzioni addwindowlistener per chiudere la finestra
  */
   public void windowActivated( WindowEvent e ) {}
   /**
    * These empty methods exist only because WindowListener requires every callback.
    */
   public void windowClosed( WindowEvent e) {}
   public void windowClosing( final WindowEvent e ) { dispose(); }
   public void windowDeactivated( WindowEvent e ) {}
   public void windowDeiconified( WindowEvent e ) {}
   public void windowIconified( WindowEvent e ) {}
   public void windowOpened( WindowEvent e ) {}

}
