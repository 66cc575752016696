/*
 * Desktop and mobile entry point: sets the 427x240 virtual display before building the GameLoop
 * around NdGame, then forwards each lifecycle call to it.
 */
package com.me.nulldivide;

import com.badlogic.gdx.ApplicationListener;
import com.me.shared.game.GameLoop;
import com.me.shared.globals.SharedGlobals;

public class NullDivide implements ApplicationListener {
	
	private GameLoop _mGameLoop;

	@Override
	public void create() {
		// Set before the GameLoop is built; the HUD layout, such as the boost bar edge at 427,
		// relies on this size.
		SharedGlobals.VIRTUAL_DISPLAY_WIDTH = 427;
		SharedGlobals.VIRTUAL_DISPLAY_HEIGHT = 240;
				
		_mGameLoop = new GameLoop(new NdGame(), 1);
	}

	@Override
	public void dispose() {
		_mGameLoop.dispose();
	}

	@Override
	public void render() {		
		_mGameLoop.render();
	}

	@Override
	public void resize(int width, int height) {
		_mGameLoop.resize(width, height);
	}

	@Override
	public void pause() {
		_mGameLoop.pause();	
	}

	@Override
	public void resume() {
		_mGameLoop.resume();		
	}
}
