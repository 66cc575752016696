/*
 * Extreme variant of the boss rush message: on touch it sets the extreme completion flag, shows
 * string 148 and clears the level after 720 frames.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Extreme boss rush
 */
public class AI_MessageExtremeBossRush extends AI_MessageBossRushBase {

	public AI_MessageExtremeBossRush(Thing entity) {
		super(entity);
	}

	@Override
	public void setFlag() {
		get_NdSaveData().mIsBossRushExtremeComplete = true;
	}

	@Override
	public String getMessage() {
		return StringMap.getString(148);
	}

	@Override
	public int getTime() {
		return 720;
	}
}
