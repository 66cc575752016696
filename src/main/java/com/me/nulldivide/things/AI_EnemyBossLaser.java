/*
 * Drives a boss that alternates between a 180-frame rest and a 300-frame dash in a random
 * direction, calling do_Shoot at the closest player every living frame and adding laser boxes from
 * PHASE_2 on. move turns the heading back inward whenever the body touches an edge of the safe
 * rectangle bounded by _mSafeX1, _mSafeX2, _mSafeY1 and _mSafeY2. The boss is invincible only
 * during a dash. Phases switch at 90, 70 and 40 health, raising dash speed from 2 to 3 and the
 * laser box count from 1 to 3.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.module.ModulePermanentMirrorEffect;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.StringMap;

public class AI_EnemyBossLaser extends AI_EnemyBossBase {
	/**
	 * Heading passed to do_MoveDirection; reset to DIRECTION_UP on each initialize and rewritten
	 * by edge bounces and at each dash start.
	 */
	private int _mDirection;
	private boolean _mIsMoving;
	private FrameTimer _mTimerSpawnLaser;
	private FrameTimer _mTimerMove;
	private FrameTimer _mTimerMoving;
	private ModulePermanentMirrorEffect _mMirrorEffect;

	public AI_EnemyBossLaser(Thing attachedThing) {
		super(attachedThing);
		do_ConstructGun();
		_mTimerSpawnLaser = new FrameTimer();
		_mTimerMove = new FrameTimer();
		_mTimerMoving = new FrameTimer();
		_mMirrorEffect = new ModulePermanentMirrorEffect(_mAttachedThing, Color.GRAY, .69f);
	}

	@Override
	public void initializer() {
		super.initializer();
		do_InitializeGun(get_Body().mType, 120, 12, 10, 3, 1, 1, false, false, false, false);
		_mDirection = DIRECTION_UP;
		_mIsMoving = false;
		do_ResetFrameTimer(_mTimerSpawnLaser, 300);
		do_ResetFrameTimer(_mTimerMove, 180);
		do_ResetFrameTimer(_mTimerMoving, 300);
		_mMirrorEffect.reset();
		_mAttachedThing.addModule(_mMirrorEffect);
		_mMirrorEffect.setOn();
	}

	@Override
	public void justStarted() {
		if (!NdGlobals.IS_BOSS_RUSH_MODE) {
			get_NdThingHub().mOnScreenTextColor = Color.RED;
			get_NdThingHub().mOnScreenText = StringMap.getString(65);
		}
		if (!NdGlobals.IS_EURO_EXTREME){
			get_AudioHandler().playMusic("09_Laser", false, false, true);
		}
	}

	@Override
	public void action() {
		super.action();
		if (_mEnemyHealth <= 0) {
			bossDeathAnimation();
			return;
		}
		checkIfPlayerInSafeArea();
		do_UpdateEnemyBase(false);
		drawHealth();
		do_UpdateGun((float) get_AngleToClosestPlayer(), false);
		do_Shoot();
		switch (_mPhase) {
		case PHASE_1:
			move(2f);
			if (_mEnemyHealth <= 90) {
				_mPhase = PHASE_2;
			}
			break;
		case PHASE_2:
			move(2f);
			spawnLaserBox(1, _mTimerSpawnLaser);
			if (_mEnemyHealth <= 70) {
				_mPhase = PHASE_3;
			}
			break;
		case PHASE_3:
			move(2.5f);
			spawnLaserBox(2, _mTimerSpawnLaser);
			if (_mEnemyHealth <= 40) {
				_mPhase = PHASE_4;
			}
			break;
		case PHASE_4:
			move(3f);
			spawnLaserBox(3, _mTimerSpawnLaser);
			break;
		}
	}

	/**
	 * nextInt(3) is drawn every frame whether or not an edge is touched, so it advances the seeded
	 * sequence each frame. The edges are tested top, bottom, right, left and only the first match
	 * applies, so in a corner touching top and right the heading always goes downward.
	 */
	private void move(float intensity) {
		int random = get_SeededRandom().nextInt(3);
		if (get_Body().getRect().getTop() <= _mSafeY1) {
			switch (random) {
			case 0:
				_mDirection = DIRECTION_DOWNRIGHT;
				break;
			case 1:
				_mDirection = DIRECTION_DOWN;
				break;
			case 2:
				_mDirection = DIRECTION_DOWNLEFT;
				break;
			}
		} else if (get_Body().getRect().getBottom() >= _mSafeY2) {
			switch (random) {
			case 0:
				_mDirection = DIRECTION_UPRIGHT;
				break;
			case 1:
				_mDirection = DIRECTION_UP;
				break;
			case 2:
				_mDirection = DIRECTION_UPLEFT;
				break;
			}
		} else if (get_Body().getRect().getRight() >= _mSafeX2) {
			switch (random) {
			case 0:
				_mDirection = DIRECTION_UPLEFT;
				break;
			case 1:
				_mDirection = DIRECTION_LEFT;
				break;
			case 2:
				_mDirection = DIRECTION_DOWNLEFT;
				break;
			}
		} else if (get_Body().getRect().getLeft() <= _mSafeX1) {
			switch (random) {
			case 0:
				_mDirection = DIRECTION_UPRIGHT;
				break;
			case 1:
				_mDirection = DIRECTION_RIGHT;
				break;
			case 2:
				_mDirection = DIRECTION_DOWNRIGHT;
				break;
			}
		}
		// A dash start replaces any bounce heading chosen this frame with nextInt(8); the edge
		// checks can correct it on the next frame. Invincibility is set here and cleared, with the
		// tint reset to white, only when _mTimerMoving ends the dash.
		if (!_mIsMoving) { // moving?
			if (_mTimerMove.updateCheck()) { // no
				_mEnemyIsInvincible = true;
				_mIsMoving = true;
				_mDirection = get_SeededRandom().nextInt(8);
			}
		} else { // yes
			do_MoveDirection(_mDirection, intensity);
			// stop moving once the timer runs out
			if (_mTimerMoving.updateCheck()) {
				_mEnemyIsInvincible = false;
				_mAttachedThing.mTintColor = Color.WHITE;
				_mIsMoving = false;
			}
		}
	}
}
