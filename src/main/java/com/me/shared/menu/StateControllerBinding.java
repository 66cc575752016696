/*
 * Turns the first active input found on any connected controller into player one's controller bind
 * for _mAction, labelled with the prompt. StateBinding's update calls capture() only after all
 * input has been released. Each controller is scanned buttons first, then axes, then POV hats, so
 * a held button wins over a tilted stick on the same controller.
 */
package com.me.shared.menu;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.utils.Array;
import com.me.shared.input.InputHandler;
import com.me.shared.input.InputValueController;

/**
 * Captures the next controller button, axis direction past 0.5 or POV direction, on any
 * controller, as player one's controller bind for an action.
 */
public class StateControllerBinding extends StateBinding {

	protected int _mAction;

	public StateControllerBinding(StateMenu menu, String actionName, int action) {
		super(menu, actionName);
		_mAction = action;
	}

	public int getAction() {
		return _mAction;
	}

	@Override
	protected boolean capture() {
		Array<Controller> controllers = Controllers.getControllers();
		for (int i = 0; i < controllers.size; i++) {
			Controller controller = controllers.get(i);
			for (int button = 0; button < MAX_BUTTONS; button++) {
				if (controller.getButton(button)) return store(0, button, 0, null);
			}
			for (int axis = 0; axis < MAX_AXES; axis++) {
				float value = controller.getAxis(axis);
				// Type 1 stores the axis with the sign of its deflection: a value of -0.8 passes
				// the 0.5 threshold and binds the axis with direction -1.
				if (Math.abs(value) > AXIS_THRESHOLD) return store(1, axis, value > 0 ? 1 : -1, null);
			}
			for (int pov = 0; pov < MAX_POVS; pov++) {
				PovDirection direction = controller.getPov(pov);
				if (direction != PovDirection.center) return store(2, pov, 0, direction);
			}
		}
		return false;
	}

	private boolean store(int type, int value, int valueDirection, PovDirection povDirection) {
		InputHandler.getInstance().getFirstPlayer().setInputValueController(_mAction,
				new InputValueController(_mPrompt, type, value, valueDirection, 0, povDirection));
		return true;
	}
}
