package map.core;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextField;

import map.gui.AdmLogin;
import map.tools.Ui;

/** Test helper: runs map.core.Main in a child JVM (started through stubs/bin/vbj) and logs the administrator in. */
public class SecondServer {
  public static void main(String[] args) throws Exception {
    Main.main(args);
    AdmLogin login = Ui.window(AdmLogin.class);
    Ui.edt(() -> fill(login.getContentPane(), new String[] {"admin", "adminpw"}, new int[1]));
    Ui.click(login.getContentPane(), "Ok");
  }

  static void fill(Container c, String[] text, int[] i) {
    for (Component k : c.getComponents())
      if (k instanceof JTextField && i[0] < text.length) ((JTextField) k).setText(text[i[0]++]);
      else if (k instanceof Container) fill((Container) k, text, i);
  }
}
