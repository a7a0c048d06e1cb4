/*
 * Applet that lets a user collect local files and folders in a list, preview the selected image
 * and start or stop an upload run on a TransferThread. init copies page parameters into the shared
 * Global settings, resolves a relative upload URL against the code base, builds the Swing layout
 * once through jbInit and applies labels and colours. Button and list events reach the handler
 * methods through small adapter classes. Public methods let page script trigger the same actions
 * or edit the extra name/value pairs kept in Global.HTMLUploadParameters. Global.running is
 * shared: an upload starts only while it is false, and cancel sets it false.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;

import netscape.javascript.JSObject;

public class HTTPUpload extends Applet {

	/**
	 * Stays true until the first init ends, so jbInit registers listeners and adds components only
	 * once even if init runs again.
	 */
	boolean init_first = true;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel pa_main = new JPanel();
	JButton bu_delete = new JButton();
	JScrollPane sc_list = new JScrollPane();
	DefaultListModel model = new DefaultListModel();
	JList li_files = new JList(model);
	JButton bu_upload = new JButton();
	JButton bu_add = new JButton();
	JPanel pa_preview = new JPanel();
	JScrollPane sp_status = new JScrollPane();
	JTextArea ta_status = new JTextArea();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JButton bu_cancel = new JButton();
	JLabel la_www = new JLabel();

	/**
	 * Applet initialisieren
	 */
	public void init() {

		/* Sprache und Parameter im Applet setzen. */
		Ml.setISOSprache(getParameter("ISOLanguage"));

		// Each name in Global.param_list is looked up among the applet parameters and passed with
		// its value to Global.setParameter.
		for (int i = 0; i < Global.param_list.length; i++)
			Global.setParameter(Global.param_list[i],
					getParameter(Global.param_list[i]));

		// A non-empty URL not starting with "http" (any case) counts as relative and gets the code
		// base in front, with a slash inserted only when the code base lacks a trailing one.
		if (!Global.UploadURL.toLowerCase().startsWith("http")
				&& Global.UploadURL.length() > 0) {
			if (getCodeBase().toString().endsWith("/"))
				Global.UploadURL = getCodeBase().toString() + Global.UploadURL;
			else
				Global.UploadURL = getCodeBase().toString() + "/"
						+ Global.UploadURL;
		}

		try {
			if (init_first)
				jbInit();
			bu_delete.setText(Global.labelRemoveButton);
			bu_add.setText(Global.labelAddButton);
			bu_upload.setText(Global.labelUploadButton);
			bu_cancel.setText(Global.labelCancelButton);
			setBackground(Global.BackgroundColor);
			pa_main.setBackground(Global.BackgroundColor);

			// Each direct child of pa_main takes the text and background colours; the status area
			// and file list then get StatusColor as background instead.
			Component[] co = pa_main.getComponents();
			for (int i = 0; i < co.length; i++) {
				co[i].setForeground(Global.TextColor);
				co[i].setBackground(Global.BackgroundColor);
			}
			ta_status.setForeground(Global.TextColor);
			ta_status.setBackground(Global.StatusColor);

			li_files.setForeground(Global.TextColor);
			li_files.setBackground(Global.StatusColor);
		} catch (Exception e) {
			// Errors are shown in the status area instead of ending init; init_first is still
			// cleared below, so a later init does not retry jbInit.
			setStatus(Ml.l_error_on_ini[Ml.id] + ": " + e);
		}
		init_first = false;
	}

	private void jbInit() throws Exception {
		// pa_main has no layout manager, so each child needs the explicit setBounds given below;
		// the applet itself uses GridBag.
		pa_main.setLayout(null);
		this.setLayout(gridBagLayout1);
		bu_delete.setText("");
		bu_delete.setBounds(new Rectangle(54, 40, 134, 26));
		bu_delete.addActionListener(new HTTPUpload_bu_delete_actionAdapter(
				this));
		bu_upload.setText("");
		bu_upload.setBounds(new Rectangle(54, 72, 134, 26));
		bu_upload
				.addActionListener(new HTTPUpload_bu_upload_actionAdapter(this));
		bu_add.setText("");

		bu_add.setBounds(new Rectangle(54, 9, 134, 26));
		bu_add.addActionListener(new HTTPUpload_bu_add_actionAdapter(this));
		pa_main.setPreferredSize(new Dimension(150, 170));
		pa_preview.setEnabled(false);
		pa_preview.setBorder(BorderFactory.createEtchedBorder());
		pa_preview.setDoubleBuffered(false);
		pa_preview.setMinimumSize(new Dimension(50, 50));
		pa_preview.setPreferredSize(new Dimension(50, 50));
		pa_preview.setToolTipText("Preview");
		pa_preview.setBounds(new Rectangle(37, 138, 170, 170));
		pa_preview.setLayout(null);
		ta_status.setText("");
		ta_status.setLineWrap(false);
		ta_status.setWrapStyleWord(false);
		ta_status.setFont(new Font("Dialog", Font.PLAIN, 11));
		ta_status.setEditable(false);
		sc_list.setPreferredSize(new Dimension(200, 150));
		sp_status.setMinimumSize(new Dimension(20, 20));
		sp_status.setPreferredSize(new Dimension(200, 20));
		bu_cancel.setBounds(new Rectangle(54, 103, 134, 26));
		bu_cancel.setText("");
		bu_cancel
				.addActionListener(new HTTPUpload_bu_cancel_actionAdapter(this));
		li_files.addListSelectionListener(new HTTPUpload_li_files_listSelectionAdapter(
				this));

		la_www.setFont(new Font("Arial", Font.PLAIN, 11));
		la_www.setText("www.examplesoft.example");
		la_www.setBounds(new Rectangle(80, 309, 97, 15));
		sc_list.getViewport().add(li_files, null);
		pa_main.add(bu_add, null);

		pa_main.add(bu_delete, null);
		pa_main.add(bu_upload, null);

		pa_main.add(bu_cancel);
		pa_main.add(pa_preview, null);
		pa_main.add(la_www);
		sp_status.getViewport().add(ta_status, null);
		// File list sits at cell (0,0), status below it at (0,1), and pa_main in column 1 spans
		// both rows; the last two arguments are internal padding.
		this.add(sp_status, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(3, 8, 8, 3), 200, 20));

		this.add(sc_list, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(8, 8, 3, 3), 200, 150));
		this.add(pa_main, new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(8, 3, 8, 8), 150, 170));
	}

	/**
	 * Applet gestartet
	 */
	public void start() {
	}

	/**
	 * Darstellung erneuern
	 */
	public void refresh() {
		this.update(this.getGraphics());
		pa_main.update(pa_main.getGraphics());
		pa_preview.update(pa_preview.getGraphics());
	}

	/**
	 * Applet beenden
	 */
	public void stop() {
	}

	/**
	 * Applet deaktivieren
	 */
	public void destroy() {
	}

	/**
	 * Appletbeschreibung
	 * 
	 * @return Applet-Beschreibung
	 */
	public String getAppletInfo() {
		return Global.AppletInfo;
	}

	/**
	 * Auswahl der Dateien aus der Liste entfernen, wie beim Drücken der
	 * Schaltfläche.
	 */
	public void activateButtonRemove() {
		// The handler never reads its event, so null can be passed.
		bu_delete_actionPerformed(null);
	}

	/**
	 * Abbruch des Uploades, wie beim Drücken der Schaltfläche.
	 */
	public void activateButtonCancel() {
		bu_cancel_actionPerformed(null);
	}

	public void bu_add_actionPerformed(ActionEvent e) {
		JFileChooser fd = new JFileChooser(".");
		fd.setDialogTitle(Ml.l_choose_dir[Ml.id]);
		fd.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fd.setMultiSelectionEnabled(true);

		if (Global.Filefilter) {
			CustomerFileFilter filter = new CustomerFileFilter();
			filter.setExtensions(Global.FilterExtensions);
			// Drops the first choosable filter so the extension filter becomes the chooser's
			// filter.
			fd.removeChoosableFileFilter(fd.getChoosableFileFilters()[0]);
			fd.setFileFilter(filter);
		}
		// Opens in the folder remembered from the previous selection.
		if (Global.s_directory != null)
			fd.setCurrentDirectory(new File(Global.s_directory));

		if (fd.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File[] file = fd.getSelectedFiles();
			for (int i = 0; i < file.length; i++) {
				// With limitedFiles, adding stops at the first file past maxFiles: maxFiles 5 with
				// 4 listed and 3 chosen adds one, shows the warning and ends the loop.
				if (Global.limitedFiles && model.size() < Global.maxFiles
						|| !Global.limitedFiles) {
					if (file[i] != null)
						model.addElement(file[i].getAbsolutePath());
				} else if (Global.limitedFiles) {
					setStatus(Global.maxFilesWarning);
					break;
				}
			}
			// The parent folder of the first chosen file is kept for the next dialog.
			if (file[0] != null)
				Global.s_directory = file[0].getParent();
		}
	}

	/**
	 * Parameter für den Upload eintragen
	 * 
	 * @param p
	 *            Parameter
	 * @param v
	 *            Wert
	 */
	public void setHTMLUploadParameter(String p, String v) {
		// Any entry with the same name, ignoring case, is removed first, so names stay unique; a
		// null or empty name or a null value is only reported.
		if ((p != null) && (p.length() > 0) && (v != null)) {
			removeHTMLUploadParameter(p);
			String[] sa = new String[2];
			sa[0] = p;
			sa[1] = v;
			Global.HTMLUploadParameters.addElement(sa);
		} else
			setStatus(Ml.l_error_on_para[Ml.id] + ": " + p + "=" + v);
	}

	/**
	 * Parameter aus der Liste entfernen
	 * 
	 * @param p
	 *            Parameter
	 */
	public void removeHTMLUploadParameter(String p) {
		if ((p != null) && (p.length() > 0)) {
			for (int i = 0; i < Global.HTMLUploadParameters.size(); i++) {
				String[] sa = (String[]) Global.HTMLUploadParameters
						.elementAt(i);
				// After a removal i is stepped back so the element shifted into slot i is checked
				// too, which removes every matching entry.
				if (sa[0].equalsIgnoreCase(p))
					Global.HTMLUploadParameters.remove(i--);
			}
		} else
			setStatus(Ml.l_error_on_para[Ml.id] + ": " + p);
	}

	/**
	 * Liste der Parameter für den Upload im Dokument leeren.
	 */
	public void clearHTMLUploadParameter() {
		Global.HTMLUploadParameters.clear();
	}

	/**
	 * Einlesen der Parameter aus dem HTML-Formular.
	 */
	public void readHTMLUploadParameters() {
		try {
			// Reads fields attribut0 to attribut19 of the page form "HTTPUpload"; the list is
			// cleared first, so only the form's pairs remain.
			JSObject win = JSObject.getWindow(this);
			JSObject form = (JSObject) ((JSObject) win.getMember("document"))
					.getMember("HTTPUpload");
			Global.HTMLUploadParameters.clear();

			for (int i = 0; i < 20; i++) {
				try {
					// A missing field throws and only that index is skipped; values are split at
					// the first "=", so "a=b=c" gives name "a" and value "b=c", and values without
					// "=" are ignored.
					String value_couple = (String) ((JSObject) form
							.getMember("attribut" + i)).getMember("value");
					if (value_couple != null && value_couple.length() > 0) {
						String[] sa = new String[2];
						int p = value_couple.indexOf("=");
						if (p != -1) {
							sa[0] = value_couple.substring(0, p);
							sa[1] = value_couple.substring(p + 1);
							Global.HTMLUploadParameters.addElement(sa);
						}
					}
				} catch (Exception ex) {
				}
			}
		} catch (Exception e) {
			setStatus(Ml.l_error_on_read_para[Ml.id]);
		}
	}

	/**
	 * Uploadparameter setzen.
	 * 
	 * @param para
	 *            Parameter
	 * @param value
	 *            Wert
	 */
	public void setParameter(String para, String value) {
		Global.setParameter(para, value);
	}

	/**
	 * Any failure, including no selection (index -1), is swallowed and leaves the preview
	 * unchanged.
	 */
	private void showPicture() {
		try {
			String fn = (String) model.elementAt(li_files.getSelectedIndex());
			if (fn.length() > 0) {
				Image img = Toolkit.getDefaultToolkit().getImage(fn);
				if (img != null) {
					MediaTracker mt = new MediaTracker(this);
					mt.addImage(img, 0);
					try {
						// Blocks until the image is loaded so its width and height are known for
						// scaling.
						mt.waitForID(0);
						int x0 = 2;
						int y0 = 2;
						int w = 0;
						int h = 0;
						// Scales to fit while keeping the aspect ratio: a 100x200 image in a
						// 170x170 panel gives w = 100*170/200 = 85, h = 166, x0 = (170-85)/2 = 42;
						// a 200x100 one gives h = 85, w = 166, y0 = 42.
						if (img.getHeight(null) > img.getWidth(null)) {
							w = img.getWidth(null) * pa_preview.getWidth()
									/ img.getHeight(null);
							h = pa_preview.getHeight() - 4;
							x0 = (pa_preview.getWidth() - w) / 2;
						} else {
							h = img.getHeight(null) * pa_preview.getWidth()
									/ img.getWidth(null);
							w = pa_preview.getWidth() - 4;
							y0 = (pa_preview.getHeight() - h) / 2;
						}
						// Clears the previous picture before drawing the new one.
						pa_preview.update(pa_preview.getGraphics());
						pa_preview.getGraphics().drawImage(img, x0, y0, w, h,
								this);
					} catch (InterruptedException ex) {
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	public void bu_upload_actionPerformed(ActionEvent e) {
		// Clears the status and repaints at once; a thread starts only when the list has entries
		// and no transfer is running.
		ta_status.setText("");
		ta_status.update(ta_status.getGraphics());

		if (model.size() > 0 && Global.running == false) {
			TransferThread trans = new TransferThread(this);
			trans.start();
		}
	}

	public void bu_delete_actionPerformed(ActionEvent e) {
		int idx;
		int mem_idx = li_files.getSelectedIndex();

		if (model.size() > 0) {
			// Each pass removes the lowest selected index, so the loop ends once every selected
			// entry is gone.
			while (true) {
				if ((idx = li_files.getSelectedIndex()) != -1)
					model.removeElementAt(idx);
				else
					break;
			}
			// Selects the entry before the first removed one, or index 0 when that was first;
			// removing entries 3 and 4 selects 2.
			if (mem_idx != -1) {
				if (mem_idx > 0)
					li_files.setSelectedIndex(mem_idx - 1);
				else if (mem_idx == 0)
					li_files.setSelectedIndex(mem_idx);
			}
		}
	}

	public void setStatus(String s) {
		ta_status.append(s + "\n");
		// Pushes the vertical scroll bar to its end so the newest line stays visible.
		int max = sp_status.getVerticalScrollBar().getMaximum() - 10;
		sp_status.getVerticalScrollBar().setMaximum(max);
		sp_status.getVerticalScrollBar().setValue(max);
	}

	public void li_files_valueChanged(ListSelectionEvent e) {
		showPicture();
	}

	public void bu_cancel_actionPerformed(ActionEvent e) {
		// Only clears the shared flag; the thread itself is not interrupted here.
		Global.running = false;
	}
}
