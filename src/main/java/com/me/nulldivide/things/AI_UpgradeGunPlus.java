/*
 * Gun plus pickup: sets mGotGunPlus in the save data and shows string 82; once the flag is set,
 * the base class removes the pickup on load.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Gun plus upgrade
 */
public class AI_UpgradeGunPlus extends AI_UpgradeBase {

	public AI_UpgradeGunPlus(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdSaveData().mGotGunPlus;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdSaveData().mGotGunPlus = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(82);
	}
}
