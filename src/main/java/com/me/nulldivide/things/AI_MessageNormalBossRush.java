/*
 * Normal variant of the boss rush message: on touch it sets the normal completion flag, shows
 * string 150 and clears the level after 540 frames.
 */
package com.me.nulldivide.things;

import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Normal boss rush message
 */
public class AI_MessageNormalBossRush extends AI_MessageBossRushBase {

	public AI_MessageNormalBossRush(Thing entity) {
		super(entity);
	}

	@Override
	public void setFlag() {
		get_NdSaveData().mIsBossRushNormalComplete = true;
	}

	@Override
	public String getMessage() {
		return StringMap.getString(150);
	}

	@Override
	public int getTime() {
		return 540;
	}
}
