/*
 * Checks main menu navigation by keys and by mouse: the selected entry's label, the state Enter or
 * a click opens, Backspace going back, and that each action asks for its menu sound.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.game.State;
import com.me.shared.utils.StringMap;

public class MenuNavigationTest extends GameHarness {

	@Test
	public void keysMoveOverOpenEntriesSelectAndGoBackWithTheMenuSounds() throws Exception {
		State main = state("_mMenuMain");
		enter(main);
		assertEquals(StringMap.getString(2), selectedLabel());

		// The record is cleared before each key so soundAsked sees only that key's sound.
		forgetSound("menusound");
		key(KeyEvent.VK_DOWN);
		// The locked boss rush entry is passed over.
		assertEquals(StringMap.getString(3), selectedLabel());
		assertTrue(soundAsked("menusound"));
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_UP);
		assertEquals(StringMap.getString(5), selectedLabel());

		forgetSound("menuselect");
		key(KeyEvent.VK_ENTER);
		assertSame(state("_mMenuExit"), currentState());
		assertTrue(soundAsked("menuselect"));
		assertEquals(Arrays.asList(StringMap.getString(32), StringMap.getString(31)), labels());

		forgetSound("menuback");
		key(KeyEvent.VK_BACK_SPACE);
		assertSame(main, currentState());
		assertTrue(soundAsked("menuback"));
	}

	@Test
	public void hoveringSelectsAnEntryAndAClickOpensIt() throws Exception {
		enter(state("_mMenuMain"));
		// Options is entry 4 of 6; the window shows the 427x240 screen scaled up.
		float scale = Gdx.graphics.getHeight() / 240f;
		// getMenuY(6, 4) times 240 gives entry 4's y on the 240-line screen, and scale turns that
		// into window pixels; x is the middle of the window.
		int x = Gdx.graphics.getWidth() / 2, y = Math.round(NdGlobals.getMenuY(6, 4) * 240 * scale);
		hover(x - 5, y);
		hover(x, y);
		assertEquals(StringMap.getString(4), selectedLabel());
		forgetSound("menuselect");
		click(x, y);
		assertSame(state("_mMenuOptions"), currentState());
		assertTrue(soundAsked("menuselect"));
	}
}
