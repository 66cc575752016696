package com.me.shared.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputAdapter;
import com.me.shared.game.GameCamera;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.interfaces.InputMap;

/**
 * Singleton holding every player's input. It is polled once per logic update. Its own actions are
 * player one's, so player two's presses act only through its own PlayerInput. It is Gdx.input's
 * InputProcessor only to see mouse-wheel scrolls.
 */
public class InputHandler extends InputAdapter {

	private static InputHandler _sInstance;

	protected PlayerInput[] _mPlayers;

	/* Left mouse button or touch, for the menus' touch rectangles. */
	protected InputAction _mTouch = new InputAction();

	/* Wheel scrolled this update (> 0 down), and the scrolls seen since the last update. */
	protected int _mMouseWheel;
	protected int _mMouseWheelPending;

	protected int _mLastMouseX;
	protected int _mLastMouseY;
	protected boolean _mIsMouseMoved;

	public static InputHandler getInstance() {
		if (_sInstance == null) _sInstance = new InputHandler();
		return _sInstance;
	}

	/**
	 * Creates the players with the map's hard binds and default binds. Player one reads the
	 * keyboard and mouse. The two flags are not used.
	 */
	public void initialize(boolean unused, int playerCount, boolean unusedToo, InputMap map) {
		_mPlayers = new PlayerInput[playerCount];
		for (int i = 0; i < playerCount; i++) {
			PlayerInput player = new PlayerInput(i == 0);
			map.hardBinds(player);
			map.defaultKeyBinds(player._mKeyboardBinds);
			map.defaultControllerBinds(player._mControllerBinds);
			_mPlayers[i] = player;
		}
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Polls keyboard, mouse and controllers; called once per logic update before the state update.
	 */
	public void update() {
		_mMouseWheel = _mMouseWheelPending;
		_mMouseWheelPending = 0;

		int mouseX = Gdx.input.getX();
		int mouseY = Gdx.input.getY();
		_mIsMouseMoved = mouseX != _mLastMouseX || mouseY != _mLastMouseY;
		_mLastMouseX = mouseX;
		_mLastMouseY = mouseY;
		_mTouch.update(Gdx.input.isButtonPressed(Buttons.LEFT));

		for (int i = 0; i < _mPlayers.length; i++) _mPlayers[i].update();
	}

	@Override
	public boolean scrolled(int amount) {
		_mMouseWheelPending += amount;
		return true;
	}

	/**
	 * Player one's action.
	 */
	public InputAction getAction(int action) {
		return _mPlayers[0].getAction(action);
	}

	public PlayerInput getPlayer(int index) {
		return _mPlayers[index];
	}

	public PlayerInput getFirstPlayer() {
		return _mPlayers[0];
	}

	/**
	 * Suspends every player until its held inputs are released.
	 */
	public void suspendAllInput() {
		for (int i = 0; i < _mPlayers.length; i++) _mPlayers[i].suspendInput();
	}

	/**
	 * True while a player's suspended input is still held.
	 */
	public boolean isInputSupressed() {
		for (int i = 0; i < _mPlayers.length; i++) {
			if (_mPlayers[i].isSuspended()) return true;
		}
		return false;
	}

	/**
	 * Wheel movement this update: > 0 down, < 0 up, 0 none.
	 */
	public int getMouseWheel() {
		return _mMouseWheel;
	}

	/**
	 * True when the mouse moved since the last update.
	 */
	public boolean isMouseMoved() {
		return _mIsMouseMoved;
	}

	/**
	 * The left mouse button or touch.
	 */
	public InputAction getTouch() {
		return _mTouch;
	}

	/**
	 * Mouse x in virtual screen pixels, taking off the letterbox margin.
	 */
	public float getScaledMouseForRetroScreenX() {
		float offsetX = SharedGlobals.SCREEN_OFFSET_X;
		return (Gdx.input.getX() - offsetX) * SharedGlobals.VIRTUAL_DISPLAY_WIDTH
				/ (Gdx.graphics.getWidth() - 2 * offsetX);
	}

	/**
	 * Mouse y in virtual screen pixels (y down), taking off the letterbox margin.
	 */
	public float getScaledMouseForRetroScreenY() {
		float offsetY = SharedGlobals.SCREEN_OFFSET_Y;
		return (Gdx.input.getY() - offsetY) * SharedGlobals.VIRTUAL_DISPLAY_HEIGHT
				/ (Gdx.graphics.getHeight() - 2 * offsetY);
	}

	/**
	 * Mouse x in world pixels.
	 */
	public float getCameraAdjustedMouseForRetroScreenX(GameCamera camera) {
		return getScaledMouseForRetroScreenX() + camera.getCameraLeft();
	}

	/**
	 * Mouse y in world pixels.
	 */
	public float getCameraAdjustedMouseForRetroScreenY(GameCamera camera) {
		return getScaledMouseForRetroScreenY() + camera.getCameraTop();
	}
}
