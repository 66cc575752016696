/*
 * A menu toggle that flips the vsync setting in ConfigFile, saves it, applies it to the graphics
 * backend at once and relabels itself. Unlike the other option buttons, its update does not
 * refresh the label. The label therefore changes only at construction and when the action runs.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

public class MenuObjectVsyncToggle extends MenuObject
{
	private NdTouchRectangle _mTouchRectangle;

	public MenuObjectVsyncToggle(float x, float y)
	{
		super(x, y, 100);

		mIsSelectable = true;
		// The rectangle is built before updateText writes into it, and its null text is replaced
		// right away.
		_mTouchRectangle = new NdTouchRectangle(this, null, false);
		updateText();
		setAction(new MenuAction()
		{
			@Override
			public void doAction()
			{
				ConfigFile.IS_VSYNC = !ConfigFile.IS_VSYNC;
				ConfigFile.saveFileHandle(false);
				Gdx.graphics.setVSync(ConfigFile.IS_VSYNC);
				updateText();
			}
		});
	}

	public void updateText()
	{
		if (ConfigFile.IS_VSYNC) _mTouchRectangle.setText(StringMap.getString(122));
		else _mTouchRectangle.setText(StringMap.getString(123));
	}

	@Override
	public void update()
	{
		_mTouchRectangle.update();
	}

	@Override
	public void drawHUD(SpriteBatch batch)
	{
		_mTouchRectangle.drawHUD(batch);
	}
}
