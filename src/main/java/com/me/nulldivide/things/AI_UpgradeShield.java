/*
 * Shield upgrade pickup: its condition reads the save-data mGotShield flag, and its effect sets
 * that flag and shows string 87 on screen.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

public class AI_UpgradeShield extends AI_UpgradeBase
{
	public AI_UpgradeShield(Thing entity)
	{
		super(entity);
	}
	
	@Override
	protected boolean is_ConditionMet()
	{
		return get_NdSaveData().mGotShield;
	}
	
	@Override
	protected void do_ConditionMet() 
	{
		get_NdSaveData().mGotShield = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(87);
	}
}
