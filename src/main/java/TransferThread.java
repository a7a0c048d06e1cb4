/*
 * Runs an upload of every file listed in an HTTPUpload's model on a background thread, either as a
 * multipart HTTP POST or over FTP, chosen by Global.useFTP. Both paths set Global.running, then
 * loop once for each entry present at the start while Global.running stays true. Pictures can
 * first be resized into a temporary JPEG. Files that were sent are removed from the model, and
 * failed ones stay in it. Progress goes to upload.setStatus. Setting Global.running to false
 * elsewhere stops the loop before the next file.
 */
import java.io.File;
import java.io.InputStream;

import obsavel.ftp.FTPClient;
import obsavel.ftp.FTPConnectMode;
import obsavel.ftp.FTPException;
import obsavel.ftp.FTPTransferType;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class TransferThread extends Thread {
	
	// ********************************
	// * ATTRIBUTE                    *
	// ********************************
	HTTPUpload upload = null; 
	
	// ********************************
	// * CONSTRUCTOR                  *
	// ********************************
	public TransferThread(HTTPUpload upload) {
		super();
		this.upload = upload;
	}

	// ********************************
	// * RUN                          *
	// ********************************
	public void run() {
		// The boolean result of either upload method is not used here.
		if (Global.useFTP) {
			startFTPUpload();
		} else {
			startHTTPUpload();
		}
	}

	// ********************************
	// * startHTTPUpload              *
	// ********************************
	public boolean startHTTPUpload() {
		boolean rc = true; 
		
		Global.running = true;

		try {
			// anz is fixed at the start while idx tracks the current model position. Removing a
			// sent entry shifts the next one into idx, and a failure moves idx past the entry.
			// With a model of [a,b,c]: a succeeds and b moves to 0; b fails, so idx becomes 1 and
			// points at c.
			int anz = upload.model.getSize();
			int idx = 0;
			int retCode = 0;

			// Slot 0 is kept for the file part and replaced for each file. Slots 1..n hold the
			// extra form fields as name/value pairs and are reused for every request.
			Part[] parts = new Part[Global.HTMLUploadParameters.size() + 1];
			String[] sa;
			for (int k=0; k<Global.HTMLUploadParameters.size(); k++) {
				sa = (String[])Global.HTMLUploadParameters.elementAt(k);
				parts[k + 1] = new StringPart(sa[0], sa[1]);
			}
			for (int i=0; 
					i<anz 
					&& Global.running 
					;
			i++) {
		
				// Post-Methode erzeugen
				PostMethod mPost = new PostMethod(Global.UploadURL);
			
				try {
					String fn;
					File f;
					boolean delfile;
					try {
						delfile = false;
						fn = (String)upload.model.elementAt(idx);
						
						// Images resizen ??
						if(Global.resizeImage && Global.isPicture(fn)) {
							UploadImage img = new UploadImage(fn);
							if(Global.onlyMinResize) {
								if(img.getHeight() > Global.resizeImageHeight || img.getWidth() > Global.resizeImageWidth) {
									fn = Global.s_workdir+Global.fsep+extractFileName(fn)+".jpg";
									img.resizeTo(fn, Global.resizeImageWidth, Global.resizeImageHeight, Global.resizeQuality);
									delfile = true;
								}
							}
							else {
								fn = Global.s_workdir+Global.fsep+extractFileName(fn)+".jpg";
								img.resizeTo(fn, Global.resizeImageWidth, Global.resizeImageHeight, Global.resizeQuality);
								delfile = true;
							}
							img.delete();
							img = null;
						}
						f = new File(fn);
						
						// add Parts
						parts[0] = new FilePart(f.getName(),f);				
					
						// Settings Parameters
						mPost.setRequestEntity(
							new MultipartRequestEntity(parts, mPost.getParams())
						);
					
						// Execute Method 
						HttpClient client = new HttpClient();
						upload.setStatus(Ml.l_upl_message_1[Ml.id]+" "+f.getName()+" "+Ml.l_upl_message_2[Ml.id]+"...");
						retCode = client.executeMethod(mPost);
						// The server's response body replaces the "uploading" status text.
						upload.setStatus(getResponseString(mPost.getResponseBodyAsStream()));

						// Only HTTP 200 removes the entry; any other code leaves it in the model
						// and moves on.
						if(retCode == 200) {
							upload.model.remove(idx);
						} else {
							idx++;
						}
						// Only the temporary resized copy is deleted, never the source file.
						if(delfile) {
							f.delete();
						}
					}
					catch(Exception ex2) {
						// An exception skips this file and marks the run as failed, but the loop
						// goes on with the next entry.
						upload.setStatus(Ml.l_error[Ml.id]+": "+ex2);
						idx++;
						rc = false;
					}
					f = null;
				}
				finally {
					// Connection wieder freigeben
					mPost.releaseConnection();
				}
			}
			upload.setStatus(Ml.l_ready[Ml.id]+" !");
		}
		catch(Exception ex) {
			upload.setStatus(Ml.l_error[Ml.id]+": "+ex);
			rc = false;
		}
	
		Global.running = false;
		
		return rc;
	}

	// ********************************
	// * startFTPUpload               *
	// ********************************
	public boolean startFTPUpload() {
		boolean rc = true; 
		
		Global.running = true;
	
		try {
			int anz = upload.model.getSize();
			int idx = 0;
		
			// The 30000 ms timeout is set before login. Binary type sends the file bytes
			// unchanged.
			FTPClient ftpc = new FTPClient(Global.FTPServer, Global.FTPPort);
			ftpc.setTimeout(30000);
			ftpc.login(Global.FTPUser, Global.FTPPW);
			ftpc.setType(FTPTransferType.BINARY);
		 
			if(Global.FTPPassivMode) {
				ftpc.setConnectMode(FTPConnectMode.PASV);
			} else {
				ftpc.setConnectMode(FTPConnectMode.ACTIVE);
			}
		 
			// An empty FTPDirectory keeps the login directory. A 550 reply on chdir leads to mkdir
			// and a second chdir. If that fails with reply 250, chdir is tried once more; any
			// other code ends the whole upload.
			if(Global.FTPDirectory.length()>0) {
				try {
					ftpc.chdir(Global.FTPDirectory);
				}
				catch(FTPException fex) {
					if(fex.getReplyCode() == 550) {
						try {
							ftpc.mkdir(Global.FTPDirectory);
							ftpc.chdir(Global.FTPDirectory);
						}
						catch(FTPException fex2) {
							if(fex2.getReplyCode() == 250) {
								ftpc.chdir(Global.FTPDirectory);
							}
							else {
								throw new Exception("Exception on create Directory");
							}
						}
					}
					else {
						throw fex;
					}
				}
			}

			for (int i=0; 
					i<anz
					&& Global.running 
					;
			i++) {
	 
				String fn;
				File f;
				boolean delfile;
				try {
					delfile = false;
					fn = (String)upload.model.elementAt(idx);
				
					// Images resizen ??
					if(Global.resizeImage && Global.isPicture(fn)) {
						UploadImage img = new UploadImage(fn);
						if(Global.onlyMinResize) {
							if(img.getHeight() > Global.resizeImageHeight || img.getWidth() > Global.resizeImageWidth) {
								fn = Global.s_workdir+Global.fsep+extractFileName(fn)+".jpg";
								img.resizeTo(fn, Global.resizeImageWidth, Global.resizeImageHeight, Global.resizeQuality);
								delfile = true;
							}
						}
						else {
							fn = Global.s_workdir+Global.fsep+extractFileName(fn)+".jpg";
							img.resizeTo(fn, Global.resizeImageWidth, Global.resizeImageHeight, Global.resizeQuality);
							delfile = true;
						}
						img.delete();
						img = null;
					}
					f = new File(fn);
				
					// Upload ....
					upload.setStatus(Ml.l_upl_message_1[Ml.id]+" "+f.getName()+" "+Ml.l_upl_message_2[Ml.id]+"...");
					try {
                        // The file is stored under its bare name in the current remote directory.
                        ftpc.put(f.getAbsolutePath(), f.getName());
                        upload.setStatus(Ml.l_ok[Ml.id]);
                        upload.model.remove(idx);
                    }
                    catch(FTPException fex) {
                        upload.setStatus(Ml.l_error_ftp_rc[Ml.id]+fex.getReplyCode()+", "+fex.getMessage());
                        idx++;
                        rc = false;
                    }
				
					// Reached after both success and an FTPException from put, but not after other
					// exceptions, which go to the outer catch.
					if(delfile) {
						f.delete();
					}
					f = null;
				}
				catch(Exception ex2) {
					upload.setStatus(Ml.l_error[Ml.id]+": "+ex2);
					idx++;
					rc = false;
				}
			
			}
			
			ftpc.quit();
			ftpc = null;
			
			upload.setStatus(Ml.l_ready[Ml.id]+" !");
		}
		catch(Exception ex) {
			upload.setStatus(Ml.l_error[Ml.id]+": "+ex);
			rc = false;
		}
	
		Global.running = false;
		
		return rc;
	}

	// ********************************
	// * extractFileName              *
	// ********************************
	private String extractFileName(String fn) {
		// Drops everything up to the last Global.fsep, then the last extension. With "/" as the
		// separator, "/home/u/img.tar.gz" gives "img.tar".
		String rs = fn;
		int p;
		
		if((p=fn.lastIndexOf(Global.fsep))!=-1) {
			rs = rs.substring(p+1);
		}
		if((p=rs.lastIndexOf(".")) != -1) {
			rs = rs.substring(0, p);
		}
		
		return rs;
	}

	// ********************************
	// * getResponseString            *
	// ********************************
	private String getResponseString(InputStream in) {
		// Reads one byte at a time, and each byte becomes one char of the same value. A read error
		// ends the loop silently and returns what was read so far, or "" if nothing was read.
		String rs = "";
		
		int c;
		
		try {
	    while((c=in.read()) != -1) {
	    	rs += (char)c;
	    }
	    in.close();
		}
		catch(Exception ex) {
			
		}
		
		return rs;
	}
	
}
