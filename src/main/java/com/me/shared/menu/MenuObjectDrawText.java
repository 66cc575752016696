package com.me.shared.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.assets.FontManager;
import com.me.shared.graphics.DrawTool;

/**
 * Menu decoration drawing multi-line text centred on its x.
 */
public class MenuObjectDrawText extends MenuObject {

	protected String _mText;
	protected BitmapFont _mFont;
	protected Color _mColor;
	protected boolean _mHasShadow;
	protected boolean _mIsCentredY;

	/**
	 * The flags are DrawTool's hasShadow and isCentredY. The int is always 100 and not used.
	 */
	public MenuObjectDrawText(float xPercent, float yPercent, String text, String fontName, Color color,
			boolean hasShadow, boolean isCentredY, int unused) {
		super(xPercent, yPercent, unused);
		_mText = text;
		_mFont = FontManager.getInstance().getFont(fontName);
		_mColor = color;
		_mHasShadow = hasShadow;
		_mIsCentredY = isCentredY;
	}

	@Override
	public void drawHUD(SpriteBatch spriteBatch) {
		DrawTool.drawTextAbsolute(spriteBatch, _mFont, _mText, _mColor, _mX, _mY, 0f, 0f, _mHasShadow, _mIsCentredY,
				true, BitmapFont.HAlignment.CENTER);
	}
}
