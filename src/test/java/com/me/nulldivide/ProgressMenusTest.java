/*
 * Checks that menu entries and screens change with the progress stored in the save. Each test
 * writes progress flags, enters a menu state, and then compares the button labels or the drawn
 * texts against StringMap strings. After a flag changes, one update lets the menu relabel itself.
 * Keys then move through entries and open screens, and BACK_SPACE is expected to return to the
 * parent state.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.me.nulldivide.menu.MenuObjectDrawLevelInfo;
import com.me.nulldivide.menu.MenuObjectMedalData;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.StringMap;

/** Menus whose entries and screens follow the progress in the save. */
public class ProgressMenusTest extends GameHarness {

	/**
	 * Label shown in place of an entry that is still locked.
	 */
	private static final String LOCKED = "???";

	/** Intro cleared or not, and missions 1 to completeUpTo complete. */
	private static void setProgress(boolean introCleared, int completeUpTo) {
		save().mIntroCleared = introCleared;
		// With completeUpTo 0 no mission is complete; with 4, missions 1 to 4 are all complete.
		for (int n = 1; n <= 4; n++) save().getLevelSaveData(n).mLevelComplete = n <= completeUpTo;
	}

	private static String s(int id) {
		return StringMap.getString(id);
	}

	private static MenuObject itemOf(Class<?> type) throws Exception {
		for (MenuObject item : items()) {
			if (type.isInstance(item)) return item;
		}
		// Fails the test instead of returning null when the current menu has no item of the given
		// type.
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void missionEntriesUnlockInTurnAndOpenTheirInfoScreens() throws Exception {
		enter(state("_mMenuMission"));
		// Before any progress is set, only the first mission and the last entry are open; the five
		// entries in between are locked.
		assertEquals(Arrays.asList(s(7), LOCKED, LOCKED, LOCKED, LOCKED, LOCKED, s(31)), labels());
		setProgress(true, 1);
		updates(1);
		// Completing mission 1 opens the next two entries together, not one.
		assertEquals(Arrays.asList(s(7), s(8), s(9), LOCKED, LOCKED, LOCKED, s(31)), labels());
		setProgress(true, 4);
		save().getLevelSaveData(2).mGotLevelHealthUpgrade = true;
		updates(1);
		assertEquals(Arrays.asList(s(7), s(8), s(9), s(10), s(11), s(12), s(31)), labels());

		for (int n = 1; n <= 4; n++) {
			// The cursor is not reset after BACK_SPACE, so each DOWN moves one entry further; on
			// pass n it reaches entry n + 1, which opens mission screen n.
			key(KeyEvent.VK_DOWN);
			key(KeyEvent.VK_ENTER);
			assertSame(state("_mMenuMission" + n), currentState());
			List<String> info = drawnTexts(itemOf(MenuObjectDrawLevelInfo.class));
			// Only mission 2 had its health upgrade set above, so it alone shows 1/1; the other
			// missions show 0/1.
			assertEquals(Arrays.asList(s(90) + n, s(91), s(93) + (n == 2 ? "1/1" : "0/1")), info.subList(0, 3));
			key(KeyEvent.VK_BACK_SPACE);
			assertSame(state("_mMenuMission"), currentState());
		}
	}

	@Test
	public void bossRushOpensAfterMissionFourAndItsModesUnlockInTurn() throws Exception {
		setProgress(true, 4);
		enter(state("_mMenuMain"));
		// With mission 4 complete, the second main-menu entry carries the boss rush label instead
		// of LOCKED.
		assertEquals(s(143), labels().get(1));
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_ENTER);
		assertSame(state("_mMenuBossRush"), currentState());
		assertEquals(Arrays.asList(s(140), LOCKED, LOCKED, s(31)), labels());
		save().mIsBossRushNormalComplete = true;
		updates(1);
		// Each mode opens only after the mode before it is complete: normal opens s(141) and hard
		// opens s(142).
		assertEquals(Arrays.asList(s(140), s(141), LOCKED, s(31)), labels());
		save().mIsBossRushHardComplete = true;
		updates(1);
		assertEquals(Arrays.asList(s(140), s(141), s(142), s(31)), labels());

		key(KeyEvent.VK_BACK_SPACE);
		assertSame(state("_mMenuMain"), currentState());
		// Without mission 4 the entry locks again and cannot be chosen.
		setProgress(true, 3);
		updates(1);
		assertEquals(LOCKED, labels().get(1));
	}

	@Test
	public void medalsBrowseWithLeftAndRightShowingTheirStateFromTheSave() throws Exception {
		setProgress(true, 1);
		enter(state("_mMenuMain"));
		enter(state("_mMenuMedals"));
		MenuObjectMedalData medals = (MenuObjectMedalData)itemOf(MenuObjectMedalData.class);
		List<String> first = drawnTexts(medals);
		assertEquals(Arrays.asList(s(33), s(34), s(104)), first.subList(0, 3));

		// The sound record is cleared first, so soundAsked reflects only the next key press.
		forgetSound("menusound");
		key(KeyEvent.VK_RIGHT);
		assertTrue(soundAsked("menusound"));
		assertEquals(Arrays.asList(s(35), s(36), s(105)), drawnTexts(medals).subList(0, 3));
		key(KeyEvent.VK_LEFT);
		// The first LEFT returns to the first medal; the sound record is cleared so the second
		// LEFT is judged on its own.
		forgetSound("menusound");
		key(KeyEvent.VK_LEFT);
		// Clamped at the first medal, silently.
		assertEquals(first, drawnTexts(medals));
		assertFalse(soundAsked("menusound"));

		key(KeyEvent.VK_BACK_SPACE);
		assertSame(state("_mMenuMain"), currentState());
	}
}
