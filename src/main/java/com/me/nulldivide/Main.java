/*
 * Builds the desktop window configuration from the saved config file and starts the game with it.
 * On the first run it forces fullscreen and writes that choice back, so later runs read the stored
 * fullscreen flag instead. Fullscreen without a forced resolution takes the monitor's size; every
 * other case uses the stored width and height.
 */
package com.me.nulldivide;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.me.shared.utils.ConfigFile;

import java.awt.Dimension;
import java.awt.Toolkit;

public class Main 
{
	public static void main(String[] args)
	{
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Null Divide+";
		cfg.addIcon("data/misc/icon16.png", Files.FileType.Local);
		cfg.addIcon("data/misc/icon32.png", Files.FileType.Local);
		cfg.addIcon("data/misc/icon128.png", Files.FileType.Local);
		cfg.useGL20 = true;
		
		// Must run before any ConfigFile field is read below, since every later window setting
		// comes from it.
		ConfigFile.loadFile(false);
		if(ConfigFile.IS_FIRST_LOAD)
		{
			cfg.fullscreen = true;
			ConfigFile.IS_FULLSCREEN = true;
			ConfigFile.IS_FIRST_LOAD = false;
			// Saving here clears the first-load flag on disk, so the next launch takes the else
			// branch.
			ConfigFile.saveFile(false);
		}
		else
		{
			cfg.fullscreen = ConfigFile.IS_FULLSCREEN;
		}
		
		// Example: fullscreen with the force flag false on a 1920x1080 display gives a 1920x1080
		// window whatever WIDTH and HEIGHT hold.
		if(ConfigFile.IS_FULLSCREEN && ConfigFile.FORCE_FULLSCREEN_RESOLUTION == false)
		{
			Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
			cfg.width = dimension.width;
			cfg.height = dimension.height;
		}
		else
		{
			cfg.width = ConfigFile.WIDTH;
			cfg.height = ConfigFile.HEIGHT;
		}
		cfg.resizable = ConfigFile.IS_RESIZABLE;
		cfg.vSyncEnabled = ConfigFile.IS_VSYNC;
		cfg.backgroundFPS = ConfigFile.BACKGROUND_FPS;
		cfg.foregroundFPS = ConfigFile.FOREGROUND_FPS;
		
		new LwjglApplication(new NullDivide(), cfg);
	}
}
