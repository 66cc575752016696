package com.me.shared.globals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

/**
 * Small static helpers: input checks, key names and vector maths.
 */
public class GeneralTools {

	/* Buttons checked on each controller. */
	private static final int MAX_BUTTONS = 32;

	private static final IntMap<String> _sKeyNames = new IntMap<String>();

	static {
		for (int i = 0; i < 26; i++) _sKeyNames.put(Keys.A + i, String.valueOf((char) ('A' + i)));
		for (int i = 0; i < 10; i++) _sKeyNames.put(Keys.NUM_0 + i, String.valueOf(i));
		for (int i = 0; i < 10; i++) _sKeyNames.put(Keys.NUMPAD_0 + i, "NUMPAD " + i);
		for (int i = 0; i < 12; i++) _sKeyNames.put(Keys.F1 + i, "F" + (i + 1));
		_sKeyNames.put(Keys.UP, "UP");
		_sKeyNames.put(Keys.DOWN, "DOWN");
		_sKeyNames.put(Keys.LEFT, "LEFT");
		_sKeyNames.put(Keys.RIGHT, "RIGHT");
		_sKeyNames.put(Keys.SPACE, "SPACE");
		_sKeyNames.put(Keys.ENTER, "ENTER");
		_sKeyNames.put(Keys.ESCAPE, "ESCAPE");
		_sKeyNames.put(Keys.BACKSPACE, "BACKSPACE");
		_sKeyNames.put(Keys.FORWARD_DEL, "DELETE");
		_sKeyNames.put(Keys.TAB, "TAB");
		_sKeyNames.put(Keys.SHIFT_LEFT, "L-SHIFT");
		_sKeyNames.put(Keys.SHIFT_RIGHT, "R-SHIFT");
		_sKeyNames.put(Keys.CONTROL_LEFT, "L-CTRL");
		_sKeyNames.put(Keys.CONTROL_RIGHT, "R-CTRL");
		_sKeyNames.put(Keys.ALT_LEFT, "L-ALT");
		_sKeyNames.put(Keys.ALT_RIGHT, "R-ALT");
		_sKeyNames.put(Keys.HOME, "HOME");
		_sKeyNames.put(Keys.END, "END");
		_sKeyNames.put(Keys.INSERT, "INSERT");
		_sKeyNames.put(Keys.PAGE_UP, "PAGE UP");
		_sKeyNames.put(Keys.PAGE_DOWN, "PAGE DOWN");
		_sKeyNames.put(Keys.COMMA, ",");
		_sKeyNames.put(Keys.PERIOD, ".");
		_sKeyNames.put(Keys.SLASH, "/");
		_sKeyNames.put(Keys.BACKSLASH, "\\");
		_sKeyNames.put(Keys.SEMICOLON, ";");
		_sKeyNames.put(Keys.APOSTROPHE, "'");
		_sKeyNames.put(Keys.LEFT_BRACKET, "[");
		_sKeyNames.put(Keys.RIGHT_BRACKET, "]");
		_sKeyNames.put(Keys.MINUS, "-");
		_sKeyNames.put(Keys.EQUALS, "=");
		_sKeyNames.put(Keys.GRAVE, "`");
	}

	/**
	 * Returns the index in controllers of a controller with a pressed button or a pushed POV, or -1
	 * if there is none. The controllers at the given ignore indices (-1 = none) are skipped.
	 */
	public static int isControllerPressed(Array<Controller> controllers, int ignore1, int ignore2, int ignore3, int ignore4) {
		for (int i = 0; i < controllers.size; i++) {
			if (i == ignore1 || i == ignore2 || i == ignore3 || i == ignore4) continue;
			Controller controller = controllers.get(i);
			if (controller.getPov(0) != PovDirection.center) return i;
			for (int b = 0; b < MAX_BUTTONS; b++) {
				if (controller.getButton(b)) return i;
			}
		}
		return -1;
	}

	/**
	 * True while any key or mouse button is held.
	 */
	public static boolean isKeyboardOrMousePressed() {
		return Gdx.input.isKeyPressed(Keys.ANY_KEY) || Gdx.input.isTouched();
	}

	/**
	 * Returns a display name for a libGDX keycode.
	 */
	public static String getKeyName(int keycode) {
		String name = _sKeyNames.get(keycode);
		return name != null ? name : "KEY " + keycode;
	}

	/**
	 * Returns (x, y) rotated by the given degrees.
	 */
	public static Vector2 getRotatedVector2(float x, float y, float degrees) {
		return new Vector2(x, y).rotate(degrees);
	}

	public static double getDistance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return Math.sqrt(dx * dx + dy * dy);
	}
}
