/*
 * Assigns action indices 0 to 10 for directional input, gameplay buttons and menu navigation, on
 * top of the shared input names. Menu entries pass these indices to the input handler.
 */
package com.me.nulldivide.globals;

import com.me.shared.globals.InputNames;

public class NdInputNames extends InputNames
{
	public static final int DIGITAL_UP = 0;
	public static final int DIGITAL_DOWN = 1;
	public static final int DIGITAL_LEFT = 2;
	public static final int DIGITAL_RIGHT = 3;
	
	public static final int GAME_SHOOT = 4;
	public static final int GAME_BOMB = 5;
	public static final int GAME_SHIELD = 6;
	public static final int GAME_BOOST = 7;
	public static final int GAME_PAUSE = 8;
	
	public static final int MENU_BACK = 9;
	public static final int MENU_SELECT = 10;
}
