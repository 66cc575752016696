/*
 * A menu entry that flips the turbo flag in the save data it was given, saves that data, and shows
 * one of two labels for the flag. An NdTouchRectangle holds the label and is updated and drawn
 * through this entry. updateText runs again on every update.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdSaveData;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.StringMap;

public class MenuObjectTurboButton extends MenuObject {
	private NdTouchRectangle	_mTouchRectangle;
	private NdSaveData			_mSaveData;

	public MenuObjectTurboButton(float x, float y, final NdSaveData saveData) {
		super(x, y, 100);

		_mSaveData = saveData;
		// The rectangle is built after the save data is stored, because updateText reads
		// _mSaveData straight away.
		_mTouchRectangle = new NdTouchRectangle(this, "", false);
		updateText();
		mIsSelectable = true;
		setAction(new MenuAction() {
			@Override
			public void doAction() {
				 _mSaveData.mIsTurboMode = !_mSaveData.mIsTurboMode;

				// Change text
				updateText();

				// The flag is flipped before save, so the stored data holds the new value.
				_mSaveData.save();
			}
		});
	}

	@Override
	public void update() {
		_mTouchRectangle.update();

		updateText();
	}

	@Override
	public void drawHUD(SpriteBatch batch) {
		_mTouchRectangle.drawHUD(batch);
	}

	public void updateText() {
		if (_mSaveData.mIsTurboMode) _mTouchRectangle.setText(StringMap.getString(146));
		else _mTouchRectangle.setText(StringMap.getString(147));
	}
}
