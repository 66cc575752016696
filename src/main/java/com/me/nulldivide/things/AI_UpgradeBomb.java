/*
 * Bomb pickup: stores mGotBomb in the save data, so it is removed on later loads once collected,
 * and shows string 75.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Bomb
 */
public class AI_UpgradeBomb extends AI_UpgradeBase {

	public AI_UpgradeBomb(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdSaveData().mGotBomb;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdSaveData().mGotBomb = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(75);
	}
}
