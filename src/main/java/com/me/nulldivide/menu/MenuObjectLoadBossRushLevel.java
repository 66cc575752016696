/*
 * Base for the menu entries that start a boss rush, where each subclass supplies the level code
 * and the lock rule. Each update copies isLocked onto the touch rectangle's locked flag. Selecting
 * an unlocked entry stores the code in NdGlobals.CURRENT_LEVEL, loads the level into the game
 * state, then moves forward through a transition to that state.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdSaveData;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.assets.AudioManager;
import com.me.shared.game.StateGame;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.StateMenu;

public abstract class MenuObjectLoadBossRushLevel extends MenuObject
{
	private NdTouchRectangle _mTouchRectangle;
	protected NdSaveData _mSaveData;
	private StateMenu _mCurrentMenu;
	private StateGame _mStateGame;
	
	private AudioManager _mAudioHandler;
	
	public MenuObjectLoadBossRushLevel (float percentX, float percentY,
			NdSaveData saveData, StateMenu currentMenu, StateGame stateGame,
			String name)
	{
		super(percentX, percentY, 100);
		_mCurrentMenu = currentMenu;
		_mSaveData = saveData;
		_mStateGame = stateGame;
		
		_mAudioHandler = AudioManager.getInstance();
		_mTouchRectangle = new NdTouchRectangle(this, name, false);
		
		mIsSelectable = true;
		
		setAction(new MenuAction(){
			@Override
			public void doAction()
			{
				if(!_mTouchRectangle.mLocked) 
				{
					// The global is set before loadLevel, so it already holds the code when
					// loading starts, and the same code is passed to the transition.
					NdGlobals.CURRENT_LEVEL = getLevel();
					_mStateGame.loadLevel();
					_mCurrentMenu.goForwards(new StateTransition(_mCurrentMenu, 
							_mStateGame, getLevel(), false));
				}
			}
		});
	}

	@Override
	public void update ()
	{
		_mTouchRectangle.update();
		// The lock is recomputed on every update, so finishing the required mode unlocks the entry
		// without rebuilding the menu.
		_mTouchRectangle.mLocked = isLocked();
	}
	
	@Override
	public void drawHUD (SpriteBatch spriteBatch)
	{
		_mTouchRectangle.drawHUD(spriteBatch);
	}
	
	public abstract boolean isLocked();
	protected abstract int getLevel();
}
