package com.me.shared.collision;

import com.badlogic.gdx.utils.IntArray;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.interfaces.ColliderCollision;
import com.me.shared.level.Level;
import com.me.shared.utils.Rect;

/**
 * Axis-aligned collision box of a thing. The position is the centre of the box; moves go through
 * the level's CollisionEngine.
 */
public class Body {
	/** Body type code, compared by colliders and by other bodies' mIgnore lists */
	public int mType;
	/** Body types this body passes through */
	public IntArray mIgnore = new IntArray();
	public boolean mIsBullet;
	/** Never moved by pushes */
	public boolean mIsStatic;
	/** Takes part in no collision at all */
	public boolean mIsDisabled;
	/** Pushes overlapping bodies out of itself */
	public boolean mPushes;
	/** Is never pushed, by bodies or by push tiles */
	public boolean mCannotBePushed;
	public boolean mIgnoreBakedCollision;
	public boolean mIgnoreAllCollision;
	public boolean mIgnoreBullets;
	/** Only touches bodies of the player type (-125) */
	public boolean mIgnoreEverythingExceptPlayer;
	public int mDamage;
	/** When above 0, a pushing body shoves others by this many px instead of separating them */
	public int mBodyPushAmount;
	/** Set by the first push tile reached in a frame; cleared by the engine every frame */
	public boolean mHackTouchedWind;

	protected float _mPositionX, _mPositionY;
	protected int _mWidth, _mHeight;
	/** Push queued by CollisionEngine.moveBodyNextFrame */
	protected float _mNextFrameX, _mNextFrameY;
	protected ColliderBody _mColliderBody;
	protected ColliderCollision _mColliderCollision;
	private Rect _mRect = new Rect(0, 0, 0, 0);

	public Body(int width, int height) {
		_mWidth = width;
		_mHeight = height;
	}

	public float getPositionX() {
		return _mPositionX;
	}

	public float getPositionY() {
		return _mPositionY;
	}

	public int getHeight() {
		return _mHeight;
	}

	/**
	 * The body's box in whole pixels; the same object is refreshed on every call.
	 */
	public Rect getRect() {
		_mRect.x = (int)Math.floor(getLeft());
		_mRect.y = (int)Math.floor(getTop());
		_mRect.width = _mWidth;
		_mRect.height = _mHeight;
		return _mRect;
	}

	/**
	 * Moves the body, stopping at solid cells of the collision grid.
	 */
	public void move(float dx, float dy) {
		Level.getCollision().moveBody(this, dx, dy);
	}

	/**
	 * Places the body, ignoring all collision.
	 */
	public void forcedMoveTo(float x, float y) {
		_mPositionX = x;
		_mPositionY = y;
	}

	/**
	 * Swaps width and height, for things turned by 90 degrees.
	 */
	public void flipBody() {
		int width = _mWidth;
		_mWidth = _mHeight;
		_mHeight = width;
	}

	public void changeCollideWithBody(ColliderBody collider) {
		_mColliderBody = collider;
	}

	public void changeCollideWithCollision(ColliderCollision collider) {
		_mColliderCollision = collider;
	}

	float getLeft() {
		return _mPositionX - _mWidth / 2f;
	}

	float getTop() {
		return _mPositionY - _mHeight / 2f;
	}
}
