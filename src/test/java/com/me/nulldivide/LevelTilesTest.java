/*
 * Checks how level tiles act on player one: each test loads a level, places the ship on a chosen
 * tile and measures its movement, its position, the hub's countdown text and the HUD text.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import com.me.nulldivide.things.AI_Player;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.StringMap;

/** Push and wind tiles, warps, decontainment and recontainment. */
public class LevelTilesTest extends LevelHarness {

	@Test
	public void pushTilesCarryTheShipThreePixelsAndWindTwoAndAQuarter() throws Exception {
		loadLevel(1);
		place(23, 14, 0);
		// With no keys held only the tile moves the ship: 3 pixels an update over 10 updates gives
		// 30.
		assertEquals(3 * 10, moveWhileHolding(10), 0.01f);
		loadLevel(2);
		place(23, 14, 0);
		// The same tile spot in level 2 carries the ship 2.25 pixels an update, so 22.5 over 10.
		assertEquals(2.25f * 10, moveWhileHolding(10), 0.01f);
	}

	@Test
	public void warpsSendTheShipToTheirTargetAndBack() throws Exception {
		loadLevel(2);
		place(47, 9, 2);
		assertEquals(47 * 16 + 8, player().getCurrentPositionX(), 0f);
		assertEquals(3 * 16 + 8, player().getCurrentPositionY(), 0f);
		updates(30);
		assertEquals("the target warp is disarmed until the ship leaves", 3 * 16 + 8, player().getCurrentPositionY(), 0f);
		holdForUpdates(KeyEvent.VK_S, 20);
		holdForUpdates(KeyEvent.VK_W, 18);
		assertTrue("back below the wall rows 6-7", player().getCurrentPositionY() > 8 * 16);
	}

	@Test
	public void decontainmentCountsDownUntilRecontainmentOrDeath() throws Exception {
		loadLevel(3);
		place(16, 14, 2);
		assertEquals("60", hub().mConditionText);
		assertEquals(StringMap.getString(59), shownText());
		// The count is two lower after 120 updates, so it falls by one every 60.
		updates(120);
		assertEquals("58", hub().mConditionText);
		place(41, 14, 2);
		assertEquals("", hub().mConditionText);
		assertEquals(StringMap.getString(72), shownText());

		place(16, 14, 2);
		FrameTimer timer = (FrameTimer)field(AI_Player.class, playerAi(), "_mTimerDecontained");
		// Steps the timer itself 60 * 60 - 20 = 3580 times instead of running that many updates,
		// leaving the count at 1 with 20 updates to go.
		for (int i = 0; i < 60 * 60 - 20; i++) {
			timer.updateCheck();
		}
		place(30, 14, 2);
		assertEquals("1", hub().mConditionText);
		updates(20);
		assertEquals(AI_Player.STATE_DEAD, playerAi().getPlayerState());
		assertTrue(playerAi().getHealth() == 0);
	}
}
