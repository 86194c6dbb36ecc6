/*
 * Builds a titled row holding a path text field and a browse button whose file chooser can fill
 * that field. The static visP slot is shared by StartAction, which stores the launched process
 * there, and DestroyAction, which kills it.
 */
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

class OptionPanel extends JPanel {
  // osagent process started by StartAction and killed by DestroyAction
  static Process visP;

  JTextField textField = new JTextField(32);
  JButton browseButton = new JButton("...");

  public JTextField getTextField() {
    return textField;
  }

  public void setText(String text) {
    textField.setText(text);
  }

  public String getText() {
    return textField.getText();
  }

  boolean selectJar;
  boolean singleValue;
  JFrame parent;


  OptionPanel(JFrame parent, String title, final boolean selectJar, final boolean singleValue) {
    this.selectJar = selectJar;
    this.singleValue = singleValue;
    this.parent = parent;
    setBorder(BorderFactory.createTitledBorder(title));
    setLayout(new FlowLayout());
    add(textField);
    // FlowLayout ignores the "East" name, so the button simply follows the text field in the row.
    add("East", browseButton);
    browseButton.addActionListener(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        JFileChooser j = new JFileChooser();
        j.setDialogType(javax.swing.JFileChooser.OPEN_DIALOG);
        // selectJar limits the chooser to files; otherwise it allows only directories.
        j.setFileSelectionMode(selectJar? javax.swing.JFileChooser.FILES_ONLY: javax.swing.JFileChooser.DIRECTORIES_ONLY);
        // The field is overwritten only when the dialog is approved and singleValue is true.
        if(j.showOpenDialog(parent)==javax.swing.JFileChooser.APPROVE_OPTION && singleValue)
          textField.setText(j.getSelectedFile().getPath());
      }
    });
  }

}
