/*
 * Forwards every ActionEvent it receives to bu_add_actionPerformed on the HTTPUpload instance
 * passed to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HTTPUpload_bu_add_actionAdapter implements ActionListener{
  private HTTPUpload adaptee;
  HTTPUpload_bu_add_actionAdapter(HTTPUpload adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bu_add_actionPerformed(e);
  }
}
