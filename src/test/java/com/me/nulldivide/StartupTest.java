package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import com.badlogic.gdx.Gdx;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

public class StartupTest extends GameHarness {

	/** Main's first run: no settings.cfg sets IS_FIRST_LOAD; what it then saves is read back exactly. */
	@Test
	public void settingsFileIsFirstLoadWhenMissingAndReadsBackWhatWasSaved() throws Exception {
		float music = ConfigFile.VOLUME_MUSIC, sfx = ConfigFile.VOLUME_SFX;
		int mode = ConfigFile.RETRO_DRAW_MODE;
		try {
			assertTrue(new File("settings.cfg").delete());
			ConfigFile.loadFile(false);
			assertTrue(ConfigFile.IS_FIRST_LOAD);
			// What Main does on a first run, with settings the options menu changes.
			ConfigFile.IS_FULLSCREEN = true;
			ConfigFile.IS_FIRST_LOAD = false;
			ConfigFile.VOLUME_MUSIC = 0.6f;
			ConfigFile.VOLUME_SFX = 0.2f;
			ConfigFile.RETRO_DRAW_MODE = 2;
			ConfigFile.saveFile(false);
			ConfigFile.IS_FULLSCREEN = false;
			ConfigFile.VOLUME_MUSIC = ConfigFile.VOLUME_SFX = 1f;
			ConfigFile.RETRO_DRAW_MODE = 0;

			ConfigFile.loadFile(false);
			assertFalse(ConfigFile.IS_FIRST_LOAD);
			assertTrue(ConfigFile.IS_FULLSCREEN);
			// The volume buttons compare exact floats, so the read value must be the saved one.
			assertTrue(ConfigFile.VOLUME_MUSIC == 0.6f && ConfigFile.VOLUME_SFX == 0.2f);
			assertEquals(2, ConfigFile.RETRO_DRAW_MODE);
		} finally {
			ConfigFile.IS_FULLSCREEN = false;
			ConfigFile.VOLUME_MUSIC = music;
			ConfigFile.VOLUME_SFX = sfx;
			ConfigFile.RETRO_DRAW_MODE = mode;
			ConfigFile.saveFile(false);
		}
	}

	@Test
	public void titleAlternatesAndAKeyOrAClickOpensTheLabelledMainMenu() throws Exception {
		assertEquals("Null Divide+", Display.getTitle());
		int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
		for (int press = 0; press < 2; press++) {
			enter(state("_mMenuPressStart"));
			// The title sheets flip every 30 frames; the cursor sprite sits at the centre, so look beside it.
			Set<Integer> colours = new HashSet<Integer>();
			for (int i = 0; i < 16; i++) {
				colours.add(pixel(width / 4, height / 4));
				updates(6);
				frames(2);
			}
			assertEquals(new HashSet<Integer>(Arrays.asList(0x283c78, 0x3c2878)), colours);

			if (press == 0) key(KeyEvent.VK_ENTER);
			else click(width / 2, height / 2);
			assertSame(state("_mMenuMain"), currentState());
			assertEquals(Arrays.asList(StringMap.getString(2), "???", StringMap.getString(3), StringMap.getString(139),
					StringMap.getString(4), StringMap.getString(5)), labels());
		}
	}
}
