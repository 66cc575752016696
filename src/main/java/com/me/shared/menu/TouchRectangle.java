package com.me.shared.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.input.InputAction;
import com.me.shared.input.InputHandler;
import com.me.shared.utils.Rect;

/**
 * Pointer area of a menu object. Moving the mouse over it selects the owner (outside controller
 * mode); a left click or touch that starts and ends on it runs the owner's action.
 */
public abstract class TouchRectangle {

	/* Id of the rectangle the current click started on. */
	protected static int _mMasterID = -1;
	private static int _sNextID;

	protected Rect _mRectTouch;
	protected MenuObject _mMenuObject;
	protected int _mButtonID;

	/* True while a click that started on this rectangle is held. */
	protected boolean _mIsInUse;

	public TouchRectangle(MenuObject owner) {
		_mMenuObject = owner;
		_mButtonID = _sNextID++;
	}

	public void update() {
		InputAction touch = InputHandler.getInstance().getTouch();
		boolean isOver = checkFinger() >= 0;

		if (isOver && _mMenuObject.mIsSelectable && !SharedGlobals.DIRECT_INPUT_MODE
				&& (InputHandler.getInstance().isMouseMoved() || touch.isTapped())) {
			_mMenuObject.mIsSelected = true;
		}

		if (isOver && touch.isTapped()) {
			_mIsInUse = true;
			_mMasterID = _mButtonID;
		}
		else if (_mIsInUse && !touch.isPressed()) {
			_mIsInUse = false;
			if (isOver && _mMasterID == _mButtonID && _mMenuObject.mIsSelectable) {
				doingAction();
				_mMenuObject.doAction();
			}
		}
	}

	public abstract void drawHUD(SpriteBatch spriteBatch);

	/**
	 * Called when a click runs the owner's action, just before it.
	 */
	protected void doingAction() {}

	/**
	 * Returns the pointer over this rectangle (>= 0), or -1 when there is none.
	 */
	protected abstract int checkFinger();
}
