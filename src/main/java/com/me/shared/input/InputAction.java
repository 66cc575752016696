package com.me.shared.input;

/**
 * State of one action, advanced once per logic update: pressed, tapped (went down this update) and
 * the number of updates it has been held.
 */
public class InputAction {

	private boolean _mIsPressed;
	private boolean _mIsTapped;
	private int _mTimeHeld;

	void update(boolean isPressed) {
		_mIsTapped = isPressed && !_mIsPressed;
		_mIsPressed = isPressed;
		_mTimeHeld = isPressed ? _mTimeHeld + 1 : 0;
	}

	/* Reads as released until the next update. */
	void clear() {
		_mIsPressed = false;
		_mIsTapped = false;
		_mTimeHeld = 0;
	}

	public boolean isPressed() {
		return _mIsPressed;
	}

	public boolean isTapped() {
		return _mIsTapped;
	}

	public int getTimeHeld() {
		return _mTimeHeld;
	}
}
