/*
 * Keeps a permanent shield attached to its master and moves it onto the master's position every
 * frame, whatever its state. While enabled, the shield steps from the default image to STEP1 after
 * an 11-frame timer; disabling it rewinds both the step and the timer, so the sequence replays
 * when it is enabled again. Its body deals 50 damage, pushes others, cannot be pushed, and ignores
 * baked collision and bodies of the master's type.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

/**
 * Handles the behavior of the shield
 */
public class AI_Shield extends NdComponentAi {

	private int _mStep;
	
	private FrameTimer _mTimerActive;

	public AI_Shield(Thing entity) {
		super(entity);
		
		_mTimerActive = new FrameTimer();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mIsPermanent = true;
		_mAttachedThing.mDisableDrawDraw = true;
		_mStep = 0;
		do_ResetFrameTimer(_mTimerActive, 11);
		get_Body().mDamage = 50;
		get_Body().mPushes = true;
		get_Body().mCannotBePushed = true;
		get_Body().mType = NdObjectTypes.SHIELD;
		get_Body().mIgnore.add(get_Master().getBody().mType);
		get_Body().mIgnoreBakedCollision = true;
	}

	@Override
	public void action() {
		// Do not do anything if we are disabled
		if(get_Body().mIsDisabled) {
			_mStep = 0;
			_mTimerActive.reset();
		}
		
		// Otherwise step through activation
		else {
			switch(_mStep) {
			case 0:
				do_SetImageState(DrawState.DEFAULT, DrawPhase.DEFAULT);
				_mStep = 1;
				break;
			case 1:
				if(_mTimerActive.updateCheck()) {
					_mAttachedThing.setImageState(DrawState.DEFAULT, DrawPhase.STEP1);
					// -999 matches no case, so the switch does nothing until a disable resets the
					// step to 0.
					_mStep = -999;
				}
				break;
			}
		}
		
		// In any case follow the master
		get_Body().forcedMoveTo(get_Master().getCurrentPositionX(), get_Master().getCurrentPositionY());
	}
}
