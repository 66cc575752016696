/*
 * Door-like wall enemy that blocks as a static, solid body until is_ConditionMet returns true. It
 * then steps through opening, opened and closing, moving on each time the shared state timer
 * fires. The base condition opens it after a few points of damage, and subclasses override that
 * check. While a boss is active the wall is forced closed, invincible and at full health. It
 * returns to closed only once the closest player no longer overlaps it, and closing also restores
 * its health.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

public class AI_EnemyWall extends NdComponentAi {

	// Constants
	private static final int STATE_CLOSED = 0;
	private static final int STATE_OPENING = 1;
	private static final int STATE_OPENED = 2;
	private static final int STATE_CLOSING = 3;

	// Private members
	private int _mState;
	private FrameTimer _mTimerStateChange;

	protected static final int PLAYER_DISTANCE = 20;

	public AI_EnemyWall(Thing thing) {
		super(thing);

		do_ConstructEnemyBase();

		_mTimerStateChange = new FrameTimer();
	}

	@Override
	public void initializer() {
		_mState = STATE_CLOSED;

		do_ResetFrameTimer(_mTimerStateChange, 112);

		get_NearestTile(get_Body(), true, false);

		// These body fields are set after the enemy base is initialised, so any values the base
		// gives them are replaced by pushing, SOLID and static.
		do_InitializeEnemyBase(100, false);
		get_Body().mPushes = true;
		get_Body().mType = NdObjectTypes.SOLID;
		get_Body().mIsStatic = true;

	}

	@Override
	public void action() {

		// If the enemy is dead, stay dead
		if (_mEnemyHealth <= 0)
			do_EnemyDeath(true);

		// Keep the wall closed and invincible while a boss is active
		if (get_NdThingHub().mIsBossActive) {
			_mEnemyIsInvincible = true;
			_mState = STATE_CLOSED;
			// Turning collision back on here closes an open wall straight away if a boss starts
			// mid-sequence.
			get_Body().mIgnoreAllCollision = false;
			_mEnemyHealth = _mEnemyInitialHealth;
			_mAttachedThing.setImageState(DrawState.DEFAULT, DrawPhase.STEP1);
		} else if (_mEnemyIsInvincible) {
			_mAttachedThing.mTintColor = Color.WHITE;
			_mEnemyIsInvincible = false;
		}

		switch (_mState) {
		case STATE_CLOSED:
			// Only the closed state runs the base update, so damage and hit flashing are handled
			// only while the wall is solid.
			do_UpdateEnemyBase(true);

			// Check if the wall should open
			if (is_ConditionMet() && !get_NdThingHub().mIsBossActive) {
				// The hit flash is cleared so an opening wall does not keep flashing.
				_mEnemyTimerHitFlash.reset();
				_mEnemyHitFlash = false;
				_mState = STATE_OPENING;
				get_Body().mIgnoreAllCollision = true;
				_mAttachedThing.setImageState(DrawState.DEFAULT, DrawPhase.STEP2);
			}
			break;
		case STATE_OPENING:
			if (_mTimerStateChange.updateCheck()) {
				_mState = STATE_OPENED;
				_mAttachedThing.setImageState(DrawState.DEFAULT, DrawPhase.STEP3);
			}
			break;
		case STATE_OPENED:
			if (_mTimerStateChange.updateCheck()) {
				_mState = STATE_CLOSING;
				_mAttachedThing.setImageState(DrawState.DEFAULT, DrawPhase.STEP4);
			}
			break;
		case STATE_CLOSING:
			if (_mTimerStateChange.updateCheck()) {
				// If the player still overlaps the wall, closing waits until the timer next fires
				// instead of turning collision on around them.
				if (!get_Body().getRect().intersects(get_ClosestPlayer().getBody().getRect())) {
					_mState = STATE_CLOSED;
					get_Body().mIgnoreAllCollision = false;
					_mEnemyHealth = _mEnemyInitialHealth;
					_mAttachedThing.setImageState(DrawState.DEFAULT, DrawPhase.STEP1);
				}
			}
			break;
		}

	}

	/**
	 * With an initial health of 100 this returns true at 97 or lower. As a side effect it also
	 * resets the tint to white.
	 */
	protected boolean is_ConditionMet() {
		if (_mEnemyHealth <= _mEnemyInitialHealth - 3) {
			_mAttachedThing.mTintColor = Color.WHITE;
			return true;
		} else
			return false;
	}

}
