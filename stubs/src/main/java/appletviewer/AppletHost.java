package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a web browser's applet support: a Frame that shows the first applet of a page.
 * The page's <applet> tag gives the class (code), width and height, its <param> tags the
 * parameters; NAME=VALUE arguments add to them or replace them. Parameter names are matched
 * without regard to case. The document base is the page, the code base its folder. The applet is
 * given init() and start(); closing the window gives stop() and destroy() and ends the program.
 *
 *   java appletviewer.AppletHost PAGE [NAME=VALUE ...]
 */
public class AppletHost extends Frame implements AppletStub, AppletContext {
    static final Pattern TAG = Pattern.compile("<(applet|param)\\s([^>]*)>", Pattern.CASE_INSENSITIVE);
    static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(\"[^\"]*\"|[^\\s\"]+)");

    public Applet applet;
    URL document;
    Hashtable parameters = new Hashtable();
    Hashtable streams = new Hashtable();
    boolean active;

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: AppletHost PAGE [NAME=VALUE ...]");
            System.exit(1);
        }
        new AppletHost(new URL(new File(".").toURI().toURL(), args[0]), args);
    }

    /** Shows the applet of page; the arguments after the first are NAME=VALUE parameters. */
    public AppletHost(URL page, String[] args) throws Exception {
        document = page;
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), "ISO-8859-1");
        }
        Hashtable tag = new Hashtable();
        for (Matcher m = TAG.matcher(html); m.find();) {
            Hashtable a = new Hashtable();
            for (Matcher n = ATTRIBUTE.matcher(m.group(2)); n.find();) {
                a.put(n.group(1).toLowerCase(), n.group(2).replace("\"", ""));
            }
            if (m.group(1).equalsIgnoreCase("applet")) {
                tag = a;
            } else if (a.get("name") != null && a.get("value") != null) {
                parameters.put(((String) a.get("name")).toLowerCase(), a.get("value"));
            }
        }
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            parameters.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
        String code = ((String) tag.get("code")).replaceAll("\\.class$", "");
        // The class is loaded from this program's class path, and no codebase or archive attribute
        // is read, unlike the JDK applet viewer, which loads the applet from the code base and its
        // archives.
        applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        setTitle("Applet: " + code);
        setLayout(new BorderLayout());
        add("Center", applet);
        applet.setStub(this);
        applet.init();
        addNotify();
        setSize(Integer.parseInt((String) tag.getOrDefault("width", "600")) + getInsets().left
            + getInsets().right, Integer.parseInt((String) tag.getOrDefault("height", "400"))
            + getInsets().top + getInsets().bottom);
        setVisible(true);
        active = true;
        applet.start();
    }

    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY) {
            active = false;
            applet.stop();
            applet.destroy();
            dispose();
            System.exit(0);
        }
        return super.handleEvent(e);
    }

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return document;
    }

    /**
     * Always the folder of the page, because a codebase attribute of the applet tag is not read
     * here as it is in the JDK applet viewer.
     */
    public URL getCodeBase() {
        try {
            return new URL(document, ".");
        } catch (IOException e) {
            return document;
        }
    }

    /**
     * Only <param> tags and NAME=VALUE arguments are looked up, so attributes of the applet tag
     * such as code or width give null, unlike the JDK applet viewer, which answers for those too.
     */
    public String getParameter(String name) {
        return (String) parameters.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setSize(width, height);
    }

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return name.equalsIgnoreCase(getParameter("name")) ? applet : null;
    }

    public Enumeration getApplets() {
        Vector v = new Vector();
        v.addElement(applet);
        return v.elements();
    }

    public void showDocument(URL url) {
        System.out.println("Document: " + url);
    }

    public void showDocument(URL url, String target) {
        showDocument(url);
    }

    public void showStatus(String status) {
        System.out.println(status);
    }

    public void setStream(String key, InputStream stream) {
        if (stream == null) {
            streams.remove(key);
        } else {
            streams.put(key, stream);
        }
    }

    public InputStream getStream(String key) {
        return (InputStream) streams.get(key);
    }

    public Iterator getStreamKeys() {
        return streams.keySet().iterator();
    }
}
