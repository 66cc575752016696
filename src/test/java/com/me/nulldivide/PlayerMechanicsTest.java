/*
 * Checks the player's abilities by loading levels, pressing and holding keys for set numbers of
 * updates, and then reading the player, its AI and the things in the level. Movement and boost are
 * measured as the distance covered over 10 updates. Shooting is measured as the count of distinct
 * bullets. The phase shot, light bomb and shield are checked through what they do to enemies,
 * electricity and the shield body. Upgrades come either from flags set on the save before a level
 * loads or from pickups collected by flying into them.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.me.shared.thing.Thing;

/** Move, boost, shoot, phase shot, light bomb and shield, with the keys a player uses. */
public class PlayerMechanicsTest extends LevelHarness {

	/** Distinct player bullets of one burst fired to the right of the start of level 1. */
	private static int burstSize() throws Exception {
		// Loading the level again puts the player back at the start, so the second call after
		// mGotGunPlus measures a fresh burst.
		loadLevel(1);
		pointAt(840, 240);
		holdForUpdates(KeyEvent.VK_SPACE, 1);
		// A set keeps each bullet once, even though the same bullet is seen on every one of the 40
		// updates it stays alive.
		Set<Thing> bullets = new HashSet<Thing>();
		for (int i = 0; i < 40; i++) {
			updates(1);
			for (Thing thing : things()) {
				// Only bullets whose master is the player are counted, so enemy bullets never add
				// to the burst.
				if (thing.getName().equals("BULLET") && thing.getMaster() == player()) {
					bullets.add(thing);
				}
			}
		}
		return bullets.size();
	}

	@Test
	public void keysMoveTheShipAndShiftBoostsOnlyWithTheBoostUpgrade() throws Exception {
		loadLevel(1);
		// Ten updates at 2 units each give 20 units, which sets the plain speed that the boost is
		// compared against.
		assertEquals(2 * 10, moveWhileHolding(10, KeyEvent.VK_D), 0.01f);
		assertEquals(90f, player().mRotation, 0f);
		assertEquals(-2 * 10, moveWhileHolding(10, KeyEvent.VK_LEFT, KeyEvent.VK_UP), 0.01f);
		assertEquals(315f, player().mRotation, 0f);
		// SHIFT without mGotBoost still moves 2 units per update, so the distance stays at 20.
		assertEquals("no boost without the upgrade", 2 * 10, moveWhileHolding(10, KeyEvent.VK_D, KeyEvent.VK_SHIFT), 0.01f);

		save().mGotBoost = true;
		int meter = playerAi().getAmountBoost();
		// With the upgrade the speed is 3 units per update, giving 30 over the same 10 updates.
		assertEquals(3 * 10, moveWhileHolding(10, KeyEvent.VK_D, KeyEvent.VK_SHIFT), 0.01f);
		// Boosting for 10 updates drains the meter by at least 30, which is 3 or more per update.
		assertTrue(playerAi().getAmountBoost() <= meter - 30);
		updates(120);
		assertEquals("the meter recharges when idle", meter, playerAi().getAmountBoost());
	}

	@Test
	public void spaceFiresABurstOfThreeAndFourWithGunPlus() throws Exception {
		save().mGotGun = true;
		assertEquals(3, burstSize());
		save().mGotGunPlus = true;
		assertEquals(4, burstSize());
	}

	@Test
	public void aChargedPhaseShotPiercesTheDestroyerShieldThatStopsBullets() throws Exception {
		save().mGotGun = true;
		save().mGotPhaseShot = true;
		loadLevel(3);
		place(30, 4, 1);
		Thing destroyer = find("ENEMY_DESTROYER", 37, 4);
		aimAt(destroyer);
		holdForUpdates(KeyEvent.VK_SPACE, 1);
		updates(60);
		// A health of 1 after 60 updates shows that none of the burst got through.
		assertEquals("its shield stops bullets", 1, enemyHealth(destroyer));

		loadLevel(3);
		place(14, 14, 1);
		press(KeyEvent.VK_SPACE);
		updates(60);
		// A cyan tint after 60 updates of holding SPACE marks the shot as charged.
		assertEquals(Color.CYAN, player().mTintColor);
		updates(65);
		place(30, 4, 1);
		destroyer = find("ENEMY_DESTROYER", 37, 4);
		aimAt(destroyer);
		release(KeyEvent.VK_SPACE);
		updates(1);
		assertEquals(1, count("BULLET_PHASE", player()));
		updates(40);
		assertTrue(destroyer.mIsComplete || destroyer.isRemoved());
		assertEquals("its shield goes with it", 0, count("SHIELD", destroyer));
	}

	@Test
	public void theLightBombFreezesOnScreenEnemiesAndClearsElectricity() throws Exception {
		loadLevel(2);
		place(5, 14, 0);
		holdForUpdates(KeyEvent.VK_D, 30);
		assertTrue("the bomb pickup was collected", save().mGotBomb);
		place(12, 14, 2);
		assertEquals(3, count("ELECTRICITY", null));
		holdForUpdates(KeyEvent.VK_Q, 1);
		updates(2);
		// All three electricity things are gone within 2 updates of the bomb.
		assertEquals(0, count("ELECTRICITY", null));
		assertEquals(2, playerAi().getAmountLightBombs());

		place(28, 20, 2);
		Thing saw = find("ENEMY_SPINSAW", 32, 20);
		holdForUpdates(KeyEvent.VK_Q, 1);
		float x = saw.getCurrentPositionX();
		// At 200 updates the saw is still inside the 240-update freeze, and at 200 + 60 = 260 it
		// is past it.
		updates(200);
		assertTrue(isFrozen(saw));
		assertEquals(x, saw.getCurrentPositionX(), 0f);
		updates(60);
		assertFalse("the freeze ends after 240 updates", isFrozen(saw));
		assertEquals(1, playerAi().getAmountLightBombs());
	}

	@Test
	public void theShieldHurtsEnemiesRunsOutAndRechargesAfterItsCooldown() throws Exception {
		loadLevel(3);
		place(6, 13, 0);
		holdForUpdates(KeyEvent.VK_W, 10);
		assertTrue("the shield pickup was collected", save().mGotShield);
		place(31, 20, 1);
		Thing absorber = find("ENEMY_ABSORBER", 34, 20);
		holdForUpdates(KeyEvent.VK_E, 1);
		updates(30);
		assertTrue("the shield destroyed the absorber", absorber.mIsComplete || absorber.isRemoved());

		loadLevel(1);
		Thing shield = null;
		// If the player has more than one SHIELD, the loop keeps the last one found.
		for (Thing thing : things()) {
			if (thing.getName().equals("SHIELD") && thing.getMaster() == player()) {
				shield = thing;
			}
		}
		holdForUpdates(KeyEvent.VK_E, 1);
		assertFalse(shield.getBody().mIsDisabled);
		updates(420);
		assertTrue("the shield ends after 420 updates", shield.getBody().mIsDisabled);
		holdForUpdates(KeyEvent.VK_E, 1);
		// E pressed straight after the shield ends leaves the body disabled, because the cooldown
		// is still running.
		assertTrue(shield.getBody().mIsDisabled);
		updates(900);
		assertTrue(playerAi().getCanShield());
	}
}
