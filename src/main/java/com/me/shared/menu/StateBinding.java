package com.me.shared.menu;

import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.assets.FontManager;
import com.me.shared.game.State;
import com.me.shared.globals.GeneralTools;
import com.me.shared.graphics.DrawTool;
import com.me.shared.input.InputHandler;

/**
 * Base of the binding states: waits until all input is released, then captures the next input
 * into player one's binds and goes back to its menu. The HUD shows a one-line prompt.
 */
abstract class StateBinding extends State {

	/* Controller inputs polled when capturing. */
	static final int MAX_BUTTONS = 32;
	static final int MAX_AXES = 8;
	static final int MAX_POVS = 4;
	static final float AXIS_THRESHOLD = 0.5f;

	protected StateMenu _mMenu;
	protected String _mPrompt;
	protected BitmapFont _mFont;
	protected boolean _mIsWaitingForRelease;

	StateBinding(StateMenu menu, String prompt) {
		_mMenu = menu;
		_mPrompt = prompt;
		_mFont = FontManager.getInstance().getFont("game");
	}

	@Override
	protected void justSetAsNextState() {
		_mIsWaitingForRelease = true;
	}

	@Override
	public void update() {
		if (_mIsWaitingForRelease) {
			_mIsWaitingForRelease = InputHandler.getInstance().isInputSupressed()
					|| GeneralTools.isKeyboardOrMousePressed()
					|| GeneralTools.isControllerPressed(Controllers.getControllers(), -1, -1, -1, -1) != -1;
		}
		else if (capture()) {
			// The captured input must not also act on the menu.
			InputHandler.getInstance().suspendAllInput();
			goBackwards(_mMenu);
		}
	}

	/**
	 * Stores the input held now, if any, and returns true when it did.
	 */
	protected abstract boolean capture();

	@Override
	public void drawHUD(SpriteBatch spriteBatch) {
		DrawTool.drawTextRelative(spriteBatch, _mFont, _mPrompt, Color.WHITE, 0.5f, 0.5f, false, true, false,
				BitmapFont.HAlignment.CENTER);
	}
}
