/*
 * Runs a menu-driven story reader for a MIDP phone. Key presses move one state value between the
 * title, main and pause menus, settings, text pages, a confirm page and the story chapters, and
 * paint draws whichever screen that state names. run animates by advancing a shared frame counter
 * and repainting every 100 ms until menuSheet is cleared. Text pages are wrapped into pageLines
 * once when opened and then scrolled through scrollLine. The reached chapter is kept as one byte
 * in record 1 of a record store, written on entering each chapter and read by continue and new
 * game.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// The game screen: title, main menu, story, help, settings, credits and the pause menu.
public final class GameCanvas extends Canvas implements Runnable {
	static final int STATE_TITLE = 0, STATE_MAIN_MENU = 1, STATE_PAGE = 2, STATE_STORY = 3,
			STATE_CONFIRM = 4, STATE_PAUSE_MENU = 5, STATE_SETTINGS = 6;
	/**
	 * Raw key codes of the soft keys; keyPressed tests for them before asking the device for a
	 * game action.
	 */
	static final int SOFT_KEY_LEFT = -6, SOFT_KEY_RIGHT = -7;
	static final int MARGIN = 8;
	static final int TEXT_COLOR = 0xFFFFFF, SELECTED_COLOR = 0xFFD040, OUTLINE_COLOR = 0x000000;
	static final String RECORD_STORE_NAME = "BladeKnightTactics";
	// the story in order; the ending closes it and is not saved as a chapter
	static final String[][] chapters = {
		GameText.storyPrologue, GameText.storyStarlight, GameText.storyTiankong,
		GameText.storyAfterWar, GameText.storyDefeat, GameText.endingMessages
	};

	/**
	 * menuSheet also keeps run looping: the loop stops after its current sleep once it is null.
	 */
	public TileSheet menuSheet, cursorSheet, pageSheet;
	int state = STATE_TITLE;
	/**
	 * Row of the open menu; openMenu resets it to 0, so every menu reopens on its first row.
	 */
	int selectedItem;
	String[] pageLines;
	/**
	 * Index of the first pageLines entry shown, from 0 up to pageLines.length minus
	 * visibleLineCount().
	 */
	int scrollLine;
	int returnState; // the menu that opened help, credits or settings, where back goes
	/**
	 * Index into chapters of the story being read; chapters.length - 1 is the ending.
	 */
	int chapter;
	boolean newGameConfirm; // the confirm page asks to delete the record, else to exit
	boolean secondControlMode;
	boolean soundEffectOn = true;

	public GameCanvas() {
		setFullScreenMode(true);
		menuSheet = new TileSheet("/menu.png", TextRenderer.screenWidth, TextRenderer.screenHeight);
		cursorSheet = new TileSheet("/cursor.png", 8, 8);
		pageSheet = new TileSheet("/page.png", TextRenderer.screenWidth, TextRenderer.screenHeight);
	}

	public void run() {
		while(menuSheet != null) {
			// Each pass advances the shared frame counter and asks for a repaint, about ten times
			// a second.
			++TextRenderer.animFrame;
			repaint();
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	protected void keyPressed(int keyCode) {
		// Any key leaves the title.
		if(state == STATE_TITLE) {
			openMenu(STATE_MAIN_MENU);
			return;
		}
		// The left soft key acts as FIRE. The right soft key keeps its own negative code, which
		// cannot equal a game action because those constants are positive. Every other key is
		// mapped by the device.
		int action = keyCode == SOFT_KEY_LEFT ? FIRE : keyCode == SOFT_KEY_RIGHT ? SOFT_KEY_RIGHT : getGameAction(keyCode);
		switch(state) {
		case STATE_MAIN_MENU:
			if(action == FIRE) {
				chooseMainMenuItem();
			}
			// This also runs after choosing, but FIRE is neither UP nor DOWN, so nothing moves.
			moveSelection(action, GameText.mainMenuItems.length);
			break;
		case STATE_PAUSE_MENU:
			if(action == FIRE) {
				choosePauseMenuItem();
			}
			else if(action == SOFT_KEY_RIGHT) {
				resumeChapter();
			}
			moveSelection(action, GameText.pauseMenuItems.length);
			break;
		case STATE_SETTINGS:
			if(action == SOFT_KEY_RIGHT) {
				// returnState holds the menu that opened settings.
				openMenu(returnState);
			}
			else if(action == LEFT || action == RIGHT || action == FIRE) {
				if(selectedItem == 0) {
					secondControlMode = !secondControlMode;
				}
				else {
					soundEffectOn = !soundEffectOn;
				}
			}
			moveSelection(action, 2);
			break;
		case STATE_PAGE:
			if(action == SOFT_KEY_RIGHT) {
				openMenu(returnState);
			}
			scroll(action);
			break;
		case STATE_STORY:
			if(action == FIRE) {
				// The last entry of chapters is the ending, so FIRE there ends the story instead
				// of advancing.
				if(chapter == chapters.length - 1) {
					openMenu(STATE_MAIN_MENU);
				}
				else {
					showChapter(chapter + 1);
				}
			}
			else if(action == SOFT_KEY_RIGHT) {
				// returnState is left alone here; choosePauseMenuItem sets it when help or
				// settings open.
				openMenu(STATE_PAUSE_MENU);
			}
			scroll(action);
			break;
		case STATE_CONFIRM:
			if(action == FIRE) {
				if(newGameConfirm) {
					// Deleting the whole store makes readSavedChapter return -1 until
					// showChapter(0) saves chapter 0 again.
					deleteRecord();
					showChapter(0);
				}
				else {
					Main.instance.destroyApp(true);
				}
			}
			else if(action == SOFT_KEY_RIGHT) {
				openMenu(STATE_MAIN_MENU);
			}
			break;
		}
	}

	private void chooseMainMenuItem() {
		// Keeping the current menu lets help, settings and credits go back to it through
		// returnState.
		returnState = state;
		switch(selectedItem) {
		case 0: // Game Baru
			// A saved chapter of 0 or more means a game exists, so the player is asked before it
			// is wiped; otherwise the first chapter starts at once.
			if(readSavedChapter() >= 0) {
				newGameConfirm = true;
				showPage(STATE_CONFIRM, new String[] { GameText.deleteRecordMessage, GameText.continuePrompt });
			}
			else {
				showChapter(0);
			}
			break;
		case 1: // Melanjutkan
			// With nothing saved, readSavedChapter gives -1, which max turns into chapter 0.
			showChapter(Math.max(readSavedChapter(), 0));
			break;
		case 2: // Bantuan
			showPage(STATE_PAGE, GameText.introLines);
			break;
		case 3: // Setelan
			openMenu(STATE_SETTINGS);
			break;
		case 4: // Tentang
			showPage(STATE_PAGE, GameText.creditsLines);
			break;
		case 5: // More Games
			Main.instance.openUrl(Main.instance.appUrl);
			break;
		case 6: // Keluar
			newGameConfirm = false;
			showPage(STATE_CONFIRM, new String[] { GameText.exitConfirmMessage });
			break;
		}
	}

	private void choosePauseMenuItem() {
		returnState = state;
		switch(selectedItem) {
		case 0: // Melanjutkan
			resumeChapter();
			break;
		case 1: // Bantuan
			showPage(STATE_PAGE, GameText.introLines);
			break;
		case 2: // Setelan
			openMenu(STATE_SETTINGS);
			break;
		case 3: // Keluar
			openMenu(STATE_MAIN_MENU);
			break;
		}
	}

	private void openMenu(int menuState) {
		state = menuState;
		selectedItem = 0;
	}

	// moves the selection of a menu up or down, wrapping round
	private void moveSelection(int action, int itemCount) {
		if(action == UP) {
			// Adding itemCount first keeps the sum non-negative, since Java's % keeps the sign of
			// the dividend. With 7 items, UP from row 0 gives (0 + 7 - 1) % 7 = 6, the last row.
			selectedItem = (selectedItem + itemCount - 1) % itemCount;
		}
		else if(action == DOWN) {
			selectedItem = (selectedItem + 1) % itemCount;
		}
	}

	private void showChapter(int chapter) {
		this.chapter = chapter;
		// Only chapters before the ending are saved, so after the ending continue reopens the last
		// real chapter.
		if(chapter < chapters.length - 1) {
			saveChapter(chapter);
		}
		resumeChapter();
	}

	// shows the current chapter again, already saved
	private void resumeChapter() {
		showPage(STATE_STORY, chapters[chapter]);
	}

	private void showPage(int pageState, String[] entries) {
		Vector lineVector = new Vector();
		for(int i = 0; i < entries.length; ++i) {
			// Each entry is wrapped on its own to the screen width less both margins, so a new
			// entry begins on a new line.
			String[] lines = TextRenderer.wrapText(entries[i], TextRenderer.screenWidth - 2 * MARGIN, TextRenderer.font, true);
			if(lines.length == 0) {
				lineVector.addElement(""); // an empty entry keeps its line as spacing
			}
			for(int j = 0; j < lines.length; ++j) {
				lineVector.addElement(lines[j]);
			}
		}
		pageLines = new String[lineVector.size()];
		lineVector.copyInto(pageLines);
		scrollLine = 0;
		state = pageState;
	}

	static int visibleLineCount() {
		// One font line is left free below the text for the soft-key label. With a 320-pixel
		// screen and a 16-pixel font this is (320 - 16 - 16) / 16 = 18 lines.
		return (TextRenderer.screenHeight - 2 * MARGIN - TextRenderer.font.getHeight()) / TextRenderer.font.getHeight();
	}

	private void scroll(int action) {
		if(action == UP && scrollLine > 0) {
			--scrollLine;
		}
		else if(action == DOWN && scrollLine < pageLines.length - visibleLineCount()) {
			++scrollLine;
		}
	}

	static int readSavedChapter() {
		RecordStore store = null;
		try {
			// Opening with false does not create the store, so a missing store throws and -1 is
			// reported.
			store = RecordStore.openRecordStore(RECORD_STORE_NAME, false);
			// The chapter is the first byte of record 1, the id the first added record gets.
			return store.getRecord(1)[0];
		} catch (RecordStoreException ex) {
			return -1; // nothing saved
		} finally {
			// The finally runs after the return value is taken, so the store is closed on both
			// paths.
			closeRecordStore(store);
		}
	}

	private static void saveChapter(int chapter) {
		byte[] record = { (byte)chapter };
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(RECORD_STORE_NAME, true);
			// An empty store gets the record added as id 1; later saves overwrite that record, so
			// the store holds a single one-byte record.
			if(store.getNumRecords() == 0) {
				store.addRecord(record, 0, record.length);
			}
			else {
				store.setRecord(1, record, 0, record.length);
			}
		} catch (RecordStoreException ex) {
			// A failed save is only printed, and the chapter saved before stays.
			ex.printStackTrace();
		} finally {
			closeRecordStore(store);
		}
	}

	// closes a store that was opened, whether or not its reading or writing failed
	private static void closeRecordStore(RecordStore store) {
		// store is null when opening failed, so there is nothing to close.
		if(store != null) {
			try {
				store.closeRecordStore();
			} catch (RecordStoreException ex) {
				ex.printStackTrace();
			}
		}
	}

	private static void deleteRecord() {
		try {
			// Every open in this class is closed in its finally, so the store is not held open
			// when it is deleted here.
			RecordStore.deleteRecordStore(RECORD_STORE_NAME);
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	protected void paint(Graphics g) {
		g.setColor(OUTLINE_COLOR);
		// The whole screen is cleared first, since each state draws only its own parts.
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(TextRenderer.font); // the font that TextRenderer measures with
		switch(state) {
		case STATE_TITLE:
			menuSheet.drawTile(g, 0, 0, 1, 1);
			drawCentered(g, GameText.pressAnyKeyPrompt, TextRenderer.screenHeight * 3 / 4, true);
			break;
		case STATE_MAIN_MENU:
			drawMenu(g, GameText.mainMenuItems);
			break;
		case STATE_PAUSE_MENU:
			drawMenu(g, GameText.pauseMenuItems);
			break;
		case STATE_SETTINGS:
			// Settings rows are rebuilt on each paint, so they show the two flags as they stand.
			drawMenu(g, new String[] {
				GameText.controlLabel + " " + (secondControlMode ? GameText.mode2Label : GameText.mode1Label),
				GameText.soundEffectLabel + " " + (soundEffectOn ? GameText.onLabel : GameText.offLabel)
			});
			drawSoftKeyLabel(g, GameText.backLabel);
			break;
		// Covers STATE_PAGE, STATE_CONFIRM and STATE_STORY, which all draw pageLines over the page
		// background.
		default:
			pageSheet.drawTile(g, 0, 0, 1, 1);
			int lineHeight = TextRenderer.font.getHeight();
			// Draws at most visibleLineCount() lines from scrollLine, each placed by its offset
			// from scrollLine so the first shown line sits at the top margin.
			for(int i = scrollLine; i < pageLines.length && i < scrollLine + visibleLineCount(); ++i) {
				TextRenderer.drawWavyText(g, pageLines[i], MARGIN, MARGIN + (i - scrollLine) * lineHeight, TEXT_COLOR, OUTLINE_COLOR, 0);
			}
			// Only a story offers pause; help, credits and confirm pages show back.
			drawSoftKeyLabel(g, state == STATE_STORY ? GameText.pauseLabel : GameText.backLabel);
			break;
		}
	}

	// the selected item is wavy with the cursor beside it, the others outlined
	private void drawMenu(Graphics g, String[] items) {
		menuSheet.drawTile(g, 0, 0, 1, 1);
		// Rows are 4 pixels taller than the font, and top centres the whole block: 7 rows of 20
		// pixels on a 320-pixel screen start at (320 - 140) / 2 = 90.
		int lineHeight = TextRenderer.font.getHeight() + 4;
		int top = (TextRenderer.screenHeight - items.length * lineHeight) / 2;
		for(int i = 0; i < items.length; ++i) {
			int x = drawCentered(g, items[i], top + i * lineHeight, i == selectedItem);
			if(i == selectedItem) {
				// The cursor sits 4 pixels left of the text and is centred on the font line: a
				// 16-pixel font and an 8-pixel tile put it 4 pixels below the row top.
				cursorSheet.drawTile(g, x - cursorSheet.tileWidth - 4,
						top + i * lineHeight + (TextRenderer.font.getHeight() - cursorSheet.tileHeight) / 2, 1, 1);
			}
		}
	}

	private static int drawCentered(Graphics g, String text, int y, boolean wavy) {
		// Returns the left edge so drawMenu can place the cursor. The selected item gets
		// SELECTED_COLOR and a last argument of 2, the others TEXT_COLOR and 0.
		int x = (TextRenderer.screenWidth - TextRenderer.font.stringWidth(text)) / 2;
		TextRenderer.drawWavyText(g, text, x, y, wavy ? SELECTED_COLOR : TEXT_COLOR, OUTLINE_COLOR, wavy ? 2 : 0);
		return x;
	}

	private static void drawSoftKeyLabel(Graphics g, String label) {
		// Right-aligned in the bottom corner, 2 pixels in from both edges.
		TextRenderer.drawWavyText(g, label, TextRenderer.screenWidth - TextRenderer.font.stringWidth(label) - 2,
				TextRenderer.screenHeight - TextRenderer.font.getHeight() - 2, TEXT_COLOR, OUTLINE_COLOR, 0);
	}
}
