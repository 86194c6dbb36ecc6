/*
 * Acts as a base AWT frame whose event and display hooks are mostly empty. actionPerformed and the
 * two show overloads taking a list do nothing here, show() with no arguments simply defers to
 * Frame.show, and closing the window disposes the frame. testURL checks whether a "host:port"
 * string can form an http URL.
 */
package map.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import map.util.SharedVector;

/*-------------------- Classe utilitaria per i Mezzi I/O Grafici   */
public class InOutGui extends Frame
                      implements
                                 WindowListener,
                                 ActionListener {

       public void actionPerformed(ActionEvent ae) {}

       public void show() {
                       super.show(); }

       public void show(Vector list) { }

       public void show(SharedVector list) { }

/*----------------------------------- Verifica integrità url */

       public boolean testURL(String hostport)  {
             // The split is at the first colon, so "a:b:c" gives host "a" and port text "b:c",
             // which fails to parse and returns false.
             int i = hostport.indexOf(":");
             String s="";
       if ( i != -1 ) {
              s = hostport.substring(0, i);
             try{
                   // Examples: "host:8080" builds a URL and returns true; "host:" throws
                   // NumberFormatException on the empty port and returns false; "host" has no
                   // colon and returns false below.
                   int n = Integer.parseInt(hostport.substring(i+1));
                   new URL("http", s, n, "");
                   return true;
                   }catch( NumberFormatException nfe ){
                                                        return false;
                                                        }catch( MalformedURLException mue ){
                                                                                            return false;
                                                                                            }
                   }else return false;
              }

/*--------- gestione eventi interfaccia WindowListener  */
     public void windowClosing(WindowEvent we)
       { dispose(); }
     public void windowActivated(WindowEvent e) {}
     public void windowClosed(WindowEvent e) {}
     public void windowDeactivated(WindowEvent e) {}
     public void windowDeiconified(WindowEvent e) {}
     public void windowIconified(WindowEvent e) {}
     public void windowOpened(WindowEvent e) {}

}
