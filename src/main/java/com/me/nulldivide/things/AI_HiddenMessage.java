/*
 * Trigger that acts once, when the first player's own body touches it. It marks the hidden message
 * as read in the save data, saves straight away, shows a string-table message on screen, plays a
 * sound and marks itself complete. Other bodies, including other players, have no effect.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

public class AI_HiddenMessage extends NdComponentAi {

	// Collider body
	private ColliderBody _mColliderBody = new ColliderBody() {

		@Override
		public void collidedWithBody(Body bodyMain, Body bodyOther, int collisionDirectionX, int collisionDirectionY) {
			// A reference comparison, so only that exact body object counts.
			if (get_FirstPlayer().getBody() == bodyOther) {
				// Save it to the save data
				get_NdSaveData().mHiddenMessageRead = true;
				get_NdSaveData().save();

				// Show the text
				get_NdThingHub().mOnScreenText = StringMap.getString(71);

				get_AudioHandler().playSound("powerup");
				_mAttachedThing.mIsComplete = true;
			}
		}

	};

	public AI_HiddenMessage(Thing thing) {
		super(thing);
	}

	@Override
	public void initializer() {
		get_Body().changeCollideWithBody(_mColliderBody);
	}

}
