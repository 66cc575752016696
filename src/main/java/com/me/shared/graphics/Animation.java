package com.me.shared.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.me.shared.assets.SheetManager;

/**
 * A run of sheets named prefix + "0", prefix + "1", ..., each shown for a set number of updates.
 * It loops unless looping is disabled, in which case it stops on its last frame.
 */
public class Animation {

	protected Array<Sheet> _mFrames = new Array<Sheet>();
	protected int _mSpeed;
	protected int _mTimer;
	protected int _mFrame;
	protected boolean _mIsLoopingDisabled;
	protected boolean _mIsAnimationComplete;

	/**
	 * speed is the number of updates each frame is shown.
	 */
	public Animation(String framePrefix, int speed) {
		_mSpeed = speed;
		SheetManager sheets = SheetManager.getInstance();
		for (int i = 0; sheets.hasSheet(framePrefix + i); i++) {
			_mFrames.add(sheets.getSheet(framePrefix + i));
		}
	}

	public void setIsLoopingDisabled(boolean isLoopingDisabled) {
		_mIsLoopingDisabled = isLoopingDisabled;
	}

	/**
	 * Advances one update.
	 */
	public void update() {
		if (++_mTimer < _mSpeed) return;
		_mTimer = 0;

		if (_mFrame < _mFrames.size - 1) _mFrame++;
		else if (!_mIsLoopingDisabled) _mFrame = 0;

		if (_mIsLoopingDisabled && _mFrame >= _mFrames.size - 1) _mIsAnimationComplete = true;
	}

	/**
	 * True once a non-looping animation has reached its last frame.
	 */
	public boolean getIsAnimationComplete() {
		return _mIsAnimationComplete;
	}

	/**
	 * Draws the current frame; the arguments are those of Sheet.draw.
	 */
	public void draw(SpriteBatch spriteBatch, float x, float y, Color tint, float rotationDeg, float scale,
			boolean flipX, boolean flipY, boolean centred) {
		_mFrames.get(_mFrame).draw(spriteBatch, x, y, tint, rotationDeg, scale, flipX, flipY, centred);
	}
}
