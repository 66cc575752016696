/*
 * Ends the level. While untouched it flashes its image and loops a drop sound. When the first
 * player's body touches it, both players are frozen, sounds stop, a victory sound plays, its image
 * phase and body are disabled, and a message shows. After that, each action suspends input and
 * refills the first player's health, light bombs and boost one step per tick timer until all three
 * are full, and the level clears once the completion timer fires.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.collision.Body;
import com.me.shared.input.InputHandler;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.StringMap;

public class AI_CoordinateChip extends NdComponentAi
{
	/**
	 * Counts flash toggles; flashing stops on the timer fire that comes after the count has
	 * reached 10.
	 */
	private int _mNumberOfFlashes;
	private boolean _mTouched, _mIsFlashing, _mFlash, _mComplete;
	private FrameTimer _mTimerFlash, _mTimerTick, _mTimerComplete;
	
	private ColliderBody _mBodyCollider = new ColliderBody()
	{
		@Override
		public void collidedWithBody(final Body BODY1, final Body BODY2, final int DIRECTIONX, final int DIRECTIONY)
		{
			// _mTouched makes this run only once even though contact repeats.
			if (get_FirstPlayer().getBody() == BODY2 && !_mTouched)
			{
				get_FirstPlayer().mIsUpdateDisabled = true;
				get_Player(1).mIsUpdateDisabled = true;

				get_AudioHandler().stopAllSounds();
				get_AudioHandler().playSound("victory");
				
				do_SetImageState(DrawState.DEFAULT, DrawPhase.NOTHING);
				
				get_Body().mIsDisabled = true;

				get_NdThingHub().mOnScreenText = StringMap.getString(58);
				
				_mTouched = true;
				
				NdGlobals.DISABLE_CURSOR = true;
			}
		}
	};

	public AI_CoordinateChip(final Thing ATTACHED)
	{
		super(ATTACHED);
		
		_mTimerFlash = new FrameTimer();
		_mTimerTick = new FrameTimer();
		_mTimerComplete = new FrameTimer();
	}

	@Override
	public void initializer()
	{
		_mAttachedThing.mIgnoreCameraCull = true;

		_mNumberOfFlashes = 0;
		_mTouched = false;
		_mIsFlashing = true;
		_mFlash = false;
		_mComplete = false;

		do_ResetFrameTimer(_mTimerFlash, 5);
		do_ResetFrameTimer(_mTimerTick, 15);
		do_ResetFrameTimer(_mTimerComplete, 5 * 60);
		
		get_Body().mCannotBePushed = true;
		get_Body().mIgnoreBullets = true;
		
		get_Body().changeCollideWithBody(_mBodyCollider);
	}

	@Override
	public void action()
	{
		if (_mTouched)
		{
			//Suspend input
			InputHandler.getInstance().suspendAllInput();
			
			// Refilling stops once all three stats are full, but the completion check below keeps
			// running, so the level clears on the timer whatever the refill state.
			if (!_mComplete)
			{
				handlePlayerHealthIncrease();
			}
			if (_mTimerComplete.updateCheck())
			{
				get_ThingHub().setLevelCleared();
			}
		}
		else
		{
			handleFlashing();
			
			//Loop the drop sound
			get_AudioHandler().loopSound("bossdrop", 0);
		}
	}
	
	private void handlePlayerHealthIncrease()
	{
		if (_mTimerTick.updateCheck())
		{
			get_FirstPlayerAI().setCanShield(true);
			
			//Health increase
			boolean healthGood = false;
			// The health cap is 5 plus the health upgrades, and one point is added per tick.
			if (get_FirstPlayerAI().getHealth() != 5 + get_NdSaveData().getAmountOfHealthUpgrades())
			{
				get_FirstPlayerAI().incrementHealth();
			}
			else
			{
				healthGood = true;
			}
			
			//Light bomb increase
			int amountOfBombs = 3;
			// The bomb cap is 3, or 5 with mGotBombPlus, and one bomb is added per tick.
			if (get_NdSaveData().mGotBombPlus)
			{
				amountOfBombs = 5;
			}
			boolean bombsGood = false;
			if (get_FirstPlayerAI().getAmountLightBombs() != amountOfBombs)
			{
				get_FirstPlayerAI().incrementLightBombs();
			}
			else
			{
				bombsGood = true;
			}
			
			//Boost increase
			int boostLimit = 1000 + get_NdSaveData().getAmountOfBoostUpgrades() * 250;
			// The boost cap is 1000 plus 250 per boost upgrade, doubled with mGotBoostPlus, and
			// each tick adds a tenth of the cap. Example: 2 upgrades with the plus give 3000,
			// added 300 at a time and clamped to the cap on the last step.
			if (get_NdSaveData().mGotBoostPlus)
			{
				boostLimit *= 2;
			}
			boolean boostGood = false;
			int currentBoost = get_FirstPlayerAI().getAmountBoost();
			int amountToAdd = boostLimit / 10;
			if (currentBoost + amountToAdd < boostLimit)
			{
				get_FirstPlayerAI().setAmountBoost(currentBoost + amountToAdd);
			}
			else
			{
				get_FirstPlayerAI().setAmountBoost(boostLimit);
				boostGood = true;
			}

			if (healthGood && bombsGood & boostGood)
			{
				_mComplete = true;
			}
		}
	}
	
	private void handleFlashing()
	{
		if (_mIsFlashing)
		{
			if (_mTimerFlash.updateCheck())
			{
				_mFlash = !_mFlash;

				if (_mFlash)
				{
					do_SetImageState(DrawState.DEFAULT, DrawPhase.NOTHING);
				}
				else
				{
					do_SetImageState(DrawState.DEFAULT, DrawPhase.DEFAULT);
				}

				// Toggles alternate the NOTHING and DEFAULT phases. Once the count is 10, the next
				// fire stops flashing and forces the DEFAULT phase, so the chip never stays in
				// NOTHING.
				if (_mNumberOfFlashes >= 10)
				{
					_mIsFlashing = false;
					do_SetImageState(DrawState.DEFAULT, DrawPhase.DEFAULT);
				}
				else
				{
					_mNumberOfFlashes++;
				}
			}
		}
	}
}
