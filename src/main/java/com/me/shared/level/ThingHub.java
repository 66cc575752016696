package com.me.shared.level;

import com.me.shared.game.GameSaveData;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.module.Module;

/**
 * Level-wide services for things: broadcasts, level modules, the level-cleared flag, the save data
 * and the recording frame of the current update. Games extend it with their shared state.
 */
public class ThingHub {
	protected ThingManager _mThingManager;

	public ThingHub(ThingManager thingManager) {
		_mThingManager = thingManager;
	}

	/** A copy of the hub; the base keeps nothing worth copying */
	public ThingHub getClone() {
		return new ThingHub(_mThingManager);
	}

	/** Clears the hub's state; the base has none */
	public void reset() {}

	public ThingManager getThingManager() {
		return _mThingManager;
	}

	public GameSaveData getSaveData() {
		return _mThingManager.getSaveData();
	}

	public void setLevelCleared() {
		_mThingManager.getLevel().mIsLevelCleared = true;
	}

	/** Calls receiveBroadcast on the AI of every thing, on screen or not */
	public void sendBroadcast(int type, int value) {
		_mThingManager.sendBroadcast(type, value);
	}

	/** Recording frame of the current level update */
	public RecordingFrame getCurrentRecordingFrame(int list) {
		return _mThingManager.getRecordingFrame(list, SharedGlobals.getLevelFrameCount());
	}

	/** Adds a level-wide module; one already added is not added again */
	public void addModule(Module module) {
		_mThingManager.addLevelModule(module);
	}
}
