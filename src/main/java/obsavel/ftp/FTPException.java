package obsavel.ftp;

/**
 * Thrown when the FTP server does not answer a command with its success reply.
 */
public class FTPException extends Exception {

    // ****************************************************************************
    //                             FIELDS
    // ****************************************************************************

    /**
     * Reply code of the server, e.g. 550.
     */
    private int replyCode;


    // ****************************************************************************
    //                             METHODS
    // ****************************************************************************
    public FTPException(String replyText, int replyCode) {
        super(replyText);
        this.replyCode = replyCode;
    }

    public int getReplyCode() {
        return replyCode;
    }
}
