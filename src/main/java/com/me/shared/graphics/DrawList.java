package com.me.shared.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.me.shared.interfaces.Draws;

import java.util.Comparator;

/**
 * The world draw queue of one frame: drawn back to front by depth (0 back .. 1 front), then
 * emptied.
 */
public class DrawList {

	private static final Comparator<Draws> DEPTH_ORDER = new Comparator<Draws>() {
		@Override
		public int compare(Draws a, Draws b) {
			return Float.compare(a.getDepth(), b.getDepth());
		}
	};

	protected Array<Draws> _mDraws = new Array<Draws>();

	public void addDraw(Draws draws) {
		_mDraws.add(draws);
	}

	/**
	 * Draws everything queued in ascending depth, keeping queue order for equal depths, then
	 * clears the queue. The batch must already be begun.
	 */
	public void draw(float alpha, SpriteBatch spriteBatch) {
		_mDraws.sort(DEPTH_ORDER);
		for (int i = 0; i < _mDraws.size; i++) {
			_mDraws.get(i).draw(alpha, spriteBatch);
		}
		_mDraws.clear();
	}
}
