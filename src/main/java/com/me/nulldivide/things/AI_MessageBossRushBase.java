package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.collision.Body;
import com.me.shared.input.InputHandler;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

/**
 * Base class for boss rush messages
 */
public abstract class AI_MessageBossRushBase extends NdComponentAi {

	private boolean _mTouched;
	private FrameTimer _mTimer;
	private ColliderBody _mBodyCollider;

	public AI_MessageBossRushBase(Thing entity) {
		super(entity);
		
		_mTimer = new FrameTimer();
		_mBodyCollider = new ColliderBody() {
			@Override
			public void collidedWithBody(Body bodyThis, Body bodyThat, int directionX, int directionY) {
				// Only the first player's body triggers this, but both players are halted.
				if(get_FirstPlayer().getBody() == bodyThat) {
					// Halt player motion
					get_FirstPlayer().mIsUpdateDisabled = true;
					get_Player(1).mIsUpdateDisabled = true;
					
					// Display message
					_mTouched = true;
					// The flag is set before save() so the completion is written to save data.
					setFlag();
					get_NdSaveData().save();
					get_NdThingHub().mOnScreenText = getMessage();
				}
			}
		};
	}

	@Override
	public void initializer() {
		_mTouched = false;
		// The wait before the level clears comes from the subclass, in frames.
		do_ResetFrameTimer(_mTimer, getTime());
		get_Body().changeCollideWithBody(_mBodyCollider);
	}

	@Override
	public void action() {
		if(_mTouched) {
			// Prevent player input
			InputHandler.getInstance().suspendAllInput();
			
			// Mark complete
			NdGlobals.DISABLE_CURSOR = true;
			if(_mTimer.updateCheck()) {
				_mAttachedThing.mIsComplete = true;
				get_ThingHub().setLevelCleared();
			}
		}
	}
	
	/**
	 * Run flag method
	 */
	public abstract void setFlag();
	
	/**
	 * Get message
	 * @return Message to display
	 */
	public abstract String getMessage();
	
	/**
	 * Get time
	 * @return Frames to wait before the level is cleared
	 */
	public abstract int getTime();
}
