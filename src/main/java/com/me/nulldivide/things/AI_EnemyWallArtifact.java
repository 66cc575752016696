/*
 * Wall variant that opens only when the closest player is near and at least three artifacts per
 * current level have been collected. Otherwise a near player gets on-screen text with the required
 * and held counts. The wall stays invincible, tinted orange, or yellow during a boss.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

public final class AI_EnemyWallArtifact extends AI_EnemyWall {

	public AI_EnemyWallArtifact(Thing thing) {
		super(thing);
	}

	@Override
	public void action() {
		super.action();
		_mEnemyIsInvincible = true;

		if (!get_NdThingHub().mIsBossActive)
			_mAttachedThing.mTintColor = Color.ORANGE;
		else
			_mAttachedThing.mTintColor = Color.YELLOW;
	}

	@Override
	protected boolean is_ConditionMet() {
		if (is_ClosestPlayerNearBody(PLAYER_DISTANCE)) {

			// For example, on level 2 it needs 6 artifacts, so holding 5 shows the text instead.
			if (get_NdSaveData().getAmountOfArtifacts() >= NdGlobals.CURRENT_LEVEL * 3) {
				return true;
			} else {
				get_NdThingHub().mOnScreenText = NdGlobals.CURRENT_LEVEL * 3 + StringMap.getString(66)
						+ get_NdSaveData().getAmountOfArtifacts() + StringMap.getString(67);
			}
		}

		return false;
	}
}
