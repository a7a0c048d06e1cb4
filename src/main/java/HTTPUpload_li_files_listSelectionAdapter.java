/*
 * Forwards every list selection change event it receives to li_files_valueChanged on the
 * HTTPUpload instance passed to its constructor.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class HTTPUpload_li_files_listSelectionAdapter
    implements ListSelectionListener {
  private HTTPUpload adaptee;

  HTTPUpload_li_files_listSelectionAdapter(HTTPUpload adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e) {
    adaptee.li_files_valueChanged(e);
  }
}
