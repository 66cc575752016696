/*
 * Turns the first pressed key, mouse button or wheel turn into player one's keyboard bind for
 * _mAction, labelled with the prompt. Keycodes 1 to 255 are checked before mouse buttons 0 to 2,
 * and those before the wheel.
 */
package com.me.shared.menu;

import com.badlogic.gdx.Gdx;
import com.me.shared.input.InputHandler;
import com.me.shared.input.InputValueKeyboard;

/**
 * Captures the next key, mouse button or wheel turn as player one's keyboard bind for an action.
 */
public class StateKeyboardBinding extends StateBinding {

	/* Highest libGDX keycode. */
	private static final int MAX_KEYCODE = 255;

	protected int _mAction;

	public StateKeyboardBinding(StateMenu menu, String actionName, int action) {
		super(menu, actionName);
		_mAction = action;
	}

	public int getAction() {
		return _mAction;
	}

	@Override
	protected boolean capture() {
		for (int key = 1; key <= MAX_KEYCODE; key++) {
			if (Gdx.input.isKeyPressed(key)) return store(0, key);
		}
		for (int button = 0; button < 3; button++) {
			if (Gdx.input.isButtonPressed(button)) return store(1, button);
		}
		int wheel = InputHandler.getInstance().getMouseWheel();
		// Type 2 keeps the wheel value itself, so wheel values -1 and 1 make different binds.
		if (wheel != 0) return store(2, wheel);
		return false;
	}

	private boolean store(int type, int value) {
		InputHandler.getInstance().getFirstPlayer()
				.setInputValueKeyboard(_mAction, new InputValueKeyboard(_mPrompt, type, value));
		return true;
	}
}
