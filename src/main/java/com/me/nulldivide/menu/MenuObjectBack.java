/*
 * A selectable menu entry that returns to the previous menu through its action, using a touch
 * rectangle for its label and hit area. During each update it also checks the back input itself.
 * When that input is tapped it plays the back sound and runs the same action, whichever entry is
 * currently selected.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdStateMenu;
import com.me.nulldivide.globals.NdInputNames;
import com.me.shared.assets.AudioManager;
import com.me.shared.input.InputHandler;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.StringMap;

public final class MenuObjectBack extends MenuObject
{
	private NdTouchRectangle _mRectTouch;
	private NdStateMenu _currentMenu;
	
	private AudioManager _mAudioHandler;

	public MenuObjectBack (float xPercent, float yPercent, NdStateMenu currentMenu, boolean isBigMenu)
	{
		super(xPercent, yPercent, 100);
		
		_currentMenu = currentMenu;
		
		_mAudioHandler = AudioManager.getInstance();
		
		_mRectTouch = new NdTouchRectangle(this, StringMap.getString(31), isBigMenu);
		
		mIsSelectable = true;
		
		setAction(new MenuAction(){
			@Override
			public void doAction()
			{
				_currentMenu.goBackwards();
			}
		});
	}
	
	@Override
	public void update ()
	{
		super.update();
		_mRectTouch.update();
		
		// This check runs on every update, not only when this entry is selected, so the back input
		// works from any row of the menu.
		if(InputHandler.getInstance().getAction(NdInputNames.MENU_BACK).isTapped())
		{
			_mAudioHandler.playSound("menuback");
			doAction();
		}
	}

	@Override
	public void drawHUD (SpriteBatch spriteBatch)
	{
		super.drawHUD(spriteBatch);
		_mRectTouch.drawHUD(spriteBatch);
	}
}
