/*
 * A touch and hover area for a menu entry: a fixed-size rectangle centred on the entry's position.
 * It draws the entry's text, or a red outline in collision-debug mode, and tints the text by
 * selection and lock state. In direct input mode it also draws a sprite from the player sheet
 * beside the selected entry. checkFinger tests the pointer scaled to the retro screen, and
 * isSelected combines that test with the base class's in-use and button-id state. update should
 * run each frame before drawing, so the lock flag reaches the owning entry and the spinner counter
 * moves on.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.assets.AudioManager;
import com.me.shared.assets.FontManager;
import com.me.shared.assets.SheetManager;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.DrawTool;
import com.me.shared.graphics.Sheet;
import com.me.shared.input.InputHandler;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.TouchRectangle;
import com.me.shared.utils.Rect;

public final class NdTouchRectangle extends TouchRectangle {
	private int							_mWidth;
	protected String					_mText;
	protected float						_mExtraPercent;
	protected AudioManager				_mAudioHandler;
	public boolean						mLocked;

	private BitmapFont					_mFont;

	/**
	 * Shared by every instance; only the first constructor to run loads it.
	 */
	private static Sheet				_mSpinnerSheet;
	/**
	 * This counter is static, so each selected rectangle adds 1 to the same counter on every
	 * update.
	 */
	private static float				_mSpinner;

	public NdTouchRectangle(MenuObject menuObject, String text, boolean isBigMenu) {
		super(menuObject);

		_mText = text;
		int width = 0,
			height = 20;

		if (!isBigMenu) width = 140;
		else width = 290;

		_mWidth = width;
		// The rectangle is width by 20, centred on the entry. For a normal entry at (160, 100) it
		// covers x 90 to 230 and y 90 to 110.
		_mRectTouch = new Rect((int) menuObject.getX() - width / 2, (int) menuObject.getY() - height / 2, width, height);

		_mAudioHandler = AudioManager.getInstance();

		if (_mSpinnerSheet == null) _mSpinnerSheet = SheetManager.getInstance().getSheet("player");

		_mFont = FontManager.getInstance().getFont("game");
	}

	@Override
	public void update() {
		if (isSelected()) _mSpinner += 1;

		// A locked rectangle makes its owner unselectable, and this is applied again on every
		// update.
		_mMenuObject.mIsSelectable = !mLocked;

		super.update();
	}

	@Override
	public void drawHUD(SpriteBatch spriteBatch) {
		// Text
		if (!SharedGlobals.DEBUG_SHOW_COLLISION) {
			Color textColor = Color.WHITE;

			if (!mLocked) {
				if (isSelected()) textColor = Color.YELLOW;
			}
			else textColor = Color.GRAY;

			// Locked entries show question marks in gray. Selected unlocked entries are yellow,
			// and all others are white.
			DrawTool.drawTextAbsolute(spriteBatch, _mFont, (mLocked ? "???" : _mText), textColor, _mMenuObject.getX(), _mMenuObject.getY(), 0.0f, 0.0f, false, true, false, BitmapFont.HAlignment.CENTER);
		}
		// Rectangle
		else {
			DrawTool.drawRectangle(spriteBatch, _mRectTouch.x, _mRectTouch.y, _mRectTouch.width, _mRectTouch.height, Color.RED, true);
		}

		// Spinner
		if (isSelected() && !mLocked && SharedGlobals.DIRECT_INPUT_MODE) {
			// The sprite sits half the width plus 20 to the left of centre, so for a 140-wide
			// entry at x 160 it is drawn at x 70.
			_mSpinnerSheet.draw(
					spriteBatch,
					_mMenuObject.getX() - _mWidth / 2 - 5 - 15, _mMenuObject.getY(),
					Color.WHITE,
					_mSpinner,
					1.0f,
					false,
					false,
					true
					);
		}
	}

	private boolean isSelected() {
		// True when the base class marks this button as the in-use master and the pointer is still
		// over it, or when the owning entry is flagged as selected.
		return ((_mIsInUse && _mMasterID == _mButtonID) && checkFinger() != -1 || _mMenuObject.mIsSelected);
	}

	@Override
	protected void doingAction() {
		_mAudioHandler.playSound("menuselect");
	}

	@Override
	protected int checkFinger() {
		if (InputHandler.getInstance().isInputSupressed()) {
			return -1;
		}

		// A 2 by 2 box centred on the scaled pointer. The method returns 0 on overlap, and -1
		// otherwise or while input is suppressed.
		final int touchSize = 2;
		final int touchPosX = (int) InputHandler.getInstance().getScaledMouseForRetroScreenX() - touchSize / 2;
		final int touchPosY = (int) InputHandler.getInstance().getScaledMouseForRetroScreenY() - touchSize / 2;

		if (Rect.intersects(_mRectTouch, touchPosX, touchPosY, touchSize, touchSize)) {
			return 0;
		}

		return -1;
	}

	public void setText(String text) {
		_mText = text;
	}
}
