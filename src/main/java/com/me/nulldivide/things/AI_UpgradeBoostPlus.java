/*
 * Boost plus pickup: sets its save flag, shows string 78 and refills the first player's boost.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Boost plus
 */
public class AI_UpgradeBoostPlus extends AI_UpgradeBase {

	public AI_UpgradeBoostPlus(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdSaveData().mGotBoostPlus;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdSaveData().mGotBoostPlus = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(78);
		get_FirstPlayerAI().restoreBoost();
	}
}
