package obsavel.ftp;

/**
 * Enumeration defining the FTP transfer connection modes.
 */
public class FTPConnectMode {

    // ****************************************************************************
    //                             FIELDS
    // ****************************************************************************

	public static FTPConnectMode ACTIVE = new FTPConnectMode();

    /**
     * Passive transfer mode.
     */
	public static FTPConnectMode PASV = new FTPConnectMode();
	

    // ****************************************************************************
    //                             METHODS
    // ****************************************************************************
    private FTPConnectMode() {
    }
}
