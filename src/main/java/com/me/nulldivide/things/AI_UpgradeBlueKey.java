/*
 * Blue key pickup; its flag lives on the thing hub rather than in the save data, and collecting it
 * shows string 74.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Blue key
 */
public class AI_UpgradeBlueKey extends AI_UpgradeBase {

	public AI_UpgradeBlueKey(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdThingHub().mGotBlueKey;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdThingHub().mGotBlueKey = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(74);
	}
}
