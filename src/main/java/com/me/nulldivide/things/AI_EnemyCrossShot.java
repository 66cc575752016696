/*
 * Drives a slow enemy that creeps toward the closest player at 0.2 speed and, each time its
 * 30-frame gun timer passes, fires four bullets in a fixed cross at 0, 90, 180 and 270 degrees. A
 * frozen enemy still gets its base update but neither moves nor fires.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.thing.Thing;

public class AI_EnemyCrossShot extends NdComponentAi {
	
	private static final float ANGLE1 = (float) Math.toRadians(0);
	private static final float ANGLE2 = (float) Math.toRadians(90);
	private static final float ANGLE3 = (float) Math.toRadians(180);
	private static final float ANGLE4 = (float) Math.toRadians(270);
	
	public AI_EnemyCrossShot(Thing attachedThing) {
		super(attachedThing);
		do_ConstructGun();
		do_ConstructEnemyBase();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		do_InitializeEnemyBase(12, false);
		do_InitializeGun(get_Body().mType, 30, 0, 10, 1, 1, 1, false, false, false, false);
	}
	@Override
	public void action() {
		do_UpdateEnemyBase(false);
		if (_mIsFrozen) return;
		do_MoveToClosestPlayer(.2f);
		// The gun timer is polled directly instead of through do_Shoot, so the fixed cross is
		// fired rather than a single aimed shot.
		if (_mGunTimerBullet.updateCheck()) {
			do_SummonBullet(false, ANGLE1, true, 0, false);
			do_SummonBullet(false, ANGLE2, true, 0, false);
			do_SummonBullet(false, ANGLE3, true, 0, false);
			do_SummonBullet(false, ANGLE4, true, 0, false);
		}
	}
}
