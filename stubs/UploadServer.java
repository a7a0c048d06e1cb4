/*
 * Stand-in for the site's upload receiver (its HTTP upload script and its FTP
 * server), which can't be had. On 127.0.0.1 it takes a multipart POST at any
 * path, parsed with commons-fileupload, saves each file part into its folder
 * under its file name and answers 200 with a line for each saved file and for
 * each form field (400 when there is no file part); and it serves FTP with
 * Apache FtpServer: one user, home in the same folder, writing allowed.
 *
 *   java -cp ... UploadServer [httpPort] [ftpPort] [folder] [user] [password]
 *   (defaults 8080, 2121, uploads, upload, upload)
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.util.Streams;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UploadServer implements HttpHandler {

	File folder;
	HttpServer http;
	FtpServer ftp;
	int httpPort;
	int ftpPort;

	public static void main(String[] args) throws Exception {
		UploadServer server = new UploadServer(
				args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? Integer.parseInt(args[1]) : 2121,
				new File(args.length > 2 ? args[2] : "uploads"),
				args.length > 3 ? args[3] : "upload",
				args.length > 4 ? args[4] : "upload");
		System.out.println("UploadServer: HTTP on http://127.0.0.1:" + server.httpPort
				+ "/, FTP on 127.0.0.1:" + server.ftpPort + ", folder "
				+ server.folder.getAbsolutePath());
	}

	/**
	 * Starts both servers; a port 0 takes a free one.
	 */
	public UploadServer(int httpPort, int ftpPort, File folder, String user,
			String password) throws IOException, FtpException {
		this.folder = folder;
		folder.mkdirs();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		http.createContext("/", this);
		http.start();
		this.httpPort = http.getAddress().getPort();

		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(ftpPort);
		Listener listener = listenerFactory.createListener();
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser account = new BaseUser();
		account.setName(user);
		account.setPassword(password);
		account.setHomeDirectory(folder.getAbsolutePath());
		account.setAuthorities(Collections.<Authority> singletonList(new WritePermission()));
		users.save(account);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener);
		factory.setUserManager(users);
		ftp = factory.createServer();
		ftp.start();
		this.ftpPort = listener.getPort();
	}

	public void stop() {
		http.stop(0);
		ftp.stop();
	}

	public void handle(final HttpExchange exchange) throws IOException {
		StringBuilder answer = new StringBuilder();
		int status = 400;
		try {
			FileItemIterator items = new FileUpload().getItemIterator(new RequestContext() {
				public String getCharacterEncoding() {
					return null;
				}

				public String getContentType() {
					return exchange.getRequestHeaders().getFirst("Content-Type");
				}

				public int getContentLength() {
					String length = exchange.getRequestHeaders().getFirst("Content-Length");
					return length == null ? -1 : Integer.parseInt(length);
				}

				public InputStream getInputStream() {
					return exchange.getRequestBody();
				}
			});
			while (items.hasNext()) {
				FileItemStream item = items.next();
				InputStream in = item.openStream();
				if (item.isFormField()) {
					answer.append(item.getFieldName() + "=" + Streams.asString(in) + "\n");
				} else {
					File file = new File(folder, new File(item.getName()).getName());
					long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					answer.append("saved " + file.getName() + " (" + size + " bytes)\n");
					status = 200;
				}
			}
			if (status != 200)
				answer.append("no file in the request\n");
		} catch (FileUploadException e) {
			answer.append(e.getMessage() + "\n");
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
