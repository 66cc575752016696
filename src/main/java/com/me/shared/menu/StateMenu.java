package com.me.shared.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.me.shared.game.Game;
import com.me.shared.game.State;
import com.me.shared.graphics.DrawList;

/**
 * A state made of menu objects, updated and drawn in the order they were added. Up/left and
 * down/right move the selection over the selectable objects (wrapping); select runs the selected
 * object's action. An object the pointer selected becomes the menu's selection.
 */
public abstract class StateMenu extends State {

	protected Game _mGame;
	protected Array<MenuObject> _mListMenuObjects = new Array<MenuObject>();
	protected MenuObject _mSelectedObject;

	public StateMenu(Game game) {
		_mGame = game;
	}

	public void addMenuObject(MenuObject menuObject) {
		_mListMenuObjects.add(menuObject);
	}

	/**
	 * Selects the first selectable object, or nothing if there is none.
	 */
	protected void selectTopMenuObject() {
		setSelected(null);
		for (int i = 0; i < _mListMenuObjects.size; i++) {
			if (_mListMenuObjects.get(i).mIsSelectable) {
				setSelected(_mListMenuObjects.get(i));
				return;
			}
		}
	}

	@Override
	public void update() {
		// The selection is dropped if the list was rebuilt without it.
		if (_mSelectedObject != null && !_mListMenuObjects.contains(_mSelectedObject, true)) setSelected(null);

		if (isUpTapped()) {
			if (moveSelection(-1)) movedSelectionUp();
		}
		else if (isDownTapped()) {
			if (moveSelection(1)) movedSelectionDown();
		}
		else if (isLeftTapped()) {
			if (moveSelection(-1)) movedSelectionLeft();
		}
		else if (isRightTapped()) {
			if (moveSelection(1)) movedSelectionRight();
		}

		if (isSelectTapped() && _mSelectedObject != null && _mSelectedObject.mIsSelectable) {
			itemSelected();
			_mSelectedObject.doAction();
		}

		for (int i = 0; i < _mListMenuObjects.size; i++) _mListMenuObjects.get(i).update();

		// A touch rectangle marks its owner selected when the pointer picks it.
		for (int i = 0; i < _mListMenuObjects.size; i++) {
			MenuObject menuObject = _mListMenuObjects.get(i);
			if (menuObject.mIsSelected && menuObject != _mSelectedObject && menuObject.mIsSelectable) {
				setSelected(menuObject);
			}
		}
	}

	/* Selects the next selectable object in the direction (1 or -1); false if nothing changed. */
	private boolean moveSelection(int direction) {
		int size = _mListMenuObjects.size;
		int index = _mListMenuObjects.indexOf(_mSelectedObject, true);
		if (index < 0) index = direction > 0 ? -1 : size;

		for (int count = 0; count < size; count++) {
			index = (index + direction + size) % size;
			MenuObject menuObject = _mListMenuObjects.get(index);
			if (menuObject == _mSelectedObject) return false;
			if (menuObject.mIsSelectable) {
				setSelected(menuObject);
				return true;
			}
		}
		return false;
	}

	private void setSelected(MenuObject menuObject) {
		if (_mSelectedObject != null) _mSelectedObject.mIsSelected = false;
		_mSelectedObject = menuObject;
		if (menuObject != null) menuObject.mIsSelected = true;
	}

	@Override
	public void drawHUD(SpriteBatch spriteBatch) {
		for (int i = 0; i < _mListMenuObjects.size; i++) _mListMenuObjects.get(i).drawHUD(spriteBatch);
	}

	@Override
	public void addToDrawQueue(DrawList drawList) {
		for (int i = 0; i < _mListMenuObjects.size; i++) _mListMenuObjects.get(i).addToDrawQueue(drawList);
	}

	/**
	 * Called when select runs the selected object's action, just before it.
	 */
	public abstract void itemSelected();

	public abstract void movedSelectionUp();

	public abstract void movedSelectionDown();

	public abstract void movedSelectionLeft();

	public abstract void movedSelectionRight();

	public abstract boolean isSelectTapped();

	public abstract boolean isUpTapped();

	public abstract boolean isDownTapped();

	public abstract boolean isLeftTapped();

	public abstract boolean isRightTapped();
}
