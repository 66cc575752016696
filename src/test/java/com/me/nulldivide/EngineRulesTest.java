package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.Rect;

/** The timer and rectangle rules that the game's timers, HUD dimming and boss arenas rest on. */
public class EngineRulesTest {

	@Test
	public void aTimerFiresOnItsLimitThenCountsAgainAndKeepsItsCountWhenTheLimitIsSet() {
		FrameTimer timer = new FrameTimer(3);
		assertFalse(timer.updateCheck());
		assertFalse(timer.updateCheck());
		assertTrue(timer.updateCheck());
		assertEquals(0, timer.getCurrentTime());
		assertFalse(timer.updateCheck());
		// AI_Player sets the Gun Plus shot timer every update: that must not restart the count.
		timer.setTimeLimit(2);
		assertTrue(timer.updateCheck());
		timer.updateCheck();
		timer.reset();
		assertEquals(0, timer.getCurrentTime());
		assertEquals(0f, timer.getPercentage(), 0f);
		// A limit of 0 fires on the first call (NdThingManager's flash with limit 0).
		assertTrue(new FrameTimer(0).updateCheck());
	}

	@Test
	public void rectanglesIntersectWhenTheyOverlapButNotWhenTheyOnlyTouch() {
		Rect rect = new Rect(10, 20, 30, 40);
		assertTrue(rect.intersects(new Rect(39, 59, 5, 5)));
		assertFalse(rect.intersects(new Rect(40, 20, 5, 5)));
		assertFalse(Rect.intersects(rect, 10, 60, 30, 5));
		assertTrue(Rect.intersects(rect, 0, 0, 100, 100));
	}
}
