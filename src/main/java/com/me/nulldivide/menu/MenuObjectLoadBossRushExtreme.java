/*
 * The boss rush entry for level code 999. It stays locked until the save data marks the hard boss
 * rush complete, and the base class does the loading.
 */
package com.me.nulldivide.menu;

import com.me.nulldivide.NdSaveData;
import com.me.shared.game.StateGame;
import com.me.shared.menu.StateMenu;

public class MenuObjectLoadBossRushExtreme extends MenuObjectLoadBossRushLevel
{

	public MenuObjectLoadBossRushExtreme (float percentX, float percentY,
			NdSaveData saveData, StateMenu currentMenu, StateGame stateGame,
			String name)
	{
		super(percentX, percentY, saveData, currentMenu, stateGame, name);
	}

	@Override
	public boolean isLocked ()
	{
		return !_mSaveData.mIsBossRushHardComplete;
	}

	@Override
	protected int getLevel ()
	{
		return 999;
	}
}
