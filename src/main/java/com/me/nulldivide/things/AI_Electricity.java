/*
 * A permanent, static obstacle that pushes bodies and shows a not-hit animation wherever a bullet
 * strikes it, so bullets have a visible effect but do no harm. It marks its thing complete once it
 * is frozen.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;

public class AI_Electricity extends NdComponentAi {
	
	public AI_Electricity(Thing entity) {
		super(entity);
	}
	
	/**
	 * This is registered as the body's collision callback in initializer. Non-bullet bodies are
	 * ignored, and the animation is placed at the bullet's position rather than at this tile's.
	 */
	private ColliderBody _mBodyCollider = new ColliderBody() {
		@Override
		public void collidedWithBody(Body self, Body other, int toX, int toY) {
			if(other.mIsBullet) {
				do_AddAnimation(other.getPositionX(), other.getPositionY(), 10, "ANIM_NOTHIT");
			}
		}
	};
	
	@Override
	public void initializer() {
		_mAttachedThing.mIsPermanent = true;
		// This is cleared at start-up because action completes the thing on any frame where it is
		// frozen.
		_mIsFrozen = false;
		
		get_Body().mPushes = true;
		get_Body().mIsStatic = true;
		get_Body().mType = NdObjectTypes.NEGATIVETILE;
		
		get_Body().changeCollideWithBody(_mBodyCollider);
	}
	
	@Override
	public void action() {
		if(_mIsFrozen) {
			_mAttachedThing.mIsComplete = true;
		}
	}
}
