/*
 * Drives a bullet thing. Each action spins it, moves it along the direction set by setupBullet
 * scaled by bullet power, and tints it with two alternating colours chosen by its owner and body
 * flags. initializer resets direction, power, phase and penetration to zero or false, so
 * setupBullet must be called after it for the bullet to move. The two colliders end the bullet on
 * contact with a non-bullet body or a collision tile unless it penetrates, and phase bullets also
 * draw three offset tinted copies.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.collision.Body;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.DrawList;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.interfaces.ColliderCollision;
import com.me.shared.interfaces.Draws;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

public class AI_Bullet extends NdComponentAi implements Draws
{
	/**
	 * Passed to do_AddAnimation with every hit animation this class adds.
	 */
	private static final int DISTANCE_PARTICLES = 10;
	
	private float _mDirectionX, _mDirectionY;
	private boolean _mIsColorFlipped, _mIsPhase;
	private FrameTimer _mTimerColor;

	private ColliderBody _mBodyCollider = new ColliderBody()
	{
		@Override
		public void collidedWithBody(final Body BODY1, final Body BODY2, final int DIRECTIONX, final int DIRECTIONY)
		{
			// Bullet-to-bullet contacts are ignored, and a penetrating bullet is never ended by a
			// body.
			if (!_mGunPenetrates && !BODY2.mIsBullet)
			{
				_mAttachedThing.mIsComplete = true;
				
				// Only NEGATIVETILE and SHIELD bodies get the ANIM_NOTHIT effect; other bodies end the
				// bullet silently.
				if (BODY2.mType == NdObjectTypes.NEGATIVETILE || BODY2.mType == NdObjectTypes.SHIELD)
				{
					do_AddAnimation(get_PositionX(), get_PositionY(), DISTANCE_PARTICLES, "ANIM_NOTHIT");
				}
			}
		}
	};
	
	private ColliderCollision _mCollisionCollider = new ColliderCollision()
	{
		// Returns true only when the tile contact ends the bullet; a penetrating bullet returns
		// false.
		@Override
		public boolean collidedWithCollision(final int X, final int Y, final int WIDTH, final int HEIGHT, final int DIRECTIONX, final int DIRECTIONY, final int TILE)
		{
			if (!_mGunPenetrates)
			{
				_mAttachedThing.mIsComplete = true;
				do_AddAnimation(get_PositionX(), get_PositionY(), DISTANCE_PARTICLES, "ANIM_NOTHIT");
				return true;
			}
			else
			{
				return false;
			}
		}
	};

	public AI_Bullet(final Thing ATTACHED)
	{
		super(ATTACHED);
		
		_mTimerColor = new FrameTimer();
	}

	@Override
	public void initializer()
	{
		do_ResetFrameTimer(_mTimerColor, 3);
		
		_mDirectionX = 0.0f;
		_mDirectionY = 0.0f;
		_mIsPhase = false;
		_mIsColorFlipped = false;
		_mGunPenetrates = false;
		_mGunBulletPower = 0;
		
		get_Body().mIsBullet = true;
		// A bullet copies PLAYER_TYPE from a PLAYER_TYPE master and ignores that type, so it skips
		// bodies that share it; other bullets take ENEMY and ignore ENEMY and TURRET.
		if (_mAttachedThing.getMaster().getBody().mType == CollisionEngine.PLAYER_TYPE)
		{
			get_Body().mType = CollisionEngine.PLAYER_TYPE;
			get_Body().mIgnore.add(CollisionEngine.PLAYER_TYPE);
		}
		else
		{
			get_Body().mType = NdObjectTypes.ENEMY;
			get_Body().mIgnore.add(NdObjectTypes.ENEMY);
			get_Body().mIgnore.add(NdObjectTypes.TURRET);
		}
		
		get_Body().changeCollideWithBody(_mBodyCollider);
		get_Body().changeCollideWithCollision(_mCollisionCollider);
	}

	@Override
	public void action()
	{
		// Adds 20 to the rotation on each action, so the bullet spins constantly.
		_mAttachedThing.mRotation = _mAttachedThing.mRotation + 20.0f;
		
		// Each step is direction times power over 20. Direction (1, 0) with power 40 moves 2 units
		// right per action, while the power of 0 left by initializer keeps it still.
		do_Move(_mDirectionX * _mGunBulletPower / 20.0f, _mDirectionY * _mGunBulletPower / 20.0f);

		// Tint pairs: player bullets use yellow and cornflower blue. Other bullets pair red with
		// orange if they ignore baked collision and are not phase, with magenta if their push
		// amount is 0, and with green otherwise.
		if (get_Body().mType == CollisionEngine.PLAYER_TYPE)
		{
			_mAttachedThing.mTintColor = _mIsColorFlipped ? SharedGlobals.COLOR_CORNFLOWER_BLUE : Color.YELLOW;
		}
		else if (get_Body().mIgnoreBakedCollision && !_mIsPhase)
		{
			_mAttachedThing.mTintColor = _mIsColorFlipped ? Color.RED : Color.ORANGE;
		}
		else if (get_Body().mBodyPushAmount == 0)
		{
			_mAttachedThing.mTintColor = _mIsColorFlipped ? Color.RED : Color.MAGENTA;
		}
		else
		{
			_mAttachedThing.mTintColor = _mIsColorFlipped ? Color.RED : Color.GREEN;
		}

		//Flip the colour
		if (_mTimerColor.updateCheck())
		{
			_mIsColorFlipped = !_mIsColorFlipped;
		}
	}

	@Override
	public float getDepth()
	{
		return 0.8f;
	}

	@Override
	public void draw(final float PARALAX_ALPHA, final SpriteBatch SPRITEBATCH) 
	{
		// Only phase bullets draw here. Each of the three copies is offset by 10 units and tinted
		// red, green or blue, using the thing's draw component with its current and last
		// positions.
		if (_mIsPhase)
		{
			drawHelper(PARALAX_ALPHA, SPRITEBATCH, 10, 10, Color.RED);	
			drawHelper(PARALAX_ALPHA, SPRITEBATCH, -10, 10, Color.GREEN);
			drawHelper(PARALAX_ALPHA, SPRITEBATCH, 0, -10, Color.BLUE);
		}
	}

	@Override
	public void addToDrawQueue(DrawList drawList)
	{
		drawList.addDraw(this);
	}

	private void drawHelper(final float PARALAX_ALPHA, final SpriteBatch SPRITEBATCH, final int OFFSETX, final int OFFSETY, final Color COLOUR)
	{
		_mAttachedThing.getComponentDraw().draw(PARALAX_ALPHA, SPRITEBATCH, _mAttachedThing.getCurrentPositionX() + OFFSETX, _mAttachedThing.getCurrentPositionY() + OFFSETY, 
												_mAttachedThing.getLastPositionX() + OFFSETX, _mAttachedThing.getLastPositionY() + OFFSETY, COLOUR, _mAttachedThing.mRotation, 0.5f);
	}
	
	/**
	 * Replaces the values initializer cleared; PENETRATES decides whether either collider ends the
	 * bullet.
	 */
	public void setupBullet(final float DIRECTIONX, final float DIRECTIONY, final int BULLETPOWER, final boolean PHASE, final boolean PENETRATES)
	{
		_mDirectionX = DIRECTIONX;
		_mDirectionY = DIRECTIONY;
		_mGunBulletPower = BULLETPOWER;
		_mIsPhase = PHASE;
		_mGunPenetrates = PENETRATES;
	}
}
