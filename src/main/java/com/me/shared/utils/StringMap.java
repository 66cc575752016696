package com.me.shared.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntMap;

/**
 * The game's text table, read from data/strings.txt as `<index>=<text>` lines. In the text the two
 * characters \n stand for a newline.
 */
public class StringMap {

	private static final IntMap<String> _sStrings = new IntMap<String>();

	/**
	 * Reads the string file, replacing any strings loaded before.
	 */
	public static void load() {
		_sStrings.clear();
		String[] lines = Gdx.files.internal("data/strings.txt").readString("UTF-8").split("\r?\n");
		for (String line : lines) {
			int split = line.indexOf('=');
			if (split <= 0) continue;
			_sStrings.put(Integer.parseInt(line.substring(0, split).trim()),
					line.substring(split + 1).replace("\\n", "\n"));
		}
	}

	/**
	 * Returns the text with the given index, or null if there is none.
	 */
	public static String getString(int index) {
		return _sStrings.get(index);
	}
}
