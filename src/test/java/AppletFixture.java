import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * A real HTTPUpload, started in AppletViewer as the program starts it.
 */
public abstract class AppletFixture {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	HTTPUpload applet;

	/**
	 * Starts the applet as in a fresh page: English, no upload parameters yet.
	 */
	HTTPUpload start(String... params) throws Exception {
		// ISOLanguage=en goes first so that a test giving its own language, as LanguageTest does
		// with es, still gets that language.
		String[] args = new String[params.length + 1];
		args[0] = "ISOLanguage=en";
		System.arraycopy(params, 0, args, 1, params.length);
		applet = AppletViewer.start(args);
		// Global keeps its values across tests in one JVM, so the list is emptied after every
		// start.
		Global.HTMLUploadParameters.clear();
		return applet;
	}

	@After
	public void closeWindows() {
		// The next test's dialog search takes any showing JDialog, so windows left open here would
		// be found instead.
		for (Window window : Window.getWindows())
			window.dispose();
	}

	/**
	 * Clicks Upload and waits until the transfer thread has ended.
	 */
	void upload() throws InterruptedException {
		applet.bu_upload.doClick();
		// Each join gives up after 60 s without failing, so a hung transfer shows up as a wrong
		// list or status.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof TransferThread)
				thread.join(60000);
		}
	}

	String status() {
		return applet.ta_status.getText();
	}

	/**
	 * A file in the temporary folder, put on the applet's list.
	 */
	File listed(String name, byte[] content) throws IOException {
		File file = file(name, content);
		applet.model.addElement(file.getAbsolutePath());
		return file;
	}

	File file(String name, byte[] content) throws IOException {
		return Files.write(new File(tmp.getRoot(), name).toPath(), content).toFile();
	}

	static byte[] png(int width, int height, Color color) throws IOException {
		// TYPE_INT_RGB has no alpha, so every pixel is exactly the given colour.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static byte[] bytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
