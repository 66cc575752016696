package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.thing.Thing;

public class AI_EnemyWallTrain extends NdComponentAi {

	// Private members
	private boolean _mIsDirection;

	public AI_EnemyWallTrain(Thing thing) {
		super(thing);

		do_ConstructGun();
		do_ConstructEnemyBase();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;

		// Pick the axis to move along from the nearest tile's direction
		int direction = get_NearestTile(get_Body(), false, true);

		// Directions 1 and 3 move it along Y. Any other value, including an unmatched one, moves
		// it along X.
		if (direction == 1 || direction == 3)
			_mIsDirection = false;
		else
			_mIsDirection = true;

		do_InitializeEnemyBase(6, false);

		do_InitializeGun(get_Body().mType, 60, 0, 10, 1, 1, 1, false, false, false, false);

	}

	@Override
	public void action() {

		do_UpdateEnemyBase(false);

		if (_mIsFrozen)
			return;

		Thing p = get_ClosestPlayer();
		// Check direction
		if (_mIsDirection) {
			// A 5-unit dead zone stops it jittering around the player's coordinate. It moves 0.5
			// per frame.
			if (Math.abs(p.getCurrentPositionX() - get_Body().getPositionX()) > 5) {
				if (p.getCurrentPositionX() < get_Body().getPositionX())
					do_Move(-0.5f, 0);
				else
					do_Move(0.5f, 0);
			}
		} else {
			if (Math.abs(p.getCurrentPositionY() - get_Body().getPositionY()) > 5) {
				if (p.getCurrentPositionY() < get_Body().getPositionY())
					do_Move(0, -0.5f);
				else
					do_Move(0, 0.5f);
			}
		}

		// Gun action
		enemyGunAction();
	}

	/**
	 * Overridable so subclasses can replace how the gun fires.
	 */
	protected void enemyGunAction() {

		do_Shoot();

		do_UpdateGun((float) get_AngleToClosestPlayer(), true);
	}
}
