package map.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the tools' real windows: clicks are queued on the event thread, where modal dialogs wait. */
public class Ui {
  public static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  public static void until(String what, BooleanSupplier ok) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 60000; !ok.getAsBoolean(); Thread.sleep(50))
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
  }

  public static <T extends Window> T window(Class<T> c) throws InterruptedException {
    Object[] found = new Object[1];
    until(c.getSimpleName(), () -> {
      for (Window w : Window.getWindows())
        if (c.isInstance(w) && w.isShowing()) found[0] = w;
      return found[0] != null;
    });
    return c.cast(found[0]);
  }

  /** The showing dialog that holds a component of class c. */
  public static <T extends Component> T inDialog(Class<T> c) throws InterruptedException {
    Object[] found = new Object[1];
    until(c.getSimpleName(), () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing()) {
          T t = find((Container) w, c, null);
          if (t != null) found[0] = t;
        }
      return found[0] != null;
    });
    return c.cast(found[0]);
  }

  public static <T extends Component> T find(Container root, Class<T> c, String text) {
    for (Component k : root.getComponents()) {
      if (c.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return c.cast(k);
      if (k instanceof javax.swing.JMenu && text != null) {
        for (Component m : ((javax.swing.JMenu) k).getMenuComponents())
          if (c.isInstance(m) && text.equals(((AbstractButton) m).getText())) return c.cast(m);
      }
      if (k instanceof Container) {
        T t = find((Container) k, c, text);
        if (t != null) return t;
      }
    }
    return null;
  }

  public static void click(AbstractButton b) {
    SwingUtilities.invokeLater(() -> b.doClick());
  }

  public static void click(Container root, String text) {
    click(find(root, AbstractButton.class, text));
  }

  public static void menu(JFrame f, String text) {
    click(find(f.getJMenuBar(), JMenuItem.class, text));
  }

  public static void choose(File file) throws Exception {
    JFileChooser fc = inDialog(JFileChooser.class);
    edt(() -> {
      fc.setSelectedFile(file);
      fc.approveSelection();
    });
  }

  public static void password(String pw) throws Exception {
    ShowInput s = window(ShowInput.class);
    edt(() -> {
      s.text.setText(pw);
      s.ok_button.doClick();
    });
  }

  /** Closes the showing message box with this answer and gives its text. */
  public static String message(int answer) throws Exception {
    JOptionPane p = inDialog(JOptionPane.class);
    String m = String.valueOf(p.getMessage());
    // a box shown from another thread than the event thread is showing before its modal wait
    // starts; closing it in between would leave that thread waiting
    Thread.sleep(300);
    edt(() -> p.setValue(answer));
    return m;
  }
}
