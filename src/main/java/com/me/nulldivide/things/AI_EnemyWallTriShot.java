/*
 * Wall train variant whose gun fires three bullets each time the gun timer fires: one straight
 * along its facing and one 45 degrees to each side.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;

public class AI_EnemyWallTriShot extends AI_EnemyWallTrain {

	public AI_EnemyWallTriShot(Thing thing) {
		super(thing);
	}

	@Override
	protected void enemyGunAction() {
		if (_mGunTimerBullet.updateCheck()) {

			// Subtracting 90 undoes the +90 offset used when a rotation is set from an aim angle,
			// as the turret does.
			do_SummonBullet(false, (float) Math.toRadians(_mAttachedThing.mRotation - 90), true, 0, false);
			do_SummonBullet(false, (float) Math.toRadians(_mAttachedThing.mRotation - 90 - 45), true, 0, false);
			do_SummonBullet(false, (float) Math.toRadians(_mAttachedThing.mRotation - 90 + 45), true, 0, false);
		}

	}
}
