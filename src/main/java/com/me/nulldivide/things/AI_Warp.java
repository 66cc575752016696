/*
 * Links warp pads by number: when the player touches a pad, it broadcasts its TARGET, and each
 * warp receiving it whose NUMBER matches moves the player and camera onto itself. The arriving pad
 * sets _mJustWarped so its own collider does not send the player straight back out. action()
 * clears that flag once is_FirstPlayerNearBody(16) turns false.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.NdBroadcastTypes;
import com.me.shared.collision.Body;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.Thing;

public class AI_Warp extends NdComponentAi
{
	private int _mNumber, _mTarget;
	private boolean _mJustWarped;
	
	private ColliderBody _mBodyCollider = new ColliderBody()
	{
		@Override
		public void collidedWithBody(Body body1, Body body2, int directionX, int directionY) 
		{
			// Only contact from the first player's body, passed as body2, can trigger a warp.
			if (get_FirstPlayer().getBody() == body2)
			{
				if (!_mJustWarped)
				{
					// A WARP broadcast: each warp whose NUMBER equals this TARGET pulls the player
					// to itself.
					_mAttachedThing.getThingHub().sendBroadcast(NdBroadcastTypes.WARP, _mTarget);
				}
			}
		}
	};
	
	public AI_Warp(Thing entity)
	{
		super(entity);
	}
	
	@Override
	public void initializer() 
	{
		_mAttachedThing.mIsPermanent = true;
		_mNumber = get_SettingToInt("NUMBER");
		_mTarget = get_SettingToInt("TARGET");
		_mJustWarped = false;
		// The pad stays static and ignores bullets, and its collisions go to _mBodyCollider.
		get_Body().mIsStatic = true;
		get_Body().mIgnoreBullets = true;
		get_Body().changeCollideWithBody(_mBodyCollider);
	}

	@Override
	public void action() 
	{
		// Re-arm this warp only once the player has stepped away from it
		if (_mJustWarped && !is_FirstPlayerNearBody(16))
		{
			_mJustWarped = false;
		}
		
		// Turns the pad by 3 rotation units on every action() call.
		_mAttachedThing.mRotation += 3.0f;
	}

	@Override
	public void receiveBroadcast(int type, int packet) 
	{
		if (type == NdBroadcastTypes.WARP && _mNumber == packet)
		{
			get_AudioHandler().playSound("warp");
			get_FirstPlayer().getBody().forcedMoveTo(get_PositionX(), get_PositionY());
			get_Camera().setPosition(get_PositionX(), get_PositionY());
			_mJustWarped = true;
			get_NdThingHub().flashScreen(Color.BLUE, 2, 3);
		}
	}
}
