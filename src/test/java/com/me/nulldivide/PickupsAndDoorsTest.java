/*
 * Plays level 1 through LevelHarness to check pickups and doors: each test places player one,
 * holds keys or fires, then checks the save in memory, savedata.xml on disk, the HUD text and
 * whether a door is open, which isOpen reads as its body ignoring all collision.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/** Upgrades, keys and the doors of level 1, the way a player meets them. */
public class PickupsAndDoorsTest extends LevelHarness {

	private static String savedFile() throws Exception {
		return new String(Files.readAllBytes(Paths.get("savedata.xml")), "UTF-8");
	}

	private static boolean isOpen(Thing door) {
		return door.getBody().mIgnoreAllCollision;
	}

	@Test
	public void upgradesAreSavedAtOnceAndGlobalOnesNeverReappear() throws Exception {
		loadLevel(1);
		// Holding D for 30 updates from the start runs over the gun.
		holdForUpdates(KeyEvent.VK_D, 30);
		assertTrue("the gun lies on the path", save().mGotGun);
		assertTrue(savedFile().contains("<GOT_GUN>true</GOT_GUN>"));

		place(22, 7, 0);
		holdForUpdates(KeyEvent.VK_W, 10);
		assertTrue(save().getLevelSaveData(1).mGotLevelHealthUpgrade);
		assertEquals("the health-up adds a bar at once", 6, playerAi().getHealth());
		assertFalse("it is kept for mission 1 only", save().getLevelSaveData(2).mGotLevelHealthUpgrade);

		// Reloading level 1 shows what the save keeps: both pickups are gone and the extra health
		// bar stays.
		loadLevel(1);
		assertNull(find("UPGRADE_GUN", 6, 14));
		assertEquals(6, playerAi().getHealth());
		// Placed on the health-up's own tile to show it is not spawned again.
		place(22, 6, 2);
		assertNull(find("UPGRADE_HEALTHUP", 22, 6));
	}

	@Test
	public void theBlueDoorOpensOnlyWithTheBlueKey() throws Exception {
		loadLevel(1);
		place(36, 14, 3);
		Thing door = find("DOOR_BLUE", 38, 14);
		assertFalse(isOpen(door));
		assertEquals(StringMap.getString(68), shownText());
		holdForUpdates(KeyEvent.VK_D, 20);
		// Tile 38 starts at x = 608, so staying below that means the ship never got into the
		// door's tile.
		assertTrue("the shut door blocks the way", player().getCurrentPositionX() < 38 * 16);

		place(27, 3, 0);
		holdForUpdates(KeyEvent.VK_W, 10);
		assertTrue(hub().mGotBlueKey);
		assertEquals(StringMap.getString(74), shownText());
		place(36, 14, 3);
		door = find("DOOR_BLUE", 38, 14);
		assertTrue(isOpen(door));
		// 112 updates let the door finish opening before the ship moves; the plain door test uses
		// the same 112-update cycle.
		updates(112);
		holdForUpdates(KeyEvent.VK_D, 40);
		// 38 * 16 + 21 = 629 is past the door's tile.
		assertTrue("walked through", player().getCurrentPositionX() > 38 * 16 + 21);
	}

	@Test
	public void thePlainDoorOpensAfterThreeHitsAndClosesAgain() throws Exception {
		save().mGotGun = true;
		loadLevel(1);
		place(58, 14, 2);
		Thing door = find("DOOR", 62, 14);
		aimAt(door);
		// aimAt has already pointed the mouse at the door; 30 updates let the shots land.
		key(KeyEvent.VK_SPACE);
		updates(30);
		assertTrue(isOpen(door));
		// Moves away to (54, 14) and runs 3 * 112 + 10 = 346 updates, more than the cycle, before
		// checking.
		place(54, 14, 3 * 112 + 10);
		assertFalse("closed after its 112-frame cycle", isOpen(door));
	}

	@Test
	public void theArtifactDoorNeedsThreeArtifactsAndHidesTheMessage() throws Exception {
		loadLevel(1);
		place(33, 20, 0);
		holdForUpdates(KeyEvent.VK_S, 10);
		assertTrue(save().getLevelSaveData(1).mGotLevelArtifact1);
		place(50, 7, 3);
		Thing door = find("DOOR_ARTIFACT", 50, 5);
		assertFalse(isOpen(door));
		// The text joins 3 and 1 with labels 66 and 67: three artifacts needed, one held.
		assertEquals("3" + StringMap.getString(66) + "1" + StringMap.getString(67), shownText());

		// The other two artifacts are set in memory rather than collected; 2 updates let the door
		// see all three.
		save().getLevelSaveData(1).mGotLevelArtifact2 = true;
		save().getLevelSaveData(1).mGotLevelArtifact3 = true;
		updates(2);
		assertTrue(isOpen(door));
		updates(112);
		// Holding W carries the ship up through the open door to the hidden message.
		holdForUpdates(KeyEvent.VK_W, 40);
		assertTrue(save().mHiddenMessageRead);
		assertTrue(savedFile().contains("<HIDDEN_MESSAGE_READ>true</HIDDEN_MESSAGE_READ>"));
		assertEquals(StringMap.getString(71), shownText());
	}
}
