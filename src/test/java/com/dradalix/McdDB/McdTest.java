/*
 * Runs the real MIDlet headless and drives its screens by calling their commandAction with
 * commands that differ only in type. start, shown and waitFor handle MicroEmulator showing screens
 * later than setCurrent is called. search uses the session's resultReady flag and its lock to wait
 * for the worker, and each test then checks the screen shown or the text it left.
 */
package com.dradalix.McdDB;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the real Mcd in MicroEmulator's headless mode and drives it with its own commands. */
public class McdTest {

	/**
	 * The emulator flag goes first and the MIDlet class name last, so options such as "--rms file"
	 * sit between them; start returns only once the splash has given way to MainForm.
	 */
	private static Mcd start(String... options) throws Exception {
		List<String> args = new ArrayList<String>(Arrays.asList(options));
		args.add(0, "--usesystemclassloader");
		args.add("com.dradalix.McdDB.Mcd");
		Headless.main(args.toArray(new String[0]));
		final Mcd mcd = (Mcd) MIDletBridge.getCurrentMIDlet();
		shown(mcd, MainForm.class);
		return mcd;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 times at 100 ms, about 10 seconds, then asserts once more, so a timeout
		// fails the test instead of hanging it.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	private static Displayable current(Mcd mcd) {
		return Display.getDisplay(mcd).getCurrent();
	}

	/** Waits for the screen that Display.setCurrent shows, which MicroEmulator does later. */
	private static Displayable shown(final Mcd mcd, final Class<?> screen) throws InterruptedException {
		waitFor(() -> screen.isInstance(current(mcd)));
		return current(mcd);
	}

	private static void command(CommandListener listener, Displayable screen, int type) {
		// The label is empty and the priority is always 1, so the command type is the only thing
		// that tells these commands apart.
		listener.commandAction(new Command("", type, 1), screen);
	}

	private static void search(Mcd mcd, String word) throws InterruptedException {
		((TextField) mcd.mainForm.get(0)).setString(word);
		// Sets item 0, the word field, and fires OK; the worker sets resultReady inside lookup
		// before the explanation is shown, which is why search also takes the lock.
		command(mcd.mainForm, mcd.mainForm, Command.OK);
		final DictSearcher session = mcd.mainForm.session;
		waitFor(() -> session.resultReady);
		// The worker holds the session's lock until the result is shown.
		synchronized (session) {
		}
	}

	private static String explanation(Mcd mcd) {
		// Item 1 holds the explanation; the test for unknown words expects its text to be null.
		return ((StringItem) mcd.mainForm.get(1)).getText();
	}

	@Test
	public void startEndsTheSplashWithTheMainForm() throws Exception {
		Mcd mcd = start();
		// A non-null indexInfo shows that the "initflash" request read the letter table before the
		// splash ended.
		assertEquals("M版词典", mcd.mainForm.getTitle());
		assertNotNull(mcd.mainForm.session.indexInfo);
	}

	@Test
	public void lookupsOfSeveralLettersShowTheirExplanations() throws Exception {
		Mcd mcd = start();
		search(mcd, "apple");
		assertEquals("苹果\n", explanation(mcd));
		shown(mcd, MainForm.class);
		search(mcd, "book");
		assertEquals("书\n", explanation(mcd));
		// The last word of the data.
		search(mcd, "zoo");
		assertEquals("动物园\n", explanation(mcd));
	}

	/**
	 * "applx" runs on into the words of the next letter, and "zoom" reaches the end of the data,
	 * where fetchPage returns null. Either way the progress canvas stays shown until CANCEL.
	 */
	@Test
	public void wordsNotInTheDictionaryLeaveTheCanvasAndBackReturns() throws Exception {
		Mcd mcd = start();
		// One runs into the next letter's words, one past the last record.
		for (String word : new String[]{"applx", "zoom"}) {
			search(mcd, word);
			shown(mcd, PageBarCanvas.class);
			assertNull(explanation(mcd));
			command(mcd.mainForm, mcd.mainForm.progressBar, Command.CANCEL);
			shown(mcd, MainForm.class);
		}
	}

	@Test
	public void emptyInputGivesAnAlertAndStartsNoSearch() throws Exception {
		Mcd mcd = start();
		((TextField) mcd.mainForm.get(0)).setString("  ");
		// Whitespace alone counts as empty input; the cache staying null shows no lookup ran.
		command(mcd.mainForm, mcd.mainForm, Command.OK);
		assertEquals("输入不能为空！", ((Alert) shown(mcd, Alert.class)).getString());
		assertNull(mcd.mainForm.session.cache);
	}

	@Test
	public void progressBarMovesOnlyWhenEnabled() throws Exception {
		Mcd mcd = start();
		mcd.mainForm.showProgress = true;
		search(mcd, "away");
		assertEquals(9, mcd.mainForm.progressBar.getPage());
		mcd.mainForm.showProgress = false;
		search(mcd, "away");
		// With the setting off the page count stays at 0 even for the same word.
		assertEquals(0, mcd.mainForm.progressBar.getPage());
	}

	@Test
	public void progressSettingIsKeptByOkSavedAtExitAndRestored() throws Exception {
		// File-backed RMS keeps the record store between the two starts in this test, so the
		// second start reads what EXIT saved.
		Mcd mcd = start("--rms", "file");
		boolean chosen = !mcd.mainForm.showProgress;
		command(mcd.mainForm, mcd.mainForm, Command.ITEM);
		SettingsForm settings = (SettingsForm) shown(mcd, SettingsForm.class);
		ChoiceGroup option = (ChoiceGroup) settings.get(0);
		option.setSelectedIndex(0, chosen);
		command(settings, settings, Command.OK);
		shown(mcd, MainForm.class);
		assertEquals(chosen, mcd.mainForm.showProgress);
		command(mcd.mainForm, mcd.mainForm, Command.ITEM);
		shown(mcd, SettingsForm.class);
		option.setSelectedIndex(0, !chosen);
		// CANCEL keeps the saved choice and also resets the checkbox to it, as the next two
		// asserts check.
		command(settings, settings, Command.CANCEL);
		shown(mcd, MainForm.class);
		assertEquals(chosen, mcd.mainForm.showProgress);
		assertEquals(chosen, option.isSelected(0));
		command(mcd.mainForm, mcd.mainForm, Command.EXIT);
		assertEquals(chosen, start("--rms", "file").mainForm.showProgress);
	}

	@Test
	public void helpShowsItsCanvasAndBackReturns() throws Exception {
		Mcd mcd = start();
		command(mcd.mainForm, mcd.mainForm, Command.HELP);
		HelpCanvas help = (HelpCanvas) shown(mcd, HelpCanvas.class);
		command(help, help, Command.BACK);
		shown(mcd, MainForm.class);
	}

	@Test
	public void systemInfoShowsTheCacheOnceASearchMadeIt() throws Exception {
		Mcd mcd = start();
		command(mcd.mainForm, mcd.mainForm, Command.STOP);
		// Before any search the cache does not exist, so the STOP info alert has no cache line.
		assertFalse(((Alert) shown(mcd, Alert.class)).getString().contains("缓存"));
		search(mcd, "bread");
		shown(mcd, MainForm.class);
		command(mcd.mainForm, mcd.mainForm, Command.STOP);
		String info = ((Alert) shown(mcd, Alert.class)).getString();
		// 50 matches PageCache's capacity; the second number is how many pages are kept so far.
		Matcher kept = Pattern.compile("最大缓存行:50行,本程序目前纯数据缓存行:(\\d+)行").matcher(info);
		assertTrue(info, kept.find());
		assertTrue(Integer.parseInt(kept.group(1)) > 0);
	}
}
