/*
 * Checks recording and playback end to end through the game states. Helpers switch levels and
 * menus inside onGame and read private game fields through field. Tests advance the game with
 * updates or with updatesUntil, which waits for a state. A run is started with recording on and
 * cleared, and its file is then checked. The Recordings menu is checked on files written straight
 * into recordings/. Playback is checked by choosing a file from the menu and comparing frame
 * counts, positions and player two's state with the run. The files here live in a recordings
 * directory under the working directory, and each test empties it first.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.menu.MenuObjectBack;
import com.me.nulldivide.menu.MenuObjectNdTouchRectangle;
import com.me.nulldivide.menu.StateMenuRecordings;
import com.me.shared.game.Game;
import com.me.shared.game.StateGame;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.level.Level;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.StateMenu;
import com.me.shared.thing.Thing;
import com.me.shared.thing.ThingBuilder;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

/**
 * Recordings: a cleared run is saved to recordings/, the Recordings menu lists the files, and
 * choosing one replays the run. Logic runs only through updates(n), so a run and its replay see
 * their inputs at the same level frames.
 */
public class RecordingsTest extends GameHarness {

	/**
	 * Relative path, so the directory is resolved against the working directory the tests run
	 * from.
	 */
	private static final File DIR = new File("recordings");

	@After
	public void restoreSettings() throws Exception {
		// Both flags are static, so they are turned off after every test; this keeps recording or
		// playback from carrying into later tests.
		onGame(new Callable<Object>() {
			public Object call() {
				ConfigFile.IS_SAVING_RECORDING = false;
				SharedGlobals.IS_PLAYING_RECORDING = false;
				return null;
			}
		});
	}

	@Test
	public void clearingARunWritesARecordingOnlyWhileRecordingIsOn() throws Exception {
		deleteRecordings();
		startLevel(1, true);
		holdForUpdates(KeyEvent.VK_D, 60);
		int frames = frameCount();
		clearLevel();
		File[] files = recordings();
		assertEquals(1, files.length);
		// The file name is eight digits, a dash, six digits and the .nrd extension.
		assertTrue(files[0].getName().matches("\\d{8}-\\d{6}\\.nrd"));
		String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("1.nld") && text.contains("<IS_BOSS_RUSH_MODE>false"));
		// 19 is the length of the closing header tag, so everything after it is the frame rows,
		// one per line.
		String[] rows = text.substring(text.indexOf("</RECORDING_HEADER>") + 19).trim().split("\n");
		// One row is written for each level frame up to the clear, so the row count matches the
		// frame count read just before clearLevel.
		assertEquals(frames, rows.length);
		assertTrue(rows[rows.length - 1].startsWith("true,"));

		deleteRecordings();
		// Starting level 100 produces a recording whose header has the boss rush flag set to true.
		startLevel(100, true);
		updates(100);
		clearLevel();
		files = recordings();
		assertEquals(1, files.length);
		assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains("<IS_BOSS_RUSH_MODE>true"));

		deleteRecordings();
		startLevel(1, false);
		holdForUpdates(KeyEvent.VK_D, 60);
		// The same run with recording off leaves the directory empty.
		clearLevel();
		assertEquals(0, recordings().length);
	}

	@Test
	public void recordingsMenuListsEightAPageWithNextPageAndBack() throws Exception {
		deleteRecordings();
		for (int i = 0; i < 9; i++) {
			// Nine empty .nrd files are written, one more than a page holds, so a second page is
			// needed.
			Files.write(new File(DIR, "run" + i + ".nrd").toPath(), new byte[0]);
		}
		// A file without the .nrd extension must not be listed.
		Files.write(new File(DIR, "notes.txt").toPath(), new byte[0]);
		List<String> page = openRecordingsMenu();
		assertEquals(10, page.size());
		assertEquals(8, countEnding(page, ".nrd"));
		// The eight recordings are followed by the next-page button and then Back, which makes 10
		// labels.
		assertEquals(StringMap.getString(30), page.get(8));
		assertEquals("Back", page.get(9));

		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				button(StringMap.getString(30)).doAction();
				return null;
			}
		});
		page = labels(currentState());
		// The second page holds the ninth recording and Back, with no next-page button.
		assertEquals(Arrays.asList(page.get(0), "Back"), page);
		assertTrue(page.get(0).matches("run\\d\\.nrd"));

		deleteRecordings();
		assertEquals(Arrays.asList("Back"), openRecordingsMenu());
		// The directory is now empty, so it can be removed; a missing directory still lists only
		// Back.
		DIR.delete();
		assertEquals(Arrays.asList("Back"), openRecordingsMenu());
	}

	@Test
	public void choosingARecordingReplaysTheRunToTheSameClearAndReturnsToTheList() throws Exception {
		deleteRecordings();
		startLevel(1, true);
		// The boost comes from the save the run starts with, so the replay must start from it too.
		press(KeyEvent.VK_SHIFT);
		holdForUpdates(KeyEvent.VK_D, 60);
		release(KeyEvent.VK_SHIFT);
		holdForUpdates(KeyEvent.VK_W, 20);
		holdForUpdates(KeyEvent.VK_D, 35);
		holdForUpdates(KeyEvent.VK_SPACE, 4);
		holdForUpdates(KeyEvent.VK_S, 40);
		updates(30);
		// Frame count and positions are taken before the chip is added, so the replay can be
		// compared at the same frame.
		int frames = frameCount();
		String end = positions();
		// The run ends as a mission does: the player flies into the coordinate chip.
		Thing player = level().getThingManager().getFirstPlayer();
		// The chip is placed 32 units to the left of the player, and the A presses that follow fly
		// the player into it.
		float chipX = player.getCurrentPositionX() - 32, chipY = player.getCurrentPositionY();
		addChip(chipX, chipY);
		holdForUpdates(KeyEvent.VK_A, 20);
		// Waits up to 100 × 10 updates for the clear to move the game on to level 2.
		for (int i = 0; i < 100 && NdGlobals.CURRENT_LEVEL == 1; i++) {
			updates(10);
		}
		assertEquals(2, NdGlobals.CURRENT_LEVEL);

		String name = recordings()[0].getName();
		chooseRecording(name);
		// Stepping one update at a time stops exactly at the recorded frame, neither before nor
		// after it.
		while (frameCount() < frames) {
			updates(1);
		}
		assertEquals(end, positions());
		// The chip was added by hand during the run rather than coming from the level, so it is
		// added again; the replayed A presses then reach it and end the playback.
		addChip(chipX, chipY);
		updatesUntil(recordingsMenu());
		// Once playback ends, the game is back on the recordings list with the playback flag
		// cleared.
		assertFalse(SharedGlobals.IS_PLAYING_RECORDING);
		assertTrue(labels(currentState()).contains(name));
	}

	@Test
	public void playbackFollowsPlayerTwoAndQuittingFromPauseReturnsToTheList() throws Exception {
		deleteRecordings();
		StringBuilder text = new StringBuilder("<RECORDING_HEADER><LEVELDATA_FILENAME>1.nld</LEVELDATA_FILENAME>"
				+ "<CURRENT_LEVEL>1</CURRENT_LEVEL><IS_BOSS_RUSH_MODE>false</IS_BOSS_RUSH_MODE>"
				+ "<IS_HARD_MODE>false</IS_HARD_MODE><IS_EURO_EXTREME>false</IS_EURO_EXTREME></RECORDING_HEADER>\n");
		// One frame of player input with 17 values that begins with the active flag.
		String still = "true,0.0,0.0,0.0,0.0,0.0,0.0,true,false,false,false,false,false,false,false,false,false";
		for (int i = 0; i < 400; i++) {
			// Player two is active for frames 150 to 249 and writes a single false field on every
			// other frame.
			text.append(still).append(i >= 150 && i < 250 ? "," + still : ",false").append('\n');
		}
		Files.write(new File(DIR, "twoplayers.nrd").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		startLevel(2, false);
		chooseRecording("twoplayers.nrd");
		// The recording's header loads level 1, even though level 2 was running when it was
		// chosen.
		assertEquals(1, NdGlobals.CURRENT_LEVEL);
		while (frameCount() < 200) {
			updates(1);
		}
		// Frame 200 falls inside player two's active span, so its body is enabled.
		assertFalse(playerTwo().mIsDisabled);
		while (frameCount() < 300) {
			updates(1);
		}
		// Frame 300 is past frame 249, so player two is disabled again.
		assertTrue(playerTwo().mIsDisabled);

		holdForUpdates(KeyEvent.VK_BACK_SPACE, 1);
		assertTrue(currentState() instanceof NdStateMenu);
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				// The pause menu's quit button ends playback and leads back to the recordings
				// list.
				button(StringMap.getString(130)).doAction();
				return null;
			}
		});
		updatesUntil(recordingsMenu());
		assertFalse(SharedGlobals.IS_PLAYING_RECORDING);
	}

	/** Starts a level from a fresh save with the boost, the way the level buttons do, with recording on or off. */
	private static void startLevel(final int number, final boolean recording) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				SharedGlobals.DIRECT_INPUT_MODE = false;
				SharedGlobals.IS_PLAYING_RECORDING = false;
				ConfigFile.IS_SAVING_RECORDING = recording;
				save().initialize();
				save().mGotBoost = true;
				NdGlobals.CURRENT_LEVEL = number;
				stateGame().loadLevel();
				currentState().goForwards(stateGame());
				return null;
			}
		});
		// The intro text runs before the level starts.
		updates(200);
	}

	/** Clears the level as the coordinate chip does, then lets the game react to the clear. */
	private static void clearLevel() throws Exception {
		// Read before the clear, because a mission clear moves CURRENT_LEVEL on to the next level.
		// Levels below 5 count as missions only when they are not being played back.
		boolean isMission = NdGlobals.CURRENT_LEVEL < 5 && !SharedGlobals.IS_PLAYING_RECORDING;
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				level().getThingManager().getThingHub().setLevelCleared();
				return null;
			}
		});
		updates(1);
		if (isMission) {
			// After a mission clear the game moves on to the next level.
			updatesUntil(stateGame());
			// One more update after the game state returns lets the next level settle.
			updates(1);
		}
	}

	private static void addChip(final float x, final float y) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				level().getThingManager().addThing(
						ThingBuilder.builder(level().getThingManager().getThingHub(), x, y, null, "COORDINATE_CHIP"));
				return null;
			}
		});
	}

	/** Selects a recording's button on the first page, as pressing it does. */
	private static void chooseRecording(final String label) throws Exception {
		openRecordingsMenu();
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				button(label).doAction();
				return null;
			}
		});
		updatesUntil(stateGame());
	}

	private static List<String> openRecordingsMenu() throws Exception {
		return onGame(new Callable<List<String>>() {
			public List<String> call() throws Exception {
				currentState().goForwards(recordingsMenu());
				return labels(recordingsMenu());
			}
		});
	}

	private static void updatesUntil(final Object state) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				// At most 3000 updates; the assertion below then fails with the name of whichever
				// state the game is in.
				for (int i = 0; i < 3000 && currentState() != state; i++) {
					Game.getInstance().update();
				}
				return null;
			}
		});
		assertTrue(currentState().getClass().getSimpleName(), currentState() == state);
	}

	/** Labels of a menu's buttons in order; the back button is "Back". */
	@SuppressWarnings("unchecked")
	private static List<String> labels(Object menu) throws Exception {
		List<String> labels = new ArrayList<String>();
		for (MenuObject object : (Array<MenuObject>)field(StateMenu.class, menu, "_mListMenuObjects")) {
			if (object instanceof MenuObjectBack) {
				labels.add("Back");
			} else if (object instanceof MenuObjectNdTouchRectangle) {
				labels.add((String)field(com.me.nulldivide.menu.NdTouchRectangle.class,
						((MenuObjectNdTouchRectangle)object).getTouchRectangle(), "_mText"));
			}
		}
		return labels;
	}

	@SuppressWarnings("unchecked")
	private static MenuObject button(String label) throws Exception {
		Array<MenuObject> objects = (Array<MenuObject>)field(StateMenu.class, currentState(), "_mListMenuObjects");
		List<String> labels = labels(currentState());
		int index = 0;
		for (MenuObject object : objects) {
			// The index moves only for the two kinds that labels lists, so labels.get(index) stays
			// lined up with the object; the first match is returned.
			if (object instanceof MenuObjectBack || object instanceof MenuObjectNdTouchRectangle) {
				if (labels.get(index++).equals(label)) {
					return object;
				}
			}
		}
		throw new AssertionError("no button " + label);
	}

	private static int countEnding(List<String> labels, String end) {
		int count = 0;
		for (String label : labels) {
			count += label.endsWith(end) ? 1 : 0;
		}
		return count;
	}

	private static String positions() throws Exception {
		return onGame(new Callable<String>() {
			public String call() throws Exception {
				Thing player = level().getThingManager().getFirstPlayer();
				// The player's position comes first, then every thing in the private bag, in bag
				// order, so two strings are equal only when every position matches.
				StringBuilder text = new StringBuilder(player.getCurrentPositionX() + "," + player.getCurrentPositionY());
				for (Thing thing : (Array<Thing>)field(com.me.shared.level.ThingManager.class, level().getThingManager(), "_mBagThings")) {
					text.append(' ').append(thing.getCurrentPositionX()).append(',').append(thing.getCurrentPositionY());
				}
				return text.toString();
			}
		});
	}

	private static int frameCount() throws Exception {
		return onGame(new Callable<Integer>() {
			public Integer call() {
				return SharedGlobals.getLevelFrameCount();
			}
		});
	}

	private static Thing playerTwo() throws Exception {
		return level().getThingManager().getPlayer(1);
	}

	private static File[] recordings() {
		// Only .nrd files count, so other files in the directory are ignored.
		return DIR.listFiles((dir, name) -> name.endsWith(".nrd"));
	}

	private static void deleteRecordings() {
		// Creating the directory first means listFiles returns an array rather than null. Every
		// file is deleted, including files that are not .nrd.
		DIR.mkdirs();
		for (File file : DIR.listFiles()) {
			file.delete();
		}
	}

	private static NdStateGame stateGame() throws Exception {
		// A null target reads the static field on NdGame.
		return (NdStateGame)field(NdGame.class, null, "_mStateGame");
	}

	private static StateMenuRecordings recordingsMenu() throws Exception {
		return (StateMenuRecordings)field(NdGame.class, null, "_mStateMenuRecordings");
	}

	private static Level level() throws Exception {
		return (Level)field(StateGame.class, stateGame(), "_mLevel");
	}
}
