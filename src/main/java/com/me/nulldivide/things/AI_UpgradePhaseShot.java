/*
 * Phase shot pickup: sets mGotPhaseShot in the save data and shows string 84; if the flag is
 * already set, the pickup is removed on load.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Phase shot
 */
public class AI_UpgradePhaseShot extends AI_UpgradeBase {

	public AI_UpgradePhaseShot(Thing entity) {
		super(entity);
	}

	@Override
	protected boolean is_ConditionMet() {
		return get_NdSaveData().mGotPhaseShot;
	}

	@Override
	protected void do_ConditionMet() {
		get_NdSaveData().mGotPhaseShot = true;
		get_NdThingHub().mOnScreenText = StringMap.getString(84);
	}
}
