/*
 * A boss that drills back and forth across its safe rectangle. Each time it passes a side edge it
 * jumps to a random height, turns around, shakes the screen, drops rocks and then waits on a hold
 * timer. Falling health moves it through four phases that raise its speed and rock count and
 * shorten its waits. Below 80 health it arms a power move, which starts at the next wall hit: it
 * becomes invincible, drills for 360 frames, then stalls for 180 frames.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.StringMap;

public class AI_EnemyBossDrill extends AI_EnemyBossBase {
	
	private boolean _mDoPowerMove;
	private boolean _mIsDoingPowerMove;
	private boolean _mCanMove;
	private boolean _mIsStalled;
	private boolean _mDoneFirstPowerMove;

	private FrameTimer _mTimerPowerMove;
	private FrameTimer _mTimerHoldMove;
	private FrameTimer _mTimerEndPowerMove;
	private FrameTimer _mTimerStalled;
	
	public AI_EnemyBossDrill(Thing entity) {
		super(entity);
		
		do_ConstructGun();
		
		_mTimerPowerMove = new FrameTimer();
		_mTimerHoldMove = new FrameTimer();
		_mTimerEndPowerMove = new FrameTimer();
		_mTimerStalled = new FrameTimer();
	}
	
	@Override
	public void initializer() {
		super.initializer();
		
		_mDoPowerMove = false;
		_mIsDoingPowerMove = false;
		_mCanMove = true;
		_mIsStalled = false;
		_mDoneFirstPowerMove = false;
		
		do_ResetFrameTimer(_mTimerPowerMove, 9 * 60);
		// This is the pause after each wall hit. Later phases lower it to 40, 25 and 15 frames, or
		// to 25, 20 and 15 in hard mode.
		do_ResetFrameTimer(_mTimerHoldMove, NdGlobals.IS_HARD_MODE ? 45 : 60);
		do_ResetFrameTimer(_mTimerEndPowerMove, 6 * 60);
		do_ResetFrameTimer(_mTimerStalled, 3 * 60);
		
		do_InitializeGun(get_Body().mType, 15, 0, 10, 1, 1, 1,
				false, false, false, false);
	}
	
	@Override
	public void justStarted() {
		if(!NdGlobals.IS_BOSS_RUSH_MODE) {
			get_NdThingHub().mOnScreenTextColor = Color.RED;
			get_NdThingHub().mOnScreenText = StringMap.getString(61);
		}
		
		if(!NdGlobals.IS_EURO_EXTREME)
			get_AudioHandler().playMusic("08_Boss_Drill", false, false, true);
	}
	
	@Override
	public void action() {
		super.action();
		// Once health reaches zero, each frame only advances the death sequence.
		if(_mEnemyHealth <= 0) {
			bossDeathAnimation();
			return;
		}
		
		checkIfPlayerInSafeArea();
		do_UpdateEnemyBase(false);
		
		// Freezing while it is not invincible cancels any power move and drops it into the stalled
		// state with fresh timers. Because the frozen flag is cleared, the freeze lasts only this
		// frame.
		if(_mIsFrozen) {
			if(!_mEnemyIsInvincible) {
				do_SetImageState(DrawState.DEFAULT, DrawPhase.STEP1);
				_mTimerStalled.reset();
				_mTimerEndPowerMove.reset();
				_mTimerPowerMove.reset();
				_mTimerHoldMove.reset();
				_mDoPowerMove = false;
				_mCanMove = true;
				_mIsStalled = true;
				_mIsDoingPowerMove = true;
				_mIsFrozen = false;
			}
		}
		
		drawHealth();
		
		if(!_mIsDoingPowerMove) {
			switch(_mPhase) {
			case PHASE_1:
				move(3, NdGlobals.IS_HARD_MODE ? 2 : 1);
				// Phase changes happen at 75, 50 and 25 health. Each change also shortens the hold
				// time.
				if(_mEnemyHealth <= 75) {
					_mTimerHoldMove.setTimeLimit(NdGlobals.IS_HARD_MODE ? 25 : 40);
					_mPhase = PHASE_2;
				}
				break;
			case PHASE_2:
				move(5, NdGlobals.IS_HARD_MODE ? 3 : 2);
				if(_mEnemyHealth <= 50) {
					_mTimerHoldMove.setTimeLimit(NdGlobals.IS_HARD_MODE ? 20 : 25);
					_mPhase = PHASE_3;
				}
				break;
			case PHASE_3:
				move(7, NdGlobals.IS_HARD_MODE ? 4 : 3);
				if(_mEnemyHealth <= 25) {
					_mTimerHoldMove.setTimeLimit(15);
					_mPhase = PHASE_4;
				}
				break;
			case PHASE_4:
				move(9, NdGlobals.IS_HARD_MODE ? 5 : 4);
				break;
			}
		
			// The first power move is armed as soon as health is 80 or below. After that, one is
			// armed every 540 frames while health is below 80.
			if(!_mDoPowerMove) {
				if(_mEnemyHealth <= 80 && !_mDoneFirstPowerMove) {
					_mDoPowerMove = true;
					_mDoneFirstPowerMove = true;
				}
				else if(_mEnemyHealth < 80 && _mTimerPowerMove.updateCheck()) {
					_mDoPowerMove = true;
				}
			}
		}
		else {
			// During a power move it drills at speed 10 with 2 rocks per wall hit. When the end
			// timer fires, it loses its invincibility and starts to stall.
			if(!_mIsStalled) {
				move(10, 2);
				if(_mTimerEndPowerMove.updateCheck()) {
					_mEnemyIsInvincible = false;
					_mAttachedThing.mTintColor = Color.WHITE;
					_mIsStalled = true;
					do_SetImageState(DrawState.DEFAULT, DrawPhase.STEP1);
				}
			}
			else { //Stalled for a while after a power move before moving again.
				// After 75% of the stall, which is 135 of 180 frames, the image switches back from
				// STEP1 and draw updates resume.
				if(_mTimerStalled.getPercentage() > 0.75f) {
					if(getCurrentImagePhase(DrawState.DEFAULT) == DrawPhase.STEP1)
						do_SetImageState(DrawState.DEFAULT, DrawPhase.DEFAULT);
					_mAttachedThing.mDisableDrawUpdate = false;
				}
				if(_mTimerStalled.updateCheck()) {
					_mIsStalled = false;
					_mIsDoingPowerMove = false;
					if(getCurrentImagePhase(DrawState.DEFAULT) == DrawPhase.STEP1)
						do_SetImageState(DrawState.DEFAULT, DrawPhase.DEFAULT);
				}
			}
		}
	}

	private void move(int intensity, int rocks) {
		if(_mCanMove) {
			// A side edge is reached when the x position is past either safe x bound.
			if(get_PositionX() > _mSafeX2 || get_PositionX() < _mSafeX1) {
				float newY = _mSafeY1 + get_Body().getHeight() / 2;
				// The new y keeps the body inside the safe rectangle: it ranges from _mSafeY1 plus
				// half the height up to the bottom minus half the height. The safe height must be
				// larger than the body height, because nextInt rejects a bound that is not
				// positive.
				newY += get_SeededRandom().nextInt(_mSafeHeight - get_Body().getHeight());

				if(get_PositionX() > _mSafeX2) {
					get_Body().forcedMoveTo(get_PositionX(), newY);
					_mAttachedThing.mIsImageFlipHorizontal = true;
				}
				else {
					get_Body().forcedMoveTo(get_PositionX(), newY);
					_mAttachedThing.mIsImageFlipHorizontal = false;
				}
				
				get_NdThingHub().shakeScreen(30, 3);
				spawnStone(rocks);
				_mCanMove = false;
				get_AudioHandler().playSound("drillbosshitwall");
				// An armed power move starts here, at the wall hit, rather than at the moment it
				// is armed.
				if(_mDoPowerMove) {
					_mEnemyIsInvincible = true;
					_mDoPowerMove = false;
					_mIsDoingPowerMove = true;
				}
			}
			
			// A flipped image moves the body left. This happens after passing the right edge, and
			// the body still takes one step on the frame it hits the wall.
			if(_mAttachedThing.mIsImageFlipHorizontal) 
				get_Body().forcedMoveTo(get_PositionX() - intensity, get_PositionY());
			else
				get_Body().forcedMoveTo(get_PositionX() + intensity, get_PositionY());
		}
		else
			if(_mTimerHoldMove.updateCheck())
				_mCanMove = true;
	}

}
