/*
 * Drives player one through hits, checkpoints and death in real levels and checks health and
 * position after each step. Health is set through onGame, so the change runs on the game's thread
 * between updates. Time passes only by counted updates, so the update counts in the assertions
 * give the same result on every run.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.me.nulldivide.things.AI_Player;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/** Damage, invulnerability, checkpoints, death and respawn. */
public class DamageAndRespawnTest extends LevelHarness {

	/** Runs updates until player one's health is below the given value, at most n of them. */
	private static void updatesUntilHealthBelow(int health, int n) throws Exception {
		// Stops as soon as the health drops below the threshold, so the caller resumes right after
		// the hit. If the health never drops, the loop gives up after n updates and the next
		// assertion fails.
		for (int i = 0; i < n && playerAi().getHealth() >= health; i++) {
			updates(1);
		}
	}

	private static void setHealth(final int health) throws Exception {
		// Runs on the render thread, so the new health is in place before the test's next updates
		// call.
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				playerAi().setHealth(health);
				return null;
			}
		});
	}

	@Test
	public void enemiesAndNegativeTilesHurtThenTheShipIsInvulnerableFor120Updates() throws Exception {
		loadLevel(1);
		place(30, 8, 0);
		updatesUntilHealthBelow(5, 120);
		assertEquals("the grunt hit the ship", 4, playerAi().getHealth());
		// 110 updates stay inside the 120-update invulnerability that the test name states, so the
		// grunt cannot take a second point yet.
		updates(110);
		assertEquals("no second hit while flashing", 4, playerAi().getHealth());
		updatesUntilHealthBelow(4, 120);
		assertEquals(3, playerAi().getHealth());

		loadLevel(3);
		place(15, 13, 0);
		holdForUpdates(KeyEvent.VK_W, 10);
		assertEquals("touching a negative tile hurts", 4, playerAi().getHealth());
	}

	@Test
	public void deathRespawnsAtTheLastCheckpointRefilledWithTheLevelReset() throws Exception {
		loadLevel(1);
		setHealth(2);
		place(59, 14, 2);
		assertEquals(StringMap.getString(57), shownText());
		assertEquals("the checkpoint repairs the hull", 5, playerAi().getHealth());

		// With one point left, the grunt's next hit kills the ship. After 130 updates the ship
		// stands at the centre of checkpoint tile (59, 14): 59*16+8 = 952 and 14*16+8 = 232.
		setHealth(1);
		place(28, 10, 1);
		Thing grunt = find("ENEMY_GRUNT", 28, 8);
		updatesUntilHealthBelow(1, 120);
		assertEquals(AI_Player.STATE_DEAD, playerAi().getPlayerState());
		updates(130);
		assertEquals(59 * 16 + 8, player().getCurrentPositionX(), 0f);
		assertEquals(14 * 16 + 8, player().getCurrentPositionY(), 0f);
		assertEquals(5, playerAi().getHealth());
		assertTrue("the level's things were removed", grunt.isRemoved());
		updates(130);
		assertTrue(playerAi().getPlayerState() != AI_Player.STATE_DEAD);
		place(28, 10, 1);
		assertNotNull("the grunt is back", find("ENEMY_GRUNT", 28, 8));
	}
}
