/*
 * Drives the game end to end. Before each test, MicroEmulator's headless mode starts Main from the
 * manifest attributes, and the test keeps the canvas it exposes. Tests feed key codes straight to
 * keyPressed and check state, selectedItem, pageLines, scrollLine and the saved chapter. After
 * each test the MIDlet is destroyed unless the test already did so, seen by menuSheet being null.
 * Two tests call TextRenderer.wrapText directly and use joinFitting to rejoin and measure its
 * lines.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

// Starts the MIDlet in MicroEmulator's headless mode, as a phone does, and plays it with the phone's keys.
public class GameCanvasTest {
	// the key codes of MicroEmulator's default device
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, KEY_5 = 53;

	GameCanvas screen;

	@Before
	public void startMidlet() {
		Headless.main(new String[] { "--usesystemclassloader", "Main", "--propertiesjad", "src/main/midlet/MANIFEST.MF" });
		screen = Main.gameScreen;
	}

	@After
	public void exitMidlet() {
		// A test that exited the game has already released the sheets, so destroying again is
		// skipped.
		if(screen.menuSheet != null) {
			Main.instance.destroyApp(true);
		}
	}

	/**
	 * Calls keyPressed on the test thread, so each key's change is complete before the next key or
	 * assertion.
	 */
	void press(int... keyCodes) {
		for(int i = 0; i < keyCodes.length; ++i) {
			screen.keyPressed(keyCodes[i]);
		}
	}

	void assertPage(int state, String[] entries) {
		assertEquals(state, screen.state);
		// The first line is the start of the first entry, cut wherever wrapping broke it, so a
		// prefix check is enough.
		assertTrue(screen.pageLines[0], entries[0].startsWith(screen.pageLines[0]));
	}

	@Test
	public void startShowsTitleThenMenuThatWrapsRound() throws Exception {
		assertEquals(GameCanvas.STATE_TITLE, screen.state);
		assertEquals(TextRenderer.screenWidth, screen.pageSheet.image.getWidth());
		int frame = TextRenderer.animFrame;
		// 300 ms gives the 100 ms loop room for several frames.
		Thread.sleep(300);
		assertTrue("the loop animates", TextRenderer.animFrame > frame);
		press(KEY_5);
		assertEquals(GameCanvas.STATE_MAIN_MENU, screen.state);
		press(UP);
		assertEquals(GameText.mainMenuItems.length - 1, screen.selectedItem);
		press(DOWN, DOWN);
		assertEquals(1, screen.selectedItem);
	}

	@Test
	public void newGameRunsEveryChapterToTheEndingAndSavesEach() {
		// On the title any key opens the menu; FIRE on row 0 starts a new game.
		press(KEY_5, FIRE);
		for(int chapter = 0; chapter < 5; ++chapter) {
			assertPage(GameCanvas.STATE_STORY, GameCanvas.chapters[chapter]);
			assertEquals(chapter, GameCanvas.readSavedChapter());
			// The left soft key counts as FIRE and moves to the next chapter.
			press(LEFT_SOFT);
		}
		assertPage(GameCanvas.STATE_STORY, GameText.endingMessages);
		// The ending is not saved, so chapter 4 stays stored.
		assertEquals(4, GameCanvas.readSavedChapter());
		press(FIRE);
		assertEquals(GameCanvas.STATE_MAIN_MENU, screen.state);
	}

	@Test
	public void continueFromSavedChapterAndNewGameOverSave() {
		press(KEY_5, DOWN, FIRE);
		assertPage(GameCanvas.STATE_STORY, GameText.storyPrologue);
		// Continue with nothing saved opened chapter 0. Two FIREs reach chapter 2, the right soft
		// key pauses, and UP wraps to the last pause row, which goes to the main menu.
		press(FIRE, FIRE, RIGHT_SOFT, UP, FIRE);
		assertEquals(GameCanvas.STATE_MAIN_MENU, screen.state);
		press(DOWN, FIRE);
		assertPage(GameCanvas.STATE_STORY, GameText.storyTiankong);

		// Pause, wrap to the last row back to the main menu, then FIRE on row 0 finds chapter 2
		// saved and asks first.
		press(RIGHT_SOFT, UP, FIRE, FIRE);
		assertPage(GameCanvas.STATE_CONFIRM, new String[] { GameText.deleteRecordMessage });
		// The prompt fits on one line, so the second line is the prompt whole.
		assertEquals(GameText.continuePrompt, screen.pageLines[1]);
		press(RIGHT_SOFT);
		assertEquals(GameCanvas.STATE_MAIN_MENU, screen.state);
		assertEquals(2, GameCanvas.readSavedChapter());
		// FIRE asks again and FIRE confirms, wiping the save and restarting at chapter 0.
		press(FIRE, FIRE);
		assertPage(GameCanvas.STATE_STORY, GameText.storyPrologue);
		assertEquals(0, GameCanvas.readSavedChapter());
	}

	@Test
	public void helpAndAboutAreWrappedToTheWidthAndScroll() {
		press(KEY_5, DOWN, DOWN, FIRE);
		assertPage(GameCanvas.STATE_PAGE, GameText.introLines);
		assertWrapped(GameText.introLines);
		// Back returns to the main menu on row 0, and three UPs wrap round to the credits row.
		press(RIGHT_SOFT, UP, UP, UP, FIRE);
		assertPage(GameCanvas.STATE_PAGE, GameText.creditsLines);
		assertWrapped(GameText.creditsLines);
		// More DOWNs than there are lines is sure to reach the bottom limit.
		for(int i = 0; i < screen.pageLines.length; ++i) {
			press(DOWN);
		}
		assertEquals(screen.pageLines.length - GameCanvas.visibleLineCount(), screen.scrollLine);
		press(UP);
		assertEquals(screen.pageLines.length - GameCanvas.visibleLineCount() - 1, screen.scrollLine);
		press(RIGHT_SOFT);
		assertEquals(GameCanvas.STATE_MAIN_MENU, screen.state);
	}

	void assertWrapped(String[] entries) {
		StringBuffer shown = new StringBuffer(), expected = new StringBuffer();
		for(int i = 0; i < screen.pageLines.length; ++i) {
			assertTrue(screen.pageLines[i], TextRenderer.font.stringWidth(screen.pageLines[i].trim()) <= TextRenderer.screenWidth - 2 * GameCanvas.MARGIN);
			// A line ending in a space was broken inside an entry; any other line ends its entry
			// and gets a |, so the result must equal the entries each followed by |.
			shown.append(screen.pageLines[i]).append(screen.pageLines[i].endsWith(" ") ? "" : "|");
		}
		for(int i = 0; i < entries.length; ++i) {
			expected.append(entries[i]).append("|");
		}
		assertEquals(expected.toString(), shown.toString());
	}

	@Test
	public void settingsSwitchEachRow() {
		press(KEY_5, DOWN, DOWN, DOWN, FIRE);
		assertEquals(GameCanvas.STATE_SETTINGS, screen.state);
		press(FIRE);
		assertTrue(screen.secondControlMode);
		// LEFT flips control back, DOWN moves to the sound row, and RIGHT turns sound off.
		press(LEFT, DOWN, RIGHT);
		assertFalse(screen.secondControlMode);
		assertFalse(screen.soundEffectOn);
		// With two rows, DOWN wraps back to the control row.
		press(DOWN, RIGHT);
		assertTrue(screen.secondControlMode);
		press(RIGHT_SOFT);
		assertEquals(GameCanvas.STATE_MAIN_MENU, screen.state);
	}

	@Test
	public void pauseMenuOpensHelpAndSettingsAndResumes() {
		// Two FIREs start a new game and advance to chapter 1; the right soft key pauses.
		press(KEY_5, FIRE, FIRE, RIGHT_SOFT);
		assertEquals(GameCanvas.STATE_PAUSE_MENU, screen.state);
		press(DOWN, FIRE);
		assertPage(GameCanvas.STATE_PAGE, GameText.introLines);
		press(RIGHT_SOFT, DOWN, DOWN, FIRE);
		assertEquals(GameCanvas.STATE_SETTINGS, screen.state);
		// Settings opened from pause, so back returns to the pause menu on row 0, and FIRE then
		// resumes chapter 1.
		press(RIGHT_SOFT);
		assertEquals(GameCanvas.STATE_PAUSE_MENU, screen.state);
		press(FIRE);
		assertPage(GameCanvas.STATE_STORY, GameText.storyStarlight);
	}

	@Test
	public void moreGamesOpensTheManifestAddress() throws Exception {
		final Vector messages = new Vector();
		// Collects the text of every message MicroEmulator shows.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.addElement(text);
			}
		});
		// Two UPs wrap from row 0 to the More Games row.
		press(KEY_5, UP, UP, FIRE);
		// Polls for up to 50 × 20 ms, one second, as the message may arrive on another thread.
		for(int i = 0; i < 50 && messages.isEmpty(); ++i) {
			Thread.sleep(20);
		}
		// Vector.toString closes its list with a bracket, so the last message must end with the
		// manifest's address.
		assertTrue(messages.toString(), messages.toString().endsWith("http://www.brightfield.example]"));
	}

	@Test
	public void exitAsksFirstThenReleasesAndEndsTheLoop() throws Exception {
		press(KEY_5, UP, FIRE);
		assertPage(GameCanvas.STATE_CONFIRM, new String[] { GameText.exitConfirmMessage });
		press(RIGHT_SOFT);
		assertEquals(GameCanvas.STATE_MAIN_MENU, screen.state);
		assertNotNull(screen.menuSheet);
		// Back left the menu on row 0, so UP and FIRE ask again, and the left soft key confirms as
		// FIRE.
		press(UP, FIRE, LEFT_SOFT);
		assertNull(screen.menuSheet);
		assertNull(screen.cursorSheet);
		assertNull(screen.pageSheet);
		// The first sleep lets the loop finish the pass it was in; after that the counter must
		// stay still.
		Thread.sleep(200);
		int frame = TextRenderer.animFrame;
		Thread.sleep(300);
		assertEquals("the loop has ended", frame, TextRenderer.animFrame);
	}

	@Test
	public void wrapByWordBreaksAfterSpacesAndHyphenatesLongWords() {
		String text = "Kota Youming telah menjadi neraka dunia";
		// Word wrapping to 60 pixels must give more than two lines, each but the last ending in a
		// space, that rejoin to the text.
		String[] lines = TextRenderer.wrapText(text, 60, TextRenderer.font, true);
		assertTrue(lines.length > 2);
		assertEquals(text, joinFitting(lines, 60, " "));
		// A word wider than 30 pixels is split, with a hyphen at each break.
		lines = TextRenderer.wrapText("Pemberontakan", 30, TextRenderer.font, true);
		assertTrue(lines.length > 1);
		assertEquals("Pemberontakan", joinFitting(lines, 30, "-"));
	}

	@Test
	public void wrapByCharacterFillsEachLine() {
		String[] lines = TextRenderer.wrapText("Guangming dan Qingyi", 40, TextRenderer.font, false);
		assertEquals("Guangming dan Qingyi", joinFitting(lines, 40, ""));
		// Character wrapping must fill the first line: adding the next character would reach the
		// width.
		assertTrue(TextRenderer.font.stringWidth(lines[0] + lines[1].charAt(0)) >= 40);
	}

	// joins the lines, checking that each but the last fits the width and ends as the rule says
	static String joinFitting(String[] lines, int width, String lineEnd) {
		StringBuffer joined = new StringBuffer();
		for(int i = 0; i < lines.length; ++i) {
			String line = lines[i];
			if(i < lines.length - 1) {
				assertTrue(line, line.endsWith(lineEnd));
				// Only the hyphen is an added character, so only it is cut before rejoining;
				// spaces belong to the text.
				line = lineEnd.equals("-") ? line.substring(0, line.length() - 1) : line;
				// Width is measured after trimming and must be strictly below the limit.
				assertTrue(line, TextRenderer.font.stringWidth(line.trim()) < width);
			}
			joined.append(line);
		}
		return joined.toString();
	}
}
