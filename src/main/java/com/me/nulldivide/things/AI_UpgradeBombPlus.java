/*
 * Bomb plus pickup: sets its save flag, shows string 76 and refills the first player's bombs
 * through restoreBombs.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Bomb plus
 */
public class AI_UpgradeBombPlus extends AI_UpgradeBase {

	public AI_UpgradeBombPlus(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdSaveData().mGotBombPlus;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdSaveData().mGotBombPlus = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(76);
		get_FirstPlayerAI().restoreBombs();
	}
}
