package com.me.shared.utils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Properties;

/**
 * User settings kept as static fields and stored as KEY=value lines in settings.cfg in the working
 * directory. Plain java.io is used, because the file is read before libGDX starts.
 */
public class ConfigFile {

	private static final String FILE_NAME = "settings.cfg";

	/* True only when no settings file was found. */
	public static boolean IS_FIRST_LOAD = false;

	public static boolean IS_FULLSCREEN = false;
	public static boolean FORCE_FULLSCREEN_RESOLUTION = false;
	public static int WIDTH = 854;
	public static int HEIGHT = 480;
	public static boolean IS_RESIZABLE = true;
	public static boolean IS_VSYNC = true;
	public static int FOREGROUND_FPS = 60;
	public static int BACKGROUND_FPS = 60;
	public static boolean IS_DEBUG = false;
	public static boolean IS_SAVING_RECORDING = false;
	public static float VOLUME_MUSIC = 1f;
	public static float VOLUME_SFX = 1f;
	public static float CONTROLLER_DEADZONE = 0.25f;

	/* 0 = whole-number scale, 1 = aspect-keeping scale, 2 = stretch. */
	public static int RETRO_DRAW_MODE = 0;

	/**
	 * Reads the settings file. Without one, IS_FIRST_LOAD is set and the defaults stay. The flag is
	 * unused; every caller passes false.
	 */
	public static void loadFile(boolean unused) {
		File file = new File(FILE_NAME);
		if (!file.exists()) {
			IS_FIRST_LOAD = true;
			return;
		}

		Properties p = new Properties();
		try {
			Reader reader = new FileReader(file);
			p.load(reader);
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		IS_FIRST_LOAD = false;
		IS_FULLSCREEN = getBoolean(p, "IS_FULLSCREEN", IS_FULLSCREEN);
		FORCE_FULLSCREEN_RESOLUTION = getBoolean(p, "FORCE_FULLSCREEN_RESOLUTION", FORCE_FULLSCREEN_RESOLUTION);
		WIDTH = getInt(p, "WIDTH", WIDTH);
		HEIGHT = getInt(p, "HEIGHT", HEIGHT);
		IS_RESIZABLE = getBoolean(p, "IS_RESIZABLE", IS_RESIZABLE);
		IS_VSYNC = getBoolean(p, "IS_VSYNC", IS_VSYNC);
		FOREGROUND_FPS = getInt(p, "FOREGROUND_FPS", FOREGROUND_FPS);
		BACKGROUND_FPS = getInt(p, "BACKGROUND_FPS", BACKGROUND_FPS);
		IS_DEBUG = getBoolean(p, "IS_DEBUG", IS_DEBUG);
		IS_SAVING_RECORDING = getBoolean(p, "IS_SAVING_RECORDING", IS_SAVING_RECORDING);
		VOLUME_MUSIC = getFloat(p, "VOLUME_MUSIC", VOLUME_MUSIC);
		VOLUME_SFX = getFloat(p, "VOLUME_SFX", VOLUME_SFX);
		CONTROLLER_DEADZONE = getFloat(p, "CONTROLLER_DEADZONE", CONTROLLER_DEADZONE);
		RETRO_DRAW_MODE = getInt(p, "RETRO_DRAW_MODE", RETRO_DRAW_MODE);
	}

	/**
	 * Writes every setting to the settings file. The flag is unused; every caller passes false.
	 */
	public static void saveFile(boolean unused) {
		try {
			PrintWriter w = new PrintWriter(FILE_NAME);
			w.println("IS_FULLSCREEN=" + IS_FULLSCREEN);
			w.println("FORCE_FULLSCREEN_RESOLUTION=" + FORCE_FULLSCREEN_RESOLUTION);
			w.println("WIDTH=" + WIDTH);
			w.println("HEIGHT=" + HEIGHT);
			w.println("IS_RESIZABLE=" + IS_RESIZABLE);
			w.println("IS_VSYNC=" + IS_VSYNC);
			w.println("FOREGROUND_FPS=" + FOREGROUND_FPS);
			w.println("BACKGROUND_FPS=" + BACKGROUND_FPS);
			w.println("IS_DEBUG=" + IS_DEBUG);
			w.println("IS_SAVING_RECORDING=" + IS_SAVING_RECORDING);
			w.println("VOLUME_MUSIC=" + VOLUME_MUSIC);
			w.println("VOLUME_SFX=" + VOLUME_SFX);
			w.println("CONTROLLER_DEADZONE=" + CONTROLLER_DEADZONE);
			w.println("RETRO_DRAW_MODE=" + RETRO_DRAW_MODE);
			w.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves while the game runs; writes the same file as saveFile.
	 */
	public static void saveFileHandle(boolean unused) {
		saveFile(unused);
	}

	/**
	 * Cycles RETRO_DRAW_MODE through 0, 1 and 2.
	 */
	public static void iterateRetroDrawMode() {
		RETRO_DRAW_MODE = (RETRO_DRAW_MODE + 1) % 3;
	}

	private static boolean getBoolean(Properties p, String key, boolean value) {
		String s = p.getProperty(key);
		return s == null ? value : Boolean.parseBoolean(s.trim());
	}

	private static int getInt(Properties p, String key, int value) {
		String s = p.getProperty(key);
		return s == null ? value : Integer.parseInt(s.trim());
	}

	private static float getFloat(Properties p, String key, float value) {
		String s = p.getProperty(key);
		return s == null ? value : Float.parseFloat(s.trim());
	}
}
