/*
 * A selectable menu entry that flips the stored fullscreen flag, saves the config and relabels
 * itself to match. The action changes only the stored flag, not the live display. While the
 * current display mode and the flag disagree, the entry draws a red notice at x 0.5, y 0.95.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.assets.FontManager;
import com.me.shared.graphics.DrawTool;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

public class MenuObjectFullscreenToggle extends MenuObject
{
	private NdTouchRectangle _mTouchRectangle;
	private BitmapFont _mFont = FontManager.getInstance().getFont("game");
	
	public MenuObjectFullscreenToggle (float x, float y)
	{
		super(x, y, 100);
		mIsSelectable = true;
		// No label is given here, because updateText, called just after, sets one that matches the
		// stored flag.
		_mTouchRectangle = new NdTouchRectangle(this, null, false);
		updateText();
		
		setAction(new MenuAction(){
			@Override
			public void doAction ()
			{
				ConfigFile.IS_FULLSCREEN = !ConfigFile.IS_FULLSCREEN;
				ConfigFile.saveFileHandle(false);
				updateText();
			}
			
		});
	}
	
	/**
	 * Shows string 97 when the flag is set and string 98 otherwise. Call it again after any other
	 * change to the flag, or the label will go stale.
	 */
	public void updateText()
	{
		if(ConfigFile.IS_FULLSCREEN)
		{
			_mTouchRectangle.setText(StringMap.getString(97));
		} else {
			_mTouchRectangle.setText(StringMap.getString(98));
		}
	}

	@Override
	public void update ()
	{
		_mTouchRectangle.update();
	}
	
	@Override
	public void drawHUD (SpriteBatch spriteBatch)
	{
		_mTouchRectangle.drawHUD(spriteBatch);
		
		//Shown while the current display mode differs from the saved setting
		if(Gdx.graphics.isFullscreen() != ConfigFile.IS_FULLSCREEN)
		{
			DrawTool.drawTextRelative(spriteBatch, _mFont, StringMap.getString(99), Color.RED, 0.5f, 0.95f, false, true, false, BitmapFont.HAlignment.CENTER);
		}
	}
}
