/*
 * A menu entry, labelled with string 143, that opens the boss rush submenu. It is usable only once
 * level record 4 in the save data is complete. Each update copies the lock state onto the touch
 * rectangle, and the action moves forward only while the entry is unlocked.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdSaveData;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.StateMenu;
import com.me.shared.utils.StringMap;

public class MenuObjectLoadBossRushMenu extends MenuObject
{
	private NdTouchRectangle _mTouchRectangle;
	private NdSaveData _mSaveData;
	private StateMenu _mCurrentMenu;
	private StateMenu _mNextMenu;

	public MenuObjectLoadBossRushMenu (float percentX, float percentY,
			NdSaveData saveData, StateMenu currentMenu, StateMenu nextMenu)
	{
		super(percentX, percentY, 100);
			_mCurrentMenu = currentMenu;
			_mNextMenu = nextMenu;
			
			_mSaveData = saveData;
			_mTouchRectangle = new NdTouchRectangle(this, StringMap.getString(143), false);
			
			mIsSelectable = true;
			
			setAction(new MenuAction(){
				@Override
				public void doAction()
				{
					if(!_mTouchRectangle.mLocked) 
					{
						_mCurrentMenu.goForwards(_mNextMenu);
					}
				}
			});
	}

	@Override
	public void update ()
	{
		_mTouchRectangle.update();
		_mTouchRectangle.mLocked = isLocked();

	}
	
	@Override
	public void drawHUD (SpriteBatch spriteBatch)
	{
		_mTouchRectangle.drawHUD(spriteBatch);
	}
	
	/**
	 * Index 4 is the value NdGlobals.getMusicTrack pairs with the fifth level's track, so the
	 * submenu opens once that level is complete.
	 */
	public boolean isLocked()
	{
		return !_mSaveData.getLevelSaveData(4).mLevelComplete;
	}
}
