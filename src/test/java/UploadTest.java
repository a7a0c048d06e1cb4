/*
 * Runs real uploads from the applet, over multipart HTTP POST and over FTP, against an
 * UploadServer that stores into a fresh temporary folder. The tests check the stored bytes, which
 * files stay on the list and the status text. upload() returns only after the transfer thread
 * ends.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UploadTest extends AppletFixture {

	UploadServer server;
	File folder;

	@Before
	public void startServer() throws Exception {
		folder = tmp.newFolder("uploads");
		// Port 0 makes both servers take free ports; the FTP account is upload with the password
		// secret, and its home is the folder.
		server = new UploadServer(0, 0, folder, "upload", "secret");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void postsEachFileWithThePageParameters() throws Exception {
		start("codebase=http://127.0.0.1:" + server.httpPort + "/", "UploadURL=upload");
		byte[] binary = png(30, 20, Color.RED);
		File text = listed("notes.txt", "some notes\n".getBytes("UTF-8"));
		listed("data.bin", binary);
		applet.setHTMLUploadParameter("user", "alice");

		upload();

		assertArrayEquals(bytes(text), bytes(new File(folder, "notes.txt")));
		assertArrayEquals(binary, bytes(new File(folder, "data.bin")));
		assertEquals(0, applet.model.size());
		String status = status();
		// UploadServer answers each form field with a name=value line, and that line must come
		// before the final ready ! in the status.
		assertTrue(status, status.indexOf("user=alice") != -1
				&& status.indexOf("ready !") > status.lastIndexOf("user=alice"));
	}

	@Test
	public void keepsTheFilesWhenNoServerAnswers() throws Exception {
		// Binding port 0 and closing the socket again gives a port where nothing listens, so the
		// connection is refused.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		start("UploadURL=http://127.0.0.1:" + port + "/upload");
		listed("notes.txt", "some notes\n".getBytes("UTF-8"));

		upload();

		assertEquals(1, applet.model.size());
		assertTrue(status(), status().contains("error: java.net.ConnectException"));
	}

	@Test
	public void sendsPicturesAsSmallerJpegs() throws Exception {
		File work = tmp.newFolder("work");
		// Pictures must fit a 100x100 box, so 400x200 scales by 0.25 to 100x50. With
		// onlyMinResize=true, the 50x40 picture already fits and is sent unchanged.
		start("codebase=http://127.0.0.1:" + server.httpPort + "/", "UploadURL=upload",
				"resizeImage=true", "resizeImageWidth=100", "resizeImageHeight=100",
				"onlyMinResize=true");
		Global.s_workdir = work.getPath();
		listed("big.png", png(400, 200, Color.BLUE));
		// A file that isn't a picture fails with an IOException and is the only one left on the
		// list.
		listed("broken.png", "no picture".getBytes("UTF-8"));
		File small = listed("small.png", png(50, 40, Color.GREEN));

		upload();

		assertEquals("100x50 JPEG", jpegSize(new File(folder, "big.jpg")));
		assertArrayEquals(bytes(small), bytes(new File(folder, "small.png")));
		assertEquals(1, applet.model.size());
		assertTrue(status(), status().contains("error: java.io.IOException"));

		applet.model.clear();
		applet.model.addElement(small.getAbsolutePath());
		// With onlyMinResize=false, the small picture is scaled up by 2 to 100x80, and no files
		// may remain in the work folder.
		applet.setParameter("onlyMinResize", "false");
		upload();

		assertEquals("100x80 JPEG", jpegSize(new File(folder, "small.jpg")));
		assertEquals(0, work.list().length);
	}

	private void startFTP(String password, String passive) throws Exception {
		start("useFTP=true", "FTPServer=127.0.0.1", "FTPPort=" + server.ftpPort,
				"FTPUser=upload", "FTPPW=" + password, "FTPDirectory=incoming",
				"FTPPassivMode=" + passive);
	}

	@Test
	public void storesEachFileInTheDirectoryPassiveAndActive() throws Exception {
		String[] modes = { "true", "false" };
		for (int m = 0; m < modes.length; m++) {
			startFTP("secret", modes[m]);
			// gone.txt doesn't exist, so it is the one entry expected to stay on the list after
			// both real files are stored.
			applet.model.addElement(new File(tmp.getRoot(), "gone.txt").getPath());
			File text = listed("notes" + m + ".txt", ("mode " + modes[m]).getBytes("UTF-8"));
			File data = listed("data" + m + ".bin", png(30, 20, Color.RED));

			upload();

			assertArrayEquals(bytes(text), bytes(new File(folder, "incoming/" + text.getName())));
			assertArrayEquals(bytes(data), bytes(new File(folder, "incoming/" + data.getName())));
			assertEquals(1, applet.model.size());
			assertTrue(status(), status().endsWith("ready !\n"));
		}
	}

	@Test
	public void keepsTheFilesWhenTheLoginFails() throws Exception {
		startFTP("wrong", "true");
		listed("notes.txt", "some notes".getBytes("UTF-8"));

		upload();

		assertEquals(1, applet.model.size());
		// The wrong password gets reply 530, which is reported as an FTPException.
		assertTrue(status(), status().contains("error: obsavel.ftp.FTPException: 530"));
	}

	@Test
	public void keepsTheFilesWhenTheDirectoryCanNotBeEntered() throws Exception {
		final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread ftp = new Thread() {
			public void run() {
				try {
					Socket client = socket.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "US-ASCII"));
					OutputStream out = client.getOutputStream();
					// The loop starts with an empty line so that the 220 greeting goes out before
					// the first command is read. Each command then gets a fixed reply, and CWD
					// gets 450.
					for (String line = ""; line != null; line = in.readLine()) {
						String command = line.split(" ")[0];
						String reply = command.equals("") ? "220 ready" : command.equals("USER") ? "331 password"
								: command.equals("PASS") ? "230 logged in" : command.equals("TYPE") ? "200 binary"
								: command.equals("CWD") ? "450 directory busy" : "502 not here";
						out.write((reply + "\r\n").getBytes("US-ASCII"));
					}
				} catch (Exception e) {
				}
			}
		};
		// As a daemon, the thread can't keep the JVM alive if the client never closes.
		ftp.setDaemon(true);
		ftp.start();
		start("useFTP=true", "FTPServer=127.0.0.1", "FTPPort=" + socket.getLocalPort(),
				"FTPUser=upload", "FTPPW=secret", "FTPDirectory=incoming");
		listed("notes.txt", "some notes".getBytes("UTF-8"));

		upload();
		socket.close();

		assertEquals(1, applet.model.size());
		assertTrue(status(), status().contains("error: obsavel.ftp.FTPException: 450 directory busy"));
	}

	private static String jpegSize(File file) throws Exception {
		byte[] content = bytes(file);
		BufferedImage image = ImageIO.read(file);
		// A JPEG file begins with the bytes 0xFF 0xD8, which tells a real JPEG from a file merely
		// named .jpg.
		String format = (content[0] & 0xff) == 0xff && (content[1] & 0xff) == 0xd8 ? "JPEG" : "?";
		return image.getWidth() + "x" + image.getHeight() + " " + format;
	}
}
