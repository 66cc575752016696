/*
 * Boost pickup: sets its save flag, refills boost through the first player's AI cast to AI_Player,
 * and shows string 77.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Boost
 */
public class AI_UpgradeBoost extends AI_UpgradeBase {

	public AI_UpgradeBoost(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdSaveData().mGotBoost;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdSaveData().mGotBoost = true;
		((AI_Player)get_FirstPlayer().getComponentAI()).restoreBoost();
		get_NdThingHub().mOnScreenText = StringMap.getString(77);
	}
}
