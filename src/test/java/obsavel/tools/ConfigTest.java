/*
 * Tests Config and MultiLanguageLabel on small files in a temporary folder: reading, typed
 * getters, plain and encoded saving, and labels per language. The last test runs the Test program
 * in a child JVM on a copy of the shipped o2m.cfg and checks its output and what it saves.
 */
package obsavel.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String write(String name, String content) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file.getPath();
	}

	@Test
	public void readSetSaveAndReadAgain() throws Exception {
		// Lines starting with # or // are comments. NAME appears twice and the first value wins,
		// and in OLD, ^ reads as a newline and ~ as a tab.
		String fn = write("test.cfg", "# comment\n// comment\nNAME=first\nOLD=a^b~c\nNAME=second\n");
		Config config = new Config(fn);
		assertTrue(config.readConfig());
		assertEquals("first", config.getPropertie("NAME"));
		assertEquals("a\nb\tc", config.getPropertie("OLD"));

		// setPropertie changes only existing keys and addPropertie adds only new ones; each
		// returns false otherwise.
		assertTrue(config.setPropertie("NAME", "line one\n\tline two"));
		assertFalse(config.setPropertie("MISSING", "x"));
		assertFalse(config.addPropertie("OLD", "x"));
		assertTrue(config.saveConfig());

		Config again = new Config(fn);
		assertTrue(again.readConfig());
		// A real newline and tab survive the save and the next read.
		assertEquals("line one\n\tline two", again.getPropertie("NAME"));
		assertEquals("a\nb\tc", again.getPropertie("OLD"));
		assertNull(again.getPropertie("MISSING"));
	}

	@Test
	public void typedGettersOnGoodAndBadValues() throws Exception {
		Config config = new Config(write("typed.cfg", "FLAG=true\nNUM=42\nREAL=2.5\nLIST=a|b|c\nTEXT=abc\n"));
		config.readConfig();

		assertTrue(config.getPropertieBOOL("FLAG"));
		// Text other than true reads as false, and -999999 comes back for a value that isn't a
		// number or for a missing key.
		assertFalse(config.getPropertieBOOL("TEXT"));
		assertEquals(42, config.getPropertieINTEGER("NUM"));
		assertEquals(-999999, config.getPropertieINTEGER("TEXT"));
		assertEquals(2.5, config.getPropertieDOUBLE("REAL"), 0);
		assertEquals(-999999, config.getPropertieDOUBLE("MISSING"), 0);
		// Lists split at |, and a missing key gives null.
		assertArrayEquals(new String[] { "a", "b", "c" }, config.getPropertieARRAY("LIST"));
		assertNull(config.getPropertieARRAY("MISSING"));
	}

	@Test
	public void encodedFileHidesThePlainText() throws Exception {
		String fn = new File(tmp.getRoot(), "secret.cfg").getPath();
		Config config = new Config(fn, true);
		config.addPropertie("PASSWORD", "plain secret");
		assertTrue(config.saveConfig());
		// The encoded file must not contain the value as plain text, yet a Config opened with the
		// same flag reads it back.
		assertFalse(new String(Files.readAllBytes(new File(fn).toPath()), "UTF-8").contains("plain secret"));

		Config again = new Config(fn, true);
		assertTrue(again.readConfig());
		assertEquals("plain secret", again.getPropertie("PASSWORD"));
	}

	@Test
	public void labelsForOneLanguage() throws Exception {
		// Values list German, English, Spanish and French separated by |, and a value without |
		// serves every language.
		String fn = write("language.ini", "KEY=deutsch|english|espanol|francais\nTWO=Zeile^zwei|line^two\nPLAIN=for all\n");

		MultiLanguageLabel english = new MultiLanguageLabel(fn, MultiLanguageLabel.ENGLISH);
		assertEquals("english", english.getLabel("KEY"));
		assertEquals("line\ntwo", english.getLabel("TWO"));
		assertEquals("for all", english.getLabel("PLAIN"));
		assertEquals("espanol", new MultiLanguageLabel(fn, MultiLanguageLabel.SPANISH).getLabel("KEY"));
	}

	@Test
	public void testProgramPrintsChangesAndSavesO2mCfg() throws Exception {
		File cfg = new File(tmp.getRoot(), "o2m.cfg");
		InputStream shipped = getClass().getResourceAsStream("/o2m.cfg");
		Files.copy(shipped, cfg.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The child's classpath is wherever Config was loaded from, and it runs in the temporary
		// folder, where o2m.cfg is the copy.
		File classes = new File(Config.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Process test = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				classes.getPath(), "Test").directory(tmp.getRoot()).redirectErrorStream(true).start();
		String output = new Scanner(test.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertEquals(0, test.waitFor());

		// The line is expected twice, counted as the number of split pieces minus one.
		assertEquals(output, 2, output.split("LISTENER_SEND=40.0M-TCP-IP").length - 1);
		String saved = new String(Files.readAllBytes(cfg.toPath()), "UTF-8");
		assertTrue(saved, saved.startsWith("#####"));
		assertTrue(saved, saved.contains("and t0.nr=99\\\\n\\\\n"));
	}
}
