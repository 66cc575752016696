package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.thing.Thing;

public class AI_EnemyTurret extends NdComponentAi {

	public AI_EnemyTurret(Thing thing) {
		super(thing);

		do_ConstructGun();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;

		// Reads the body's type before it is overwritten with TURRET below, so this call must come
		// first.
		do_InitializeGun(get_Body().mType, 6, 0, 10, 1, 1, 1, false, false, true, false);

		get_Body().mType = NdObjectTypes.TURRET;
		get_Body().mIsStatic = true;
		get_Body().mPushes = true;

	}

	@Override
	public void action() {

		float angleToPlayer = (float) get_AngleToClosestPlayer();
		// mRotation is in degrees and the angle is in radians, hence the conversion.
		_mAttachedThing.mRotation = (float) Math.toDegrees(angleToPlayer) + 90;

		// If the player is near and is shielding, don't shoot
		if (is_ClosestPlayerNearBody(15) && get_ClosestPlayerAI().isShielding())
			return;

		// Fires on every 10th level frame, so all turrets shoot on the same frames.
		if (SharedGlobals.getLevelFrameCount() % 10 == 0) {
			do_SummonBullet(false, angleToPlayer, true, 3, true);
		}

	}
}
