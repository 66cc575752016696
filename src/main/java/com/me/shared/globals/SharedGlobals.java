package com.me.shared.globals;

import com.badlogic.gdx.graphics.Color;

import java.util.Random;

/**
 * Engine-wide static settings and state shared by the game and the engine.
 */
public class SharedGlobals {

	/* Virtual screen size in pixels; the game sets it before the GameLoop is built. */
	public static int VIRTUAL_DISPLAY_WIDTH = 427;
	public static int VIRTUAL_DISPLAY_HEIGHT = 240;

	/* Left and top margins, in real pixels, of the drawn area inside the window. */
	public static float SCREEN_OFFSET_X;
	public static float SCREEN_OFFSET_Y;

	/* Multiplier on the 60 logic updates a second. */
	public static float GAME_LOGIC_SPEED = 1f;

	/* True when a controller drives the game instead of keyboard and mouse. */
	public static boolean DIRECT_INPUT_MODE;

	/* True to ignore ConfigFile.RETRO_DRAW_MODE and keep the aspect-keeping scale. */
	public static boolean FORCE_FIXED_RENDER;

	public static boolean IS_PLAYING_RECORDING;

	public static boolean DEBUG_SHOW_COLLISION;
	public static boolean DEBUG_SHOW_INFO;
	public static boolean DEBUG_UNLOCK_ALL_LEVELS;
	public static boolean DEBUG_GOD_MODE;

	public static final Color COLOR_CORNFLOWER_BLUE = new Color(100 / 255f, 149 / 255f, 237 / 255f, 1f);
	public static final Color COLOR_PURPLE = new Color(128 / 255f, 0f, 128 / 255f, 1f);
	public static final Color COLOR_VIOLET = new Color(238 / 255f, 130 / 255f, 238 / 255f, 1f);

	private static int _sLevelFrameCount;
	private static final Random _sNoneSeededRandom = new Random();

	/**
	 * Returns the number of updates the current level has run.
	 */
	public static int getLevelFrameCount() {
		return _sLevelFrameCount;
	}

	public static void setLevelFrameCount(int levelFrameCount) {
		_sLevelFrameCount = levelFrameCount;
	}

	/**
	 * Returns a random generator that is not seeded, for effects that need not replay the same.
	 */
	public static Random getNoneSeededRandom() {
		return _sNoneSeededRandom;
	}
}
