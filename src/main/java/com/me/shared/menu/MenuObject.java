package com.me.shared.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.DrawList;
import com.me.shared.interfaces.MenuAction;

/**
 * One item of a menu, placed at a fraction of the virtual screen. A selectable item can be
 * highlighted by its menu and runs its action when chosen.
 */
public class MenuObject {

	public boolean mIsSelectable;
	public boolean mIsSelected;

	protected float _mX;
	protected float _mY;
	protected MenuAction _mAction;

	public MenuObject() {}

	/**
	 * The position is given as fractions of the virtual screen. The int is always 100 and not used.
	 */
	public MenuObject(float xPercent, float yPercent, int unused) {
		_mX = xPercent * SharedGlobals.VIRTUAL_DISPLAY_WIDTH;
		_mY = yPercent * SharedGlobals.VIRTUAL_DISPLAY_HEIGHT;
	}

	/**
	 * Returns x in virtual screen pixels.
	 */
	public float getX() {
		return _mX;
	}

	/**
	 * Returns y in virtual screen pixels.
	 */
	public float getY() {
		return _mY;
	}

	public void setAction(MenuAction action) {
		_mAction = action;
	}

	/**
	 * Runs the action, if one is set.
	 */
	public void doAction() {
		if (_mAction != null) _mAction.doAction();
	}

	public void update() {}

	public void drawHUD(SpriteBatch spriteBatch) {}

	public void addToDrawQueue(DrawList drawList) {}
}
