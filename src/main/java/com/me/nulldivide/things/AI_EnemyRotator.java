/*
 * Enemy AI that sets up the shared enemy base with a value of 3 and then only runs the base update
 * each frame, with no movement or attack of its own.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.thing.Thing;

public class AI_EnemyRotator extends NdComponentAi {

	public AI_EnemyRotator(Thing thing) {
		super(thing);

		do_ConstructEnemyBase();
	}

	@Override
	public void initializer() {
		do_InitializeEnemyBase(3, false);
	}

	@Override
	public void action() {
		do_UpdateEnemyBase(false);

		if (_mIsFrozen)
			return;
	}
}
