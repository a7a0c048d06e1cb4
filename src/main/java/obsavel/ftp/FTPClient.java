/*
 * Wraps the commons-net FTP client so that each command it checks must end with an expected reply
 * code. A session runs in order: the constructor connects and expects the 220 greeting, login
 * expects 230, then type, mode, directory and upload calls follow, and quit ends it. The checked
 * methods call check after their command, which reads the code of the last reply and throws
 * FTPException with that code and the trimmed reply text when it is not among the accepted ones.
 */
package obsavel.ftp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/**
 * FTP client for one session: each command whose reply is not its success
 * reply throws an FTPException with the server's reply code and text.
 * The protocol itself is handled by commons-net.
 */
public class FTPClient {

    // ****************************************************************************
    //                             FIELDS
    // ****************************************************************************

    private org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();


    // ****************************************************************************
    //                             METHODS
    // ****************************************************************************

    /**
     * Connects to the server and reads its greeting.
     */
    public FTPClient(String host, int port) throws IOException, FTPException {
        ftp.connect(host, port);
        check(220);
    }

    public void setTimeout(int millis) throws IOException {
        // The socket timeout bounds waits on the control connection, the data timeout bounds waits
        // during transfers.
        ftp.setSoTimeout(millis);
        ftp.setDataTimeout(Duration.ofMillis(millis));
    }

    public void login(String user, String password) throws IOException, FTPException {
        ftp.login(user, password);
        check(230);
    }

    public void setType(FTPTransferType type) throws IOException, FTPException {
        if (type == FTPTransferType.BINARY)
            ftp.setFileType(org.apache.commons.net.ftp.FTPClient.BINARY_FILE_TYPE);
        // 200 is the reply to the TYPE command.
        check(200);
    }

    public void setConnectMode(FTPConnectMode mode) {
        // Passive mode has the client open each data connection to the server; active mode has the
        // server connect back to the client.
        if (mode == FTPConnectMode.PASV)
            ftp.enterLocalPassiveMode();
        else
            ftp.enterLocalActiveMode();
    }

    public void chdir(String dir) throws IOException, FTPException {
        ftp.changeWorkingDirectory(dir);
        check(250);
    }

    public void mkdir(String dir) throws IOException, FTPException {
        ftp.makeDirectory(dir);
        // 257 is the reply to MKD reporting the created path.
        check(257);
    }

    /**
     * Stores the local file under remoteName in the current directory.
     */
    public void put(String localPath, String remoteName) throws IOException, FTPException {
        InputStream in = new FileInputStream(localPath);
        try {
            ftp.storeFile(remoteName, in);
        } finally {
            // Closing the local file before check releases it even when the server rejects the
            // upload.
            in.close();
        }
        // Servers end a stored file with 226 or 250, so both count as success.
        check(226, 250);
    }

    public void quit() throws IOException {
        // No reply check here, so quitting works even after a failed command.
        ftp.logout();
        ftp.disconnect();
    }

    private void check(int... success) throws FTPException {
        int code = ftp.getReplyCode();
        // With a reply of 550 on put, neither 226 nor 250 matches and FTPException carries 550.
        for (int i = 0; i < success.length; i++) {
            if (code == success[i])
                return;
        }
        throw new FTPException(ftp.getReplyString().trim(), code);
    }
}
