/*
 * Acts as a checkpoint: on first contact by a player body it plays a sound, shows a message,
 * stores its position as the first player's checkpoint, and restores and flashes both players. It
 * then ignores further contact until action finds the closest player no longer near it, which
 * re-arms it.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.NdComponentAi;
import com.me.shared.collision.Body;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

public class AI_Checkpoint extends NdComponentAi
{	
	private boolean _mIsActive;

	private ColliderBody _mBodyCollider = new ColliderBody()
	{
		@Override
		public void collidedWithBody(final Body BODY1, final Body BODY2, final int DIRECTIONX, final int DIRECTIONY)
		{
			// Only a non-bullet body of PLAYER_TYPE triggers it, and only while inactive, so
			// standing on it does not retrigger every frame.
			if (!_mIsActive && BODY2.mType == CollisionEngine.PLAYER_TYPE && !BODY2.mIsBullet)
			{
				_mIsActive = true;
				
				get_AudioHandler().playSound("recharge");
				
				get_NdThingHub().mOnScreenText = StringMap.getString(57);
				
				get_FirstPlayerAI().setCheckpoint(get_PositionX(), get_PositionY());
				
				get_FirstPlayerAI().restoreStuff();
				get_FirstPlayerAI().flashPlayer(Color.BLUE, 6, 9, 2);
				
				get_PlayerAI(1).restoreStuff();
				get_PlayerAI(1).flashPlayer(Color.BLUE, 6, 9, 2);
			}
		}
	};

	public AI_Checkpoint(final Thing ATTACHED)
	{
		super(ATTACHED);
	}

	@Override
	public void initializer()
	{
		_mIsActive = false;
		
		// Static and set to ignore bullets, so only the body collider below reacts to contact.
		get_Body().mIsStatic = true;
		get_Body().mIgnoreBullets = true;

		get_Body().changeCollideWithBody(_mBodyCollider);
	}

	@Override
	public void action()
	{
		// Re-arms once the player has left, so coming back triggers the checkpoint again.
		if (_mIsActive && !is_ClosestPlayerNearBody(0))
		{
			_mIsActive = false;
		}
	}
}
