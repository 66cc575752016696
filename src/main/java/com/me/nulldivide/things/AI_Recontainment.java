/*
 * Static tile that, when the first player touches it while decontained, clears that state, resets
 * the decontained timer, plays a sound and shows string 72. It ignores bullets.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Recontainment tile, resets the decontained timer
 */
public class AI_Recontainment extends NdComponentAi {

	private ColliderBody _mBodyCollider;

	public AI_Recontainment(Thing entity) {
		super(entity);

		_mBodyCollider = new ColliderBody() {
			@Override
			public void collidedWithBody(Body bodyThis, Body bodyThat, int directionX, int directionY) {
				if(get_FirstPlayer().getBody() == bodyThat) {
					// Only a decontained player is reset, and the sound plays once per recontainment.
					if(get_FirstPlayerAI().isDecontained()) {
						get_AudioHandler().playSound("recontained");
						get_FirstPlayerAI().setIsDecontained(false);
						get_FirstPlayerAI().resetDecontainedTimer();
						get_NdThingHub().mConditionText = "";
						get_NdThingHub().mOnScreenText = StringMap.getString(72);
					}
				}
			}
		};
	}

	@Override
	public void initializer() {
		// The return value is not used here, so the call matters only for its effect on the body.
		get_NearestTile(get_Body(), true, false);
		get_Body().mIgnoreBullets = true;
		get_Body().mIsStatic = true;
		get_Body().changeCollideWithBody(_mBodyCollider);
	}
}
