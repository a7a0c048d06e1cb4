/*
 * Swing file filter that accepts a file when its upper-cased extension occurs anywhere inside the
 * upper-cased string given to setExtensions.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class CustomerFileFilter extends FileFilter {

	  String ext = "";

	  public void setExtensions(String ext) {
	    this.ext = ext.toUpperCase();
	  }

	  public boolean accept(File file ) {
	    String fn = file.getName();
	    String ext = "";
	    int p;
	    if( (p = fn.lastIndexOf(".") ) != -1 ) ext = fn.substring( p+ 1 ).toUpperCase();
	    // A name without a dot yields an empty extension, which indexOf finds at position 0, so
	    // such files are accepted.
	    return this.ext.indexOf( ext ) != -1;
	  }

	  public String getDescription(){
	    return ext;
	  }
	}
