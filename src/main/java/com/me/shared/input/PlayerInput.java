package com.me.shared.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

/**
 * Input of one player: fixed hard binds, rebindable keyboard and controller maps, and the
 * controller in use. Only player one reads the keyboard and mouse. The stick axes default to how
 * gdx-controllers reports an Xbox pad on the desktop: left X 1, left Y 0, right X 3, right Y 2.
 */
public class PlayerInput {

	/* Action ids run from 0 to MAX_ACTIONS - 1. */
	static final int MAX_ACTIONS = 256;

	/* How far an axis must be pushed to count as pressed. */
	static final float AXIS_THRESHOLD = 0.5f;

	protected IntMap<InputValueKeyboard> _mKeyboardBinds = new IntMap<InputValueKeyboard>();
	protected IntMap<InputValueController> _mControllerBinds = new IntMap<InputValueController>();

	/* Hard binds: (action, keycode) and (action, sign) pairs, and the touch actions. */
	protected IntArray _mHardKeys = new IntArray();
	protected IntArray _mHardLeftStickX = new IntArray();
	protected IntArray _mHardLeftStickY = new IntArray();
	protected IntArray _mHardTouched = new IntArray();

	protected InputAction[] _mActions = new InputAction[MAX_ACTIONS];
	protected boolean _mIsKeyboardPlayer;
	protected boolean _mIsSuspended;
	protected Controller _mController;
	protected int _mControllerNumber = -1;

	protected int _mLeftStickAxisX = 1;
	protected int _mLeftStickAxisY = 0;
	protected int _mRightStickAxisX = 3;
	protected int _mRightStickAxisY = 2;

	PlayerInput(boolean isKeyboardPlayer) {
		_mIsKeyboardPlayer = isKeyboardPlayer;
		for (int i = 0; i < MAX_ACTIONS; i++) _mActions[i] = new InputAction();
	}

	/**
	 * Advances every action by one update. While suspended every action reads as released, until
	 * no bound input is held.
	 */
	void update() {
		if (_mIsSuspended) {
			_mIsSuspended = false;
			for (int i = 0; i < MAX_ACTIONS && !_mIsSuspended; i++) _mIsSuspended = isActionDown(i);
		}
		for (int i = 0; i < MAX_ACTIONS; i++) _mActions[i].update(!_mIsSuspended && isActionDown(i));
	}

	boolean isSuspended() {
		return _mIsSuspended;
	}

	private boolean isActionDown(int action) {
		if (_mIsKeyboardPlayer) {
			InputValueKeyboard key = _mKeyboardBinds.get(action);
			if (key != null && isKeyboardDown(key)) return true;
			for (int i = 0; i < _mHardKeys.size; i += 2) {
				if (_mHardKeys.get(i) == action && Gdx.input.isKeyPressed(_mHardKeys.get(i + 1))) return true;
			}
			if (_mHardTouched.contains(action) && Gdx.input.isButtonPressed(Buttons.LEFT)) return true;
		}
		if (_mController != null) {
			InputValueController value = _mControllerBinds.get(action);
			if (value != null && isControllerDown(value)) return true;
			if (isStickDown(_mHardLeftStickX, action, getLeftStickValueX())) return true;
			if (isStickDown(_mHardLeftStickY, action, getLeftStickValueY())) return true;
		}
		return false;
	}

	private boolean isKeyboardDown(InputValueKeyboard key) {
		switch (key.mType) {
		case 0:
			return Gdx.input.isKeyPressed(key.mValue);
		case 1:
			return Gdx.input.isButtonPressed(key.mValue);
		case 2:
			int wheel = InputHandler.getInstance().getMouseWheel();
			return key.mValue > 0 ? wheel > 0 : wheel < 0;
		}
		return false;
	}

	private boolean isControllerDown(InputValueController value) {
		switch (value.mType) {
		case 0:
			return _mController.getButton(value.mValue);
		case 1:
			return _mController.getAxis(value.mValue) * Math.signum(value.mValueDirection) > AXIS_THRESHOLD;
		case 2:
			return isPovDown(_mController.getPov(value.mValue), value.mPovDirection);
		}
		return false;
	}

	private static boolean isStickDown(IntArray binds, int action, float stickValue) {
		for (int i = 0; i < binds.size; i += 2) {
			if (binds.get(i) == action && stickValue * binds.get(i + 1) > AXIS_THRESHOLD) return true;
		}
		return false;
	}

	/* A diagonal counts for both of its directions. */
	private static boolean isPovDown(PovDirection pov, PovDirection bound) {
		if (pov == bound) return true;
		switch (bound) {
		case north:
			return pov == PovDirection.northEast || pov == PovDirection.northWest;
		case south:
			return pov == PovDirection.southEast || pov == PovDirection.southWest;
		case east:
			return pov == PovDirection.northEast || pov == PovDirection.southEast;
		case west:
			return pov == PovDirection.northWest || pov == PovDirection.southWest;
		default:
			return false;
		}
	}

	public InputAction getAction(int action) {
		return _mActions[action];
	}

	/**
	 * Every action reads as released until each bound input has been let go.
	 */
	public void suspendInput() {
		_mIsSuspended = true;
		for (int i = 0; i < MAX_ACTIONS; i++) _mActions[i].clear();
	}

	/**
	 * Uses the controller at the given index of Controllers.getControllers().
	 */
	public void enableController(Controller controller, int controllerNumber) {
		_mController = controller;
		_mControllerNumber = controllerNumber;
	}

	public void disableController() {
		_mController = null;
		_mControllerNumber = -1;
	}

	public boolean isControllerEnabled() {
		return _mController != null;
	}

	/**
	 * Returns the index of the controller in use, or -1 when there is none.
	 */
	public int getControllerNumber() {
		return _mControllerNumber;
	}

	/* Hard binds. */

	public void addKey(int action, int keycode) {
		_mHardKeys.add(action);
		_mHardKeys.add(keycode);
	}

	/**
	 * A left click or touch fires the action.
	 */
	public void addTouched(int action) {
		_mHardTouched.add(action);
	}

	/**
	 * The left stick pushed past 0.5 towards sign (-1 or 1) fires the action.
	 */
	public void addLeftStickX(int action, int sign) {
		_mHardLeftStickX.add(action);
		_mHardLeftStickX.add(sign);
	}

	public void addLeftStickY(int action, int sign) {
		_mHardLeftStickY.add(action);
		_mHardLeftStickY.add(sign);
	}

	/* Rebindable binds. */

	public InputValueKeyboard getInputValueKeyboard(int action) {
		return _mKeyboardBinds.get(action);
	}

	public void setInputValueKeyboard(int action, InputValueKeyboard value) {
		_mKeyboardBinds.put(action, value);
	}

	public InputValueController getInputValueController(int action) {
		return _mControllerBinds.get(action);
	}

	public void setInputValueController(int action, InputValueController value) {
		_mControllerBinds.put(action, value);
	}

	/* Sticks: raw axis values (0 without a controller) and the axes they read. */

	public float getLeftStickValueX() {
		return getAxis(_mLeftStickAxisX);
	}

	public float getLeftStickValueY() {
		return getAxis(_mLeftStickAxisY);
	}

	public float getRightStickValueX() {
		return getAxis(_mRightStickAxisX);
	}

	public float getRightStickValueY() {
		return getAxis(_mRightStickAxisY);
	}

	private float getAxis(int axis) {
		return _mController == null ? 0f : _mController.getAxis(axis);
	}

	public int getLeftStickAxisX() {
		return _mLeftStickAxisX;
	}

	public void setLeftStickAxisX(int axis) {
		_mLeftStickAxisX = axis;
	}

	public int getLeftStickAxisY() {
		return _mLeftStickAxisY;
	}

	public void setLeftStickAxisY(int axis) {
		_mLeftStickAxisY = axis;
	}

	public int getRightStickAxisX() {
		return _mRightStickAxisX;
	}

	public void setRightStickAxisX(int axis) {
		_mRightStickAxisX = axis;
	}

	public int getRightStickAxisY() {
		return _mRightStickAxisY;
	}

	public void setRightStickAxisY(int axis) {
		_mRightStickAxisY = axis;
	}
}
