/*
 * Draws one level's summary on the HUD as a centred column of lines. The lines are: a mission
 * label with the level number, the completion status, the health and boost upgrade counts out of
 * one, and the artifacts out of three. One further text is drawn at a fixed absolute position.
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

public class MenuObjectDrawLevelInfo extends MenuObject
{
	private static final float BEGIN_X = 0.162f;
	private static final float BEGIN_Y = 0.285f;
	/**
	 * Lines start at x 0.162 and y 0.285 as screen fractions and step by 0.1, so the fifth line,
	 * the artifacts line, sits at y 0.685.
	 */
	private static final float SPACING = 0.1f;
	private NdSaveData.NdLevelSaveData _mLevelSaveData;
	private NdSaveData _mSaveData;
	private int _mLevel;
	private BitmapFont _mFont;
	private String _mTextMissionNumber;

	/**
	 * level is shown after the mission label and is also the index into the save data; the level
	 * record is fetched on each draw, because deleting data replaces the records.
	 */
	public MenuObjectDrawLevelInfo (NdSaveData saveData, int level)
	{
		// The label is built once, for example level 3 appends "3" to string 90.
		_mTextMissionNumber = StringMap.getString(90) + level;
		_mSaveData = saveData;
		_mLevel = level;
		_mFont = FontManager.getInstance().getFont("game");
	}
	
	@Override
	public void drawHUD (SpriteBatch spriteBatch)
	{
		_mLevelSaveData = _mSaveData.getLevelSaveData(_mLevel);
		DrawTool.drawTextRelative(spriteBatch, _mFont, _mTextMissionNumber, Color.WHITE, BEGIN_X, BEGIN_Y, false, true, true, BitmapFont.HAlignment.CENTER);
		
		String textStatus = _mLevelSaveData.mLevelComplete ? StringMap.getString(91) : StringMap.getString(92);
		DrawTool.drawTextRelative(spriteBatch, _mFont, textStatus, Color.WHITE, BEGIN_X, BEGIN_Y+SPACING, false, true, true, BitmapFont.HAlignment.CENTER);
		
		String textHealthUp = StringMap.getString(93);
		// Each upgrade is a single flag per level, so the count can only read 1/1 or 0/1.
		if(_mLevelSaveData.mGotLevelHealthUpgrade)
		{
			textHealthUp += "1/1";
		} else {
			textHealthUp += "0/1";
		}
		DrawTool.drawTextRelative(spriteBatch, _mFont, textHealthUp, Color.WHITE, BEGIN_X, BEGIN_Y+SPACING*2, false, true, true, BitmapFont.HAlignment.CENTER);
		
		String textBoostUp = StringMap.getString(94);
		if(_mLevelSaveData.mGotLevelBoostUpgrade)
		{
			textBoostUp += "1/1";
		} else {
			textBoostUp += "0/1";
		}
		DrawTool.drawTextRelative(spriteBatch, _mFont, textBoostUp, Color.WHITE, BEGIN_X, BEGIN_Y+SPACING*3, false, true, true, BitmapFont.HAlignment.CENTER);
		
		// The stored artifact count is shown against a fixed total of 3, for example a count of 2
		// reads "2/3".
		DrawTool.drawTextRelative(spriteBatch, _mFont, StringMap.getString(95) + _mLevelSaveData.getAmountOfArtifacts() + "/3", Color.WHITE, BEGIN_X, BEGIN_Y+SPACING*4, false, true, true, BitmapFont.HAlignment.CENTER);
		
		// Unlike the lines above, this text uses absolute coordinates, x 290 and y 176 (352
		// halved), and is left-aligned, so BEGIN_X and BEGIN_Y do not move it.
		DrawTool.drawTextAbsolute(spriteBatch, _mFont, StringMap.getString(96), Color.WHITE, 290, 352/2f, 0, 0, false, false, true, BitmapFont.HAlignment.LEFT);
	}
}
