package com.me.shared.input;

import com.badlogic.gdx.controllers.PovDirection;

/**
 * One rebindable controller input. Types: 0 button (value = button), 1 axis (value = axis, pushed
 * past 0.5 towards the sign of mValueDirection), 2 POV (value = POV index, mPovDirection).
 */
public class InputValueController {

	public String mName;
	public int mType;
	public int mValue;
	public int mValueDirection;
	public PovDirection mPovDirection;

	/**
	 * The fifth argument is always 0 and not used.
	 */
	public InputValueController(String name, int type, int value, int valueDirection, int unused,
			PovDirection povDirection) {
		mName = name;
		mType = type;
		mValue = value;
		mValueDirection = valueDirection;
		mPovDirection = povDirection;
	}
}
