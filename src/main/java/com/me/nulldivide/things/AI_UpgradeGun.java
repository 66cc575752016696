/*
 * Gun pickup: sets mGotGun in the save data and shows string 81; if the flag is already set, the
 * pickup is removed on load.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Gun
 */
public class AI_UpgradeGun extends AI_UpgradeBase{

	public AI_UpgradeGun(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdSaveData().mGotGun;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdSaveData().mGotGun = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(81);
	}
}
