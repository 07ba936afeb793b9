/*
 * Robolectric tests of MainMenu that feed it scans through a plain file, which the serial classes
 * open as the scanner port, and that read the scanner's power from GPIO pins 55 and 62 of bank 1.
 * Each test recreates an empty port file, starts the activity, then appends bytes to the file as
 * scans and pumps the main looper until the text box shows them. Both pins must read high while
 * the switch is on and low after switching off, failing to open, or closing.
 */
package com.prinozo.scan_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.brasavel.xl.ndk.XlGpioControl;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * The same relative path the serial classes resolve under serialport.root, so the port finder
	 * lists this file as /dev/ttyMT2.
	 */
	private final File port = new File(System.getProperty("serialport.root"), "dev/ttyMT2");
	private ActivityController<MainMenu> controller;
	private MainMenu activity;
	private ToggleButton comopera;

	@Before
	public void makePort() throws Exception {
		port.getParentFile().mkdirs();
		// Deleting first leaves every test an empty port file, whatever an earlier test appended.
		port.delete();
		port.createNewFile();
	}

	@After
	public void destroy() {
		// Tests that already destroyed the activity are skipped, and every other activity is torn
		// down so the next test starts fresh.
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	private void start() {
		controller = Robolectric.buildActivity(MainMenu.class).setup();
		activity = controller.get();
		comopera = activity.findViewById(R.id.comopera);
	}

	private void scan(byte... bytes) throws Exception {
		// Append mode matters: the port skips the file's old length when it opens, so only bytes
		// added after that are read as a scan.
		try (FileOutputStream out = new FileOutputStream(port, true)) {
			out.write(bytes);
		}
	}

	private String received() {
		return ((EditText) activity.findViewById(R.id.Reception)).getText().toString();
	}

	// Runs what the display thread has posted to the main looper.
	private void idle() throws Exception {
		// The sleep gives the background threads time to post before idle runs the queued tasks.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Idles until the text box shows the text, or five seconds pass.
	private String waitFor(String text) throws Exception {
		// Returns the text even on timeout, so the assertion that follows shows what did arrive.
		for (int i = 0; i < 100 && !received().contains(text); i++)
			idle();
		return received();
	}

	private boolean displayRuns() throws Exception {
		// The 200 ms let a thread that was told to stop finish before the live threads are
		// searched by class name.
		Thread.sleep(200);
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().endsWith("DispQueueThread"));
	}

	private void assertPins(int level) {
		assertEquals(level, XlGpioControl.GetGpioVal(1, 55));
		assertEquals(level, XlGpioControl.GetGpioVal(1, 62));
	}

	@Test
	public void startOpensPortAndPowersEngine() {
		start();
		assertTrue(comopera.isChecked());
		assertEquals(1, XlGpioControl.GetGpioDir(1, 55));
		assertEquals(1, XlGpioControl.GetGpioDir(1, 62));
		assertPins(1);
	}

	@Test
	public void scansShowAsTimedLinesAndZeroFramesAreSkipped() throws Exception {
		start();
		scan("A1".getBytes());
		waitFor("A1");
		// A lone zero byte must add no line; the 300 ms sleep keeps it in a read of its own
		// instead of merging it with B2.
		scan((byte) 0);
		Thread.sleep(300);
		scan("B2".getBytes());
		String text = waitFor("B2");
		// Each scan becomes one line: HH:mm:ss, then [Txt], a space, the text and CRLF.
		assertTrue(text, text.matches("\\d\\d:\\d\\d:\\d\\d\\[Txt\\] A1\r\n\\d\\d:\\d\\d:\\d\\d\\[Txt\\] B2\r\n"));

		// With the line counter at 500, the test expects the next scan to empty the box and bring
		// the counter back to 0.
		activity.iRecLines = 500;
		scan("C3".getBytes());
		for (int i = 0; i < 100 && activity.iRecLines != 0; i++)
			idle();
		assertEquals("", received());
	}

	@Test
	public void switchOffStopsScansAndOnResumesThem() throws Exception {
		start();
		comopera.performClick();
		assertPins(0);
		scan("OFF".getBytes());
		// The 300 ms would be enough for the OFF scan to be read if the port were still open, so
		// its absence after switching on shows the port was shut.
		Thread.sleep(300);
		comopera.performClick();
		assertPins(1);
		scan("ON".getBytes());
		String text = waitFor("ON");
		assertTrue(text, text.endsWith("[Txt] ON\r\n") && !text.contains("OFF"));
		// Switched off while the display thread rests after a scan.
		scan("A1".getBytes());
		// 75 ms lets A1 be read, so the click lands during the display thread's rest; displayRuns
		// then expects that thread to have ended.
		Thread.sleep(75);
		comopera.performClick();
		assertFalse(displayRuns());
	}

	@Test
	public void portErrorsShowMessageAndLeaveSwitchOff() throws Exception {
		// With no port file the finder lists nothing and opening would throw
		// FileNotFoundException; the test expects the opencomfail toast.
		port.delete();
		start();
		assertEquals(activity.getString(R.string.opencomfail), ShadowToast.getTextOfLatestToast());
		assertFalse(comopera.isChecked());

		// A port that is listed but can't be opened.
		port.mkdir();
		start();
		port.delete();
		assertEquals(activity.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
		assertFalse(comopera.isChecked());
		assertPins(0);
	}

	@Test
	public void clearEmptiesTextBox() throws Exception {
		start();
		scan("A1".getBytes());
		waitFor("A1");
		activity.findViewById(R.id.clear).performClick();
		assertEquals("", received());
	}

	@Test
	public void closeFinishesAndPowersDown() {
		start();
		activity.findViewById(R.id.close).performClick();
		assertTrue(activity.isFinishing());
		// The pins are checked only after destroy, since in Robolectric finish alone doesn't run
		// the pause, stop and destroy steps.
		controller.pause().stop().destroy();
		assertPins(0);
	}
}
