package obsavel.ftp;

/**
 * Enumeration defining the FTP transfer types.
 */
public class FTPTransferType {

    // ****************************************************************************
    //                             FIELDS
    // ****************************************************************************

    /**
     * Binary transfer type: the bytes of a file are sent unchanged.
     */
	public static FTPTransferType BINARY = new FTPTransferType();


    // ****************************************************************************
    //                             METHODS
    // ****************************************************************************
    private FTPTransferType() {
    }
}
