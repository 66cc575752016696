package com.me.shared.level;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.me.shared.thing.Thing;

/**
 * Contents of a level file: the name, the collision grid and the things placed on tiles.
 * Format: a "NAME text" line, a "SIZE width height" line, height lines of width hex digits (the
 * collision bytes), then "THING x y name KEY=VALUE..." lines.
 */
public class LevelData {
	/**
	 * A thing placed on a tile, with its settings.
	 */
	public static class InstanceData {
		public String mName;
		public int mTileX, mTileY;
		public ObjectMap<String, String> mSettings = new ObjectMap<String, String>();
	}

	/**
	 * One tile: what is placed on it and whether that thing has been spawned.
	 */
	public static class TileData {
		public InstanceData mInstanceData;
		/** The tile's thing was spawned and the tile waits to be re-armed */
		public boolean mIsSpent;
		/** The thing last spawned from the tile */
		public Thing mThing;
	}

	public String mLevelName = "";
	/** Tiles indexed [x][y] */
	public TileData[][] mTileData;
	/** Collision bytes indexed [x][y] */
	public byte[][] mCollisionGrid;

	public LevelData(String text) {
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			String[] fields = lines[i].trim().split(" +");
			if (fields[0].equals("NAME")) {
				mLevelName = lines[i].trim().substring(4).trim();
			} else if (fields[0].equals("SIZE")) {
				int width = Integer.parseInt(fields[1]);
				int height = Integer.parseInt(fields[2]);
				mTileData = new TileData[width][height];
				mCollisionGrid = new byte[width][height];
				for (int y = 0; y < height; y++) {
					String row = lines[++i].trim();
					for (int x = 0; x < width; x++) {
						mTileData[x][y] = new TileData();
						mCollisionGrid[x][y] = (byte)Character.digit(row.charAt(x), 16);
					}
				}
			} else if (fields[0].equals("THING")) {
				InstanceData data = new InstanceData();
				data.mTileX = Integer.parseInt(fields[1]);
				data.mTileY = Integer.parseInt(fields[2]);
				data.mName = fields[3];
				for (int f = 4; f < fields.length; f++) {
					int equals = fields[f].indexOf('=');
					data.mSettings.put(fields[f].substring(0, equals), fields[f].substring(equals + 1));
				}
				mTileData[data.mTileX][data.mTileY].mInstanceData = data;
			} else if (fields[0].length() > 0 && !fields[0].startsWith("#")) {
				throw new GdxRuntimeException("Bad level line " + (i + 1) + ": " + lines[i]);
			}
		}
	}
}
