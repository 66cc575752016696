package com.me.shared.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.DrawList;
import com.me.shared.utils.ConfigFile;

/**
 * Runs the game: fixed 1/60 s logic updates scaled by SharedGlobals.GAME_LOGIC_SPEED, then the
 * world pass and the HUD pass drawn into a viewport fitted inside the window.
 */
public class GameLoop {

	private static final float STEP = 1f / 60f;

	/* Most logic updates run in one frame; time beyond them is dropped. */
	private static final int MAX_STEPS = 5;

	/* Longest frame time counted, so a stall does not cause a burst of updates. */
	private static final float MAX_DELTA = 0.25f;

	protected Game _mGame;
	protected SpriteBatch _mSpriteBatch;
	protected OrthographicCamera _mHudCamera;
	protected DrawList _mDrawList;
	protected float _mAccumulator;

	/**
	 * Builds the loop and initializes the game. The int is unused; the game passes 1.
	 */
	public GameLoop(Game game, int unused) {
		_mGame = game;
		_mSpriteBatch = new SpriteBatch();
		_mHudCamera = new OrthographicCamera();
		_mHudCamera.setToOrtho(true, SharedGlobals.VIRTUAL_DISPLAY_WIDTH, SharedGlobals.VIRTUAL_DISPLAY_HEIGHT);
		_mDrawList = new DrawList();
		_mGame.initialize();
	}

	public void render() {
		_mAccumulator += Math.min(Gdx.graphics.getDeltaTime(), MAX_DELTA) * SharedGlobals.GAME_LOGIC_SPEED;
		int steps = 0;
		while (_mAccumulator >= STEP && steps < MAX_STEPS) {
			_mGame.update();
			_mAccumulator -= STEP;
			steps++;
		}
		if (_mAccumulator >= STEP) _mAccumulator = 0;
		float alpha = _mAccumulator / STEP;

		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		setViewport(width, height);

		_mGame.prepareGameCamera(alpha, _mSpriteBatch);
		_mGame.addToDrawQueue(_mDrawList);
		_mSpriteBatch.begin();
		_mDrawList.draw(alpha, _mSpriteBatch);
		_mSpriteBatch.end();

		_mSpriteBatch.setProjectionMatrix(_mHudCamera.combined);
		_mSpriteBatch.begin();
		_mGame.drawHUD(_mSpriteBatch);
		_mSpriteBatch.end();
	}

	/**
	 * Fits the virtual screen in the window by ConfigFile.RETRO_DRAW_MODE (mode 1 while
	 * SharedGlobals.FORCE_FIXED_RENDER is set), centred, and stores its margins in
	 * SharedGlobals.SCREEN_OFFSET_X/Y.
	 */
	private void setViewport(int width, int height) {
		int virtualWidth = SharedGlobals.VIRTUAL_DISPLAY_WIDTH;
		int virtualHeight = SharedGlobals.VIRTUAL_DISPLAY_HEIGHT;
		float scale = Math.min(width / (float) virtualWidth, height / (float) virtualHeight);
		int mode = SharedGlobals.FORCE_FIXED_RENDER ? 1 : ConfigFile.RETRO_DRAW_MODE;

		int viewWidth;
		int viewHeight;
		if (mode == 0) {
			int wholeScale = Math.max(1, (int) scale);
			viewWidth = virtualWidth * wholeScale;
			viewHeight = virtualHeight * wholeScale;
		} else if (mode == 1) {
			viewWidth = Math.round(virtualWidth * scale);
			viewHeight = Math.round(virtualHeight * scale);
		} else {
			viewWidth = width;
			viewHeight = height;
		}

		int left = (width - viewWidth) / 2;
		int top = (height - viewHeight) / 2;
		SharedGlobals.SCREEN_OFFSET_X = left;
		SharedGlobals.SCREEN_OFFSET_Y = top;
		Gdx.gl.glViewport(left, height - top - viewHeight, viewWidth, viewHeight);
	}

	/**
	 * The viewport is fitted again every frame, so nothing is needed here.
	 */
	public void resize(int width, int height) {}

	public void pause() {
		_mGame.pause();
	}

	public void resume() {}

	public void dispose() {
		_mSpriteBatch.dispose();
	}
}
