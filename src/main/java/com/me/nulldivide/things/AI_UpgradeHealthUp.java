/*
 * Health upgrade for one level: its flag is kept in the current level's save data, so each level
 * tracks its own, and collecting it shows string 83 and calls the first player's restoreHealth.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Handles instances of health upgrades
 */
public class AI_UpgradeHealthUp extends AI_UpgradeBase {
	
	public AI_UpgradeHealthUp(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelHealthUpgrade;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelHealthUpgrade = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(83);
		get_FirstPlayerAI().restoreHealth();
	}
}
