/*
 * Walks the ENEMIES table in order and loads a level only when a row's level differs from the
 * previous row's. Each enemy is checked first for moving or shooting, then for being destroyed by
 * shots. The player's health is refilled between enemies and between bursts, so enemy fire cannot
 * end the walk early.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.me.shared.thing.Thing;

/** Every regular enemy type: it moves or shoots, shots hurt it and it explodes. */
public class EnemiesTest extends LevelHarness {

	/** Level, enemy name, enemy tile, tile the ship waits and shoots from. */
	private static final Object[][] ENEMIES = {
		{1, "ENEMY_ROTATOR", 25, 19, 22, 19},
		{2, "ENEMY_SPINSAW", 32, 20, 28, 20},
		{2, "ENEMY_WALLTRAIN", 28, 4, 24, 8},
		{2, "ENEMY_PLAYERSLOWER", 33, 8, 30, 8},
		{3, "ENEMY_WALLTRISHOT", 21, 20, 26, 20},
		{3, "ENEMY_ABSORBER", 34, 20, 30, 20},
		{3, "ENEMY_PEST", 33, 6, 30, 9},
		{3, "MOVING_SPIKE", 24, 8, 27, 10},
		{4, "ENEMY_GRUNT", 25, 7, 22, 7},
		{4, "ENEMY_CROSSSHOT", 55, 10, 50, 10},
		{4, "ENEMY_PHASESHOT", 33, 20, 28, 20},
		{4, "ENEMY_TURRET", 39, 4, 35, 5},
	};

	/**
	 * The ship is placed at the row's waiting tile before the enemy is looked up at its own tile.
	 */
	private static Thing meet(Object[] row, int level) throws Exception {
		if (level != (Integer)row[0]) {
			loadLevel((Integer)row[0]);
		}
		place((Integer)row[4], (Integer)row[5], 1);
		return find((String)row[1], (Integer)row[2], (Integer)row[3]);
	}

	private static void refill() throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				playerAi().restoreHealth();
				return null;
			}
		});
	}

	@Test
	public void everyEnemyMovesOrShootsOnceOnScreen() throws Exception {
		// No row uses level 0, so the first row always loads its level.
		int level = 0;
		for (Object[] row : ENEMIES) {
			Thing enemy = meet(row, level);
			level = (Integer)row[0];
			if (row[1].equals("ENEMY_ROTATOR")) {
				// It has no moves or guns of its own: it only blocks, hurts on touch and takes hits.
				continue;
			}
			float x = enemy.getCurrentPositionX(), y = enemy.getCurrentPositionY();
			float distance = Math.abs(player().getCurrentPositionX() - x) + Math.abs(player().getCurrentPositionY() - y);
			boolean moved = false, shot = false;
			// The loop stops once both movement and a shot are seen, or else after 120 updates.
			// Either one alone passes.
			for (int i = 0; i < 120 && !(moved && shot); i++) {
				updates(1);
				// A Manhattan distance above 4 from the start counts as a move. For example, a
				// shift of 3 in x and 2 in y gives 5.
				moved |= Math.abs(enemy.getCurrentPositionX() - x) + Math.abs(enemy.getCurrentPositionY() - y) > 4;
				// The absorber pulls the ship in.
				moved |= Math.abs(player().getCurrentPositionX() - x) + Math.abs(player().getCurrentPositionY() - y) < distance - 8;
				// A halved player speed counts as a shot, which is how ENEMY_PLAYERSLOWER passes.
				shot |= count("BULLET", enemy) + count("BULLET_PHASE", enemy) > 0 || hub().mPlayerHalfSpeed;
			}
			assertTrue(row[1] + " moves, shoots or slows the ship", moved || shot);
			refill();
		}
		loadLevel(2);
		place(28, 20, 1);
		Thing retaliator = find("ENEMY_RETALIATOR", 24, 20);
		updates(60);
		// 24*16+8 = 392 is the centre of its tile, so after 60 updates without being hit it has
		// not moved in x.
		assertEquals("the retaliator waits until it is hurt", 24 * 16 + 8, retaliator.getCurrentPositionX(), 0f);
	}

	@Test
	public void shotsHurtAndExplodeEveryEnemyButTheTurretAndTheSpikes() throws Exception {
		save().mGotGun = true;
		save().mGotBomb = true;
		int level = 0;
		for (Object[] row : ENEMIES) {
			Thing enemy = meet(row, level);
			level = (Integer)row[0];
			boolean invulnerable = row[1].equals("ENEMY_TURRET") || row[1].equals("MOVING_SPIKE");
			if (row[1].equals("ENEMY_PEST")) {
				updates(2);
				holdForUpdates(KeyEvent.VK_Q, 1);
				assertTrue("the circling pest is frozen by a bomb first", isFrozen(enemy));
			}
			int health = enemyHealth(enemy);
			// Up to 12 bursts are fired, each one update of fire followed by 25 updates for the
			// shot to land. The loop stops early once the enemy is complete or removed.
			for (int burst = 0; burst < 12 && !enemy.mIsComplete && !enemy.isRemoved(); burst++) {
				refill();
				aimAt(enemy);
				holdForUpdates(KeyEvent.VK_SPACE, 1);
				updates(25);
			}
			if (invulnerable) {
				assertFalse(row[1] + " is not destroyed", enemy.mIsComplete);
				assertEquals(row[1] + " takes no damage", health, enemyHealth(enemy));
			} else {
				assertTrue(row[1] + " exploded", enemy.mIsComplete || enemy.isRemoved());
				assertEquals(0, enemyHealth(enemy));
			}
			if (row[1].equals("ENEMY_PLAYERSLOWER")) {
				assertFalse("the slowdown ends with the slower", hub().mPlayerHalfSpeed);
			}
		}
	}
}
