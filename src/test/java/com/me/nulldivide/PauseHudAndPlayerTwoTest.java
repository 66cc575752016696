/*
 * Checks the in-game pause menu, the HUD's health bars and boost meter, and player two joining on
 * a second pad. A java.lang.reflect.Proxy implements libGDX's Controller: its only pressed input
 * is button 7, and only while _sPadButton7 is set. pressPad sets the flag for one update and
 * clears it for the next, so the game sees one press and one release. hudPixel captures a single
 * screen pixel with the harness's robot at twice the virtual coordinate.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.input.InputHandler;
import com.me.shared.thing.Thing;

/** The pause menu, the HUD bars and player two joining and leaving on a second controller. */
public class PauseHudAndPlayerTwoTest extends LevelHarness {

	private static boolean _sPadButton7;

	/** A pad that holds button 7 (its default pause binding) while _sPadButton7 is set. */
	private static final Controller PAD = (Controller)Proxy.newProxyInstance(Controller.class.getClassLoader(),
			new Class<?>[] {Controller.class}, new InvocationHandler() {
		public Object invoke(Object proxy, Method method, Object[] args) {
			if (method.getName().equals("getButton")) {
				return _sPadButton7 && (Integer)args[0] == 7;
			}
			if (method.getName().equals("getPov")) {
				return PovDirection.center;
			}
			if (method.getName().equals("getAxis")) {
				return 0f;
			}
			// Every other method returns false if its return type is boolean, else null.
			return method.getReturnType() == boolean.class ? false : null;
		}
	});

	private static void pressPad() throws Exception {
		_sPadButton7 = true;
		updates(1);
		_sPadButton7 = false;
		updates(1);
	}

	/** The HUD pixel at virtual screen point (x, y). */
	private static int hudPixel(int x, int y) throws Exception {
		frames(2);
		// Virtual (x, y) maps to window pixel (2x, 2y) from the display's top-left; the two frames
		// first let the HUD be drawn.
		BufferedImage image = robot().createScreenCapture(new Rectangle(Display.getX() + 2 * x, Display.getY() + 2 * y, 1, 1));
		return image.getRGB(0, 0);
	}

	@Test
	public void pauseStopsTheLevelBehindTheMenuAndResumeReturnsToIt() throws Exception {
		loadLevel(1);
		place(8, 14, 2);
		key(KeyEvent.VK_ESCAPE);
		assertSame(field(NdGame.class, game(), "_mMenuInGame"), currentState());
		assertEquals("the level stands still", 0f, moveWhileHolding(20, KeyEvent.VK_D), 0f);
		// Clicks the pause menu's resume entry at window point (427, 100).
		click(427, 100);
		assertSame(stateGame(), currentState());
		// Back in the level, D moves the ship 2 pixels an update: 40 over 20.
		assertEquals(2 * 20, moveWhileHolding(20, KeyEvent.VK_D), 0.01f);
	}

	@Test
	public void theHudShowsOneBarPerHealthAndTheBoostMeter() throws Exception {
		save().mGotBoost = true;
		loadLevel(1);
		// Bar k starts at x = 3 + 9k; sampling 4 pixels in, bar 4 is drawn filled and bar 5 empty
		// at the start, giving the two colours compared below.
		int bar = hudPixel(3 + 9 * 4 + 4, 8);
		int empty = hudPixel(3 + 9 * 5 + 4, 8);
		assertNotEquals(bar, empty);
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				playerAi().setHealth(4);
				return null;
			}
		});
		// At health 4, bar 4 turns empty and bar 3 stays filled.
		assertEquals("four bars left", empty, hudPixel(3 + 9 * 4 + 4, 8));
		assertEquals(bar, hudPixel(3 + 9 * 3 + 4, 8));
		// The boost meter is sampled 11 pixels in from the right edge of the 427-wide screen, 4
		// pixels into the meter.
		assertNotEquals("a full boost meter", empty, hudPixel(427 - 11 + 4, 8));
	}

	@Test
	public void aSecondControllerJoinsAsPlayerTwoAndItsPauseButtonLeaves() throws Exception {
		loadLevel(1);
		place(8, 14, 2);
		Thing two = manager().getPlayer(1);
		// Player two exists in the level from the start but stays disabled until a pad joins.
		assertTrue(two.mIsDisabled);
		Controllers.getControllers().add(PAD);
		try {
			// The first button-7 press on the new pad enables it and puts player two on player
			// one's spot.
			pressPad();
			assertTrue(InputHandler.getInstance().getPlayer(1).isControllerEnabled());
			assertFalse(two.mIsDisabled);
			assertEquals(player().getCurrentPositionX(), two.getCurrentPositionX(), 0f);
			assertEquals(player().getCurrentPositionY(), two.getCurrentPositionY(), 0f);

			pressPad();
			assertFalse(InputHandler.getInstance().getPlayer(1).isControllerEnabled());
			// Player two's pause press only takes it out; the game is not paused.
			assertSame(stateGame(), currentState());
			updates(2);
			assertTrue(two.mIsDisabled);
		} finally {
			// Removes the pad and turns both players' controllers off, so later tests start with
			// no controller enabled.
			Controllers.getControllers().removeValue(PAD, true);
			InputHandler.getInstance().getPlayer(1).disableController();
			InputHandler.getInstance().getFirstPlayer().disableController();
			SharedGlobals.DIRECT_INPUT_MODE = false;
		}
	}
}
