/*
 * Keeps its distance from the closest player while shooting at it. Each unfrozen frame it fires
 * and aims, then, if the player's rect overlaps its own rect grown by SAFETY_AMOUNT, it moves by
 * the negated vector for the angle to that player, straight away from them.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.thing.Thing;
import com.me.shared.utils.Rect;

public class AI_EnemyPhaseShot extends NdComponentAi {
	
	private static final int SAFETY_AMOUNT = 200;
	
	public AI_EnemyPhaseShot(Thing attachedThing) {
		super(attachedThing);
		do_ConstructGun();
		do_ConstructEnemyBase();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		do_InitializeEnemyBase(6, false);
		do_InitializeGun(get_Body().mType, 180, 0, 10, 1, 1, 1, false, false, false, true);
	}
	@Override
	public void action() {
		do_UpdateEnemyBase(false);
		if (_mIsFrozen) return;
		float angleToClosestPlayer = (float)get_AngleToClosestPlayer();
		do_Shoot();
		do_UpdateGun(angleToClosestPlayer, true);
		// The grown box extends 100 units on every side (200 / 2), so a 32-wide body is tested
		// with a 232-wide box.
		if (Rect.intersects(get_ClosestPlayer().getBody().getRect(), get_Body().getRect().getLeft() - SAFETY_AMOUNT / 2, get_Body().getRect().getTop() - SAFETY_AMOUNT / 2, get_Body().getRect().width + SAFETY_AMOUNT, get_Body().getRect().height + SAFETY_AMOUNT)) {
			float moveX = (float)get_VectorFromAngleX(angleToClosestPlayer);
			float moveY = (float)get_VectorFromAngleY(angleToClosestPlayer);
			get_Body().move(-moveX, -moveY);
		}
	}
}
