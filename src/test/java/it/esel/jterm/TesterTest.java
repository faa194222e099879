/*
 * Tests open a Tester window, gather its components, and work it by typing into text fields and
 * calling each button's ActionListeners directly with a synthetic event, without real mouse input.
 * Fields are found by their position in the component tree, so the indices used below depend on
 * the order in which the window adds them. A separate JTerm sets the terminal up before each click
 * and reads the result afterwards. The tests assume the window acts on the same terminal that this
 * JTerm reads.
 */
package it.esel.jterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Tester window worked as a user works it, under a screen (xvfb-run where there is none).
 */
public class TesterTest {

	private final JTerm jterm = new JTerm();
	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh window and fresh lists.
	 */
	private final Tester tester = new Tester();
	private final List<Component> components = new ArrayList<>();
	/** Day, month, year, hour, minutes, seconds, offset, then the field beside GET TZ. */
	private final List<TextField> fields = new ArrayList<>();

	@Before
	public void show() {
		tester.setVisible(true);
		// Fills components depth-first, parent before children, which fixes the field order.
		collect(tester);
		for (Component c : components) {
			if (c instanceof TextField) fields.add((TextField) c);
		}
	}

	@After
	public void close() {
		// Releases the window's native resources so windows don't pile up across tests.
		tester.dispose();
	}

	private void collect(Container container) {
		for (Component c : container.getComponents()) {
			components.add(c);
			if (c instanceof Container) collect((Container) c);
		}
	}

	/**
	 * Listeners run synchronously on the calling thread, so click returns only after the handlers
	 * finish; an unknown label does nothing, and every button with the label fires.
	 */
	private void click(String label) {
		for (Component c : components) {
			if (c instanceof Button && label.equals(((Button) c).getLabel())) {
				for (ActionListener l : c.getListeners(ActionListener.class)) {
					l.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
				}
			}
		}
	}

	private void type(String... texts) {
		// Fills fields from index 0 onward; more texts than fields would throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
	}

	@Test
	public void setTimezoneThenGetTimezoneShowsIt() throws Exception {
		jterm.setTimezone((short) 0);
		for (Component c : components) {
			// Selects "3" in every Choice found.
			if (c instanceof Choice) ((Choice) c).select("3");
		}
		click("SET TZ");
		click("GET TZ");
		assertEquals("3", fields.get(7).getText());
	}

	@Test
	public void setDateTimeThenGetDateTimeBringsItBack() throws Exception {
		jterm.setTimezone((short) 1);
		type("1", "3", "2026", "10", "20", "30", "1");
		click("SET DT");
		// Blanking the fields ensures the values shown after GET DT can only come from the
		// terminal.
		type("", "", "", "", "", "", "");
		click("GET DT");
		assertEquals("1.3.2026 10:20 +1", fields.get(0).getText() + "." + fields.get(1).getText() + "."
				+ fields.get(2).getText() + " " + fields.get(3).getText() + ":" + fields.get(4).getText()
				+ " +" + fields.get(6).getText());
		// Seconds may read 30 or 31 if the clock ticks between SET DT and GET DT.
		assertTrue(fields.get(5).getText().matches("3[01]"));
	}

	@Test
	public void blankFieldMakesSetDateTimeChangeNothing() throws Exception {
		jterm.setTimezone((short) 0);
		jterm.setDateTime(JTermTest.dateTime(1, 1, 2020, 10, 0, 0, 0));
		// The seconds field is left blank; the year still reading 2020 afterwards shows that
		// nothing was sent.
		type("1", "3", "2026", "10", "20", "", "0");
		click("SET DT");
		assertEquals(2020, jterm.getDateTime().getYear());
	}

	@Test
	public void displayOff() throws Exception {
		jterm.setDisplay(true);
		click("DISP OFF");
		assertTrue(JTermTest.deviceState().contains("display=0"));
	}

	@Test
	public void displayOn() throws Exception {
		jterm.setDisplay(false);
		click("DISP ON");
		assertTrue(JTermTest.deviceState().contains("display=1"));
	}

	@Test
	public void displayOffThenOnAgain() throws Exception {
		jterm.setDisplay(true);
		// Runs on its own thread because click blocks until the handler ends; the test relies on
		// the handler holding the display off for longer than the 1.5 s sleep before switching it
		// back on, which join then waits for.
		Thread user = new Thread(() -> click("DISP OFF <-> ON"));
		user.start();
		Thread.sleep(1500);
		assertTrue(JTermTest.deviceState().contains("display=0"));
		user.join();
		assertTrue(JTermTest.deviceState().contains("display=1"));
	}
}
