package com.me.shared.level;

import java.util.Random;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.game.GameCamera;
import com.me.shared.game.GameSaveData;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.DrawList;
import com.me.shared.thing.Thing;
import com.me.shared.thing.ThingBuilder;

/**
 * A loaded level: its data from data/levels/, camera, collision engine and thing manager. A
 * tile's thing is spawned once when the tile comes into the extended camera; the tile then stays
 * spent until it is re-armed after its thing is gone.
 */
public abstract class Level {
	private static final long RANDOM_SEED = 1234567L;
	private static final int TILE_SIZE = 16;

	protected static CollisionEngine _sCollision;

	protected LevelData _mLevelData;
	protected ThingManager _mThingManager;
	protected GameCamera _mCamera;
	protected GameSaveData _mSaveData;
	/** The save as it stood when the level was loaded; a recording of the level replays from it. */
	protected GameSaveData _mSaveDataAtStart;
	protected String _mLevelFileName;
	public boolean mIsLevelCleared;
	private Random _mSeededRandom = new Random(RANDOM_SEED);

	/**
	 * @param levelFileName file name inside data/levels/
	 * @param cameraSpeed share of the distance to its target the camera covers per update
	 */
	public Level(String levelFileName, GameSaveData saveData, float cameraSpeed) {
		_mSaveData = saveData;
		_mSaveDataAtStart = saveData.copySave();
		_mLevelFileName = levelFileName;
		_mLevelData = new LevelData(Gdx.files.internal("data/levels/" + levelFileName).readString());
		SharedGlobals.setLevelFrameCount(0);
		_mCamera = new GameCamera(cameraSpeed);
		createCollisionEngine();
		_sCollision.setCollisionGrid(_mLevelData.mCollisionGrid);
		createThingManager();
	}

	/** Sets _mThingManager; runs after the level data is loaded */
	protected abstract void createThingManager();

	/** Sets _sCollision; runs after the camera exists */
	protected abstract void createCollisionEngine();

	public abstract void resize(int width, int height);

	/** Collision engine of the current level */
	public static CollisionEngine getCollision() {
		return _sCollision;
	}

	/**
	 * Spawns tiles coming into the extended camera, updates the things and advances the level
	 * frame count.
	 */
	public void update() {
		_mCamera.storeLastPosition();
		_mThingManager.storeLastPositions();
		int x2 = Math.min(getGridSizeX() - 1, _mCamera.getExtendedCameraX2());
		int y2 = Math.min(getGridSizeY() - 1, _mCamera.getExtendedCameraY2());
		for (int x = Math.max(0, _mCamera.getExtendedCameraX1()); x <= x2; x++) {
			for (int y = Math.max(0, _mCamera.getExtendedCameraY1()); y <= y2; y++) {
				LevelData.TileData tile = _mLevelData.mTileData[x][y];
				if (tile.mInstanceData != null && !tile.mIsSpent) {
					loadThing(x, y, true, false);
				}
			}
		}
		_mThingManager.update();
		SharedGlobals.setLevelFrameCount(SharedGlobals.getLevelFrameCount() + 1);
	}

	/**
	 * Builds the thing placed on a tile, centred on the tile.
	 *
	 * @param addToManager true to add it to the ThingManager
	 * @param isCopy true for an extra thing from a tile already loaded; the tile is left as it is
	 */
	protected Thing loadThing(int x, int y, boolean addToManager, boolean isCopy) {
		LevelData.TileData tile = _mLevelData.mTileData[x][y];
		Thing thing = ThingBuilder.builder(_mThingManager.getThingHub(), x * TILE_SIZE + TILE_SIZE / 2,
				y * TILE_SIZE + TILE_SIZE / 2, tile.mInstanceData, tile.mInstanceData.mName);
		if (!isCopy) {
			tile.mIsSpent = true;
			tile.mThing = thing;
		}
		if (addToManager) {
			_mThingManager.addThing(thing);
		}
		return thing;
	}

	/** Re-arms the tile of a reset thing */
	void rearmTile(Thing thing) {
		LevelData.InstanceData data = thing.getInstanceData();
		if (data != null && _mLevelData.mTileData[data.mTileX][data.mTileY].mThing == thing) {
			_mLevelData.mTileData[data.mTileX][data.mTileY].mIsSpent = false;
		}
	}

	/**
	 * Re-arms the spent tiles in [xFrom, xTo) x [yFrom, yTo) (tile units) whose thing is gone.
	 */
	public void resetTilesArray(int xFrom, int xTo, int yFrom, int yTo) {
		int x2 = Math.min(getGridSizeX(), xTo);
		int y2 = Math.min(getGridSizeY(), yTo);
		for (int x = Math.max(0, xFrom); x < x2; x++) {
			for (int y = Math.max(0, yFrom); y < y2; y++) {
				LevelData.TileData tile = _mLevelData.mTileData[x][y];
				if (tile.mIsSpent && (tile.mThing == null || tile.mThing.isRemoved())) {
					tile.mIsSpent = false;
				}
			}
		}
	}

	public void resetAllTiles() {
		resetTilesArray(0, getGridSizeX(), 0, getGridSizeY());
	}

	/** HUD pass; the base draws nothing */
	public void drawHUD(SpriteBatch spriteBatch) {}

	/** Queues the things, and the collision grid, which stands in for the level's tile art */
	public void addToDrawQueue(DrawList drawList) {
		_mThingManager.addToDrawQueue(drawList);
		_sCollision.addToDrawQueue(drawList);
	}

	/** Places the camera for this frame and sets the batch projection to it */
	public void prepareGameCamera(float alpha, SpriteBatch spriteBatch) {
		_mCamera.prepare(alpha, spriteBatch);
	}

	/** File name inside data/levels/ the level was read from */
	public String getLevelFileName() {
		return _mLevelFileName;
	}

	public GameCamera getCamera() {
		return _mCamera;
	}

	public ThingManager getThingManager() {
		return _mThingManager;
	}

	public GameSaveData getSaveData() {
		return _mSaveData;
	}

	public GameSaveData getSaveDataAtStart() {
		return _mSaveDataAtStart;
	}

	/** Random seeded the same on every load of the level */
	public Random getSeededRandom() {
		return _mSeededRandom;
	}

	public int getGridSizeX() {
		return _mLevelData.mTileData.length;
	}

	public int getGridSizeY() {
		return _mLevelData.mTileData[0].length;
	}
}
