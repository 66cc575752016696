package com.me.shared.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Loads and caches bitmap fonts from data/fonts/<name>.fnt, flipped for the y-down screen.
 */
public class FontManager {

	private static FontManager _sInstance;

	protected ObjectMap<String, BitmapFont> _mFonts = new ObjectMap<String, BitmapFont>();

	public static FontManager getInstance() {
		if (_sInstance == null) _sInstance = new FontManager();
		return _sInstance;
	}

	/**
	 * Returns the named font, loading it on first use.
	 */
	public BitmapFont getFont(String name) {
		BitmapFont font = _mFonts.get(name);
		if (font == null) {
			font = new BitmapFont(Gdx.files.internal("data/fonts/" + name + ".fnt"), true);
			_mFonts.put(name, font);
		}
		return font;
	}
}
