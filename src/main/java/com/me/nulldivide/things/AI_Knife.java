/*
 * Projectile that moves two units per frame in a set direction and is marked complete when it
 * touches a player-type body that is not itself a bullet. It copies its body type from its master
 * thing and ignores that type, so it passes through bodies of its owner's type.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.collision.Body;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;

public class AI_Knife extends NdComponentAi {

	// Private members
	private int _mDirection;
	private ColliderBody _mBodyCollider = new ColliderBody() {

		@Override
		public void collidedWithBody(Body bodyMain, Body bodyOther, int collisionDirectionX, int collisionDirectionY) {

			// Ends on touching a PLAYER_TYPE body that is not itself a bullet.
			if (bodyOther.mType == CollisionEngine.PLAYER_TYPE && !bodyOther.mIsBullet)
				_mAttachedThing.mIsComplete = true;
		}

	};

	public AI_Knife(Thing thing) {
		super(thing);
	}

	@Override
	public void initializer() {
		// Moves up at speed 2 until setDirection is called.
		_mDirection = DIRECTION_UP;

		get_Body().mIsBullet = true;
		get_Body().mIgnoreBakedCollision = true;
		get_Body().mType = _mAttachedThing.getMaster().getComponentBody().getBody().mType;
		// Must come after the type copy above, since it ignores whatever type was just copied.
		get_Body().mIgnore.add(get_Body().mType);
		get_Body().mIgnoreEverythingExceptPlayer = true;

		get_Body().changeCollideWithBody(_mBodyCollider);
	}

	@Override
	public void action() {
		do_MoveDirection(_mDirection, 2);
	}

	// ACCESSOR, MUTATOR

	public void setDirection(int value) {
		_mDirection = value;
	}
}
