package com.me.nulldivide;

import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.lwjgl.opengl.Display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.me.nulldivide.menu.NdTouchRectangle;
import com.me.shared.assets.AudioManager;
import com.me.shared.game.Game;
import com.me.shared.game.State;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.StateMenu;
import com.me.shared.utils.ConfigFile;

/**
 * Starts the real game once per test JVM, in a window under Xvfb, through Main, and drives it
 * with real key and mouse events (java.awt.Robot sends them to the X server). The window keeps
 * drawing, but the game's logic moves only by updates(n), so a test sees the same game on any machine.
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
		// GameLoop runs its logic updates by the frame time; reading zero, it runs none of its own.
		final Graphics graphics = Gdx.graphics;
		Gdx.graphics = (Graphics)Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
				(proxy, method, args) -> method.getName().equals("getDeltaTime") ? 0f : method.invoke(graphics, args));
		// The pointer rests inside the window so that the window takes the keys.
		pointAt(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
		frames(10);
	}

	/** Each test starts where a new player does: fresh save data and the press-start screen. */
	@Before
	public void freshSaveAtPressStart() throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				save().initialize();
				save().save();
				currentState().goBackwards(state("_mMenuPressStart"));
				return null;
			}
		});
		updates(2);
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

	/** Renders frames until the condition, read on the game's thread, holds, as input events take a few frames to arrive. */
	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!onGame(condition)) {
			assertTrue("the input reached the game", System.currentTimeMillis() < end);
		}
	}

	/** The keys held as the game has taken them in; read on the game's thread. */
	private static int heldKeys() throws Exception {
		return GameHarness.<Integer>field(Gdx.input, "pressedKeys");
	}

	/** Presses a key (a java.awt.event.KeyEvent code) and waits until the game has it. */
	protected static void press(int awtKey) throws Exception {
		int held = onGame(GameHarness::heldKeys);
		_sRobot.keyPress(awtKey);
		await(() -> heldKeys() == held + 1);
	}

	/** Releases a key and waits until the game has seen it go. */
	protected static void release(int awtKey) throws Exception {
		int held = onGame(GameHarness::heldKeys);
		_sRobot.keyRelease(awtKey);
		await(() -> heldKeys() == held - 1);
	}

	/** Presses and releases a key, as a player would, each for six updates. */
	protected static void key(int awtKey) throws Exception {
		press(awtKey);
		updates(6);
		release(awtKey);
		updates(6);
	}

	/** Clicks the left mouse button at window pixel (x, y). */
	protected static void click(int x, int y) throws Exception {
		hover(x, y);
		_sRobot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		await(() -> Gdx.input.isButtonPressed(Buttons.LEFT));
		updates(6);
		_sRobot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		await(() -> !Gdx.input.isButtonPressed(Buttons.LEFT));
		updates(6);
	}

	/** Moves the pointer to window pixel (x, y) and waits until the game has it. */
	protected static void pointAt(int x, int y) throws Exception {
		_sRobot.mouseMove(Display.getX() + x, Display.getY() + y);
		await(() -> Gdx.input.getX() == x && Gdx.input.getY() == y);
	}

	/** Moves the pointer to window pixel (x, y) without clicking, for six updates. */
	protected static void hover(int x, int y) throws Exception {
		pointAt(x, y);
		updates(6);
	}

	/** The colour (0xRRGGBB) shown at window pixel (x, y). */
	protected static int pixel(int x, int y) {
		return _sRobot.getPixelColor(Display.getX() + x, Display.getY() + y).getRGB() & 0xffffff;
	}

	/** A state NdGame keeps in a static field, e.g. "_mMenuMain". */
	protected static State state(String field) throws Exception {
		Field f = NdGame.class.getDeclaredField(field);
		f.setAccessible(true);
		return (State)f.get(null);
	}

	/** Enters a state going forwards from the current one, as a menu button does. */
	protected static void enter(final State next) throws Exception {
		onGame(() -> {
			currentState().goForwards(next);
			return null;
		});
		updates(2);
	}

	protected static NdSaveData save() {
		return (NdSaveData)Game.getInstance().getSaveData();
	}

	/** Value of a private field, looked up along the class chain. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return (T)f.get(owner);
				}
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Value of a field declared by the given class, on owner (null for a static field). */
	protected static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The text a menu entry shows ("???" when locked), or null for an entry without a button. */
	protected static String label(MenuObject item) throws Exception {
		for (Class<?> c = item.getClass(); c != MenuObject.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == NdTouchRectangle.class) {
					f.setAccessible(true);
					NdTouchRectangle button = (NdTouchRectangle)f.get(item);
					return button.mLocked ? "???" : (String)field(button, "_mText");
				}
			}
		}
		return null;
	}

	/** The current menu's objects in order. */
	protected static Array<MenuObject> items() throws Exception {
		return field(currentState(), "_mListMenuObjects");
	}

	/** The labels of the current menu's buttons, top to bottom. */
	protected static List<String> labels() throws Exception {
		List<String> labels = new ArrayList<String>();
		for (MenuObject item : items()) {
			String label = label(item);
			if (label != null) labels.add(label);
		}
		return labels;
	}

	protected static String selectedLabel() throws Exception {
		MenuObject selected = field((StateMenu)currentState(), "_mSelectedObject");
		return selected == null ? null : label(selected);
	}

	/** Drops a sound from AudioManager's cache, so that soundAsked tells whether it was asked for again. */
	protected static void forgetSound(final String name) throws Exception {
		onGame(() -> {
			ObjectMap<String, Sound> sounds = field(AudioManager.getInstance(), "_mSounds");
			Sound sound = sounds.remove(name);
			if (sound != null) sound.dispose();
			return null;
		});
	}

	protected static boolean soundAsked(String name) throws Exception {
		ObjectMap<String, Sound> sounds = field(AudioManager.getInstance(), "_mSounds");
		return sounds.containsKey(name);
	}

	/** The texts a menu object draws through its _mFont in one drawHUD call. */
	protected static List<String> drawnTexts(final MenuObject item) throws Exception {
		final List<String> texts = new ArrayList<String>();
		onGame(() -> {
			Field f = item.getClass().getDeclaredField("_mFont");
			f.setAccessible(true);
			Object font = f.get(item);
			BitmapFont spy = new BitmapFont(Gdx.files.internal("data/fonts/game.fnt"), true) {
				@Override
				public TextBounds drawMultiLine(SpriteBatch batch, CharSequence text, float x, float y, float width,
						HAlignment alignment) {
					texts.add(text.toString());
					return super.drawMultiLine(batch, text, x, y, width, alignment);
				}
			};
			SpriteBatch batch = new SpriteBatch();
			f.set(item, spy);
			batch.begin();
			item.drawHUD(batch);
			batch.end();
			f.set(item, font);
			batch.dispose();
			spy.dispose();
			return null;
		});
		return texts;
	}

	/** Holds a key down for exactly this many logic updates. */
	protected static void holdForUpdates(int awtKey, int count) throws Exception {
		press(awtKey);
		updates(count);
		release(awtKey);
	}

	/** The robot that sends key and mouse events. */
	protected static Robot robot() {
		return _sRobot;
	}
}
