/*
 * Plays whole levels by starting each one through a StateTransition, then running updates, moving
 * player one with forcedMoveTo and writing AI health fields by reflection. Results are checked
 * through the level's cleared flag, the hub's key and boss fields, the save as read back from disk
 * and the achievement handler's medals. The private helpers at the bottom fetch the state game,
 * level, thing list and hub afresh on each call, so they always see the level loaded last; they
 * only work once startLevel has put a level in place.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.menu.StateMenuLogo;
import com.me.nulldivide.menu.StateTransition;
import com.me.nulldivide.things.AI_Player;
import com.me.shared.game.Game;
import com.me.shared.game.State;
import com.me.shared.game.StateGame;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.level.Level;
import com.me.shared.level.LevelData;
import com.me.shared.level.ThingManager;
import com.me.shared.thing.Thing;

/**
 * Whole levels played as a player would: the intro and ending cutscenes, missions 1-4 with every
 * pickup and their bosses, and the three boss rushes. Bosses and plain doors lose health through
 * the AI's own health field, as the game's bullets do; the player is placed with forcedMoveTo.
 */
public class LevelsTest extends GameHarness {

	@Test
	public void introPlaysToItsClearFrameThenSavesItAndStartsMissionOne() throws Exception {
		startLevel(0);
		assertEquals("Get To The Ship", levelData().mLevelName);
		// updatesUntilFrame returns the cleared flag, so false at 1440 and true at 1441 pins the
		// clear to exactly that frame.
		assertFalse(updatesUntilFrame(1440));
		assertTrue("the intro clears at frame 1440", updatesUntilFrame(1441));
		playUntil(StateTransition.class);
		assertTrue(savedOnDisk().mIntroCleared);
		playUntilLevel(1);
		assertEquals("1.nld", level().getLevelFileName());
	}

	@Test
	public void missionsOneToFourYieldEveryPickupAndBossAndUnlockTheirMedals() throws Exception {
		// Per mission, indexed n - 1, the tile column the ship is first moved to; it is then moved
		// 13 tiles further right, where the boss is found.
		int[] checkpointX = { 59, 61, 63, 65 };
		startLevel(1);
		for (int n = 1; n <= 4; n++) {
			updates(130);
			// Walks every tile of the level data and moves the ship onto each upgrade, artifact
			// and hidden message, with 4 updates on each so the pickup is taken.
			for (LevelData.TileData[] column : levelData().mTileData) {
				for (LevelData.TileData tile : column) {
					String name = tile.mInstanceData == null ? "" : tile.mInstanceData.mName;
					if (name.startsWith("UPGRADE_") || name.equals("ARTIFACT") || name.equals("HIDDEN_MESSAGE")) {
						moveTo(tile.mInstanceData.mTileX, tile.mInstanceData.mTileY);
						updates(4);
					}
				}
			}
			moveTo(checkpointX[n - 1], 14);
			updates(20);
			moveTo(checkpointX[n - 1] + 13, 14);
			updates(60);
			// The tile (-1, -1) is passed so that the name prefix does the matching.
			Thing boss = find("BOSS_", -1, -1);
			assertNotNull("mission " + n + " has its boss", boss);
			// Lowers the boss's health in five steps to 0, restoring player one's health before
			// each 60-update wait so the ship lives through the fight.
			int[] healthSteps = { 74, 49, 24, 9, 0 };
			for (int health : healthSteps) {
				setHealth(boss, health);
				onGame(new Callable<Object>() {
					public Object call() throws Exception {
						((AI_Player)player().getComponentAI()).restoreHealth();
						return null;
					}
				});
				updates(60);
			}
			// 300 updates let the dead boss drop its coordinate chip before it is looked up.
			updates(300);
			Thing chip = find("COORDINATE_CHIP", -1, -1);
			assertNotNull("mission " + n + " drops its chip", chip);
			// Pixel position divided by 16 gives the chip's tile, so moveTo puts the ship on that
			// tile's centre.
			moveTo((int)chip.getBody().getPositionX() / 16, (int)chip.getBody().getPositionY() / 16);
			playUntil(StateTransition.class);
			assertTrue("mission " + n + " saved", savedOnDisk().getLevelSaveData(n).mLevelComplete);
			playUntilLevel(n + 1);
		}
		NdSaveData saved = savedOnDisk();
		// Three artifacts in each of the four missions make 12.
		assertEquals(12, saved.getAmountOfArtifacts());
		assertTrue(saved.mHiddenMessageRead);
		// Indices 0 to 10 are medals 1 to 11; medals 12 to 14 are checked after the boss rushes.
		for (int i = 0; i < 11; i++) {
			assertTrue("medal " + (i + 1), achievements().getAchievement(i).isUnlocked());
		}
	}

	@Test
	public void endingTakesItsGasClearsAtItsFrameAndShowsTheClearScreenOnce() throws Exception {
		// Set first so the clear screen is due; the test later checks that reaching the logo state
		// has turned it off.
		NdGlobals.SHOW_CLEAR_SCREEN = true;
		startLevel(5);
		assertFalse(updatesUntilFrame(3425));
		assertTrue("the gas makes the ship boost", (Boolean)field(AI_Player.class, player().getComponentAI(), "_mDemoIsBoosting"));
		assertTrue("the ending clears at frame 3425", updatesUntilFrame(3426));
		playUntil(StateMenuLogo.class);
		assertFalse(NdGlobals.SHOW_CLEAR_SCREEN);
		// Enter on the logo state leads to the mission menu, a static field of NdGame read with no
		// instance.
		key(KeyEvent.VK_ENTER);
		assertSame(field(NdGame.class, null, "_mMenuMission"), currentState());
		// Pause skips the cutscene; the clear screen is not shown a second time.
		startLevel(5);
		// Escape straight after the start is enough to leave the ending.
		key(KeyEvent.VK_ESCAPE);
		playUntil(NdStateMenu.class);
		assertSame(field(NdGame.class, null, "_mMenuMission"), currentState());
	}

	@Test
	public void bossRushesAreFinishedThroughKeysDoorsAndGoal() throws Exception {
		// The tile the ship moves to for each of the four bosses in the normal and hard rushes.
		int[][] normalRoute = { { 20, 7 }, { 50, 7 }, { 80, 7 }, { 110, 7 } };
		// The three colour doors between the bosses, opened in the order the keys are gained.
		int[][] colourDoors = { { 36, 11 }, { 66, 3 }, { 95, 11 } };
		// Levels 100 and 500 are played along the same route and doors.
		for (int rush : new int[] { 100, 500 }) {
			startLevel(rush);
			updates(130);
			openPlainDoor(7, 3);
			for (int b = 0; b < 4; b++) {
				moveTo(normalRoute[b][0], normalRoute[b][1]);
				updates(60);
				setHealth(find("BOSS_", -1, -1), 0);
				updates(310);
				NdThingHub hub = hub();
				// The first three bosses give one key each and the fourth none, hence min(b + 1,
				// 3): 1, 2, 3, 3.
				int keys = (hub.mGotBlueKey ? 1 : 0) + (hub.mGotGreenKey ? 1 : 0) + (hub.mGotRedKey ? 1 : 0);
				assertEquals("keys after boss " + b + " of " + rush, Math.min(b + 1, 3), keys);
				if (b < 3) {
					// One tile left of the door, with the key just won, is where the door opens.
					moveTo(colourDoors[b][0] - 1, colourDoors[b][1]);
					updates(30);
					// The "-" prefix leaves the placed tile to pick out the door.
					assertTrue("colour door " + b + " of " + rush + " opens", find("-", colourDoors[b][0], colourDoors[b][1]).getBody().mIgnoreAllCollision);
				}
			}
			openPlainDoor(125, 3);
			finishAtGoal(129, 3);
		}
		// Level 999: the four bosses are fought from the one spot (24, 10), and no keys are handed
		// out.
		startLevel(999);
		updates(130);
		openPlainDoor(7, 3);
		moveTo(24, 10);
		updates(60);
		for (int b = 0; b < 4; b++) {
			assertTrue("doors stay locked until the fourth kill", hub().mIsBossActive);
			setHealth(find("BOSS_", -1, -1), 0);
			updates(310);
		}
		assertEquals(4, hub().mBossesDefeated);
		assertFalse(hub().mGotBlueKey);
		openPlainDoor(41, 11);
		finishAtGoal(44, 11);
		NdSaveData saved = savedOnDisk();
		assertTrue(saved.mIsBossRushNormalComplete && saved.mIsBossRushHardComplete && saved.mIsBossRushExtremeComplete);
		// Indices 11 to 13 are medals 12 to 14.
		for (int i = 11; i < 14; i++) {
			assertTrue("medal " + (i + 1), achievements().getAchievement(i).isUnlocked());
		}
	}

	/** Stands left of a plain door, takes its health down by the three hits that open it, and steps through. */
	private static void openPlainDoor(int tileX, int tileY) throws Exception {
		// Two tiles left of the door, with 5 updates so the ship has settled before the door is
		// looked up.
		moveTo(tileX - 2, tileY);
		updates(5);
		Thing door = find("-", tileX, tileY);
		setHealth(door, 97);
		updates(10);
		assertTrue("door " + tileX + "," + tileY + " opens", door.getBody().mIgnoreAllCollision);
		// Two tiles right of the door is past it.
		moveTo(tileX + 2, tileY);
		updates(10);
	}

	private static void finishAtGoal(int tileX, int tileY) throws Exception {
		moveTo(tileX, tileY);
		// 730 updates at the goal let the finish run before the boss rush menu is awaited.
		updates(730);
		playUntil(NdStateMenu.class);
		assertSame(field(NdGame.class, null, "_mMenuBossRush"), currentState());
	}

	private static void startLevel(final int number) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				// The number is set before loadLevel, in the same order as LevelHarness.loadLevel
				// uses.
				NdGlobals.CURRENT_LEVEL = number;
				stateGame().loadLevel();
				State current = currentState();
				// Unlike LevelHarness, goes forward through a StateTransition, which later hands
				// over to the state game.
				current.goForwards(new StateTransition(current, stateGame(), number, false));
				return null;
			}
		});
		playUntilLevel(number);
	}

	private static void playUntilLevel(int number) throws Exception {
		// At most 200 rounds of 5 updates, 1000 in all; the assertions below fail the test if the
		// state game for this level is not reached by then.
		for (int i = 0; i < 200 && !(currentState() instanceof NdStateGame && NdGlobals.CURRENT_LEVEL == number); i++) {
			updates(5);
		}
		assertTrue(currentState() instanceof NdStateGame);
		assertEquals(number, NdGlobals.CURRENT_LEVEL);
	}

	private static void playUntil(Class<?> stateClass) throws Exception {
		// Same bound of 1000 updates as playUntilLevel, then the assertion fails if the state was
		// never reached.
		for (int i = 0; i < 200 && !stateClass.isInstance(currentState()); i++) {
			updates(5);
		}
		assertTrue("reached " + stateClass.getSimpleName(), stateClass.isInstance(currentState()));
	}

	/** Runs logic updates until the level frame count reaches the frame; returns whether the level is cleared. */
	private static boolean updatesUntilFrame(final int frame) throws Exception {
		return onGame(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Calls Game.update directly, so the loop stops at exactly the target frame and no
				// frames are drawn.
				while (SharedGlobals.getLevelFrameCount() < frame) {
					Game.getInstance().update();
				}
				return level().mIsLevelCleared;
			}
		});
	}

	private static void moveTo(final int tileX, final int tileY) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				// 16 pixels a tile plus 8 for the centre: tile 59 gives x = 952.
				player().getBody().forcedMoveTo(tileX * 16 + 8, tileY * 16 + 8);
				return null;
			}
		});
	}

	private static void setHealth(final Thing thing, final int health) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				// Written on the game thread so the value does not change in the middle of an
				// update.
				Field field = NdComponentAi.class.getDeclaredField("_mEnemyHealth");
				field.setAccessible(true);
				field.setInt(thing.getComponentAI(), health);
				return null;
			}
		});
	}

	/** The first live thing whose name starts with the prefix, or that was placed on the tile. */
	private static Thing find(final String prefix, final int tileX, final int tileY) throws Exception {
		return onGame(new Callable<Thing>() {
			public Thing call() throws Exception {
				// Returns the first match in the thing list's order, not the nearest.
				for (Thing thing : things()) {
					LevelData.InstanceData data = thing.getInstanceData();
					// && binds tighter than ||, so a thing matches on the prefix alone, or on
					// instance data whose tile equals both coordinates.
					if (thing.getName().startsWith(prefix) || data != null && data.mTileX == tileX && data.mTileY == tileY) {
						return thing;
					}
				}
				return null;
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static Array<Thing> things() throws Exception {
		return (Array<Thing>)field(ThingManager.class, level().getThingManager(), "_mBagThings");
	}

	private static Thing player() throws Exception {
		return level().getThingManager().getFirstPlayer();
	}

	private static NdThingHub hub() throws Exception {
		return (NdThingHub)level().getThingManager().getThingHub();
	}

	private static NdStateGame stateGame() throws Exception {
		// _mStateGame is read with no instance, as a static field of NdGame.
		return (NdStateGame)field(NdGame.class, null, "_mStateGame");
	}

	private static Level level() throws Exception {
		return (Level)field(StateGame.class, stateGame(), "_mLevel");
	}

	private static LevelData levelData() throws Exception {
		return (LevelData)field(Level.class, level(), "_mLevelData");
	}

	private static NdAchievementHandler achievements() throws Exception {
		return (NdAchievementHandler)field(NdGame.class, null, "_mAchievementHandler");
	}

	/** The save as read back from savedata.xml, on the game's thread so that no write is under way. */
	private static NdSaveData savedOnDisk() throws Exception {
		return onGame(new Callable<NdSaveData>() {
			public NdSaveData call() {
				// A fresh NdSaveData loads what is on disk rather than the game's copy in memory.
				NdSaveData saved = new NdSaveData();
				saved.load();
				return saved;
			}
		});
	}
}
