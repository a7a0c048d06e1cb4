/*
 * Forwards every ActionEvent it receives to bu_cancel_actionPerformed on the HTTPUpload instance
 * passed to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HTTPUpload_bu_cancel_actionAdapter
    implements ActionListener {
  private HTTPUpload adaptee;

  HTTPUpload_bu_cancel_actionAdapter(HTTPUpload adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bu_cancel_actionPerformed(e);
  }
}
