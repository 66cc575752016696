package com.me.shared.game;

import com.me.shared.globals.SharedGlobals;

/**
 * Base of the game's progress save, stored in savedata.xml. A new instance starts at the defaults.
 */
public abstract class GameSaveData {

	private static final String FILE_NAME = "savedata.xml";

	public GameSaveData() {
		initialize();
	}

	public abstract void saveData(String fileName);

	/**
	 * Reads the file; a missing file leaves the data unchanged.
	 */
	public abstract void loadData(String fileName);

	/**
	 * Resets every value to its default.
	 */
	public abstract void initialize();

	public abstract GameSaveData copySave();

	/**
	 * Writes the save file, except while a recording plays (its save data is a throwaway copy).
	 */
	public void save() {
		if (!SharedGlobals.IS_PLAYING_RECORDING) saveData(FILE_NAME);
	}

	public void load() {
		loadData(FILE_NAME);
	}
}
