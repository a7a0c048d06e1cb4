/*
 * Starts the applet with page parameters and checks its labels, its background and its upload
 * address.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class StartTest extends AppletFixture {

	@Test
	public void startsWithItsParametersAndLanguage() throws Exception {
		// labelUploadButton overrides only the Upload label, and the relative UploadURL is
		// expected to be appended to the codebase.
		start("labelUploadButton=Send", "BackgroundColor=#336699", "UploadURL=upload.php",
				"codebase=http://127.0.0.1:8080/app/");

		assertTrue(applet.isShowing());
		assertEquals("Add", applet.bu_add.getText());
		assertEquals("Remove", applet.bu_delete.getText());
		assertEquals("Send", applet.bu_upload.getText());
		assertEquals("Cancel", applet.bu_cancel.getText());
		assertEquals(new Color(0x336699), applet.getBackground());
		assertEquals("http://127.0.0.1:8080/app/upload.php", Global.UploadURL);
	}
}
