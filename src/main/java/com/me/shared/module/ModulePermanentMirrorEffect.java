package com.me.shared.module;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.thing.Thing;

/**
 * After-image trail: while on, the owner's image is drawn again at its last few positions, tinted
 * and fading out. When switched off the trail shrinks away. It never finishes by itself.
 */
public class ModulePermanentMirrorEffect extends Module {
	private static final int IMAGES = 4;
	/** Updates between two recorded positions */
	private static final int SPACING = 3;

	private Thing _mOwner;
	private Color _mTint;
	private Color _mDrawColor = new Color();
	private float _mAlpha;
	private boolean _mIsOn;
	private int _mCounter;
	private int _mCount;
	private float[] _mPositionX = new float[IMAGES];
	private float[] _mPositionY = new float[IMAGES];
	private float[] _mRotation = new float[IMAGES];

	/**
	 * @param owner thing whose image is mirrored
	 * @param tint colour of the after-images
	 * @param alpha opacity of the newest after-image
	 */
	public ModulePermanentMirrorEffect(Thing owner, Color tint, float alpha) {
		_mOwner = owner;
		_mTint = tint;
		_mAlpha = alpha;
	}

	/** Switches off and empties the trail */
	public void reset() {
		_mIsOn = false;
		_mCount = 0;
		_mCounter = 0;
	}

	public void setOn() {
		_mIsOn = true;
	}

	public void setOff() {
		_mIsOn = false;
	}

	@Override
	public void update() {
		if (++_mCounter < SPACING) {
			return;
		}
		_mCounter = 0;
		if (!_mIsOn) {
			if (_mCount > 0) {
				_mCount--;
			}
			return;
		}
		for (int i = IMAGES - 1; i > 0; i--) {
			_mPositionX[i] = _mPositionX[i - 1];
			_mPositionY[i] = _mPositionY[i - 1];
			_mRotation[i] = _mRotation[i - 1];
		}
		_mPositionX[0] = _mOwner.getCurrentPositionX();
		_mPositionY[0] = _mOwner.getCurrentPositionY();
		_mRotation[0] = _mOwner.mRotation;
		_mCount = Math.min(IMAGES, _mCount + 1);
	}

	@Override
	public void draw(float alpha, SpriteBatch spriteBatch) {
		if (_mOwner.mDisableDrawDraw) {
			return;
		}
		for (int i = 0; i < _mCount; i++) {
			_mDrawColor.set(_mTint);
			_mDrawColor.a = _mAlpha * (IMAGES - i) / IMAGES;
			_mOwner.getComponentDraw().draw(alpha, spriteBatch, _mPositionX[i], _mPositionY[i], _mPositionX[i], _mPositionY[i],
					_mDrawColor, _mRotation[i], _mOwner.mScale);
		}
	}

	@Override
	public float getDepth() {
		// Just behind the owner.
		return _mOwner.getDepth() - 0.001f;
	}
}
