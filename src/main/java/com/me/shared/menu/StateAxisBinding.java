package com.me.shared.menu;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.utils.Array;
import com.me.shared.input.InputHandler;
import com.me.shared.input.PlayerInput;
import com.me.shared.utils.StringMap;

/**
 * Captures the next axis moved past 0.5, on any controller, as the axis player one reads for one
 * stick direction.
 */
public class StateAxisBinding extends StateBinding {

	/**
	 * The stick axis being bound. Its prompt is StringMap string 100 + ordinal, as the menu labels.
	 */
	public enum AxisType {
		LEFT_STICK_X, LEFT_STICK_Y, RIGHT_STICK_X, RIGHT_STICK_Y
	}

	protected AxisType _mAxisType;

	public StateAxisBinding(StateMenu menu, AxisType axisType) {
		super(menu, StringMap.getString(100 + axisType.ordinal()));
		_mAxisType = axisType;
	}

	public AxisType getAxisType() {
		return _mAxisType;
	}

	@Override
	protected boolean capture() {
		Array<Controller> controllers = Controllers.getControllers();
		for (int i = 0; i < controllers.size; i++) {
			for (int axis = 0; axis < MAX_AXES; axis++) {
				if (Math.abs(controllers.get(i).getAxis(axis)) > AXIS_THRESHOLD) {
					store(axis);
					return true;
				}
			}
		}
		return false;
	}

	private void store(int axis) {
		PlayerInput player = InputHandler.getInstance().getFirstPlayer();
		switch (_mAxisType) {
		case LEFT_STICK_X:
			player.setLeftStickAxisX(axis);
			break;
		case LEFT_STICK_Y:
			player.setLeftStickAxisY(axis);
			break;
		case RIGHT_STICK_X:
			player.setRightStickAxisX(axis);
			break;
		case RIGHT_STICK_Y:
			player.setRightStickAxisY(axis);
			break;
		}
	}
}
