/*
 * A stationary enemy that drags both players toward itself on every unfrozen frame and plays an
 * absorb sound each time its 30-frame timer fires. The shared enemy base is updated before the
 * frozen check, so freezing stops only the pull and the sound.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

public class AI_EnemyAbsorber extends NdComponentAi {
	
	private FrameTimer _mTimerSound;
	
	public AI_EnemyAbsorber(Thing entity) {
		super(entity);
		
		do_ConstructEnemyBase();
		
		_mTimerSound = new FrameTimer();
	}
	
	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		do_InitializeEnemyBase(5, false);
		do_ResetFrameTimer(_mTimerSound, 30);
		get_Body().mIsStatic = true;
	}
	
	@Override
	public void action() {
		do_UpdateEnemyBase(false);
		if(_mIsFrozen)
			return;
		
		if(_mTimerSound.updateCheck())
			get_AudioHandler().playSound("absorb");
		
		// Player 0 and player 1 are handled the same way, so both are pulled on every frame.
		do_AbsorbPlayer(0);
		do_AbsorbPlayer(1);
	}
	
	private void do_AbsorbPlayer(int playerNumber) {
		float playerAngle = (float) get_AngleToPlayer(playerNumber);
		float moveX = (float) get_VectorFromAngleX(playerAngle);
		float moveY = (float) get_VectorFromAngleY(playerAngle);
		
		// The angle vector is negated, which moves the player back along its line to this enemy
		// instead of away from it.
		get_Player(playerNumber).getBody().move(-moveX, -moveY);
	}
}
