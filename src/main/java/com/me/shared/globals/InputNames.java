package com.me.shared.globals;

/**
 * Base of the game's table of action ids.
 */
public class InputNames {

	public InputNames() {}
}
