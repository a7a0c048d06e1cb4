/*
 * Forwards every ActionEvent it receives to bu_upload_actionPerformed on the HTTPUpload instance
 * passed to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HTTPUpload_bu_upload_actionAdapter implements ActionListener{
  private HTTPUpload adaptee;
  HTTPUpload_bu_upload_actionAdapter(HTTPUpload adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bu_upload_actionPerformed(e);
  }
}
