/*
 * Static, unpushable hazard body that blinks between yellow and pink, flipping its colour each
 * time a 6-frame timer fires. It collides only with the player. Bullets that touch it get a miss
 * animation at their own position.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

public class AI_Laser extends NdComponentAi {

	// Private members
	private boolean _mColorSwitch;
	private FrameTimer _mTimerColor;
	
	// Bodycolliders
	private ColliderBody _mBodyCollider = new ColliderBody() {

		@Override
		public void collidedWithBody(Body bodyMain, Body bodyOther, int collisionDirectionX, int collisionDirectionY) {
			// Bullets are not stopped or counted here. They only get the miss animation.
			if(bodyOther.mIsBullet)
				do_AddAnimation(bodyOther.getPositionX(), bodyOther.getPositionY(), 10, "ANIM_NOTHIT");
		}
		
	};
	
	public AI_Laser(Thing thing) {
		super(thing);

		_mTimerColor = new FrameTimer();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		_mAttachedThing.mIgnoreCameraCull = true;
		_mColorSwitch = false;

		do_ResetFrameTimer(_mTimerColor, 6);
		get_Body().mCannotBePushed = true;
		get_Body().mIsStatic = true;
		// ENEMY is also the falling stone's type, which stones ignore.
		get_Body().mType = NdObjectTypes.ENEMY;
		get_Body().mIgnoreEverythingExceptPlayer = true;
		
		get_Body().changeCollideWithBody(_mBodyCollider);
	}

	@Override
	public void action() {
		// Each time the timer fires the flag flips, so one full yellow and pink cycle takes two
		// timer periods, 12 frames if the timer repeats.
		if (_mTimerColor.updateCheck())
			_mColorSwitch = !_mColorSwitch;

		if (_mColorSwitch)
			_mAttachedThing.mTintColor = Color.YELLOW;
		else
			_mAttachedThing.mTintColor = Color.PINK;
	}
}
