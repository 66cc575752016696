package com.me.shared.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.me.shared.graphics.DrawList;
import com.me.shared.input.InputHandler;
import com.me.shared.thing.ThingBuilder;
import com.me.shared.utils.StringMap;

/**
 * Base of the game: holds the current state and the save data, and sets up the engine in
 * initialize. The GameLoop drives it.
 */
public abstract class Game {

	private static Game _sInstance;

	protected State _mCurrentState;
	protected GameSaveData _mSaveData;

	/**
	 * Registers this as the running game; initialize is called later by the GameLoop.
	 */
	public Game() {
		_sInstance = this;
	}

	public static Game getInstance() {
		return _sInstance;
	}

	/**
	 * Loads strings and save data, sets up input, pools and the thing builder, builds the states
	 * and enters the first one.
	 */
	public void initialize() {
		StringMap.load();
		_mSaveData = createSaveDataImpl();
		_mSaveData.load();
		initializeInputHandler();
		initializePools();
		ThingBuilder.initialize(createAiSelectorImpl(), createDrawStateMap(), createDrawPhaseMap());
		buildStateMap();
		_mCurrentState.justSetAsNextState();
	}

	/**
	 * One logic update: input first, then the current state.
	 */
	public void update() {
		InputHandler.getInstance().update();
		_mCurrentState.update();
	}

	public void addToDrawQueue(DrawList drawList) {
		_mCurrentState.addToDrawQueue(drawList);
	}

	public void drawHUD(SpriteBatch spriteBatch) {
		_mCurrentState.drawHUD(spriteBatch);
	}

	/**
	 * Called when the application loses focus.
	 */
	public void pause() {}

	public GameSaveData getSaveData() {
		return _mSaveData;
	}

	/**
	 * Builds every state and sets _mCurrentState to the first.
	 */
	protected abstract void buildStateMap();

	/**
	 * Sets the batch projection for the world pass.
	 */
	protected abstract void prepareGameCamera(float alpha, SpriteBatch spriteBatch);

	protected abstract GameSaveData createSaveDataImpl();

	protected abstract ThingBuilder.AISelector createAiSelectorImpl();

	protected abstract ObjectIntMap<String> createDrawStateMap();

	protected abstract ObjectIntMap<String> createDrawPhaseMap();

	protected abstract void initializeInputHandler();

	protected abstract void initializePools();
}
