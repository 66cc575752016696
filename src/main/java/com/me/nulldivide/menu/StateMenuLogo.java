/*
 * A menu state that shows a single sheet centred at (0.5, 0.5), then switches to a given menu when
 * its frame timer fires. The switch goes forwards or backwards depending on the flag passed to the
 * constructor. If checkForInput is set, tapping select or pause ends the wait at once.
 */
package com.me.nulldivide.menu;

import com.me.nulldivide.NdStateMenu;
import com.me.nulldivide.globals.NdInputNames;
import com.me.shared.game.Game;
import com.me.shared.input.InputHandler;
import com.me.shared.menu.MenuObjectDrawSheet;
import com.me.shared.utils.FrameTimer;

public class StateMenuLogo extends NdStateMenu {
	private FrameTimer	_mTimer;
	private NdStateMenu _mMenuToLoad;
	private boolean		_mGoBackwards;
	private boolean		_mCheckForInput;

	public StateMenuLogo(Game game, NdStateMenu menuToLoad, boolean goBackwards, String imageString, int timer, boolean checkForInput) {
		super(game);

		addMenuObject(new MenuObjectDrawSheet(0.5f, 0.5f, imageString, 100));

		_mTimer = new FrameTimer(timer);

		_mMenuToLoad = menuToLoad;
		_mGoBackwards = goBackwards;
		_mCheckForInput = checkForInput;
	}

	@Override
	public void update() {
		// Set when skipping is allowed and select or pause is tapped, which ends the logo early.
		boolean forceGo = false;

		if (_mCheckForInput) {
			if (InputHandler.getInstance().getAction(NdInputNames.MENU_SELECT).isTapped() || InputHandler.getInstance().getAction(NdInputNames.GAME_PAUSE).isTapped()) {
				forceGo = true;
			}
		}

		// The timer is polled even on frames where input has already forced the switch, and either
		// condition alone is enough. The direction comes from the goBackwards flag.
		if (_mTimer.updateCheck() || forceGo) {
			if (!_mGoBackwards) goForwards(_mMenuToLoad);
			else goBackwards(_mMenuToLoad);
		}
	}
}
