/*
 * Calls the applet methods that a page uses to hand over form fields and settings. The tests then
 * check Global.HTMLUploadParameters, the Global settings and the status text.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class PageCallsTest extends AppletFixture {

	@Test
	public void readsTheFieldsOfThePageForm() throws Exception {
		// AppletViewer splits each argument at its first '=', so attribut0 carries user=alice.
		// attribut2 has no '=' in its value and is expected to be skipped, which leaves two pairs.
		start("attribut0=user=alice", "attribut1=album=summer", "attribut2=broken");

		applet.readHTMLUploadParameters();

		assertEquals(2, Global.HTMLUploadParameters.size());
		assertArrayEquals(new String[] { "user", "alice" }, (String[]) Global.HTMLUploadParameters.elementAt(0));
		assertArrayEquals(new String[] { "album", "summer" }, (String[]) Global.HTMLUploadParameters.elementAt(1));
	}

	@Test
	public void setsRemovesAndClearsUploadParameters() throws Exception {
		start();
		// Names compare regardless of case, so the second call replaces the first entry and stores
		// its own spelling, user.
		applet.setHTMLUploadParameter("User", "bob");
		applet.setHTMLUploadParameter("user", "alice");
		assertEquals(1, Global.HTMLUploadParameters.size());
		assertArrayEquals(new String[] { "user", "alice" }, (String[]) Global.HTMLUploadParameters.elementAt(0));

		applet.removeHTMLUploadParameter("USER");
		assertEquals(0, Global.HTMLUploadParameters.size());

		applet.setHTMLUploadParameter("user", "alice");
		applet.setHTMLUploadParameter("album", "summer");
		applet.clearHTMLUploadParameter();
		assertEquals(0, Global.HTMLUploadParameters.size());

		applet.setHTMLUploadParameter("", "alice");
		assertTrue(status(), status().contains("error on parameter: =alice"));
		assertEquals(0, Global.HTMLUploadParameters.size());

		// Starting again creates a fresh applet with an empty parameter list, so the whole status
		// is just the Spanish error line.
		start("ISOLanguage=es").setHTMLUploadParameter("", "alice");
		assertEquals("error de par\u00e1metro: =alice\n", status());
	}

	@Test
	public void setParameterKeepsTheOldValueOnABadOne() throws Exception {
		start();
		applet.setParameter("maxFiles", "7");
		applet.setParameter("maxFiles", "seven");
		assertEquals(7, Global.maxFiles);

		// Only 0 and false give false here; even the empty string counts as true.
		String[] values = { "1", "yes", "0", "TRUE", "", "false", "True" };
		boolean[] expected = { true, true, false, true, true, false, true };
		for (int i = 0; i < values.length; i++) {
			applet.setParameter("limitedFiles", values[i]);
			assertEquals(values[i], expected[i], Global.limitedFiles);
		}

		applet.setParameter("StatusColor", "#112233");
		assertEquals(new Color(0x112233), Global.StatusColor);
		applet.setParameter("StatusColor", "445566");
		assertEquals(new Color(0x445566), Global.StatusColor);
		// A five-digit value or one with non-hex digits is ignored, so the colour stays 0x445566.
		applet.setParameter("StatusColor", "#12345");
		applet.setParameter("StatusColor", "zz0000");
		assertEquals(new Color(0x445566), Global.StatusColor);
	}
}
