package com.me.shared.level;

import java.io.IOException;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.game.GameCamera;
import com.me.shared.game.GameSaveData;
import com.me.shared.graphics.DrawList;
import com.me.shared.module.Module;
import com.me.shared.thing.ComponentAi;
import com.me.shared.thing.Thing;
import com.me.shared.utils.CSVReader;
import com.me.shared.utils.CSVWriter;

/**
 * Runs the things of a level. Each update it removes things flagged mReset (re-arming their
 * tiles), starts things that come into the camera, runs action() on started, enabled things, lets
 * the CollisionEngine push and touch their bodies, updates level modules and removes completed
 * things after justCompleted(). Players live in _mPlayers, outside _mBagThings. Also keeps the
 * input recording, one frame per level update.
 */
public abstract class ThingManager {
	protected Level _mLevel;
	protected Thing[] _mPlayers;
	protected Array<Thing> _mBagThings = new Array<Thing>();
	protected Array<Module> _mBagLevelModules = new Array<Module>();
	protected ThingHub _mThingHub;
	/** Recorded frames; the game uses list 0 */
	protected Array<Array<RecordingFrame>> _mListDemoRecording = new Array<Array<RecordingFrame>>();

	public ThingManager(Level level, int numberOfPlayers) {
		_mLevel = level;
		_mPlayers = new Thing[numberOfPlayers];
		_mListDemoRecording.add(new Array<RecordingFrame>());
		_mThingHub = createThingHubImpl();
	}

	protected abstract ThingHub createThingHubImpl();

	/** Reads one recorded frame and adds it to _mListDemoRecording */
	protected abstract void loadRecordingFrame(CSVReader reader);

	/** A new empty recording frame */
	protected abstract RecordingFrame getRecordingFrameImpl();

	public abstract void resize(int width, int height);

	public void update() {
		for (int i = _mBagThings.size - 1; i >= 0; i--) {
			if (_mBagThings.get(i).mReset) {
				removeThing(i, true);
			}
		}
		// Bodies touch before the things act, so a touch that stops a player (the chip, death)
		// lands on the frame after the move that made it, and a recording keeps that move.
		CollisionEngine collision = Level.getCollision();
		for (int i = 0; i < _mPlayers.length; i++) {
			addBody(collision, _mPlayers[i]);
		}
		for (int i = 0; i < _mBagThings.size; i++) {
			addBody(collision, _mBagThings.get(i));
		}
		collision.update();

		for (int i = 0; i < _mPlayers.length; i++) {
			updateThing(_mPlayers[i]);
		}
		// Things added during the loop are updated in the same pass.
		for (int i = 0; i < _mBagThings.size; i++) {
			updateThing(_mBagThings.get(i));
		}

		for (int i = 0; i < _mBagLevelModules.size; i++) {
			Module module = _mBagLevelModules.get(i);
			module.update();
			if (module.isFinished()) {
				_mBagLevelModules.removeIndex(i--);
				module.free();
			}
		}

		// justCompleted may complete further things, so this repeats until none is left.
		for (boolean found = true; found;) {
			found = false;
			for (int i = 0; i < _mBagThings.size; i++) {
				Thing thing = _mBagThings.get(i);
				if (thing.mIsComplete) {
					if (thing.getComponentAI() != null) {
						thing.getComponentAI().justCompleted();
					}
					removeThing(i--, false);
					found = true;
				}
			}
		}
	}

	private void updateThing(Thing thing) {
		if (thing == null || thing.mIsDisabled || thing.mIsComplete || thing.mReset) {
			return;
		}
		thing.updateModules();
		ComponentAi ai = thing.getComponentAI();
		if (!thing.mIsStarted) {
			if (!thing.mIsPermanent && !thing.isInsideCamera()) {
				return;
			}
			thing.mIsStarted = true;
			if (ai != null) {
				ai.justStarted();
			}
		}
		if (ai != null && !thing.mIsUpdateDisabled) {
			ai.action();
		}
	}

	private void addBody(CollisionEngine collision, Thing thing) {
		if (thing != null && thing.mHasBody && thing.mIsStarted && !thing.mIsDisabled && !thing.mIsComplete && !thing.mReset) {
			collision.addBody(thing.getBody());
		}
	}

	private void removeThing(int index, boolean rearmTile) {
		Thing thing = _mBagThings.removeIndex(index);
		thing.remove();
		if (rearmTile) {
			_mLevel.rearmTile(thing);
		}
	}

	/** Keeps every thing's position for draw interpolation */
	void storeLastPositions() {
		for (int i = 0; i < _mPlayers.length; i++) {
			if (_mPlayers[i] != null) {
				_mPlayers[i].storeLastPosition();
			}
		}
		for (int i = 0; i < _mBagThings.size; i++) {
			_mBagThings.get(i).storeLastPosition();
		}
	}

	/**
	 * Removes the things (never the players).
	 *
	 * @param keepPermanent true to keep mIsPermanent things, unless their summoner goes
	 */
	public void removeThings(boolean keepPermanent) {
		for (int i = _mBagThings.size - 1; i >= 0; i--) {
			if (!keepPermanent || !_mBagThings.get(i).mIsPermanent) {
				removeThing(i, false);
			}
		}
		// Summons of removed things were flagged for reset.
		for (int i = _mBagThings.size - 1; i >= 0; i--) {
			if (_mBagThings.get(i).mReset) {
				removeThing(i, false);
			}
		}
	}

	/**
	 * Releases every thing, the players and the level modules before the level is replaced.
	 */
	public void poolThings() {
		removeThings(false);
		for (int i = 0; i < _mPlayers.length; i++) {
			if (_mPlayers[i] != null) {
				_mPlayers[i].remove();
			}
		}
		for (int i = 0; i < _mBagLevelModules.size; i++) {
			_mBagLevelModules.get(i).free();
		}
		_mBagLevelModules.clear();
	}

	/** Adds a built thing; safe during update */
	public void addThing(Thing thing) {
		_mBagThings.add(thing);
	}

	void addLevelModule(Module module) {
		if (!_mBagLevelModules.contains(module, true)) {
			_mBagLevelModules.add(module);
		}
	}

	void sendBroadcast(int type, int value) {
		for (int i = 0; i < _mPlayers.length; i++) {
			broadcast(_mPlayers[i], type, value);
		}
		for (int i = 0; i < _mBagThings.size; i++) {
			broadcast(_mBagThings.get(i), type, value);
		}
	}

	private void broadcast(Thing thing, int type, int value) {
		if (thing != null && thing.getComponentAI() != null) {
			thing.getComponentAI().receiveBroadcast(type, value);
		}
	}

	/** Calls drawHUD on the AI of every player and thing */
	public void drawHUD(SpriteBatch spriteBatch) {
		for (int i = 0; i < _mPlayers.length; i++) {
			if (_mPlayers[i] != null && _mPlayers[i].getComponentAI() != null) {
				_mPlayers[i].getComponentAI().drawHUD(spriteBatch);
			}
		}
		for (int i = 0; i < _mBagThings.size; i++) {
			if (_mBagThings.get(i).getComponentAI() != null) {
				_mBagThings.get(i).getComponentAI().drawHUD(spriteBatch);
			}
		}
	}

	/** Queues the players, the things and the level modules */
	public void addToDrawQueue(DrawList drawList) {
		for (int i = 0; i < _mPlayers.length; i++) {
			if (_mPlayers[i] != null) {
				_mPlayers[i].addToDrawQueue(drawList);
			}
		}
		for (int i = 0; i < _mBagThings.size; i++) {
			_mBagThings.get(i).addToDrawQueue(drawList);
		}
		for (int i = 0; i < _mBagLevelModules.size; i++) {
			_mBagLevelModules.get(i).addToDrawQueue(drawList);
		}
	}

	/**
	 * The recorded frame of a level update; missing frames up to it are created empty.
	 */
	public RecordingFrame getRecordingFrame(int list, int frame) {
		Array<RecordingFrame> frames = _mListDemoRecording.get(list);
		while (frames.size <= frame) {
			frames.add(getRecordingFrameImpl());
		}
		return frames.get(frame);
	}

	/** Writes every frame of list 0, one CSV record each */
	public void saveRecording(CSVWriter writer) throws IOException {
		Array<RecordingFrame> frames = _mListDemoRecording.get(0);
		for (int i = 0; i < frames.size; i++) {
			frames.get(i).saveInput(writer);
		}
	}

	/** Reads recorded frames until the reader is empty */
	public void loadRecording(CSVReader reader) {
		while (reader.hasNext()) {
			loadRecordingFrame(reader);
		}
	}

	public void setPlayerOne(Thing player) {
		_mPlayers[0] = player;
	}

	public void setPlayer(Thing player, int index) {
		_mPlayers[index] = player;
	}

	public Thing getFirstPlayer() {
		return _mPlayers[0];
	}

	/** @param index 0-based */
	public Thing getPlayer(int index) {
		return _mPlayers[index];
	}

	/** The enabled player nearest to a point (player one when none is enabled) */
	public Thing getClosestPlayer(float x, float y) {
		Thing closest = _mPlayers[0];
		float closestDistance = Float.MAX_VALUE;
		for (int i = 0; i < _mPlayers.length; i++) {
			Thing player = _mPlayers[i];
			if (player != null && !player.mIsDisabled) {
				float dx = player.getCurrentPositionX() - x;
				float dy = player.getCurrentPositionY() - y;
				if (dx * dx + dy * dy < closestDistance) {
					closestDistance = dx * dx + dy * dy;
					closest = player;
				}
			}
		}
		return closest;
	}

	public ThingHub getThingHub() {
		return _mThingHub;
	}

	public Level getLevel() {
		return _mLevel;
	}

	public GameCamera getCamera() {
		return _mLevel.getCamera();
	}

	public GameSaveData getSaveData() {
		return _mLevel.getSaveData();
	}
}
