/*
 * Hazard that moves along negative Y each frame and is marked complete when it touches a shield or
 * has gone more than 500 units from its starting Y. In hard mode its speed is random in the range
 * 0.5 to just under 1.5, otherwise it is 1. Bullets that touch it are only shown a miss animation.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;

public class AI_FallingStone extends NdComponentAi {

	// Private members
	private float _mSpeed;

	// ColliderBody
	private ColliderBody _mBodyCollider = new ColliderBody() {

		@Override
		public void collidedWithBody(Body bodyMain, Body bodyOther, int collisionDirectionX, int collisionDirectionY) {

			// SHIELD contact ends the stone with a hit animation.
			if (bodyOther.mType == NdObjectTypes.SHIELD) {

				do_AddAnimation(get_PositionX(), get_PositionY(), 10, "ANIM_HIT");

				_mAttachedThing.mIsComplete = true;
			}

			// Bullets do not end the stone. They only get a miss animation at their own position.
			if (bodyOther.mIsBullet)
				do_AddAnimation(bodyOther.getPositionX(), bodyOther.getPositionY(), 10, "ANIM_NOTHIT");
		}

	};

	public AI_FallingStone(Thing thing) {
		super(thing);
	}

	@Override
	public void initializer() {
		_mAttachedThing.mRotation = 10;
		_mAttachedThing.mIgnoreCameraCull = true;

		// nextFloat is in [0, 1), so a roll of 0.3 gives a speed of 0.8.
		_mSpeed = NdGlobals.IS_HARD_MODE ? get_SeededRandom().nextFloat() + 0.5f : 1;

		get_Body().mIgnoreBakedCollision = true;
		get_Body().mPushes = true;
		get_Body().mType = NdObjectTypes.ENEMY;
		// Passes through other ENEMY bodies and SOLID bodies, which include walls.
		get_Body().mIgnore.add(NdObjectTypes.ENEMY);
		get_Body().mIgnore.add(NdObjectTypes.SOLID);

		get_Body().changeCollideWithBody(_mBodyCollider);
	}

	@Override
	public void action() {
		do_Move(0, -_mSpeed);

		// The absolute difference makes the 500-unit limit hold whichever way Y grows.
		if (Math.abs(get_PositionY() - _mAttachedThing.getInitialPositionY()) > 500)
			_mAttachedThing.mIsComplete = true;
	}
}
