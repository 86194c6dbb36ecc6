/*
 * Standalone program that lists every JVM system property in a two-column table, inside a
 * scrollable window that ends the process when closed.
 */
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

class PropertyTable {
  public static void main(String[] argv) {
    Properties prop = System.getProperties();
    Enumeration e = prop.propertyNames();
    Vector rows = new Vector();
    Vector r;
    while(e.hasMoreElements()) {
      r = new Vector();
      r.addElement(e.nextElement());
      // Each row is a Vector of name then value, matching the header order; a missing value shows
      // as an empty string.
      r.addElement(prop.getProperty((String) r.elementAt(0), ""));
      rows.addElement(r);
    }
    Vector header = new Vector();
    header.addElement("Property");
    header.addElement("Value");
    JTable table = new JTable(rows, header);
    JFrame frame = new JFrame("Properties Table");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(new JScrollPane(table));
    frame.pack();
    frame.setVisible(true);
  }
}
