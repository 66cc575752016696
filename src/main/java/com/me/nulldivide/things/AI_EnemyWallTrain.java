package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.thing.Thing;

public class AI_EnemyWallTrain extends NdComponentAi {

	// Private members
	private boolean _mMovesAlongX;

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

		// DIRECTION_RIGHT and DIRECTION_LEFT move it along Y. Any other value, including an
		// unmatched one, moves it along X.
		if (direction == DIRECTION_RIGHT || direction == DIRECTION_LEFT)
			_mMovesAlongX = false;
		else
			_mMovesAlongX = true;

		do_InitializeEnemyBase(6, false);

		do_InitializeGun(get_Body().mType, 60, 0, 10, 1, 1, 1, false, false, false, false);

	}

	@Override
	public void action() {

		do_UpdateEnemyBase(false);

		if (_mIsFrozen)
			return;

		Thing player = get_ClosestPlayer();
		// Check direction
		if (_mMovesAlongX) {
			// A 5-unit dead zone stops it jittering around the player's coordinate. It moves 0.5
			// per frame.
			if (Math.abs(player.getCurrentPositionX() - get_Body().getPositionX()) > 5) {
				if (player.getCurrentPositionX() < get_Body().getPositionX())
					do_Move(-0.5f, 0);
				else
					do_Move(0.5f, 0);
			}
		} else {
			if (Math.abs(player.getCurrentPositionY() - get_Body().getPositionY()) > 5) {
				if (player.getCurrentPositionY() < get_Body().getPositionY())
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
