package com.me.shared.globals;

/**
 * Base of the game's table of object type ids.
 */
public class ObjectTypes {

	public ObjectTypes() {}
}
