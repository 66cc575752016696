/*
 * Pickup that waits for a body collision. On contact with a player-type body it turns on the first
 * player's demo boost, starts the looping boost sound, plays a pickup sound and marks itself
 * complete.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.collision.Body;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;

public class AI_Gas extends NdComponentAi {
	
	// ColliderBody
	private ColliderBody _mBodyCollider = new ColliderBody() {

		@Override
		public void collidedWithBody(Body bodyMain, Body bodyOther, int collisionDirectionX, int collisionDirectionY) {
			// Only PLAYER_TYPE bodies collect it, but the boost always goes to the first player.
			if (bodyOther.mType == CollisionEngine.PLAYER_TYPE) {
				get_FirstPlayerAI().setIsDemoBoost(true);
				get_AudioHandler().loopSound("boost", 0);
				get_AudioHandler().playSound("powerup");
				_mAttachedThing.mIsComplete = true;
			}

		}

	};

	public AI_Gas(Thing thing) {
		super(thing);
	}

	@Override
	public void initializer() {
		// Without this registration the callback above is never called, and the pickup cannot be
		// collected.
		get_Body().changeCollideWithBody(_mBodyCollider);
	}
}
