/*
 * Boost capacity pickup for one level: its flag is stored in the current level's save data, so
 * each level tracks its own, and collecting it shows string 79 and refills boost.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Boost capacity upgrade
 */
public class AI_UpgradeBoostUp extends AI_UpgradeBase {

	public AI_UpgradeBoostUp(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelBoostUpgrade;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelBoostUpgrade = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(79);
		get_FirstPlayerAI().restoreBoost();
	}
}
