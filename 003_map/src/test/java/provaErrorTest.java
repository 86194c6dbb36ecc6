/*
 * Starts provaError through its main method, waits for its window, and checks that it holds a
 * button labelled OK.
 */
import static org.junit.Assert.assertNotNull;

import javax.swing.JButton;

import map.tools.Ui;

import org.junit.Test;

/** The provaError window. */
public class provaErrorTest {
  @Test
  public void opensItsWindow() throws Exception {
    provaError.main(new String[0]);
    provaError f = Ui.window(provaError.class);
    assertNotNull(Ui.find(f.getContentPane(), JButton.class, "OK"));
  }
}
