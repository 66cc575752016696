/*
 * Drives a drifting enemy box that, once its spawn timer runs out, stops and summons one or two
 * LASER things, then finishes when its end timer runs out. initializer picks a direction and a
 * type (0, 1 or 2), and action reads both each frame; the type decides the sprite phase and which
 * lasers spawnLasers creates. Being frozen switches the box into a broken state that clears its
 * summons, disables its body and ends it after a separate timer. Bullets that touch it only
 * produce a no-hit animation.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;
import com.me.shared.thing.ThingBuilder;
import com.me.shared.utils.FrameTimer;

/**
 *  Laser box, drifts for a while and then spawns lasers in one or two directions
 */
public class AI_LaserBox extends NdComponentAi {

	/**
	 * _mType picks the laser pattern: 0 spawns only the rotated laser, 1 only the unrotated one,
	 * and 2 both.
	 */
	private int _mDirection, _mType;
	/**
	 * _mLaserSpawned makes the spawn happen only once; once _mIsBroken is set, every later action
	 * call goes to the broken branch.
	 */
	private boolean _mNotMoving, _mLaserSpawned, _mIsBroken;
	
	/**
	 * Lengths are set in initializer: 300 frames to end, 120 to spawn lasers, and 120 from
	 * breaking to completion.
	 */
	private FrameTimer _mTimerEnd, _mTimerSpawnLaser, _mTimerBroken;
	private ColliderBody _mBodyCollider;

	public AI_LaserBox(Thing entity) {
		super(entity);
		
		do_ConstructFreeze();
		
		_mTimerEnd = new FrameTimer();
		_mTimerSpawnLaser = new FrameTimer();
		_mTimerBroken = new FrameTimer();
		
		_mBodyCollider = new ColliderBody() {
			@Override
			public void collidedWithBody(Body bodyThis, Body bodyThat, int directionX, int directionY) {
				if(bodyThat.mIsBullet) {
					// Bullets are not stopped here; the box only shows an ANIM_NOTHIT animation at
					// the bullet's position.
					do_AddAnimation(bodyThat.getPositionX(), bodyThat.getPositionY(), 10, "ANIM_NOTHIT");
				}
			}
		};
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		_mAttachedThing.mIgnoreCameraCull = true;
		
		_mDirection = get_RandomDirection(true);
		// nextInt(2) gives 0 or 1, so type 2 (both lasers) occurs only in hard mode.
		_mType = NdGlobals.IS_HARD_MODE?2:get_SeededRandom().nextInt(2);
		switch(_mType) {
		case 0: do_SetImageState(DrawState.DEFAULT, DrawPhase.STEP3); break;
		case 1: do_SetImageState(DrawState.DEFAULT, DrawPhase.STEP2); break;
		case 2: do_SetImageState(DrawState.DEFAULT, DrawPhase.DEFAULT); break;
		}
		_mNotMoving = false;
		_mLaserSpawned = false;
		_mIsBroken = false;
		do_ResetFrameTimer(_mTimerEnd, 300);
		do_ResetFrameTimer(_mTimerSpawnLaser, 120);
		do_ResetFrameTimer(_mTimerBroken, 120);
		do_InitializeFreeze();
		
		get_Body().mCannotBePushed = true;
		get_Body().mType = NdObjectTypes.ENEMY;
		get_Body().mIgnoreEverythingExceptPlayer = true;
		get_Body().changeCollideWithBody(_mBodyCollider);
	}

	@Override
	public void action() {
		// Break thing if frozen
		if(_mIsFrozen && !_mIsBroken) {
			// This block runs once, because _mIsBroken blocks it afterwards; destroying summons
			// also removes any lasers already spawned.
			_mAttachedThing.mTintColor = Color.GRAY;
			_mAttachedThing.mDisableDrawUpdate = true;
			do_SetImageState(DrawState.DEFAULT, DrawPhase.STEP1);
			get_Body().mIsDisabled = true;
			_mIsBroken = true;
			do_DestroySummons();
		}
		
		// Do not do anything if broken
		if(!_mIsBroken) {
			// Spawn lasers
			if(!_mLaserSpawned && _mTimerSpawnLaser.updateCheck()) { spawnLasers(); }
			
			// Movement
			if(!_mNotMoving) { do_MoveDirection(_mDirection, 0.1f); }
			
			// Update timer
			if(_mTimerEnd.updateCheck()) {
				// With the end timer at 300 and the spawn timer at 120, lasers last about 180
				// frames before the box ends and removes its summons.
				_mAttachedThing.mIsComplete = true;
				do_DestroySummons();
			}
		}
		
		// If broken
		else {
			// A broken box waits its own 120-frame timer before completing, and it neither moves
			// nor spawns in the meantime.
			if(_mTimerBroken.updateCheck()) {
				_mAttachedThing.mIsComplete = true;
			}
		}
	}
	
	/**
	 * Spawn lasers
	 */
	private void spawnLasers() {
		get_AudioHandler().playSound("laserexplode");

		// Up and down
		if(_mType == 1 || _mType == 2) {
			// This laser keeps the default orientation and the box's exact position.
			Thing summon = ThingBuilder.builder(get_ThingHub(), get_PositionX(), get_PositionY(),
					null, "LASER", _mAttachedThing);
			addSummon(summon, false);
		}
		
		// Left and right
		if(_mType == 0 || _mType == 2) {
			// The second laser is offset by one unit in x, and its body is flipped and its sprite
			// rotated 90 degrees so it runs along the other axis.
			Thing summon = ThingBuilder.builder(get_ThingHub(), get_PositionX()+1, get_PositionY(), 
					null, "LASER", _mAttachedThing);
			summon.getBody().flipBody();
			summon.mRotation = 90.0f;
			addSummon(summon, false);
		}
		
		// Mark as done, pause thing
		_mAttachedThing.mDisableDrawUpdate = true;
		do_SetImageState(DrawState.DEFAULT, DrawPhase.STEP1);
		_mNotMoving = true;
		_mLaserSpawned = true;
	}
}
