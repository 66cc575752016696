package com.me.shared.thing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.IntMap;
import com.me.shared.assets.SheetManager;

/**
 * Draw component of a thing: draws the sheet named for the thing's current draw state and phase,
 * centred on a position interpolated between the last and the current logic position. A state or
 * phase with no sheet (e.g. phase Integer.MIN_VALUE) draws nothing.
 */
public class ComponentDraw {
	private Thing _mThing;
	/** Sheet names by draw state, then draw phase */
	private IntMap<IntMap<String>> _mSheetNames;

	ComponentDraw(Thing thing, IntMap<IntMap<String>> sheetNames) {
		_mThing = thing;
		_mSheetNames = sheetNames;
	}

	/**
	 * @param alpha interpolation between the last (0) and current (1) position
	 * @param scale scale of the image
	 */
	public void draw(float alpha, SpriteBatch spriteBatch, float x, float y, float lastX, float lastY, Color tint,
			float rotation, float scale) {
		IntMap<String> phases = _mSheetNames.get(_mThing.getImageState());
		String sheetName = phases == null ? null : phases.get(_mThing.getImagePhase(_mThing.getImageState()));
		if (sheetName == null) {
			return;
		}
		SheetManager.getInstance().getSheet(sheetName).draw(spriteBatch, lastX + (x - lastX) * alpha, lastY + (y - lastY) * alpha,
				tint, rotation, scale, _mThing.mIsImageFlipHorizontal, false, true);
	}
}
