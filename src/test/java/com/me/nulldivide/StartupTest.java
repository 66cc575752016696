package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import com.me.nulldivide.menu.StateMenuPressStart;

public class StartupTest extends GameHarness {

	@Test
	public void pressStartLeadsToTheMainMenu() throws Exception {
		assertEquals("Null Divide+", Display.getTitle());
		assertTrue(currentState() instanceof StateMenuPressStart);
		key(KeyEvent.VK_ENTER);
		assertTrue(currentState() instanceof NdStateMenu);
	}
}
