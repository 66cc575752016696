/*
 * Hard variant of the boss rush message: on touch it sets the hard completion flag, shows string
 * 149 and clears the level after 540 frames.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Hard boss rush
 */
public class AI_MessageHardBossRush extends AI_MessageBossRushBase {

	public AI_MessageHardBossRush(Thing entity) {
		super(entity);
	}

	@Override
	public void setFlag() {
		get_NdSaveData().mIsBossRushHardComplete = true;
	}

	@Override
	public String getMessage() {
		return StringMap.getString(149);
	}

	@Override
	public int getTime() {
		return 540;
	}
}
