/*
 * Checks that ISOLanguage=es replaces the fixture's English default and labels all four buttons in
 * Spanish.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageTest extends AppletFixture {

	@Test
	public void labelsTheButtonsInSpanish() throws Exception {
		start("ISOLanguage=es");

		assertEquals("a\u00f1adir", applet.bu_add.getText());
		assertEquals("eliminar", applet.bu_delete.getText());
		assertEquals("subir", applet.bu_upload.getText());
		assertEquals("cancelar", applet.bu_cancel.getText());
	}
}
