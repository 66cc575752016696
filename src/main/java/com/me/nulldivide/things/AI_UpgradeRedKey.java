/*
 * Red key pickup whose condition and effect both use the thing hub's mGotRedKey flag rather than
 * save data; its effect also shows string 86.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

public class AI_UpgradeRedKey extends AI_UpgradeBase
{
	public AI_UpgradeRedKey(Thing entity)
	{
		super(entity);
	}
	
	@Override
	protected boolean is_ConditionMet()
	{
		return get_NdThingHub().mGotRedKey;
	}

	@Override
	protected void do_ConditionMet() 
	{
		get_NdThingHub().mGotRedKey = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(86);
	}
}
