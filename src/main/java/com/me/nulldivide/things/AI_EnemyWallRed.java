/*
 * Wall variant that opens only when the closest player is near and the red key is held. Without
 * the key a near player gets on-screen text. The wall stays invincible, tinted red, or yellow
 * during a boss.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

public final class AI_EnemyWallRed extends AI_EnemyWall {

	public AI_EnemyWallRed(Thing thing) {
		super(thing);
	}

	@Override
	public void action() {
		super.action();
		// Setting this after the base action means the base's clearing of invincibility never
		// lasts past the call.
		_mEnemyIsInvincible = true;

		if (!get_NdThingHub().mIsBossActive)
			_mAttachedThing.mTintColor = Color.RED;
		else
			_mAttachedThing.mTintColor = Color.YELLOW;
	}

	@Override
	protected boolean is_ConditionMet() {
		if (is_ClosestPlayerNearBody(PLAYER_DISTANCE)) {
			if (get_NdThingHub().mGotRedKey)
				return true;
			else
				get_NdThingHub().mOnScreenText = StringMap.getString(70);
		}
		return false;
	}
}
