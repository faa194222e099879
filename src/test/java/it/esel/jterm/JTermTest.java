/*
 * Tests drive a JTerm against the device file named by the JTERM_DEVICE environment variable, and
 * check results either through JTerm's own getters or by searching the file's text. Each test
 * first puts the terminal into a known state, such as a timezone or a date, because the device
 * file is not reset between tests. The missing-library test starts this class's main in a second
 * JVM whose library path leads nowhere. There the JTerm call throws, and main prints the
 * exception's extra code on stdout for the parent test to compare.
 */
package it.esel.jterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * JTerm as another program calls it, on the terminal stand-in whose file surefire names in
 * JTERM_DEVICE.
 */
public class JTermTest {

	private final JTerm jterm = new JTerm();

	static Path device() {
		// The variable is read on every call; if it is unset, getenv returns null and Paths.get
		// throws NullPointerException.
		return Paths.get(System.getenv("JTERM_DEVICE"));
	}

	static String deviceState() throws IOException {
		// Decodes with the platform's default charset, which is enough for the ASCII markers such
		// as "display=0" that the tests search for.
		return new String(Files.readAllBytes(device()));
	}

	/**
	 * Each int is cast to short, so a value outside the short range would wrap silently instead of
	 * failing.
	 */
	static DateTime dateTime(int day, int month, int year, int hour, int minutes, int seconds, int offset) {
		DateTime dt = new DateTime();
		dt.setDay((short) day);
		dt.setMonth((short) month);
		dt.setYear((short) year);
		dt.setHour((short) hour);
		dt.setMinutes((short) minutes);
		dt.setSeconds((short) seconds);
		dt.setOffset((short) offset);
		return dt;
	}

	@Test
	public void timezoneIsSetAndReadBack() throws Exception {
		jterm.setTimezone((short) -5);
		assertEquals("-5", jterm.getTimezone());
	}

	@Test
	public void dateTimeAtAnotherOffsetIsReadBackInTheTerminalsTimezone() throws Exception {
		jterm.setTimezone((short) 2);
		// 23:20:30 at -5 is 04:20:30 UTC on 1 March, 06:20:30 at +2.
		assertTrue(jterm.setDateTime(dateTime(28, 2, 2026, 23, 20, 30, -5)));
		DateTime dt = jterm.getDateTime();
		assertEquals("1.3.2026 6:20 +2", dt.getDay() + "." + dt.getMonth() + "." + dt.getYear() + " "
				+ dt.getHour() + ":" + dt.getMinutes() + " +" + dt.getOffset());
		// Either second is accepted, since the clock may tick once between setting and reading
		// back.
		assertTrue(dt.getSeconds() == 30 || dt.getSeconds() == 31);
	}

	@Test
	public void dateThatDoesNotExistIsRefusedAndLeavesTheClock() throws Exception {
		jterm.setTimezone((short) 0);
		assertTrue(jterm.setDateTime(dateTime(1, 1, 2020, 10, 0, 0, 0)));
		// 31 February does not exist, so the call returns false; the reads below show the 2020
		// date set just before is still there.
		assertFalse(jterm.setDateTime(dateTime(31, 2, 2026, 10, 0, 0, 0)));
		DateTime dt = jterm.getDateTime();
		assertEquals(2020, dt.getYear());
		assertEquals(1, dt.getMonth());
	}

	@Test
	public void displayIsSwitchedOffAndOn() throws Exception {
		jterm.setDisplay(false);
		assertTrue(deviceState().contains("display=0"));
		jterm.setDisplay(true);
		assertTrue(deviceState().contains("display=1"));
	}

	@Test
	public void terminalFailureIsThrownWithItsCode() throws Exception {
		// A folder in place of the stand-in's file makes the terminal fail to answer.
		Files.deleteIfExists(device());
		Files.createDirectory(device());
		try {
			jterm.getTimezone();
			fail();
		} catch (JNIException exc) {
			assertEquals(ICodes.CODE_ERR, exc.getDetail().getCode());
			assertEquals(21, exc.getDetail().getExtraCode()); // EISDIR
		} finally {
			Files.delete(device());
		}
	}

	@Test
	public void missingLibraryIsThrownAsNotLoaded() throws Exception {
		// The child JVM uses the same classpath and runs this class's main, with stderr discarded
		// so that only main's output is compared.
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djava.library.path=" + new File("no-library").getAbsolutePath(),
				"-cp", System.getProperty("java.class.path"), JTermTest.class.getName())
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// readAllBytes returns only when the child closes stdout, so the text must be exactly the
		// code's digits.
		assertEquals(String.valueOf(ICodes.EXTRACODE_NOT_LOADED), new String(java.getInputStream().readAllBytes()));
		// Exit status 0 shows that main caught the JNIException rather than dying on an uncaught
		// error.
		assertEquals(0, java.waitFor());
	}

	/** Run by missingLibraryIsThrownAsNotLoaded where the library can't be found. */
	public static void main(String[] args) {
		try {
			// If this call does not throw, nothing is printed and the parent's comparison fails.
			new JTerm().getTimezone();
		} catch (JNIException exc) {
			System.out.print(exc.getDetail().getExtraCode());
		}
	}
}
