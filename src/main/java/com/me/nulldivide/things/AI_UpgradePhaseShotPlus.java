/*
 * Upgrade pickup for the phase shot plus: its condition reads the save-data mGotPhaseShotPlus
 * flag, and its effect sets that flag and shows string 85 on screen.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

public class AI_UpgradePhaseShotPlus extends AI_UpgradeBase
{
	public AI_UpgradePhaseShotPlus(Thing entity)
	{
		super(entity);
	}
	
	@Override
	protected boolean is_ConditionMet()
	{
		return get_NdSaveData().mGotPhaseShotPlus;
	}

	@Override
	protected void do_ConditionMet() 
	{
		get_NdSaveData().mGotPhaseShotPlus = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(85);
	}
}
