/*
 * Green key pickup; like the blue key, its flag is held on the thing hub rather than in the save
 * data, and collecting it shows string 80.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Green key
 */
public class AI_UpgradeGreenKey extends AI_UpgradeBase {

	public AI_UpgradeGreenKey(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdThingHub().mGotGreenKey;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdThingHub().mGotGreenKey = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(80);
	}
}
