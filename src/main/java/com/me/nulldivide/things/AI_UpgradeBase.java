/*
 * Shared pickup logic: initializer removes the pickup at once if is_ConditionMet already holds,
 * and otherwise sets up a static body that ignores bullets. When the first player touches it, the
 * subclass's do_ConditionMet runs, the powerup sound plays, the save data is saved and the pickup
 * completes.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.NdComponentAi;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;

/**
 * Base upgrade class
 */
public abstract class AI_UpgradeBase extends NdComponentAi {

	private ColliderBody _mBodyCollider;

	public AI_UpgradeBase(Thing entity) {
		super(entity);
		
		_mBodyCollider = new ColliderBody() {
			@Override
			public void collidedWithBody(Body bodyThis, Body bodyThat, int directionX, int directionY) {
				if(get_FirstPlayer().getBody() == bodyThat) {
					// do_ConditionMet runs before the save, so the flags it sets are included in
					// the saved data.
					do_ConditionMet();
					get_AudioHandler().playSound("powerup");
					get_NdSaveData().save();
					_mAttachedThing.mIsComplete = true;
				}
			}
		};
	}

	@Override
	public void initializer() {
		// Remove upgrade if already collected
		if(is_ConditionMet()) {
			_mAttachedThing.mIsComplete = true;
		}

		get_Body().mIgnoreBullets = true;
		get_Body().mIsStatic = true;
		get_Body().changeCollideWithBody(_mBodyCollider);
	}
	
	/**
	 * Returns whether the condition has been fulfilled
	 */
	protected abstract boolean is_ConditionMet();
	
	/**
	 * Run actual activation
	 */
	protected abstract void do_ConditionMet();
}
