/*
 * A selectable menu entry that steps the sound-effect volume down by 0.2 each time it is
 * activated, wrapping from 0.0 back to 1.0. After each step it saves the config and shows a label
 * for the new level. The label lives in an NdTouchRectangle that this entry updates and draws.
 * updateText runs in the constructor, after each change and on every update, so the label follows
 * the shared ConfigFile value even when something else changes it.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

public class MenuObjectSfxButton extends MenuObject
{
	private NdTouchRectangle					_mTouchRectangle	= new NdTouchRectangle(this, "", false);

	public MenuObjectSfxButton(float x, float y)
	{
		super(x, y, 100);

		updateText();
		mIsSelectable = true;
		setAction(new MenuAction()
		{
			@Override
			public void doAction()
			{
				// The comparisons are exact and match only the six listed steps, so a stored
				// volume outside them matches no branch and is left unchanged.
				if (ConfigFile.VOLUME_SFX == 1.0f) ConfigFile.VOLUME_SFX = 0.8f;
				else if (ConfigFile.VOLUME_SFX == 0.8f) ConfigFile.VOLUME_SFX = 0.6f;
				else if (ConfigFile.VOLUME_SFX == 0.6f) ConfigFile.VOLUME_SFX = 0.4f;
				else if (ConfigFile.VOLUME_SFX == 0.4f) ConfigFile.VOLUME_SFX = 0.2f;
				else if (ConfigFile.VOLUME_SFX == 0.2f) ConfigFile.VOLUME_SFX = 0.0f;
				else if (ConfigFile.VOLUME_SFX == 0.0f) ConfigFile.VOLUME_SFX = 1.0f;

				ConfigFile.saveFileHandle(false);

				updateText();
			}
		});
	}

	@Override
	public void update()
	{
		_mTouchRectangle.update();

		updateText();
	}

	@Override
	public void drawHUD(SpriteBatch batch)
	{
		_mTouchRectangle.drawHUD(batch);
	}

	public void updateText()
	{
		// Each of the six volume steps maps to its own string id. A volume outside them keeps
		// whatever text was set before.
		if (ConfigFile.VOLUME_SFX == 1.0f) _mTouchRectangle.setText(StringMap.getString(116));
		else if (ConfigFile.VOLUME_SFX == 0.8f) _mTouchRectangle.setText(StringMap.getString(117));
		else if (ConfigFile.VOLUME_SFX == 0.6f) _mTouchRectangle.setText(StringMap.getString(118));
		else if (ConfigFile.VOLUME_SFX == 0.4f) _mTouchRectangle.setText(StringMap.getString(119));
		else if (ConfigFile.VOLUME_SFX == 0.2f) _mTouchRectangle.setText(StringMap.getString(120));
		else if (ConfigFile.VOLUME_SFX == 0.0f) _mTouchRectangle.setText(StringMap.getString(121));
	}
}
