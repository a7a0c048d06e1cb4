/*
 * Tests the applet's file list through its Add and Remove buttons, its extension filter, its
 * picture preview and a cancelled upload. Each applet starts through AppletFixture.start, and a
 * helper thread or a Robot waits on the event thread wherever a dialog opens or painting happens.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class FileListTest extends AppletFixture {

	/**
	 * The timeout bounds the test because the helper thread polls for a dialog without end.
	 */
	@Test(timeout = 60000)
	public void addsTheChosenFilesUpToTheLimit() throws Exception {
		// With limitedFiles=true and maxFiles=2, only two of the three chosen files may be added.
		start("limitedFiles=true", "maxFiles=2", "Filefilter=true", "FilterExtensions=jpg,png");
		byte[] picture = png(4, 4, Color.RED);
		final File[] chosen = { file("a.png", picture), file("b.png", picture), file("c.png", picture) };
		// The helper thread must start before the click that opens the chooser. It polls every 100
		// ms for a showing JDialog and takes the first component of that dialog's content pane as
		// the chooser.
		new Thread() {
			public void run() {
				try {
					JFileChooser chooser = null;
					while (chooser == null) {
						Thread.sleep(100);
						for (Window window : Window.getWindows()) {
							if (window.isShowing() && window instanceof JDialog)
								chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
						}
					}
					final JFileChooser dialog = chooser;
					// Selecting and approving run on the event thread, as Swing components
					// require.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							dialog.setSelectedFiles(chosen);
							dialog.approveSelection();
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}.start();

		applet.bu_add.doClick();

		// Of a.png, b.png and c.png, only the first two are kept, so index 1 holds b.png and the
		// status carries the limit warning.
		assertEquals(2, applet.model.size());
		assertEquals(chosen[1].getAbsolutePath(), applet.model.elementAt(1));
		assertTrue(status(), status().contains(Global.maxFilesWarning));
		assertEquals(tmp.getRoot().getAbsolutePath(), Global.s_directory);
	}

	@Test
	public void filterTakesTheExtensionsAndFolders() throws Exception {
		CustomerFileFilter filter = new CustomerFileFilter();
		filter.setExtensions("jpg,png");

		// Extensions match regardless of case, and folders are accepted.
		assertTrue(filter.accept(new File("Holiday.PNG")));
		assertTrue(filter.accept(tmp.newFolder("pictures")));
		assertFalse(filter.accept(new File("notes.txt")));
	}

	@Test
	public void removesTheSelectedFilesAndSelectsTheOneBefore() throws Exception {
		start();
		applet.model.addElement("first.txt");
		applet.model.addElement("second.txt");
		applet.model.addElement("third.txt");
		applet.li_files.setSelectedIndices(new int[] { 1, 2 });

		applet.activateButtonRemove();

		// Removing indices 1 and 2 of three leaves first.txt, and the selection moves to index 0,
		// the entry before the removed ones.
		assertEquals(1, applet.model.size());
		assertEquals("first.txt", applet.model.elementAt(0));
		assertEquals(0, applet.li_files.getSelectedIndex());
	}

	@Test
	public void previewDrawsTheSelectedPicture() throws Exception {
		start();
		listed("red.png", png(60, 40, Color.RED));
		Robot robot = new Robot();
		// waitForIdle lets pending painting finish, both before the selection and before the pixel
		// is read.
		robot.waitForIdle();

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				applet.li_files.setSelectedIndex(0);
			}
		});
		robot.waitForIdle();

		Point box = applet.pa_preview.getLocationOnScreen();
		assertEquals(Color.RED, robot.getPixelColor(box.x + applet.pa_preview.getWidth() / 2,
				box.y + applet.pa_preview.getHeight() / 2));
	}

	@Test
	public void cancelStopsAfterTheCurrentFile() throws Exception {
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				InputStream in = exchange.getRequestBody();
				// The handler reads the whole body before cancelling, so the first file is fully
				// received and is answered 200 with no body.
				while (in.read() != -1)
					;
				applet.activateButtonCancel();
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		receiver.start();
		try {
			start("UploadURL=http://127.0.0.1:" + receiver.getAddress().getPort() + "/");
			listed("one.txt", "1".getBytes("UTF-8"));
			listed("two.txt", "2".getBytes("UTF-8"));
			listed("three.txt", "3".getBytes("UTF-8"));

			upload();

			// Only one.txt was sent and removed, so two files remain.
			assertEquals(2, applet.model.size());
		} finally {
			receiver.stop(0);
		}
	}
}
