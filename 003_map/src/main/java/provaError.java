/*
 * Small window that shows a message with an icon and an OK button at fixed pixel positions; main
 * opens one with sample text.
 */
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class provaError
extends JFrame
implements ActionListener
{
   JLabel desc;
   JButton ok;

   public provaError(String msg)
   {
      super("Run");
      addWindowListener(
         new WindowAdapter()
         {
            public void windowClosing(WindowEvent e)
            {
               dispose();
            }
         });
      // The platform separator builds the relative icon path, resolved against the working
      // directory.
      String sep = System.getProperty("file.separator");
      Icon dg = new ImageIcon("images"+sep+"959.gif");
      desc = new JLabel("    "+msg, dg, SwingConstants.LEFT);
      // Explicit bounds are required because the content pane gets no layout manager below.
      desc.setBounds(40,23,180,70);
      ok = new JButton("OK");
      ok.setBounds(84,105,88,25);
      ok.addActionListener(this);
      Container cp = getContentPane();
      cp.setLayout(null);
      cp.add(desc);
      cp.add(ok);
   }

   public void actionPerformed(ActionEvent event)
   {

   }

   public static void main(String[] args)
   {
      provaError f = new provaError("questa e' una prova\n speriamo bene\n almeno per ora");
      f.setTitle("provaError");
      // The size is set by hand because the components sit at absolute positions within this 300
      // by 200 frame.
      f.setSize(300,200);
      f.setVisible(true);
   }
}
