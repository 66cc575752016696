package com.me.shared.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.utils.Rect;

/**
 * World camera of a level: a y-down OrthographicCamera the size of the virtual screen. The
 * position is the centre of the view; drawing interpolates between the last two logic positions.
 * The extended camera is the view grown by EXTENDED_MARGIN tiles and is given in tile units.
 */
public class GameCamera {
	/** Tiles added on every side of the view for the extended camera */
	public static final int EXTENDED_MARGIN = 4;
	private static final int TILE_SIZE = 16;

	protected OrthographicCamera _mCamera;
	protected float _mPositionX, _mPositionY;
	protected float _mLastPositionX, _mLastPositionY;
	/** Share of the distance to the target covered by each moveToX/moveToY, 1 = follow exactly */
	protected float _mSpeed;
	private Rect _mRectRender = new Rect(0, 0, 0, 0);

	public GameCamera(float speed) {
		_mSpeed = speed;
		_mCamera = new OrthographicCamera();
		_mCamera.setToOrtho(true, SharedGlobals.VIRTUAL_DISPLAY_WIDTH, SharedGlobals.VIRTUAL_DISPLAY_HEIGHT);
	}

	/**
	 * Keeps the current position as the last one; called once at the start of each logic update.
	 */
	public void storeLastPosition() {
		_mLastPositionX = _mPositionX;
		_mLastPositionY = _mPositionY;
	}

	/**
	 * Jumps to a position, with no interpolation from the old one.
	 */
	public void setPosition(float x, float y) {
		_mPositionX = x;
		_mPositionY = y;
		storeLastPosition();
	}

	/**
	 * Moves by an offset, e.g. for screen shake.
	 */
	public void move(float dx, float dy) {
		_mPositionX += dx;
		_mPositionY += dy;
	}

	/** Follows a target x at the camera speed */
	public void moveToX(float x) {
		_mPositionX += (x - _mPositionX) * _mSpeed;
	}

	/** Follows a target y at the camera speed */
	public void moveToY(float y) {
		_mPositionY += (y - _mPositionY) * _mSpeed;
	}

	/**
	 * Places the OrthographicCamera between the last and current position and sets the batch
	 * projection to it. Whole pixels keep the pixel art steady.
	 */
	public void prepare(float alpha, SpriteBatch spriteBatch) {
		_mCamera.position.set(Math.round(_mLastPositionX + (_mPositionX - _mLastPositionX) * alpha),
				Math.round(_mLastPositionY + (_mPositionY - _mLastPositionY) * alpha), 0);
		_mCamera.update();
		spriteBatch.setProjectionMatrix(_mCamera.combined);
	}

	public int getCameraWidth() {
		return SharedGlobals.VIRTUAL_DISPLAY_WIDTH;
	}

	public int getCameraHeight() {
		return SharedGlobals.VIRTUAL_DISPLAY_HEIGHT;
	}

	public int getCameraLeft() {
		return (int)Math.floor(_mPositionX - getCameraWidth() / 2f);
	}

	public int getCameraTop() {
		return (int)Math.floor(_mPositionY - getCameraHeight() / 2f);
	}

	public int getCameraRight() {
		return getCameraLeft() + getCameraWidth();
	}

	public int getCameraBottom() {
		return getCameraTop() + getCameraHeight();
	}

	/**
	 * The view in world px; the same object is refreshed on every call.
	 */
	public Rect getRectRender() {
		_mRectRender.x = getCameraLeft();
		_mRectRender.y = getCameraTop();
		_mRectRender.width = getCameraWidth();
		_mRectRender.height = getCameraHeight();
		return _mRectRender;
	}

	/** Left tile column of the extended camera */
	public int getExtendedCameraX1() {
		return Math.floorDiv(getCameraLeft(), TILE_SIZE) - EXTENDED_MARGIN;
	}

	/** Top tile row of the extended camera */
	public int getExtendedCameraY1() {
		return Math.floorDiv(getCameraTop(), TILE_SIZE) - EXTENDED_MARGIN;
	}

	/** Right tile column of the extended camera (inclusive) */
	public int getExtendedCameraX2() {
		return Math.floorDiv(getCameraRight() - 1, TILE_SIZE) + EXTENDED_MARGIN;
	}

	/** Bottom tile row of the extended camera (inclusive) */
	public int getExtendedCameraY2() {
		return Math.floorDiv(getCameraBottom() - 1, TILE_SIZE) + EXTENDED_MARGIN;
	}
}
