/*
 * Stand-in for the applet's host, a web browser with the Java plug-in, which
 * can't be had. It does the host's part and no more: it takes each argument
 * name=value as a <param> of the page, codebase=URL as the code base (default:
 * the current folder), creates the HTTPUpload applet with this stub and
 * context, calls init() and start() and shows it in a window; closing the
 * window calls stop() and destroy() and ends the program.
 *
 *   java --limit-modules java.se,jdk.httpserver -cp ... AppletViewer name=value ...
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;

public class AppletViewer implements AppletStub, AppletContext {

	Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	Map<String, InputStream> streams = new HashMap<String, InputStream>();
	URL codeBase;
	HTTPUpload applet = new HTTPUpload();
	boolean active = false;

	public static void main(String[] args) throws MalformedURLException {
		start(args);
	}

	/**
	 * Creates the applet for these arguments, starts it and shows it in a window.
	 */
	public static HTTPUpload start(String[] args) throws MalformedURLException {
		final AppletViewer viewer = new AppletViewer();
		viewer.codeBase = new File(System.getProperty("user.dir")).toURI().toURL();
		for (int i = 0; i < args.length; i++) {
			int p = args[i].indexOf('=');
			String name = args[i].substring(0, p);
			if (name.equals("codebase"))
				viewer.codeBase = new URL(args[i].substring(p + 1));
			else
				viewer.params.put(name, args[i].substring(p + 1));
		}

		final JFrame frame = new JFrame("HTTPUpload");
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				viewer.active = false;
				viewer.applet.stop();
				viewer.applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.add(viewer.applet);
		viewer.applet.setStub(viewer);
		viewer.applet.init();
		viewer.applet.start();
		viewer.active = true;
		frame.pack();
		frame.setVisible(true);
		return viewer.applet;
	}

	// AppletStub

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return params.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		// the window keeps the size of the applet's layout
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return applet.getClass().getName().equals(name) ? applet : null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.<Applet> singletonList(applet));
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument (" + target + "): " + url);
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream) {
		streams.put(key, stream);
	}

	public InputStream getStream(String key) {
		return streams.get(key);
	}

	public Iterator<String> getStreamKeys() {
		return streams.keySet().iterator();
	}
}
