/*
 * A title screen that swaps between two title sheets every 30 frames and waits for any controller,
 * keyboard or mouse press. The first press sets the input mode. A controller press binds that
 * controller to the first player and turns direct input mode on. A keyboard or mouse press turns
 * it off. In both cases the cursor is captured, all input is suspended, and the state moves
 * forwards to the given menu.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdStateMenu;
import com.me.shared.assets.SheetManager;
import com.me.shared.game.Game;
import com.me.shared.globals.GeneralTools;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.Sheet;
import com.me.shared.input.InputHandler;
import com.me.shared.utils.FrameTimer;

public class StateMenuPressStart extends NdStateMenu {
	private NdStateMenu _mMenuToLoad;
	private Sheet		_mSheet1;
	private Sheet		_mSheet2;
	private FrameTimer	_mTimerFlip;
	private boolean		_mFlipSheet;

	public StateMenuPressStart(Game gameIn, NdStateMenu menuToLoad) {
		super(gameIn);

		_mMenuToLoad = menuToLoad;

		_mSheet1 = SheetManager.getInstance().getSheet("title1");
		_mSheet2 = SheetManager.getInstance().getSheet("title2");

		_mTimerFlip = new FrameTimer(30);
	}

	@Override
	public void drawHUD(SpriteBatch batch) {
		if (!_mFlipSheet) {
			_mSheet1.draw(batch, 0.0f, 0.0f, Color.WHITE, 0.0f, 1.0f, false, false, false);
		}
		else {
			_mSheet2.draw(batch, 0.0f, 0.0f, Color.WHITE, 0.0f, 1.0f, false, false, false);
		}
	}

	@Override
	public void update() {
		if (_mTimerFlip.updateCheck()) {
			_mFlipSheet = !_mFlipSheet;
		}

		boolean controller = false;
		boolean mouseOrKeyboard = false;

		// A result of -1 means no controller was pressed. Any other value indexes
		// Controllers.getControllers().
		final int controllerNumber = GeneralTools.isControllerPressed(Controllers.getControllers(), -1, -1, -1, -1);

		if (controllerNumber != -1) {
			controller = true;
		}

		// If they're not already using a controller
		if (!controller) {
			mouseOrKeyboard = GeneralTools.isKeyboardOrMousePressed();
		}

		if (controller || mouseOrKeyboard) {
			if (controller) {
				InputHandler.getInstance().getFirstPlayer().enableController(Controllers.getControllers().get(controllerNumber), controllerNumber);
			}

			Gdx.input.setCursorCatched(true);

			// True only on the controller path. NdTouchRectangle reads this flag to decide whether
			// to draw its spinner.
			SharedGlobals.DIRECT_INPUT_MODE = controller;
			InputHandler.getInstance().suspendAllInput();
			goForwards(_mMenuToLoad);
		}
	}
}
