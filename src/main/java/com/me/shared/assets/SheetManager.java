package com.me.shared.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ObjectMap;
import com.me.shared.graphics.Sheet;

/**
 * Loads and caches sheets; a sheet is the whole image data/sheets/<name>.png.
 */
public class SheetManager {

	private static SheetManager _sInstance;

	protected ObjectMap<String, Sheet> _mSheets = new ObjectMap<String, Sheet>();

	public static SheetManager getInstance() {
		if (_sInstance == null) _sInstance = new SheetManager();
		return _sInstance;
	}

	/**
	 * Returns the named sheet, loading it on first use.
	 */
	public Sheet getSheet(String name) {
		Sheet sheet = _mSheets.get(name);
		if (sheet == null) {
			sheet = new Sheet(new Texture(getFile(name)));
			_mSheets.put(name, sheet);
		}
		return sheet;
	}

	/**
	 * True when an image exists for the named sheet.
	 */
	public boolean hasSheet(String name) {
		return _mSheets.containsKey(name) || getFile(name).exists();
	}

	private FileHandle getFile(String name) {
		return Gdx.files.internal("data/sheets/" + name + ".png");
	}
}
