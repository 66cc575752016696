/*
 * Defines the single draw-state constant and a map, filled once when the class loads, that turns
 * the text "DEFAULT" into 0.
 */
package com.me.nulldivide.globals;

import com.badlogic.gdx.utils.ObjectIntMap;

public class DrawState
{
	public static final int DEFAULT = 0;
	
	public static final ObjectIntMap<String> DRAW_STATE_MAP = new ObjectIntMap<String>();
	
	static
	{
		DRAW_STATE_MAP.put("DEFAULT", DEFAULT);
	}
	
	private DrawState ()
	{
		//Prevents the instantiation of this class
	}
}
