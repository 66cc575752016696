package com.me.shared.interfaces;

import com.badlogic.gdx.utils.IntMap;
import com.me.shared.input.InputValueController;
import com.me.shared.input.InputValueKeyboard;
import com.me.shared.input.PlayerInput;

/**
 * The game's bindings: fixed hard binds and the rebindable defaults, keyed by action id.
 */
public interface InputMap {

	/**
	 * Adds the fixed binds to a player.
	 */
	void hardBinds(PlayerInput player);

	/**
	 * Fills a player's rebindable keyboard and mouse map.
	 */
	void defaultKeyBinds(IntMap<InputValueKeyboard> keyboard);

	/**
	 * Fills a player's rebindable controller map.
	 */
	void defaultControllerBinds(IntMap<InputValueController> controller);
}
