/*
 * Draws line graphs of timed integer samples on an AWT canvas through an off-screen image.
 * setResult stamps each sample with whole seconds since startTime and can divide it by the elapsed
 * interval. It then widens or slides the axis ranges and passes the point to addPoint, which draws
 * it into the buffer and copies the buffer to the screen. calculateGrid turns fonts, labels and
 * ranges into pixel positions for axes, grid lines and marks, and drawGraph redraws everything
 * from the stored data using those positions. paint creates the buffer and its Graphics, so
 * drawing depends on paint having run.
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
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * draws simple line graphs, with multiline support
 */
public class Multiline extends Canvas
{
  /** Name of Graph.
   */
  String name = "newgraph";

  /** Size of drawing area.
   */
  int wid, ht;

  /** Title text.
   */
  public String Title = "Title";

  /** show title?
   */
  public boolean showTitle = true;

  /** title font name.
   */
  public String tfontName = "Helvetica";

  /** title font style.
   */
  public String tfontStyle = "BOLD";

  /** title font size.
   */
  public int tfontSize = 12;

  /** font to use for title display.
   */
  Font tfont = new Font( tfontName, Font.BOLD, tfontSize );

  /** x, y position of title text.
   */
  int titleX, titleY;

  /** axis labels.
   */
  public String xLabel = "Time in seconds";
  public String yLabel = "";

  /** show axis labels?
   */
  public boolean showXLabel = true;
  public boolean showYLabel = false;

  public String xUnits = "";
  public String yUnits = "";
  
  /** label font name.
   */
  public String lfontName = "Helvetica";

  /** label font style.
   */
  public String lfontStyle = "PLAIN";

  /** label font size.
   */
  public int lfontSize = 10;

  /** font to use for label display.
   */
  Font lfont = new Font( lfontName, Font.BOLD, lfontSize );

  /** x, y and y width for x and y axis label positions.
   */
  int xLabelx, xLabely;
  int yLabelx, yLabely, yLabelWid;

  /** height of label text.
   */
  int labelHt;


  /** x, y range.
   */
  public int xMax = 100;
  public int xMin = 0;
  public boolean absTime = false;
  /**
   * Widest x span in seconds kept while the x range grows; zero or less lets the span grow without
   * limit.
   */
  public int xDiffMax = 300;
  public int yMax = 100;
  public int yMin = 0;

  /** locations of origin and end of axes.
   */
  int x0, y0, xEnd, yEnd;

  /** data is on a time average basis?
   */
  public boolean timeAvg = false; 

  /** number of grids/marks. 
   */
  public int xGrid = 5;
  public int yGrid = 5;

  /** location of grid lines. (computed from above)
   */
  int xGrids[];
  int yGrids[];

  /** number of grids/marks.
   */
  public int xMark = 5;
  public int yMark = 5;

  /** location of scale marks. (computed from above)
   */
  int xMarks[], yMarks[];

  /** length of scale marks.
   */
  int xMarkOff = 15;
  int yMarkOff = 30;
  /**
   * Tick length in pixels, also counted in the vertical space reserved below the x axis and in the
   * left margin.
   */
  int markLen = 5;

  /** radius of dot for each point.
   */
  int dotRad = 2;

  /** maximum width of y scale markings.
   */
  int maxScaleYWid;


  /** given data (time/value data points).
   */
  public Vector data[];

  /** background and foreground color.
   */
  Color fg = Color.white;
  Color bg = Color.black;

  public int no_run;


  /** color for line and dots.
   */
  public Color lineColor = Color.red;
  /**
   * Line colors cycle every eight lines; setValues overwrites slot 0 with lineColor.
   */
  Color lineColors[] = { Color.red, Color.green, Color.blue, Color.yellow, 
		         Color.cyan, Color.pink, Color.orange, Color.magenta };

  /** separate labels for each line
   */
  public String oidLabels = "";
  /**
   * Legend texts split from oidLabels on spaces. drawGraph stacks them at the right edge in
   * matching line colors, and calculateGrid reserves room for the widest.
   */
  String olabels[];

  public String logLabel = "";
  public boolean log = false;
  /**
   * The two-argument setResult advances prevTime only for index pdusize-1, so the last line of a
   * batch sets the interval base for all lines.
   */
  public int pdusize;

  public void setResult( String msg )
  {
	  System.err.println( "Non-numeric value returned: Cannot graph: " + msg );
  }


  /**
   * New label widths change xEnd, so the grid is recomputed once a Graphics exists.
   */
  public void setValues()
  {

	  lineColors[0] = lineColor;
	  if ( graph != null )
		  calculateGrid();
	  if ( oidLabels == null )
		  return;
	  StringTokenizer st = new StringTokenizer( oidLabels, " " );
	  int n = st.countTokens();
	  olabels = new String[ n ];
	  for ( int i = 0; i < n; i++ )
		  olabels[i] = st.nextToken();
	  if ( graph != null )
		  calculateGrid();
  }

  public Multiline() 
  {
    super();
    wid = 100;
    ht = 100;

    dbuf = createImage( wid, ht );

    resize(wid, ht);

    setup();
  }
  /**
   * @param wid is width in pixels (must > 100)
   * @param ht is height (must > 100)
   */
  public Multiline(int wid, int ht) 
  {
    super();

    // If either side is 100 or less, both fall back to 100 by 100.
    if ( wid > 100 && ht > 100 )
    {
      this.wid = wid;
      this.ht = ht;
    }
    else
    {
      this.wid = 100;
      this.ht = 100;
    }

    dbuf = createImage( this.wid, this.ht );

    resize(this.wid, this.ht);

    setup();
  }

  /**
   * Starts with ranges 0..300 seconds and 0..10, a single data line, and the start time taken now.
   */
  void setup()
  {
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

  /** reset graph to zero.
  */
  void reset()
  {
    yMin = 0;
    yMax = 10;
    xMin = 0;
    xMax = 300;
    line1 = new Vector();
    data = new Vector[1];
    data[0] = line1;
    // prevTime counts seconds from startTime, so it is shifted by the old start minus the new
    // start in seconds. For example, a start of 1000000 ms moving to 1010000 ms turns a prevTime
    // of 25 into 25 + 1000 - 1010 = 15.
    prevTime += startTime/1000;
    startTime = date.getTime();
    prevTime -= startTime/1000;
    repaint();
  }

  Vector line1;
  /**
   * -1 means no earlier sample, so the first timed average divides by t itself.
   */
  int prevTime = -1;

  Date date;
  long startTime;

  /**
   * Returns false, drawing nothing, for a bad line number or a missing buffer. Otherwise it joins
   * the line's last point to the new one, draws a dot, stores the point and copies the buffer to
   * the screen. Each line is raised lineNo pixels so that equal values on different lines stay
   * visible.
   */
  synchronized boolean addPoint( int lineNo, double y[] ) 
  {
    if ( data == null )
      return false;
    
    if ( lineNo < 0 || lineNo >= data.length )
      return false;

    if ( dbuf == null )
	return false;

    // paint makes graph whenever it makes dbuf, so one is made here only when there is none.
    if ( graph == null )
      graph = dbuf.getGraphics();

    graph.setColor( lineColors[ lineNo % 8 ] );

    double pt0[] = null;
    if ( data[lineNo].size() > 0 )
	    pt0 = (double[]) data[lineNo].lastElement();

    if ( pt0 != null )
      graph.drawLine( getX( pt0[0] ), getY( pt0[1] ) - lineNo, 
	       getX( y[0] ), getY( y[1] ) - lineNo );
    graph.fillOval( getX( y[0] ) - dotRad, getY( y[1] ) - dotRad - lineNo,
		     2*dotRad, 2*dotRad );

    data[lineNo].addElement( y );

    // now put it on the screen
    Graphics g = getGraphics();
    g.drawImage(dbuf, 0, 0, this);
    g.dispose();

    return true;
  }


  public void setResult( int result ) {

    date = new Date();
    int t = (int) ((date.getTime() - startTime) / 1000);

    double d = result;

    // For example, a result of 600 at t = 30 with prevTime 20 becomes 60 per second.
    if ( timeAvg )
    {
      // An interval under one second counts as one second.
      if ( prevTime >= 0 )
	      d /= (double) Math.max( 1, t - prevTime );
      else
	      d /= (double) Math.max( 1, t );
      prevTime = t;
    }

    double y[] = new double[2];

    y[0] = t;
    y[1] = d;

    int r = (int) d;

    if ( r > yMax || t > xMax )
    {
	// The y range grows by a quarter and rounds up to a multiple of 10: r = 47 gives 47 + 11 = 58,
	// which becomes 60.
	if ( r > yMax )
	{
          yMax = r + r/4;
          if ( (yMax % 10) != 0 )
  	    yMax += 10 - (yMax%10);
	}

        // Each pass doubles the span from xMin. Once the span exceeds xDiffMax, the window slides
        // instead: with xMin 0, xMax 300, xDiffMax 300 and t = 301, xMax becomes 600, then xMin
        // 150 and xMax 450. Points before 150 are dropped from line1.
        while ( t > xMax )
	{
          xMax += xMax - xMin; 
          if ( xDiffMax > 0 && (xMax - xMin) > xDiffMax )
	  {
            xMin += xDiffMax/2;
            xMax = xMin + xDiffMax;
	    while ( ( line1.size() > 0 ) && ( (((double[]) line1.firstElement())[0] < xMin) ) )
	      line1.removeElementAt(0);
	  }
	}

      // New scale values can widen the y labels and move x0, so pixel positions are recomputed
      // before the repaint.
      if ( graph != null )
        calculateGrid();

      repaint();
    }

    addPoint( 0, y );
  }


  Graphics graph;
  Image dbuf;


  /**
   * Needs graph for font metrics. The plot top y0 is 3 pixels below the title baseline, and the
   * bottom yEnd leaves room for ticks, scale labels and, if shown, the x label.
   */
  void calculateGrid()
  {
    if ( graph == null )
	    return;

    if ( showTitle )
    {
      graph.setFont( tfont );
      FontMetrics fm = graph.getFontMetrics();

      titleX = wid/2 - fm.stringWidth( Title )/2;
      titleY = 2 + fm.getHeight();
    }
    else
      titleY = 2;

    if ( lfont != null )
      graph.setFont( lfont );

    FontMetrics fm = graph.getFontMetrics();

    int maxwid = 0;
    if ( olabels != null )
	    for( int i = 0; i < olabels.length; i++ )
		    if ( olabels[i] != null )
		    {
			    int wid = fm.stringWidth( olabels[i] );
			    if ( wid > maxwid )
				    maxwid = wid;
		    }

    labelHt = fm.getHeight();

    if ( showXLabel )
    {
      xLabelx = wid/2 - fm.stringWidth( xLabel )/2;
      xLabely = ht - 3;
    }
    else
    {
      xLabelx = wid/2;
      xLabelx = ht;
    }

    yLabelx = 3;
    yLabely = ht/2;

    if ( showYLabel )
      yLabelWid = fm.stringWidth( yLabel );
    else
      yLabelWid = 0;

    xGrids = new int[xGrid];
    yGrids = new int[yGrid];

    xMarks = new int[xMark];
    yMarks = new int[yMark];

    y0 = titleY + 3;

    if ( showXLabel )
      yEnd = ht - markLen - 2*labelHt - 5;
    else
      yEnd = ht - markLen - labelHt - 5;

    // Rows run upward from yEnd in equal steps. For example, yEnd 200, y0 20 and yGrid 5 give 200,
    // 164, 128, 92, 56; the top edge is drawn separately as the boundary.
    for( int i = 0; i < yGrids.length; i++ )
      yGrids[i] = yEnd + i * (y0 - yEnd) / yGrid;

    for( int i = 0; i < yMarks.length; i++ )
      yMarks[i] = yEnd + i * (y0 - yEnd) / yMark;

    // Index 0 is skipped because yMin's label is never wider than these here. maxScaleYWid is
    // never lowered in this class, so the left margin only grows.
    for( int i = 1; i < yMarks.length; i++ )
    {
      Float f = new Float( yMin + ((float) i)*(yMax - yMin)/yMark );
      int wid = fm.stringWidth( f.toString() );
      if ( wid > maxScaleYWid )
	      maxScaleYWid = wid;
    }

    // x0 sits right of the y label, the widest scale text and the tick; xEnd leaves room for the
    // widest legend text.
    x0 = yLabelx + yLabelWid + 2 + maxScaleYWid + markLen;
    xEnd = wid - 5 - maxwid;

    for( int i = 0; i < xGrids.length; i++ )
      xGrids[i] = x0 + i * (xEnd - x0) / xGrid;

    for( int i = 0; i < xMarks.length; i++ )
      xMarks[i] = x0 + i * (xEnd - x0) / xMark;
  }

  /** set the font to be used for title (tfont) and axis labels (lfont).
  */
  public void setFont( Font tfont, Font lfont )
  {
    this.tfont = tfont;
    this.lfont = lfont;
  }


  /**
   * When the canvas size has changed, any side under 100 is resized up and painting waits for the
   * next repaint. Otherwise the buffer is rebuilt at the new size and everything is redrawn.
   */
  public synchronized void paint(Graphics g) {

    if ( wid != size().width || ht != size().height )
    {
      wid = size().width;
      ht = size().height;

      if ( wid < 100 || ht < 100 )
      {
        if ( wid < 100 && ht >= 100 )
          resize( 100, ht ); 
        else if ( wid >= 100 && ht < 100 )
          resize( wid, 100 ); 
        else
          resize( 100, 100 );
        repaint();
        return;
      }

      // resize and redraw
      dbuf = createImage( wid, ht );
      graph = dbuf.getGraphics();
      if ( graph != null )
      {
        calculateGrid();
        drawGraph();
      }

      g.drawImage(dbuf, 0, 0, this);
      repaint();
      return;
    }

    // A first paint at an unchanged size still has to create the buffer and the grid.
    if ( dbuf == null )
    {
      dbuf = createImage( wid, ht );
      graph = dbuf.getGraphics();
      if ( graph != null )
        calculateGrid();
    }

    if ( graph != null )
      drawGraph();

    g.drawImage(dbuf, 0, 0, this);
  }

  /**
   * Rebuilds the whole buffer in this order: background, frame, title, labels, axes, grid, ticks
   * with scale values, legend, then every stored point.
   */
  synchronized void drawGraph()
  {
    if ( graph == null )
      return;

    graph.setColor( bg );
    graph.fillRect( 0, 0, wid, ht );

    graph.setColor( fg );
    graph.draw3DRect( 1, 1, size().width - 3, size().height - 3, true );

    graph.setColor( fg );

    graph.setFont( tfont );
    if ( showTitle )
      graph.drawString( Title, titleX, titleY );

    graph.setFont( lfont );
    if ( showXLabel )
      graph.drawString( xLabel, xLabelx, xLabely );
    if ( showYLabel )
      graph.drawString( yLabel, yLabelx, yLabely );

    graph.drawLine(x0, yEnd, xEnd, yEnd); // draw x-axis
    graph.drawLine(x0, yEnd, x0, y0); // draw y-axis
    // draw upper boundary
    graph.drawLine(xEnd, yEnd, xEnd, y0);
    graph.drawLine(x0, y0, xEnd, y0);


    graph.setColor( fg );

    for( int i = 0; i < xGrids.length; i++ )
      graph.drawLine( xGrids[i], yEnd, xGrids[i], y0 );

    for( int i = 0; i < yGrids.length; i++ )
      graph.drawLine( x0, yGrids[i], xEnd, yGrids[i] );

    for( int i = 0; i < xMarks.length; i++ )
    {
      graph.drawLine( xMarks[i], yEnd, xMarks[i], yEnd + markLen );

      String xt = new Float( xMin + ((float) i)*(xMax - xMin)/xMark ).toString();
      // With absTime, x tick labels become wall-clock hh:mm:ss at startTime plus the tick's
      // seconds, which use integer division here.
      if ( absTime )
      	xt = getTimeStr( startTime + 1000 * ( xMin + i*(xMax - xMin)/xMark ) );

      graph.drawString( xt, xMarks[i] + 2, 
		yEnd + labelHt + markLen );
    }

    for( int i = 0; i < yMarks.length; i ++ )
    {
      graph.drawLine( x0, yMarks[i], x0 - markLen, yMarks[i] );
      Float f = new Float( yMin + ((float) i)*(yMax - yMin)/yMark );
      graph.drawString( f.toString(), yLabelx + yLabelWid + 2, 
			 yMarks[i] );
    }

    if ( olabels != null )
      for( int i = 0; i < olabels.length; i++ )
	if ( olabels[i] != null )
        {
	  graph.setColor( lineColors[ i%8 ] );
          graph.setFont( lfont );
	  FontMetrics fm = graph.getFontMetrics();
	  // Legend entries start 10 pixels below the plot top, one font height apart.
	  int y = y0+10 +  i * fm.getHeight();
	  int x = wid  -2 - fm.stringWidth( olabels[i] );
	  graph.drawString( olabels[i], x, y );
        }

    if ( data == null )
      return;

    for( int lineNo = 0; lineNo < data.length; lineNo++ )
    {
      graph.setColor( lineColors[ lineNo%8 ] );

      if ( data[lineNo] == null )
        continue;

      Enumeration e = data[lineNo].elements();
      double y0[] = null;
      if ( e.hasMoreElements() )
      {
        double y[] = (double[]) e.nextElement();
        graph.fillOval( getX( y[0] ) - dotRad, getY( y[1] ) - dotRad - lineNo, 2*dotRad, 2*dotRad );
        y0 = y;
      }

      while( e.hasMoreElements() )
      {
        double y[] = (double[]) e.nextElement();
        graph.drawLine( getX( y0[0] ), getY( y0[1] ) - lineNo, 
		        getX( y[0] ), getY( y[1] ) - lineNo );
        graph.fillOval( getX( y[0] ) - dotRad, getY( y[1] ) - dotRad - lineNo, 2*dotRad, 2*dotRad );
        y0 = y;
      }
    }
  }

  int getX( double x )
  {
    // Linear map from seconds to pixels. For example, x0 40, xEnd 240, xMin 0, xMax 300 and x =
    // 150 give 140.
    return (int)( x0 + (xEnd - x0)*(x - xMin)/(xMax - xMin) );
  }

  int getY( double y )
  {
    // Inverted because screen y grows downward, so yMin maps to yEnd and yMax to y0.
    return (int)( yEnd - (yEnd - y0)*(y - yMin)/(yMax - yMin) );
  }

  String getTimeStr( long tm )
  {
    String tms = String.valueOf( tm );
    
    Date dt = new Date( tm );
    if ( dt != null )
      tms = fmt( dt.getHours() ) + ":" + fmt( dt.getMinutes() ) + ":" +
	    fmt( dt.getSeconds() );

    return tms;
  }

  /**
   * Pads to two digits, so 7 gives "07".
   */
  String fmt( int i )
  {
    String si = String.valueOf( i );
    if ( si.length() < 2 )
      si = "0" + si;
    return si;
  }

  /**
   * Same steps as the one-argument setResult but for any line. When the window slides, every line
   * is trimmed, not only line1.
   */
  public void setResult( int index, int result ) {

    date = new Date();
    int t = (int) ((date.getTime() - startTime) / 1000);

    double d = result;

    if ( timeAvg )
    {
      if ( prevTime >= 0 )
      {
	      d /= (double) Math.max( 1, t - prevTime );
      }
      else
	      d /= (double) Math.max( 1, t );
      if ( index == (pdusize-1) )
        prevTime = t;
    }

    double y[] = new double[2];

    y[0] = t;
    y[1] = d;

    int r = (int) d;

    if ( r > yMax || t > xMax )
    {
	if ( r > yMax )
	{
          yMax = r + r/4;
          if ( (yMax % 10) != 0 )
  	    yMax += 10 - (yMax%10);
	}

        while ( t > xMax )
	{
          xMax += xMax - xMin; 
          if ( xDiffMax > 0 && (xMax - xMin) > xDiffMax )
	  {
            xMin += xDiffMax/2;
            xMax = xMin + xDiffMax;
	    for( int i = 0; i < data.length; i++ )
	      while ( ( data[i].size() > 0 ) && ( (((double[]) data[i].firstElement())[0] < xMin) ) )
	        data[i].removeElementAt(0);
	  }
	}

      if ( graph != null )
        calculateGrid();

      repaint();
    }

    addPoint( index, y );
  }

}
