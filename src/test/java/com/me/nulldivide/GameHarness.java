package com.me.nulldivide;

import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.lwjgl.opengl.Display;

import com.badlogic.gdx.Gdx;
import com.me.shared.game.Game;
import com.me.shared.game.State;
import com.me.shared.utils.ConfigFile;

/**
 * Starts the real game once per test JVM, in a window under Xvfb, through Main, and drives it
 * with real key and mouse events (java.awt.Robot sends them to the X server).
 */
public abstract class GameHarness {

	private static Robot _sRobot;

	@BeforeClass
	public static void startGame() throws Exception {
		if (_sRobot != null) {
			return;
		}
		// The tests run in target/play; the game reads data/ from the working directory.
		Path data = Paths.get("data");
		if (!Files.exists(data)) {
			Files.createSymbolicLink(data, Paths.get(System.getProperty("basedir"), "data"));
		}
		new File("savedata.xml").delete();
		ConfigFile.loadFile(false);
		ConfigFile.IS_FIRST_LOAD = false;
		ConfigFile.IS_FULLSCREEN = false;
		ConfigFile.saveFile(false);
		Main.main(new String[0]);
		_sRobot = new Robot();
		long end = System.currentTimeMillis() + 30000;
		while (currentState() == null) {
			assertTrue("the game did not start", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
		// The pointer rests inside the window so that the window takes the keys.
		_sRobot.mouseMove(Display.getX() + Gdx.graphics.getWidth() / 2, Display.getY() + Gdx.graphics.getHeight() / 2);
		frames(10);
	}

	/** Runs code on the game's render thread and returns its result. */
	protected static <T> T onGame(Callable<T> code) throws Exception {
		FutureTask<T> task = new FutureTask<T>(code);
		Gdx.app.postRunnable(task);
		return task.get(30, TimeUnit.SECONDS);
	}

	/** Waits until the game has rendered this many more frames. */
	protected static void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			onGame(new Callable<Object>() { public Object call() { return null; } });
		}
	}

	/** Runs this many logic updates at once on the render thread, the way GameLoop runs them. */
	protected static void updates(final int count) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() {
				for (int i = 0; i < count; i++) {
					Game.getInstance().update();
				}
				return null;
			}
		});
	}

	protected static State currentState() throws Exception {
		Game game = Game.getInstance();
		if (game == null) {
			return null;
		}
		Field field = Game.class.getDeclaredField("_mCurrentState");
		field.setAccessible(true);
		return (State)field.get(game);
	}

	/** Presses and releases a key (a java.awt.event.KeyEvent code), as a player would. */
	protected static void key(int awtKey) throws Exception {
		_sRobot.keyPress(awtKey);
		frames(6);
		_sRobot.keyRelease(awtKey);
		frames(6);
	}

	/** Holds a key down for the given number of frames. */
	protected static void hold(int awtKey, int frameCount) throws Exception {
		_sRobot.keyPress(awtKey);
		frames(frameCount);
		_sRobot.keyRelease(awtKey);
		frames(4);
	}

	/** Clicks the left mouse button at window pixel (x, y). */
	protected static void click(int x, int y) throws Exception {
		_sRobot.mouseMove(Display.getX() + x, Display.getY() + y);
		frames(6);
		_sRobot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		frames(6);
		_sRobot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		frames(6);
	}

	/** The robot that sends key and mouse events, for holding keys across updates(). */
	protected static Robot robot() {
		return _sRobot;
	}
}
