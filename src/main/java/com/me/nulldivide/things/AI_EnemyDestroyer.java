/*
 * Drives a stationary turret whose body is static and ignores baked collision; its shield is
 * raised once when the fight starts. Each unfrozen frame it calls do_Shoot and turns its gun
 * toward the closest player. When it completes, its summons are destroyed with it.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.thing.Thing;

public class AI_EnemyDestroyer extends NdComponentAi {
	public AI_EnemyDestroyer(Thing attachedThing) {
		super(attachedThing);
		do_ConstructShield();
		do_ConstructGun();
		do_ConstructEnemyBase();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		do_InitializeEnemyBase(1, false);
		do_InitializeShield();
		do_InitializeGun(get_Body().mType, 45, 0, 10, 1, 1, 1, false, false, false, false);
		get_Body().mIgnoreBakedCollision = true;
		get_Body().mIsStatic = true;
	}
	@Override
	public void justStarted() {
		do_ActivateShield();
	}

	@Override
	public void action() {
		do_UpdateEnemyBase(false);
		if (_mIsFrozen) return;
		do_Shoot();
		do_UpdateGun((float)get_AngleToClosestPlayer(), true);
	}
	
	@Override
	public void justCompleted() {
		do_DestroySummons();
	}
}
