/*
 * Adapts the shared collision engine to this game's tile bytes: a debug colour for each tile type,
 * the push and wind tiles that shove bodies, and which bytes block movement. For a push or wind
 * tile, bakedCollisionCheck gives pushBody a fixed offset, and pushBody moves the body next frame
 * and turns off the collision response for that contact. The eight push and wind bytes are also
 * the only listed values besides 0 that isCollisionSolid treats as passable, so a new tile type
 * must be added to both switches to behave like them.
 */
package com.me.nulldivide;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.collision.Body;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.game.GameCamera;

public class NdCollisionEngine extends CollisionEngine
{
	/**
	 * All debug colours use alpha 0.5, so tiles draw half transparent over the scene; this white
	 * one covers every byte without its own case.
	 */
	private Color _mDefaultColor = new Color(1f,1f,1f,0.5f);
	private Color _mSolidColor = new Color(0f,0f,1f,0.5f);
	private Color _mPushUpColor = new Color(1f,0f,0f,0.5f);
	private Color _mPushDownColor = new Color(0f,1f,0f,0.5f);
	private Color _mNegativeTileColor = new Color(0.5f,0.5f,0.0f,0.5f);
	private Color _mWindNorthColor = new Color(0.0f,0.5f,0.5f,0.5f);
	private Color _mWindEastColor = new Color(0.5f,0.0f,0.5f,0.5f);
	private Color _mWindSouthColor = new Color(1.f,0.5f,0.25f,0.5f);
	private Color _mWindWestColor = new Color(0.25f,0.1f,1f,0.5f);
	private Color _mPushLeftColor = new Color(1.f,1f,1f,0.5f);
	private Color _mPushRightColor = new Color(0f,0f,0f,0.5f);
	
	public NdCollisionEngine(GameCamera camera) 
	{
		// The camera is handed on to the shared engine together with the fixed arguments 64 and 1.
		super(64, 1, camera);
	}

	@Override
	protected Color chooseBitColor(byte bit) 
	{
		// Bytes with no case, including 0, SOLID and any unknown value, fall through to the
		// default colour.
		switch(bit)
		{
		case NdObjectTypes.SOLID:
		{
			return _mSolidColor;
		}
		case NdObjectTypes.PUSH_UP:
		{
			return _mPushUpColor;
		}
		case NdObjectTypes.PUSH_DOWN:
		{
			return _mPushDownColor;
		}
		case NdObjectTypes.NEGATIVETILE:
		{
			return _mNegativeTileColor;
		}
		case NdObjectTypes.WIND_NORTH:
		{
			return _mWindNorthColor;
		}
		case NdObjectTypes.WIND_EAST:
		{
			return _mWindEastColor;
		}
		case NdObjectTypes.WIND_SOUTH:
		{
			return _mWindSouthColor;
		}
		case NdObjectTypes.WIND_WEST:
		{
			return _mWindWestColor;
		}
		case NdObjectTypes.PUSH_LEFT:
		{
			return _mPushLeftColor;
		}
		case NdObjectTypes.PUSH_RIGHT:
		{
			return _mPushRightColor;
		}

		};
		
		return _mDefaultColor;
	}

	@Override
	public void bakedCollisionCheck(byte collisionToCheck, Body bodyRef, boolean vertical, CollisionCheckData data)
	{
		// Push tiles move a body 3 units and wind tiles 2.25; positive y points down here, as
		// PUSH_DOWN passes +3 and PUSH_UP passes -3.
		float windSpeed = 3.f;
		float windSpeedSmall = 2.25f;
		// push down
		if(collisionToCheck == NdObjectTypes.PUSH_DOWN)
		{
			pushBody(bodyRef, data, 0f, windSpeed);
		}
		// push up
		if(collisionToCheck == NdObjectTypes.PUSH_UP)
		{
			pushBody(bodyRef, data, 0f, -windSpeed);
		}
		// push left
		if(collisionToCheck == NdObjectTypes.PUSH_LEFT)
		{
			pushBody(bodyRef, data, -windSpeed, 0f);
		}
		// push right
		if(collisionToCheck == NdObjectTypes.PUSH_RIGHT)
		{
			pushBody(bodyRef, data, windSpeed, 0f);
		}
		// wind south
		if(collisionToCheck == NdObjectTypes.WIND_SOUTH)
		{
			pushBody(bodyRef, data, 0f, windSpeedSmall);
		}
		// wind north
		if(collisionToCheck == NdObjectTypes.WIND_NORTH)
		{
			pushBody(bodyRef, data, 0f, -windSpeedSmall);
		}
		// wind east
		if(collisionToCheck == NdObjectTypes.WIND_EAST)
		{
			pushBody(bodyRef, data, windSpeedSmall, 0f);
		}
		// wind west
		if(collisionToCheck == NdObjectTypes.WIND_WEST)
		{
			pushBody(bodyRef, data, -windSpeedSmall, 0f);
		}
	}
	
	private void pushBody(Body bodyRef, CollisionCheckData data, float speedX, float speedY)
	{
		// A body already marked as touched by wind, one that cannot be pushed, or a bullet is not
		// moved; once the flag is set, further push or wind tiles leave the body alone while it
		// stays true.
		if(bodyRef.mHackTouchedWind == false && bodyRef.mCannotBePushed == false && bodyRef.mIsBullet == false)
		{
			moveBodyNextFrame(bodyRef, speedX, speedY);
			bodyRef.mHackTouchedWind = true;
		}
		// Runs even when no move happened, so bullets and unpushable bodies still pass through
		// push and wind tiles instead of colliding with them.
		data.mDisableCollision = true;
	}
	
	/**
	 * SOLID, NEGATIVETILE and any value not listed count as solid.
	 */
	@Override
	public boolean isCollisionSolid(byte collisionToCheck) 
	{
		// empty, push and wind tiles are passable
		switch(collisionToCheck)
		{
		// 0 is the empty tile and never blocks.
		case 0:
		{
			return false;
		}
		case NdObjectTypes.PUSH_UP:
		{
			return false;
		}
		case NdObjectTypes.PUSH_DOWN:
		{
			return false;
		}
		case NdObjectTypes.PUSH_LEFT:
		{
			return false;
		}
		case NdObjectTypes.PUSH_RIGHT:
		{
			return false;
		}
		case NdObjectTypes.WIND_NORTH:
		{
			return false;
		}
		case NdObjectTypes.WIND_EAST:
		{
			return false;
		}
		case NdObjectTypes.WIND_SOUTH:
		{
			return false;
		}
		case NdObjectTypes.WIND_WEST:
		{
			return false;
		}
		// Everything not listed above blocks, so an unknown byte acts as a wall rather than open
		// space.
		default:
		{
			return true;
		}
		
		}
	}
}
