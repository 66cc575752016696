/*
 * Moves a spike at speed 1.0 in a direction taken from get_NearestTile, and reverses it when it
 * meets terrain or another body. Both colliders write _mDirection, which action reads each frame
 * to move. A body contact also opens a 30-frame window in which further body contacts do not flip
 * it again, though movement continues. A freeze halts everything while it lasts. Bullets never
 * turn the spike; they only trigger a no-hit animation.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.interfaces.ColliderCollision;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

/**
 * Simple spike that moves in one direction and turns around when it hits something
 */
public class AI_MovingSpike extends NdComponentAi {
	
	private int _mDirection;
	private boolean _mStopped;
	
	private FrameTimer _mTimerStopped;
	private ColliderBody _mBodyCollider;
	private ColliderCollision _mCollisionCollider;

	public AI_MovingSpike(Thing entity) {
		super(entity);

		do_ConstructFreeze();
		
		_mTimerStopped = new FrameTimer();
		_mBodyCollider = new ColliderBody() {
			@Override
			public void collidedWithBody(Body bodyThis, Body bodyThat, int directionX, int directionY) {
				if(bodyThat.mIsBullet) {
					do_AddAnimation(bodyThat.getPositionX(), bodyThat.getPositionY(), 10, "ANIM_NOTHIT");
				}
				else {
					// This guard stops repeated frames of contact with the same body from flipping
					// the direction back and forth.
					if(!_mStopped) {
						_mDirection = get_ReverseDirection(_mDirection);
						_mStopped = true;
					}
				}
			}
		};
		_mCollisionCollider = new ColliderCollision() {
			@Override
			public boolean collidedWithCollision(int left, int top, int width, int height, int xSide, int ySide,
					int collisionBit) {
				// Terrain reverses the spike on every contact, with no cooldown.
				_mDirection = get_ReverseDirection(_mDirection);
				return true;
			}
		};
	}

	@Override
	public void initializer() {
		do_InitializeFreeze();
		_mIsFrozen = false;
		_mStopped = false;
		_mDirection = get_NearestTile(get_Body(), false, false);
		do_ResetFrameTimer(_mTimerStopped, 30);
		get_Body().mType = NdObjectTypes.ENEMY;
		// The spike is ENEMY and ignores ENEMY, so spikes and laser boxes do not block one
		// another.
		get_Body().mIgnore.add(NdObjectTypes.ENEMY);
		get_Body().mCannotBePushed = true;
		get_Body().changeCollideWithBody(_mBodyCollider);
		get_Body().changeCollideWithCollision(_mCollisionCollider);
	}

	@Override
	public void action() {
		do_UpdateFreeze();
		// A frozen spike skips both the stop timer and movement, so the cooldown does not advance
		// while it is frozen.
		if(_mIsFrozen) { return; }
		
		// Stop
		if(_mStopped) { if(_mTimerStopped.updateCheck()) { _mStopped = false; } }
		
		// Move
		do_MoveDirection(_mDirection, 1.0f);
	}
}
