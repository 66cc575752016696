package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.shared.thing.Thing;

/**
 * Enemy that stays put until it gets hurt or touches the player, then chases the closest player.
 */

public class AI_EnemyRetaliator extends NdComponentAi {

	// Static constants
	public static int BLN_RETALIATING = 1000;

	// Private members
	private boolean _mIsRetaliating;

	/**
	 * Shares the enemy base's construction; initializer then sets 9 health.
	 */
	public AI_EnemyRetaliator(Thing thing) {
		super(thing);

		do_ConstructEnemyBase();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		_mIsRetaliating = false;

		do_InitializeEnemyBase(9, false);
	}

	@Override
	public void action() {
		do_UpdateEnemyBase(false);

		// A frozen enemy skips both the trigger check and the chase.
		if (_mIsFrozen)
			return;

		// Check to see if the retaliation should start
		if (!_mIsRetaliating && (_mEnemyHealth < _mEnemyInitialHealth || _mEnemyTouchedPlayer)) {
			get_AudioHandler().playSound("retaliate");
			// Only initializer clears this flag, so the sound and image change happen once and the
			// chase then runs every frame.
			_mIsRetaliating = true;
			_mAttachedThing.setImageState(DrawState.DEFAULT, DrawPhase.STEP1);
		}

		if (_mIsRetaliating)
			do_MoveToClosestPlayer(1.5f);

	}
}
