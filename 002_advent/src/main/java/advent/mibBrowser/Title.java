/*
 * Builds a banner panel holding a single black label on red, in bold 16-point Helvetica or in a
 * font the caller passes. The two static faded colors are shared backgrounds, and UrlDialog uses
 * fadedBlue.
 */
package advent.mibBrowser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

public class Title extends Panel {
    Font fontb = new Font("Helvetica", Font.BOLD, 16);
    Label advent = new Label("Advent Network Management MIB Browser Version 1.2");
    
    public static Color fadedBlue = new Color(191, 191, 255);
    public static Color fadedGreen = new Color(191, 255, 191);

    public Title() {
	add(advent);
	advent.setFont(fontb);
	advent.setBackground(Color.red);
	this.setBackground(Color.red);
	advent.setForeground(Color.black);
    }

    public Title(Font tfont) {
	advent.setFont(tfont);
	add(advent);
	advent.setBackground(Color.red);
	this.setBackground(Color.red);
	advent.setForeground(Color.black);
    }
}// Title
