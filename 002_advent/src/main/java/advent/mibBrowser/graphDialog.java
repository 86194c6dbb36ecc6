/*
 * A window holding a 400 by 400 Multiline chart plus controls for a polling thread supplied by the
 * caller. action routes each control: the interval field sets the thread's poll period, the
 * average box sets timeAvg and resets the chart, and the absolute-time box switches the axis
 * labels. The range choice sets xDiffMax, and Close hides the window and stops the thread. Closing
 * the window does the same through handleEvent.
 */
package advent.mibBrowser;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class graphDialog extends Frame {
    public Multiline graph;
    Button close;
    /**
     * Polling thread. The interval field casts it to snmpGraph, so it must be one for that control
     * to work.
     */
    Thread caller;
    Checkbox avg, abs;
    TextField interval;
    Font fontb = new Font("Helvetica", Font.BOLD, 12);
    Font tfont = new Font("Helvetica", Font.BOLD, 12);
    Font afont = new Font("Helvetica", Font.PLAIN, 12);
    Font lfont = new Font("Helvetica", Font.PLAIN, 10);
    String advent = new String("ADVENT NM MIB Browser Graph");

    public graphDialog(Thread call, Applet app) {
	super();
        caller = call;
	setTitle(new String(advent));
	setLayout(new BorderLayout());
	graph = new Multiline(400,400);
	add("Center", graph);
	Container bpl = new Panel();
	bpl.setLayout(new BorderLayout());
	Container lp = new Panel();
	lp.add(new Label("Polling Interval (sec.)"));
        interval = new TextField("15",4);
        lp.add(interval);
        avg = new Checkbox("Average over Interval?");
        lp.add(avg);
	Container bp = new Panel();
        Choice range = new Choice();
        range.addItem("Range: 600 sec.");
        range.addItem("Range: 1000 sec.");
        range.addItem("Show All Points");
        bp.add(range);
        abs = new Checkbox("Show Absolute Time?");
        bp.add(abs);
	close = new Button("Close");
	bp.add(close);
	bpl.add("Center", lp);
        bpl.add("South", bp);
	add("South", bpl);
	setFont(fontb);
	resize(410,460);
  }

    /**
     * Stores the title, axis and label fonts without applying them here; only the Close button and
     * the frame itself get f.
     */
    public void setFont(Font f, Font tf, Font af, Font lf) {
      if (close != null) close.setFont(f);
      tfont = tf;
      afont = af;
      lfont = lf;
      super.setFont(f);
    }

  public boolean action(Event e, Object arg) {
      if (e.target instanceof Button) {
	    if (arg.equals("Close")) {
            hide();
	    caller.stop();
            }
      } else if (e.target.equals(interval)) {
          try {
              // Seconds are stored as milliseconds, so 15 becomes 15000. Non-numeric text is
              // reported and leaves the period unchanged.
              int freq = Integer.parseInt(interval.getText());
              ((snmpGraph)caller).POLL_FREQ = freq * 1000;
          } catch(NumberFormatException ex) {
              System.err.println("Invalid interval value: " + interval.getText());
          }
      } else if (e.target.equals(avg)) {
          Checkbox chk = (Checkbox)e.target;
          if (chk.getState()) {
              graph.timeAvg = true;
              // reset is called in both states, so the chart starts over after the mode changes.
              graph.reset();
          } else {
              graph.timeAvg = false;
              graph.reset();
          }
      } else if (e.target.equals(abs)) {
          Checkbox chk = (Checkbox)e.target;
          if (chk.getState()) {
              graph.absTime = true;
              graph.repaint();
          } else {
              graph.absTime = false;
              graph.repaint();
          }
      } else if (e.target instanceof Choice) {
          // Choice index 0 maps to 600 s, index 1 to 1000 s, and the third item to 0, which shows
          // all points.
          if (((Choice)e.target).getSelectedIndex() == 0) graph.xDiffMax = 600;
          else if (((Choice)e.target).getSelectedIndex() == 1) graph.xDiffMax = 1000;
          else graph.xDiffMax = 0;
      }
    // Returning false lets the event keep propagating.
    return false;
  }

  /**
   * Closing the window acts like the Close button before default handling runs.
   */
  public boolean handleEvent(Event e) {
    if (e.id == Event.WINDOW_DESTROY) {
      hide();
      caller.stop();
    }
    return super.handleEvent(e);
  }

}
