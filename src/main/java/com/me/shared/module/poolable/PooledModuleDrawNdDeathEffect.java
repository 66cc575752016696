package com.me.shared.module.poolable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.me.shared.graphics.DrawTool;
import com.me.shared.module.Module;

/**
 * Death burst: eight squares flying out from a point and fading, drawn as a level module so it
 * outlives the thing that died. Style 0 is an enemy (orange), 1 player one (white), 2 player two
 * (cyan). Instances come from a pool.
 */
public class PooledModuleDrawNdDeathEffect extends Module implements Pool.Poolable {
	private static final int LENGTH = 40;
	private static final int PARTS = 8;
	private static Pool<PooledModuleDrawNdDeathEffect> _sPool;

	private float _mPositionX, _mPositionY;
	private int _mDelay;
	private int _mCounter;
	private Color _mColor = new Color();

	public static void initializePool() {
		_sPool = new Pool<PooledModuleDrawNdDeathEffect>() {
			@Override
			protected PooledModuleDrawNdDeathEffect newObject() {
				return new PooledModuleDrawNdDeathEffect();
			}
		};
	}

	/**
	 * @param x centre of the burst
	 * @param y centre of the burst
	 * @param delay updates before the burst shows
	 * @param style 0 enemy, 1 player one, 2 player two
	 */
	public static PooledModuleDrawNdDeathEffect obtain(float x, float y, int delay, int style) {
		PooledModuleDrawNdDeathEffect module = _sPool.obtain();
		module._mPositionX = x;
		module._mPositionY = y;
		module._mDelay = delay;
		module._mColor.set(style == 0 ? Color.ORANGE : style == 1 ? Color.WHITE : Color.CYAN);
		return module;
	}

	@Override
	public void update() {
		if (++_mCounter >= _mDelay + LENGTH) {
			_mIsFinished = true;
		}
	}

	@Override
	public void draw(float alpha, SpriteBatch spriteBatch) {
		int time = _mCounter - _mDelay;
		if (time < 0) {
			return;
		}
		float radius = 4 + time * 1.5f;
		float size = 6 - 4f * time / LENGTH;
		_mColor.a = 1 - (float)time / LENGTH;
		for (int i = 0; i < PARTS; i++) {
			double angle = i * Math.PI * 2 / PARTS;
			DrawTool.drawRectangle(spriteBatch, _mPositionX + (float)Math.cos(angle) * radius - size / 2,
					_mPositionY + (float)Math.sin(angle) * radius - size / 2, size, size, _mColor, false);
		}
	}

	@Override
	public float getDepth() {
		return 0.9f;
	}

	@Override
	public void free() {
		_sPool.free(this);
	}

	@Override
	public void reset() {
		_mCounter = 0;
		_mIsFinished = false;
	}
}
