package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Exit quits the game. Quitting ends its JVM, so a second game runs alone on its own Xvfb display
 * and is driven there by main below.
 */
public class ExitTest {

	@Test
	public void exitAndYesQuitTheGame() throws Exception {
		File directory = new File("exit");
		directory.mkdirs();
		Process game = new ProcessBuilder("xvfb-run", "-a", "-s", "-screen 0 1280x1024x24",
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dbasedir=" + System.getProperty("basedir"), ExitTest.class.getName())
				.directory(directory).inheritIO().start();
		try {
			assertTrue("the game quit", game.waitFor(120, TimeUnit.SECONDS));
			// libGDX ends its loop on Gdx.app.exit() with System.exit(-1); a crash ends otherwise.
			assertEquals(255, game.exitValue());
		} finally {
			game.destroy();
		}
	}

	/** Starts the game and, from the title, picks Exit (Up wraps to it) and then Yes. */
	public static void main(String[] args) throws Exception {
		GameHarness.startGame();
		GameHarness.key(KeyEvent.VK_ENTER);
		GameHarness.key(KeyEvent.VK_UP);
		GameHarness.key(KeyEvent.VK_ENTER);
		GameHarness.key(KeyEvent.VK_ENTER);
	}
}
