/*
 * Panel that edits the MAP launch settings as a three-column table of type icon, description and
 * path, with Browse, Check All and Run controls above it. Rows live in the values vector that the
 * table model reads. addDescription appends them in a fixed order that the Browse handler and
 * RunAction rely on by index. Browse fills the selected row's path, Check All reports missing
 * files, and getClasspath joins every path for RunAction, which also reads row 0 and the option
 * field.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

class classpath extends JPanel {
  /**
   * One Vector per row: Boolean isJar, description, path.
   */
  Vector values = new Vector();
  Vector header = new Vector();
  JTable table;
  DefaultTableModel tableModel;
  JButton browseButton = new JButton();
  JButton checkButton = new JButton();
  // icons shown in the first column for directories and jar files
  Icon folder = new JFileChooser().getIcon(new File(".."));
  Icon jar = new JFileChooser().getIcon(new File("mapstarter.jar"));

    OptionPanel vbjPanel;
    JTextField optionField;
    
  classpath(String mapHome) {
    super(new BorderLayout());
    
    header.add("");
    header.add("Description:");
    header.add("Value:");
    // The model is built on values while it is still empty, and getValueAt below reads values
    // directly.
    tableModel = new DefaultTableModel(values, header) {
      public Class getColumnClass(int col) {
        return (col == 0)? new ImageIcon().getClass(): new String().getClass();
      }

      public Object getValueAt(int row, int col) {
        Object ret;
        ret = ((Vector) values.elementAt(row)).elementAt(col);
        if(col == 0)
          ret = ((Boolean) ret).booleanValue()? jar: folder;
        return ret;
      }

      // The icon column shows the row's Boolean and takes no edit.
      public boolean isCellEditable(int row, int col) {
        return col != 0;
      }
    };
    table = new JTable(tableModel);

    table.setPreferredScrollableViewportSize(new Dimension(400, 70));
    table.setShowGrid(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// Now set the sizes for each column
	TableColumn col = null;
    // The widths total 460, wider than the 400 viewport, so with auto-resize off the table scrolls
    // sideways.
    for(int i=0; i<table.getColumnCount(); ++i) {
        col = table.getColumnModel().getColumn(i);
        switch(i) {
          case 0:  col.setPreferredWidth(25); break;
          case 1: col.setPreferredWidth(215); break;
          case 2: col.setPreferredWidth(220); break;
          default: System.err.println("caso non trattato");
        }
    }
    
    add(new JScrollPane(table));
    // Row order matters: rows 0 to 3 are rewritten by index when the home directory is browsed.
    addDescription(false, "MAP home directory", mapHome);
    addDescription(false, "MAP agent directory", mapHome+File.separator+"agent");
    addDescription(true, "activation.jar", mapHome+File.separator+"classes"+File.separator+"activation.jar");
    addDescription(true, "mail.jar", mapHome+File.separator+"classes"+File.separator+"mail.jar");
    // The JCE and SSL rows start with an empty path for the user to fill in.
    addDescription(true, "JCE jar file");
    addDescription(true, "SSL jar file");

    JPanel runPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    runPanel.add(browseButton);
    browseButton.setAction(new AbstractAction("Browse...") {
        public void actionPerformed(ActionEvent e) {
          // -1 means no row is selected.
          int row = table.getSelectedRow();
          if(row == -1)
            JOptionPane.showMessageDialog(null, "Select a property from list...", "Error", JOptionPane.ERROR_MESSAGE);
          else {
              boolean selectJar = ((Boolean) ((Vector) values.elementAt(row)).elementAt(0)).booleanValue();
              JFileChooser j = new JFileChooser();
              j.setDialogType(javax.swing.JFileChooser.OPEN_DIALOG);
              j.setFileSelectionMode(selectJar? javax.swing.JFileChooser.FILES_ONLY: javax.swing.JFileChooser.DIRECTORIES_ONLY);
              if(j.showOpenDialog(new Frame()) == JFileChooser.APPROVE_OPTION) {
                  tableModel.setValueAt(j.getSelectedFile().getPath(), row, 2);
                  // Choosing the home row also re-derives rows 1 to 3; picking /map sets
                  // /map/agent, /map/classes/activation.jar and /map/classes/mail.jar, and leaves
                  // rows 4 and 5 untouched.
                  if(row==0) {
                      String home = j.getSelectedFile().getPath();
                      tableModel.setValueAt(home+File.separator+"agent", 1, 2);
                      tableModel.setValueAt(home+File.separator+"classes"+File.separator+"activation.jar", 2, 2);
                      tableModel.setValueAt(home+File.separator+"classes"+File.separator+"mail.jar", 3, 2);
                  }
                  // Refreshes the table's display after the model edits.
                  table.updateUI();
              }
          }
        }
    });
    
    runPanel.add(checkButton);
    checkButton.setAction(new AbstractAction("Check All") {
        public void actionPerformed(ActionEvent e) {
          boolean fileFound = true;
          String selectedFile;
          String fileString;
          // Every row is checked and each missing path gets its own dialog; the success message
          // appears only when none were missing.
          for(int i=0; i<table.getRowCount(); ++i) {
            selectedFile = (String) table.getValueAt(i, 2);
            if(!new File(selectedFile).exists()) {
              fileFound = false;
              fileString = ""+table.getValueAt(i, 1);
              JOptionPane.showMessageDialog(null, fileString+" - "+selectedFile, "Check All - File not found!", JOptionPane.ERROR_MESSAGE);
            }
          }
          if(fileFound)
              JOptionPane.showMessageDialog(null, "It's all right!", "Check All", JOptionPane.INFORMATION_MESSAGE);
        }
    });
    // Text typed here is appended after the home directory on the Run command line.
    runPanel.add(optionField=new JTextField(10));
    runPanel.add(new JButton(new RunAction(this,"Run")));
    add("North", runPanel);

  }


  /**
   * Every path is followed by the path separator, the last one included; with paths a and b on
   * Unix the result is a:b:.
   */
  String getClasspath() {
    String ret = "";
    for(int i=0; i<values.size(); ++i)
      ret += table.getValueAt(i, 2)+File.pathSeparator;
    return ret;
  }


  public int getElementCount() {
    return table.getRowCount();
  }

  /**
   * Out-of-range indexes are printed to stderr instead of thrown.
   */
  public void setValueAt(Object value, int x, int y) {
    try {
      table.setValueAt(value, x, y);
    } catch(ArrayIndexOutOfBoundsException e) {
      System.err.println(e.getMessage());
    }
  }

  public Object getValueAt(int x, int y) {
    return table.getValueAt(x, y);
  }

  void addDescription(boolean isJar, String description) {
    addDescription(isJar, description, "");
  }

  /**
   * The Boolean in column 0 decides both the icon and whether Browse picks files or directories.
   */
  void addDescription(boolean isJar, String description, String value) {
    Vector v = new Vector();
    v.add(new Boolean(isJar));
    v.add(description);
    v.add(value);
    values.add(v);
  }
}
