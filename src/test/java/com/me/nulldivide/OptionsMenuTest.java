/*
 * Drives the options menu from the main menu with key presses and checks, for each entry, the
 * setting held in memory, the entry's label and what is written to settings.cfg or savedata.xml.
 * openOptionsAt counts Down presses from the first entry, so entry numbers follow the menu's
 * order: music 0, sound 1, vsync 2, fullscreen 3, draw mode 4, keyboard 5, controller 6, turbo 7,
 * recording 8, delete 9, credits 10. Tests that change settings set them back and save again, so
 * the files start from known values for the tests after them.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.input.InputHandler;
import com.me.shared.input.InputValueKeyboard;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.MenuObjectDrawText;
import com.me.shared.menu.StateKeyboardBinding;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

public class OptionsMenuTest extends GameHarness {

	private static String s(int id) {
		return StringMap.getString(id);
	}

	private static String file(String name) throws Exception {
		// Reads the file fresh from the working directory, so the checks see what was written
		// rather than the settings held in memory.
		return new String(Files.readAllBytes(Paths.get(name)), "UTF-8");
	}

	/** Opens the options from the main menu and presses Down to the given entry. */
	private static void openOptionsAt(int entry) throws Exception {
		enter(state("_mMenuMain"));
		enter(state("_mMenuOptions"));
		for (int i = 0; i < entry; i++) key(KeyEvent.VK_DOWN);
	}

	@Test
	public void volumesStepDownByAFifthWrapToFullAndAreSaved() throws Exception {
		// Both volumes start at full so the step sequence below is fixed.
		ConfigFile.VOLUME_MUSIC = ConfigFile.VOLUME_SFX = 1f;
		openOptionsAt(0);
		// Each Enter lowers the music by 0.2, and from 0 it wraps back to 1.
		float[] steps = { 0.8f, 0.6f, 0.4f, 0.2f, 0f, 1f };
		for (int i = 0; i < steps.length; i++) {
			key(KeyEvent.VK_ENTER);
			assertTrue(ConfigFile.VOLUME_MUSIC == steps[i]);
			// The label follows the volume: after step i it is 106 + (i + 1) % 6, so 107 at 0.8
			// and back to 106 at full.
			assertEquals(s(106 + (i + 1) % 6), selectedLabel());
			// The newline makes the match end with the value, so a longer number written there
			// would not pass.
			assertTrue(file("settings.cfg").contains("VOLUME_MUSIC=" + steps[i] + "\n"));
		}
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_ENTER);
		assertTrue(ConfigFile.VOLUME_SFX == 0.8f);
		assertEquals(s(117), selectedLabel());
		assertTrue(file("settings.cfg").contains("VOLUME_SFX=0.8\n"));
		// Sets the sound back to full and saves it; the music was already left at 1 by the wrap.
		ConfigFile.VOLUME_SFX = 1f;
		ConfigFile.saveFile(false);
	}

	@Test
	public void toggleEntriesFlipTheirSettingsAndSaveThem() throws Exception {
		// Starting values kept so finally can restore them however far the test gets.
		boolean vsync = ConfigFile.IS_VSYNC, recording = ConfigFile.IS_SAVING_RECORDING;
		int mode = ConfigFile.RETRO_DRAW_MODE;
		try {
			openOptionsAt(2);
			key(KeyEvent.VK_ENTER);
			assertEquals(!vsync, ConfigFile.IS_VSYNC);
			// The label shows the new value, so it is chosen from the old one.
			assertEquals(s(vsync ? 123 : 122), selectedLabel());
			assertTrue(file("settings.cfg").contains("IS_VSYNC=" + !vsync));

			// Fullscreen: only the saved flag flips; the window changes at the next start.
			key(KeyEvent.VK_DOWN);
			key(KeyEvent.VK_ENTER);
			// Enter turns fullscreen on here, so the test needs it off beforehand; finally turns
			// it off again.
			assertTrue(ConfigFile.IS_FULLSCREEN && file("settings.cfg").contains("IS_FULLSCREEN=true"));
			assertFalse(Gdx.graphics.isFullscreen());
			assertEquals(s(97), selectedLabel());

			key(KeyEvent.VK_DOWN);
			// Labels indexed by mode: mode 0 shows 112, 1 shows 114, 2 shows 113. Each Enter moves
			// the mode to (mode + 1) % 3, so three presses come back to the start, e.g. 2, 0, 1,
			// 2.
			int[] labels = { 112, 114, 113 };
			for (int i = 1; i <= 3; i++) {
				key(KeyEvent.VK_ENTER);
				assertEquals((mode + i) % 3, ConfigFile.RETRO_DRAW_MODE);
				assertEquals(s(labels[(mode + i) % 3]), selectedLabel());
				assertTrue(file("settings.cfg").contains("RETRO_DRAW_MODE=" + (mode + i) % 3));
			}

			// Turbo lives in the save file and runs the logic at 1.2 times the speed.
			for (int i = 0; i < 3; i++) key(KeyEvent.VK_DOWN);
			// From draw mode at entry 4, three Downs reach turbo at entry 7, past the keyboard and
			// controller entries.
			key(KeyEvent.VK_ENTER);
			assertTrue(save().mIsTurboMode && file("savedata.xml").contains("<IS_TURBO_MODE>true<"));
			assertEquals(1.2f, SharedGlobals.GAME_LOGIC_SPEED, 0f);
			assertEquals(s(146), selectedLabel());
			// A second Enter turns turbo off again and the logic speed goes back to 1.
			key(KeyEvent.VK_ENTER);
			assertEquals(1f, SharedGlobals.GAME_LOGIC_SPEED, 0f);

			key(KeyEvent.VK_DOWN);
			key(KeyEvent.VK_ENTER);
			assertEquals(!recording, ConfigFile.IS_SAVING_RECORDING);
			assertTrue(file("settings.cfg").contains("IS_SAVING_RECORDING=" + !recording));
		} finally {
			// Writes settings.cfg again so the file matches the restored values.
			ConfigFile.IS_FULLSCREEN = false;
			ConfigFile.IS_VSYNC = vsync;
			ConfigFile.IS_SAVING_RECORDING = recording;
			ConfigFile.RETRO_DRAW_MODE = mode;
			ConfigFile.saveFile(false);
		}
	}

	@Test
	public void aReboundKeyShowsInItsRowAndMovesTheMenuAtOnce() throws Exception {
		openOptionsAt(5);
		key(KeyEvent.VK_ENTER);
		assertSame(state("_mMenuKeyboardBindings"), currentState());
		// Rows read as an action label, a colon and the key; the second row's action is bound to
		// W.
		key(KeyEvent.VK_DOWN);
		assertEquals(s(21) + ": W", selectedLabel());
		try {
			key(KeyEvent.VK_ENTER);
			assertTrue(currentState() instanceof StateKeyboardBinding);
			// StateKeyboardBinding takes the next key, U, as the binding and returns to the list.
			key(KeyEvent.VK_U);
			assertSame(state("_mMenuKeyboardBindings"), currentState());
			assertEquals(s(21) + ": U", selectedLabel());
			// After the rebinding, W no longer moves the selection while U does, so the menu uses
			// the new key at once.
			key(KeyEvent.VK_DOWN);
			key(KeyEvent.VK_W);
			assertEquals(s(24) + ": D", selectedLabel());
			key(KeyEvent.VK_U);
			assertEquals(s(21) + ": U", selectedLabel());
		} finally {
			onGame(() -> {
				// Puts back binding 0 with key code 51, libGDX's Keys.W, which the row showed
				// before the test.
				InputHandler.getInstance().getFirstPlayer().setInputValueKeyboard(0, new InputValueKeyboard(s(21), 0, 51));
				return null;
			});
		}
		key(KeyEvent.VK_BACK_SPACE);
		assertSame(state("_mMenuOptions"), currentState());
	}

	@Test
	public void controllerPagesShowTheStickAxesAndTheButtonBindings() throws Exception {
		openOptionsAt(6);
		key(KeyEvent.VK_ENTER);
		List<String> page1 = labels();
		// The first four rows start with their axis label and " Axis "; the axis values after that
		// are not checked.
		for (int i = 0; i < 4; i++) assertTrue(page1.get(i).startsWith(s(100 + i) + " Axis "));
		assertEquals(Arrays.asList(s(21) + ": POV 0 NORTH", s(24) + ": POV 0 EAST", s(22) + ": POV 0 SOUTH",
				s(23) + ": POV 0 WEST", s(30), s(31)), page1.subList(4, 10));
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_ENTER);
		assertSame(state("_mMenuControllerBindings2"), currentState());
		assertEquals(Arrays.asList(s(25) + ": BTN 5", s(28) + ": BTN 4", s(26) + ": AXIS 4 +", s(27) + ": AXIS 4-",
				s(29) + ": BTN 7", s(19) + ": BTN 0", s(20) + ": BTN 1", s(31)), labels());
		// Backspace on page 2 returns to page 1, and again to the options.
		key(KeyEvent.VK_BACK_SPACE);
		assertSame(state("_mMenuControllerBindings1"), currentState());
		key(KeyEvent.VK_BACK_SPACE);
		assertSame(state("_mMenuOptions"), currentState());
	}

	@Test
	public void creditsShowTheWholeTextAboveBack() throws Exception {
		openOptionsAt(10);
		key(KeyEvent.VK_ENTER);
		assertSame(state("_mMenuCredits"), currentState());
		// Item 3 is the credits text and item 4 the Back entry below it.
		MenuObject text = items().get(3);
		assertTrue(text instanceof MenuObjectDrawText);
		BitmapFont font = field(text, "_mFont");
		// Bounds of the whole multi-line text; getY is taken as its vertical centre, so top is y
		// minus half the height.
		float height = font.getMultiLineBounds((String)field(text, "_mText")).height;
		float top = text.getY() - height / 2;
		assertTrue("text starts at " + top, top >= 0);
		// The text's bottom must sit more than a cap height above Back's y, so the two do not
		// overlap.
		assertTrue("text ends at " + (top + height), top + height < items().get(4).getY() - font.getCapHeight());
		key(KeyEvent.VK_BACK_SPACE);
		assertSame(state("_mMenuOptions"), currentState());
	}

	@Test
	public void deleteSaveResetsAndWritesTheSaveThenShowsTheMainMenu() throws Exception {
		// Marks progress and saves it so the delete has something to reset.
		save().mIntroCleared = true;
		save().getLevelSaveData(1).mLevelComplete = true;
		save().getLevelSaveData(1).mGotLevelHealthUpgrade = true;
		save().save();
		openOptionsAt(9);
		key(KeyEvent.VK_ENTER);
		assertEquals(Arrays.asList(s(124), s(31)), labels());
		key(KeyEvent.VK_BACK_SPACE);
		assertSame(state("_mMenuOptions"), currentState());
		// Enter opens the confirmation again, and the second Enter below confirms the delete.
		key(KeyEvent.VK_ENTER);
		// Cleared here so the assertion after the delete shows the delete set it.
		NdGlobals.SHOW_CLEAR_SCREEN = false;
		key(KeyEvent.VK_ENTER);
		assertSame(state("_mMenuMain"), currentState());
		assertTrue(NdGlobals.SHOW_CLEAR_SCREEN);
		assertFalse(save().mIntroCleared || save().getLevelSaveData(1).mLevelComplete);
		// No "true" anywhere in the file: every saved flag is false after the delete.
		assertFalse(file("savedata.xml").contains("true"));

		// Clearing the intro again opens mission 1, whose screen shows the new, empty record.
		save().mIntroCleared = true;
		enter(state("_mMenuMission"));
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_ENTER);
		assertSame(state("_mMenuMission1"), currentState());
		// The first three texts drawn by item 3 show the reset record for mission 1.
		assertEquals(Arrays.asList(s(90) + 1, s(92), s(93) + "0/1"), drawnTexts(items().get(3)).subList(0, 3));
	}
}
