/*
 * Plots timestamped numeric samples as connected dots in a scrolling line chart on an AWT canvas.
 * setResult turns each value into a pair of seconds since startTime and value, raises the y range
 * or moves the x window when the point falls outside it, and passes the pair to addPoint. addPoint
 * draws the point onto the off-screen image and copies that image to the screen. paint rebuilds
 * the image when the size changes, and calculateGrid works out the pixel layout that drawGraph,
 * getX and getY rely on. The layout must be computed on the image's Graphics before anything is
 * drawn.
 */
package advent.mibBrowser;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class SimpleGraph extends Canvas {
    String name = "linegraph";
    int wid;
    int ht;

    public String Title = "Title";
    public boolean showTitle = true;
    public String tfontName = "Helvetica";
    public String tfontStyle = "BOLD";
    public int tfontSize = 12;

    /**
     * Title font; setFont replaces it, and calculateGrid measures the title with it.
     */
    Font tfont = new Font("Helvetica", Font.BOLD, 12);
    int titleX, titleY;

    Color fg = Color.white, bg = Color.black;
    public String xLabel = "Time in seconds";
    public String yLabel = "";
    public boolean showXLabel = true, showYLabel = false;
    public String xUnits = "", yUnits = "";
    public String lfontName = "Helvetica";
    public String lfontStyle = "BOLD";
    public int lfontSize = 10;

    Font lfont = new Font("Helvetica", Font.BOLD, 10);
    int xLabelx, xLabely, yLabelx, yLabely;
    int yLabelWid, labelHt;

    /**
     * Data range on each axis, with x in seconds since startTime. getX and getY divide by xMax -
     * xMin and yMax - yMin, so the two ends of each pair must differ.
     */
    public int xMax = 100, xMin = 0;
    /**
     * Widest x span kept on screen. When it is exceeded the window jumps forward by half of it and
     * older points are dropped; zero or less keeps every point and only widens the span.
     */
    public int xDiffMax = 600;
    public int yMax = 100, yMin = 0;
    /**
     * Pixel bounds of the plot area set by calculateGrid: x0 and xEnd are the left and right
     * edges, y0 the top and yEnd the bottom, since screen y grows downward.
     */
    int x0, y0, xEnd, yEnd;
    public boolean timeAvg = false;

    boolean absTime = false;
    public int xGrid = 5, yGrid = 5; //lines to be drawn between xMin and xMax
    int[] xGrids, yGrids;

    public int xMark = 5, yMark = 5; //marks should be <= grid lines
    int[] xMarks, yMarks; //places where axis is marked
    int xMarkOff = 15, yMarkOff = 30;
    int markLen = 5, dotRad = 2;
    int maxScaleYWid;

    /**
     * Each series holds double[2] points {seconds, value} in time order; setup and reset install
     * the single series line1.
     */
    public Vector[] data; //[] used for multiple lines
    public Color lineColor = Color.red;
    /**
     * Series i is drawn in lineColors[i % 5], and setValues overwrites entry 0 with lineColor.
     */
    Color[] lineColors = {Color.red, Color.green, Color.blue, Color.yellow, Color.orange};
    /**
     * Off-screen image. graph is its Graphics, and all drawing goes there before it is copied to
     * the canvas.
     */
    Image dbuf;
    Graphics graph;
    Date date;
    /**
     * Epoch milliseconds that stand for x = 0; absolute-time labels add seconds back onto it.
     */
    long startTime;
    Vector line1;

    /**
     * A non-numeric sample is only reported on standard error and nothing is plotted.
     */
    public void setResult(String str) {
        System.err.println("Non-numeric value returned: Cannot graph: " + str);
    }

    /**
     * Pushes lineColor into the first series color. Once the image Graphics exists it also
     * recomputes the layout, so later draws use the new settings.
     */
    public void setValues() {
        lineColors[0] = lineColor;
        if (graph != null) {
            calculateGrid();
        }
    }

    /**
     * Component.createImage returns null while the canvas is not displayable, so dbuf can be null
     * here; paint creates it later.
     */
    public SimpleGraph() {
        wid = 100;
        ht = 100;
        dbuf = createImage(wid, ht);
        resize(wid, ht);
        setup();
    }

    public SimpleGraph(int width, int height) {
        // If either size is 100 or less, both fall back to 100, so (400, 80) gives 100 x 100.
        if (width > 100 && height > 100) {
            wid = width;
            ht = height;
        } else {
            wid = 100;
            ht = 100;
        }
        dbuf = createImage(wid, ht);
        resize(wid, ht);
        setup();
    }

    void setup() {
        name = "newGraph";
        yMax = 10;
        xMax = 300;
        line1 = new Vector();
        data = new Vector[1];
        data[0] = line1;
        date = new Date();
        startTime = date.getTime();
        bg = Color.black;
        fg = Color.white;
    }

    /**
     * Clears all points and restores the default range 0..300 by 0..10, moving the time origin to
     * the time of the last sample.
     */
    void reset() {
        yMin = 0;
        yMax = 10;
        xMin = 0;
        xMax = 300;
        line1 = new Vector();
        data = new Vector[1];
        data[0] = line1;
        // Rebases prevTime by adding the old start in seconds and subtracting the new one. For
        // example, an old start of 1000 s with prevTime 50 gives 1050 absolute, and a new start of
        // 1040 makes it 10.
        prevTime += (int) (startTime / 1000);
        startTime = date.getTime();
        prevTime -= (int) (startTime / 1000);
        repaint();
    }

    /**
     * Seconds of the previous sample since startTime, or -1 before the first sample; the averaging
     * mode uses it.
     */
    int prevTime = -1;

    public void setResult(int newResult) {
        date = new Date();
        int time = (int) ((date.getTime() - startTime) / 1000);
        double result = (double) newResult;
        // In averaging mode the first result only sets the reference time and is not plotted.
        // Later results are divided by the seconds since the previous one, at least one.
        if (timeAvg == true) {
            if (prevTime == -1) {
                prevTime = time;
                return;
            }
            // For example, 120 arriving 15 s after the previous sample plots 8.0.
            result = result / Math.max(1, time - prevTime);
        }
        prevTime = time;
        double[] pair = {time, result};
        // The range checks use the value truncated to an int.
        int tmp = (int) (result);
        if (tmp > yMax || time > xMax) {
            if (tmp > yMax) {
                // The new yMax is 25% above the value, rounded up to a multiple of ten: 37 gives
                // 37 + 9 = 46, which becomes 50.
                int max = (tmp + tmp / 4);
                if (max % 10 != 0) {
                    max += 10 - (max % 10);
                }
                yMax = max;
            }
            // The span doubles until the time fits; if it then exceeds xDiffMax, the window starts
            // xDiffMax/2 later and spans xDiffMax. From 0..300 with xDiffMax 600 and time 650, the
            // window becomes 0..600, then 0..1200 is too wide, so it becomes 300..900.
            while (time > xMax) {
                xMax += xMax - xMin;
                if (xDiffMax > 0 && (xMax - xMin) > xDiffMax) {
                    xMin = xMin + xDiffMax / 2;
                    xMax = xMin + xDiffMax;
                    // Points left of the new xMin are removed from the front, which relies on time
                    // order. Only line1 is trimmed.
                    while (line1.size() > 0 && ((double[]) line1.firstElement())[0] < xMin) {
                        line1.removeElementAt(0);
                    }
                }
            }
            // The layout depends on the widths of the scale labels, so it is recomputed before the
            // full repaint.
            if (graph != null) {
                calculateGrid();
            }
            repaint();
        }
        addPoint(0, pair);
    }

    /**
     * Requires graph, because fonts are measured on it. Text positions come first, then plot
     * bounds, then grid and mark positions, because x0 depends on the widest y scale label.
     */
    void calculateGrid() {
        if (showTitle) {
            graph.setFont(tfont);
            FontMetrics fm = graph.getFontMetrics();
            titleX = wid / 2 - fm.stringWidth(Title) / 2;
            titleY = 2 + fm.getHeight();
        } else {
            titleY = 2;
        }
        graph.setFont(lfont);
        FontMetrics fm = graph.getFontMetrics();
        labelHt = fm.getHeight();
        if (showXLabel) {
            xLabelx = wid / 2 - fm.stringWidth(xLabel) / 2;
            xLabely = ht - 2;
        } else {
            xLabelx = wid / 2;
            xLabelx = ht;
        }
        yLabelx = 2;
        yLabely = ht / 2;
        if (showYLabel) {
            yLabelWid = fm.stringWidth(yLabel);
        } else {
            yLabelWid = 0;
        }

        xGrids = new int[xGrid];
        yGrids = new int[yGrid];
        xMarks = new int[xMark];
        yMarks = new int[yMark];

        // The plot top sits just under the title. The bottom leaves room for tick marks, the x
        // scale row and, when shown, the x label row.
        y0 = titleY + 3;
        if (showXLabel) {
            yEnd = ht - markLen - 2 * labelHt - 5;
        } else {
            yEnd = ht - markLen - labelHt - 5;
        }
        for (int i = 0; i < yGrids.length; i++) {
            // Integer spacing from the bottom upward. i = 0 is the bottom axis, and the top edge
            // is drawn separately as the border.
            yGrids[i] = yEnd + i * (y0 - yEnd) / yGrid;
        }
        for (int i = 0; i < yMarks.length; i++) {
            yMarks[i] = yEnd + i * (y0 - yEnd) / yMark;
        }
        // Starts at 1 because the lowest y mark has no label, as in drawGraph. maxScaleYWid only
        // ever grows.
        for (int i = 1; i < yMarks.length; i++) {
            int tmp = fm.stringWidth((new Float(yMin + (float) i * (yMax - yMin) / yMark)).toString());
            if (tmp > maxScaleYWid) {
                maxScaleYWid = tmp;
            }
        }
        // The left edge lies past the y label, a 2-pixel gap, the widest scale label and the tick
        // length.
        x0 = yLabelx + yLabelWid + 2 + maxScaleYWid + markLen;
        xEnd = wid - 5;
        for (int i = 0; i < xGrids.length; i++) {
            xGrids[i] = x0 + i * (xEnd - x0) / xGrid;
        }
        for (int i = 0; i < xMarks.length; i++) {
            xMarks[i] = x0 + i * (xEnd - x0) / xMark;
        }
    }

    public void setFont(Font titleFont, Font labelFont) {
        this.tfont = titleFont;
        this.lfont = labelFont;
    }

    /**
     * Uses double buffering: everything is drawn into dbuf and shown with one drawImage. On a size
     * change it enforces at least 100 pixels per side by resizing and returning, and otherwise
     * builds a new buffer and redraws from scratch.
     */
    public void paint(Graphics g) {
        if (wid != size().width || ht != size().height) {
            wid = size().width;
            ht = size().height;
            if (wid < 100 || ht < 100) {
                if (wid < 100 && ht >= 100) {
                    resize(100, ht);
                } else if (wid >= 100 && ht < 100) {
                    resize(wid, 100);
                } else {
                    resize(100, 100);
                }
                repaint();
                return;
            }
            dbuf = createImage(wid, ht);
            graph = dbuf.getGraphics();
            if (graph != null) {
                calculateGrid();
                drawGraph();
            }
            g.drawImage(dbuf, 0, 0, this);
            repaint();
            return;
        }
        // The buffer can still be missing if the constructor ran before the canvas was
        // displayable.
        if (dbuf == null) {
            dbuf = createImage(wid, ht);
            graph = dbuf.getGraphics();
            if (graph != null) {
                calculateGrid();
            }
        }
        if (graph != null) {
            drawGraph();
        }
        g.drawImage(dbuf, 0, 0, this);
    }

    /**
     * Redraws the whole chart from the stored points; this is the path taken after any range
     * change.
     */
    void drawGraph() {
        if (graph == null) {
            return;
        }
        graph.setColor(bg);
        graph.fillRect(0, 0, wid, ht);
        graph.setColor(fg);
        graph.setFont(tfont);
        if (showTitle) {
            graph.drawString(Title, titleX, titleY);
        }
        graph.setFont(lfont);
        // Every redraw sets the x label from absTime, which overrides any value assigned to
        // xLabel.
        if (absTime) {
            xLabel = "Time";
        } else {
            xLabel = "Time in seconds";
        }
        if (showXLabel) {
            graph.drawString(xLabel, xLabelx, xLabely);
        }
        if (showYLabel) {
            graph.drawString(yLabel, yLabelx, yLabely);
        }
        graph.drawLine(x0, yEnd, xEnd, yEnd); //bottom
        graph.drawLine(x0, yEnd, x0, y0); //left
        graph.drawLine(xEnd, yEnd, xEnd, y0); //right
        graph.drawLine(x0, y0, xEnd, y0); //top

        //draw grid lines
        for (int i = 0; i < xGrids.length; i++) {
            graph.drawLine(xGrids[i], yEnd, xGrids[i], y0);
        }
        for (int i = 0; i < yGrids.length; i++) {
            graph.drawLine(x0, yGrids[i], xEnd, yGrids[i]);
        }

        //draw marks and labels
        for (int i = 0; i < xMarks.length; i++) {
            graph.drawLine(xMarks[i], yEnd, xMarks[i], yEnd + markLen);
            // Scale value at each mark: xMin 0, xMax 300 and xMark 5 give 0.0, 60.0, 120.0, 180.0
            // and 240.0.
            String num = (new Float(xMin + (float) i * (xMax - xMin) / xMark)).toString();
            if (absTime) {
                // Absolute labels add whole seconds, computed with integer division, to startTime.
                num = getTimeStr(startTime + 1000 * (xMin + i * (xMax - xMin) / xMark));
            }
            graph.drawString(num, xMarks[i] + 2, yEnd + labelHt + markLen);
        }
        for (int i = 1; i < yMarks.length; i++) {
            graph.drawLine(x0, yMarks[i], x0 - markLen, yMarks[i]);
            Float f = new Float(yMin + (float) i * (yMax - yMin) / yMark);
            graph.drawString(f.toString(), yLabelx + yLabelWid + 2, yMarks[i]);
        }

        //draw data
        if (data == null) {
            return;
        }
        double[] pt1, pt2;
        // For each series, the first point is drawn as a dot, then each later point adds a segment
        // and a dot.
        for (int i = 0; i < data.length; i++) {
            graph.setColor(lineColors[i % 5]);
            Enumeration data1 = data[i].elements();
            pt1 = null;
            if (data1.hasMoreElements()) {
                pt1 = (double[]) data1.nextElement();
                graph.fillOval(getX(pt1[0]) - dotRad, getY(pt1[1]) - dotRad, 2 * dotRad, 2 * dotRad);
            }
            for (; data1.hasMoreElements();) {
                pt2 = (double[]) data1.nextElement();
                graph.drawLine(getX(pt1[0]), getY(pt1[1]), getX(pt2[0]), getY(pt2[1]));
                graph.fillOval(getX(pt2[0]) - dotRad, getY(pt2[1]) - dotRad, 2 * dotRad, 2 * dotRad);
                pt1 = pt2;
            }
        }
    }

    /**
     * Maps seconds linearly to pixels: with x0 40, xEnd 395 and range 0..300, 150 s gives 40 +
     * 355*150/300 = 217 after truncation.
     */
    int getX(double xpt) {
        return (int) (x0 + (xEnd - x0) * (xpt - xMin) / (xMax - xMin));
    }

    /**
     * Subtracts from yEnd because screen y grows downward, so yMin maps to yEnd and yMax to y0.
     */
    int getY(double ypt) {
        return (int) (yEnd - (yEnd - y0) * (ypt - yMin) / (yMax - yMin));
    }

    /**
     * Draws only the new segment from the series' last point, plus the new dot, then stores the
     * point. Returns false and stores nothing when the series index is out of range or the buffer
     * does not exist yet.
     */
    boolean addPoint(int lineNum, double[] pt1) {
        if (data == null) {
            return false;
        }
        int n = lineNum;
        double[] pt2;
        if (n < 0 || n >= data.length) {
            return false;
        }
        if (dbuf == null) {
            return false;
        }
        // paint makes graph whenever it makes dbuf, so one is made here only when there is none.
        if (graph == null) {
            graph = dbuf.getGraphics();
        }
        graph.setColor(lineColors[n % 5]);
        pt2 = null;
        if (data[n].size() > 0) {
            pt2 = (double[]) data[n].lastElement();
        }
        if (pt2 != null) {
            graph.drawLine(getX(pt2[0]), getY(pt2[1]), getX(pt1[0]), getY(pt1[1]));
        }
        graph.fillOval(getX(pt1[0]) - dotRad, getY(pt1[1]) - dotRad, 2 * dotRad, 2 * dotRad);
        data[n].addElement(pt1);
        // Shows the updated buffer at once instead of waiting for repaint, and disposes of the
        // Graphics obtained here.
        Graphics g = getGraphics();
        g.drawImage(dbuf, 0, 0, this);
        g.dispose();
        return true;
    }

    /**
     * Formats epoch milliseconds as HH:MM:SS in the default time zone using Date's getters; the
     * raw number is only the starting value.
     */
    String getTimeStr(long tm) {
        String s = String.valueOf(tm);
        Date date = new Date(tm);
        if (date != null) {
            s = fmt(date.getHours()) + ":" + fmt(date.getMinutes()) + ":" + fmt(date.getSeconds());
        }
        return s;
    }

    /**
     * Pads to two digits: 7 gives "07", and 12 stays "12".
     */
    String fmt(int i) {
        String s = String.valueOf(i);
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }
}
