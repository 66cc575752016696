package com.me.shared.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.globals.SharedGlobals;

/**
 * Static helpers to draw text and plain rectangles with a begun SpriteBatch.
 */
public class DrawTool {

	private static Texture _sWhite;

	/**
	 * Draws text at a position given as fractions of the virtual screen; see drawTextAbsolute.
	 */
	public static void drawTextRelative(SpriteBatch spriteBatch, BitmapFont font, CharSequence text, Color color,
			float xPercent, float yPercent, boolean hasShadow, boolean isCentredY, boolean isMultiLine,
			BitmapFont.HAlignment alignment) {
		drawTextAbsolute(spriteBatch, font, text, color,
				xPercent * SharedGlobals.VIRTUAL_DISPLAY_WIDTH, yPercent * SharedGlobals.VIRTUAL_DISPLAY_HEIGHT,
				0f, 0f, hasShadow, isCentredY, isMultiLine, alignment);
	}

	/**
	 * Draws text at (x + offsetX, y + offsetY). The alignment places it left of, centred on or
	 * right of x; isCentredY centres it vertically on y, otherwise y is its top. hasShadow adds a
	 * black copy one pixel down and right, underneath. isMultiLine breaks lines at "\n".
	 */
	public static void drawTextAbsolute(SpriteBatch spriteBatch, BitmapFont font, CharSequence text, Color color,
			float x, float y, float offsetX, float offsetY, boolean hasShadow, boolean isCentredY,
			boolean isMultiLine, BitmapFont.HAlignment alignment) {
		float left = x + offsetX;
		float top = y + offsetY;
		if (isCentredY) {
			top -= (isMultiLine ? font.getMultiLineBounds(text).height : font.getBounds(text).height) / 2;
		}
		if (!isMultiLine && alignment != BitmapFont.HAlignment.LEFT) {
			float width = font.getBounds(text).width;
			left -= alignment == BitmapFont.HAlignment.CENTER ? width / 2 : width;
		}

		if (hasShadow) {
			font.setColor(Color.BLACK);
			drawText(spriteBatch, font, text, left + 1, top + 1, isMultiLine, alignment);
		}
		font.setColor(color);
		drawText(spriteBatch, font, text, left, top, isMultiLine, alignment);
		font.setColor(Color.WHITE);
	}

	private static void drawText(SpriteBatch spriteBatch, BitmapFont font, CharSequence text, float x, float y,
			boolean isMultiLine, BitmapFont.HAlignment alignment) {
		if (isMultiLine) font.drawMultiLine(spriteBatch, text, x, y, 0f, alignment);
		else font.draw(spriteBatch, text, x, y);
	}

	/**
	 * Draws a rectangle with (x, y) as its top-left corner: filled, or a one pixel outline when
	 * isOutline is true.
	 */
	public static void drawRectangle(SpriteBatch spriteBatch, float x, float y, float width, float height,
			Color color, boolean isOutline) {
		if (_sWhite == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			_sWhite = new Texture(pixmap);
			pixmap.dispose();
		}

		spriteBatch.setColor(color);
		if (isOutline) {
			spriteBatch.draw(_sWhite, x, y, width, 1);
			spriteBatch.draw(_sWhite, x, y + height - 1, width, 1);
			spriteBatch.draw(_sWhite, x, y, 1, height);
			spriteBatch.draw(_sWhite, x + width - 1, y, 1, height);
		} else {
			spriteBatch.draw(_sWhite, x, y, width, height);
		}
		spriteBatch.setColor(Color.WHITE);
	}
}
