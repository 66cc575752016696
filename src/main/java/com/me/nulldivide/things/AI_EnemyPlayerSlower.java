/*
 * Static hazard that halves player speed while it is on screen. Each unfrozen frame it pulses its
 * scale up to 2, spins, plays a sound every 30 frames and flashes both players violet.
 * mPlayerHalfSpeed is shared hub state, so it is cleared when the hazard is off screen, when it is
 * frozen and in justCompleted.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

public class AI_EnemyPlayerSlower extends NdComponentAi {
	private FrameTimer _mTimerSound;
	
	public AI_EnemyPlayerSlower(Thing attachedThing) {
		super(attachedThing);
		do_ConstructEnemyBase();
		_mTimerSound = new FrameTimer();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		do_ResetFrameTimer(_mTimerSound, 30);
		do_InitializeEnemyBase(3, false);
		get_Body().mIsStatic = true;
	}
	@Override
	public void action() {
		do_UpdateEnemyBase(false);
		if (_mIsFrozen) {
			get_NdThingHub().mPlayerHalfSpeed = false;
			return;
		}
		if (_mTimerSound.updateCheck()) {
			get_AudioHandler().playSound("slower");
		}
		_mAttachedThing.mScale += .05f;
		// Starting from 1, adding 0.05 a frame passes 2 after 21 frames and then snaps back to 1.
		if (_mAttachedThing.mScale > 2f) _mAttachedThing.mScale = 1f;
		_mAttachedThing.mRotation += .3f;
		if (is_OnScreen()){
			((AI_Player)get_FirstPlayer().getComponentAI()).flashPlayer(SharedGlobals.COLOR_VIOLET, 12, 5, 2);
			((AI_Player)get_Player(1).getComponentAI()).flashPlayer(SharedGlobals.COLOR_VIOLET, 12, 5, 5);
			get_NdThingHub().mPlayerHalfSpeed = true;
		}else{
			get_NdThingHub().mPlayerHalfSpeed = false;
		}
	}
	@Override
	public void justCompleted() {
		get_NdThingHub().mPlayerHalfSpeed = false;
	}
}
