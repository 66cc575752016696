package com.me.shared.input;

/**
 * One rebindable keyboard or mouse input. Types: 0 key (value = keycode), 1 mouse button
 * (value = button), 2 mouse wheel (value > 0 down, otherwise up).
 */
public class InputValueKeyboard {

	public String mName;
	public int mType;
	public int mValue;

	public InputValueKeyboard(String name, int type, int value) {
		mName = name;
		mType = type;
		mValue = value;
	}
}
