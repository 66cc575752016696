/*
 * Draws the list of control descriptions on the HUD, centred, one line per slot, with y growing by
 * SPACING per slot from BEGIN_Y. The lines in slots 0, 1 and 8 always show. The others appear only
 * once the save data records the matching unlock. Each line keeps its fixed slot, so a locked
 * entry leaves a gap rather than moving later lines.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdSaveData;
import com.me.shared.assets.FontManager;
import com.me.shared.graphics.DrawTool;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.StringMap;

public class MenuObjectDrawCurrentActions extends MenuObject
{
	private static final float BEGIN_X = 0.5f;
	private static final float BEGIN_Y = 0.146f;
	private static final float SPACING = 0.05f;
	
	private NdSaveData _mNdSaveData;
	private BitmapFont _mFont;

	public MenuObjectDrawCurrentActions (NdSaveData saveData)
	{
		_mNdSaveData = saveData;
		_mFont = FontManager.getInstance().getFont("game");
	}
	
	@Override
	public void drawHUD (SpriteBatch spriteBatch)
	{
		drawHelper(spriteBatch, StringMap.getString(157), 0);
		drawHelper(spriteBatch, StringMap.getString(158), 1);
		
		if(_mNdSaveData.mGotGun)
		{
			drawHelper(spriteBatch, StringMap.getString(159), 2);
		}
		if(_mNdSaveData.mGotBoost)
		{
			drawHelper(spriteBatch, StringMap.getString(160), 3);
		}
		if(_mNdSaveData.mGotPhaseShot)
		{
			drawHelper(spriteBatch, StringMap.getString(161), 4);
		}
		if(_mNdSaveData.mGotBomb)
		{
			drawHelper(spriteBatch, StringMap.getString(162), 5);
		}
		if(_mNdSaveData.mGotShield)
		{
			drawHelper(spriteBatch, StringMap.getString(163), 6);
		}
		// Slot 7 is never used, which leaves a blank line before the group that begins at slot 8.
		drawHelper(spriteBatch, StringMap.getString(164), 8);
		
		if(_mNdSaveData.mGotGunPlus)
		{
			drawHelper(spriteBatch, StringMap.getString(165), 9);
		}
		if(_mNdSaveData.mGotBoostPlus)
		{
			drawHelper(spriteBatch, StringMap.getString(166), 10);
		}
		if(_mNdSaveData.mGotBombPlus)
		{
			drawHelper(spriteBatch, StringMap.getString(167), 11);
		}
		if(_mNdSaveData.mGotPhaseShotPlus)
		{
			drawHelper(spriteBatch, StringMap.getString(168), 12);
		}

	}
	
	/**
	 * Slot 3 gives y = 0.146 + 0.05*3 = 0.296, and slot 12, the last one used, gives 0.746. Both
	 * positions are screen fractions handed to the relative text drawer.
	 */
	private void drawHelper(SpriteBatch spriteBatch, String text, int slot)
	{
		DrawTool.drawTextRelative(spriteBatch, _mFont, text, Color.WHITE, BEGIN_X, BEGIN_Y+(SPACING*slot), false, true, true, BitmapFont.HAlignment.CENTER);
	}
}
