package com.me.shared.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.assets.SheetManager;
import com.me.shared.graphics.Sheet;

/**
 * Menu decoration drawing one sheet centred on its position.
 */
public class MenuObjectDrawSheet extends MenuObject {

	protected Sheet _mSheet;

	/**
	 * The int is always 100 and not used.
	 */
	public MenuObjectDrawSheet(float xPercent, float yPercent, String sheetName, int unused) {
		super(xPercent, yPercent, unused);
		_mSheet = SheetManager.getInstance().getSheet(sheetName);
	}

	@Override
	public void drawHUD(SpriteBatch spriteBatch) {
		_mSheet.draw(spriteBatch, _mX, _mY, Color.WHITE, 0f, 1f, false, false, true);
	}
}
