package com.me.shared.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.game.StateGame;
import com.me.shared.graphics.DrawList;

/**
 * Menu decoration drawing the game state (world and HUD) behind a menu, e.g. the pause menu.
 */
public class MenuObjectDrawLevel extends MenuObject {

	protected StateGame _mStateGame;

	public MenuObjectDrawLevel(StateGame stateGame) {
		_mStateGame = stateGame;
	}

	@Override
	public void addToDrawQueue(DrawList drawList) {
		_mStateGame.addToDrawQueue(drawList);
	}

	@Override
	public void drawHUD(SpriteBatch spriteBatch) {
		_mStateGame.drawHUD(spriteBatch);
	}
}
