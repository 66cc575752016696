package com.me.shared.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.shared.utils.Rect;

/**
 * One whole image, flipped vertically for the y-down screen.
 */
public class Sheet {

	protected TextureRegion _mRegion;
	protected Rect _mRectangle;

	public Sheet(Texture texture) {
		_mRegion = new TextureRegion(texture);
		_mRegion.flip(false, true);
		_mRectangle = new Rect(0, 0, texture.getWidth(), texture.getHeight());
	}

	/**
	 * Draws the sheet with (x, y) as its centre when centred is true, otherwise as its top-left
	 * corner. Rotation (degrees), scale and flips are applied around the centre.
	 */
	public void draw(SpriteBatch spriteBatch, float x, float y, Color tint, float rotationDeg, float scale,
			boolean flipX, boolean flipY, boolean centred) {
		float width = _mRectangle.width;
		float height = _mRectangle.height;
		float left = centred ? x - width / 2 : x;
		float top = centred ? y - height / 2 : y;

		spriteBatch.setColor(tint);
		spriteBatch.draw(_mRegion, left, top, width / 2, height / 2, width, height,
				flipX ? -scale : scale, flipY ? -scale : scale, rotationDeg);
		spriteBatch.setColor(Color.WHITE);
	}

	/**
	 * Returns the sheet size as a rectangle at (0, 0).
	 */
	public Rect getRectangle() {
		return _mRectangle;
	}
}
