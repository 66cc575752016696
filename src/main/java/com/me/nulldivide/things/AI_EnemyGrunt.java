/*
 * Drives a basic chaser with no gun or shield that, after the base update each frame, moves toward
 * the closest player at 0.6 speed unless frozen.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.thing.Thing;

public class AI_EnemyGrunt extends NdComponentAi {
	public AI_EnemyGrunt(Thing attachedThing) {
		super(attachedThing);
		do_ConstructEnemyBase();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		do_InitializeEnemyBase(3, false);
	}

	@Override
	public void action() {
		do_UpdateEnemyBase(false);
		if (_mIsFrozen)
			return;
		do_MoveToClosestPlayer(.6f);
	}

}
