/*
 * Circles the first player at a 100-unit radius by forcing its body each frame to a point on that
 * circle, with _mCounter as the angle. It spins at 0.1 per frame until _mTimerAppear fires after
 * 60 to 115 frames (60 + 5 × 0..11), then slows to 0.01 per frame and starts aiming and firing at
 * the closest player. Ignoring enemies, baked collision and pushes keeps the orbit undisturbed.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

public class AI_EnemyPest extends NdComponentAi {
	private float _mCounter;
	private boolean _mJustAppeared;
	private FrameTimer _mTimerAppear;
	
	public AI_EnemyPest(Thing attachedThing) {
		super(attachedThing);
		do_ConstructGun();
		do_ConstructEnemyBase();
		_mTimerAppear = new FrameTimer();
	}
	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		_mCounter = 0;
		do_ResetFrameTimer(_mTimerAppear, 60 + 5 * get_SeededRandom().nextInt(12));
		_mJustAppeared  = false;
		do_InitializeEnemyBase(5, false);
		do_InitializeGun(get_Body().mType, 120, 0, 10, 1, 1, 1, true, false, false, false);
		get_Body().mIgnore.add(NdObjectTypes.ENEMY);
		get_Body().mIgnoreBakedCollision = true;
		get_Body().mCannotBePushed = true;
	}
	@Override
	public void action() {
		do_UpdateEnemyBase(false);
		if (_mIsFrozen) return;
		if (_mJustAppeared) {
			do_UpdateGun((float)get_AngleToClosestPlayer(), true);
			do_Shoot();
			_mCounter += .01f;
		}else{
			_mCounter += .1f;
		}
		float distance = 100f;
		get_Body().forcedMoveTo(get_FirstPlayerPositionX() + ((float)get_VectorFromAngleX(_mCounter) * distance), get_FirstPlayerPositionY() + ((float)get_VectorFromAngleY(_mCounter) * distance));
		// Once set, _mJustAppeared stays true until initializer runs again.
		if (_mTimerAppear.updateCheck()) {
			_mJustAppeared = true;
		}
	}
}
