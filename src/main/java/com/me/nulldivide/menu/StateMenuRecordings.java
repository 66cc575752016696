/*
 * A menu that lists saved recordings as buttons, eight to a page, with a button to the next page
 * and a back button. The recordings are the nrd files in the local recordings folder. The first
 * page is rebuilt from that folder each time the state is set as next. Each later page is a new
 * StateMenuRecordings built from the leftover names. Choosing a recording loads it into the
 * StateGame and moves to it, so the StateGame must be given through the constructor or
 * injectStateGame before any button is used.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.me.nulldivide.NdSaveData;
import com.me.nulldivide.NdStateMenu;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.assets.AudioManager;
import com.me.shared.game.Game;
import com.me.shared.game.State;
import com.me.shared.game.StateGame;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.MenuObjectDrawSheet;
import com.me.shared.utils.StringMap;

public class StateMenuRecordings extends NdStateMenu
{
	/**
	 * The number of rows in the layout passed to getMenuY. Rows 0 to 7 hold recordings, row 8 the
	 * next-page button and row 9 the back button.
	 */
	private static final int	MAXIMUM_ITEMS	= 10;

	private AudioManager _mAudioHandler;

	private StateGame						_mStateGame;
	private MenuObjectNdBackground			_mBackground;
	private MenuObjectDrawSheet				_mLargeTextBg;
	/**
	 * Only the first page rescans the folder. Later pages are filled once, in their constructor.
	 */
	private boolean							_mFirstPage;

	public StateMenuRecordings(Game game, MenuObjectNdBackground background, MenuObjectDrawSheet largeTextBg)
	{
		super(game);

		constructorHelper(background, largeTextBg);
		_mFirstPage = true;
	}

	public StateMenuRecordings(Game game, StateGame stateGame, MenuObjectNdBackground background, MenuObjectDrawSheet largeTextBg, Array<String> names)
	{
		super(game);

		constructorHelper(background, largeTextBg);
		_mStateGame = stateGame;
		_mFirstPage = false;

		fillPage(names);
	}

	private void constructorHelper(MenuObjectNdBackground background, MenuObjectDrawSheet largeTextBg)
	{
		_mAudioHandler = AudioManager.getInstance();

		_mBackground = background;
		_mLargeTextBg = largeTextBg;
	}

	public void injectStateGame(StateGame stateGame)
	{
		_mStateGame = stateGame;
	}

	@Override
	protected void justSetAsNextState()
	{
		super.justSetAsNextState();

		if (_mFirstPage)
		{
			// Cleared before refilling so that repeat visits do not add buttons on top of an
			// earlier scan.
			_mListMenuObjects.clear();

			final FileHandle dir = Gdx.files.local("recordings/");
			final Array<String> names = new Array<String>();

			if (dir.exists())
			{
				final FileHandle[] listedFiles = dir.list();

				for (int i = 0; i < listedFiles.length; i++)
				{
					// Only files with the nrd extension are listed, by name without the extension.
					// A missing or empty folder gives a page with just the background, the text
					// backdrop and the back button.
					if (listedFiles[i].extension().equals("nrd"))
					{
						names.add(listedFiles[i].nameWithoutExtension());
					}
				}
			}

			fillPage(names);
		}
	}

	public void addPage(Array<String> names)
	{
		final StateMenuRecordings menu = new StateMenuRecordings(_mGame, _mStateGame, _mBackground, _mLargeTextBg, names);
		// The next page is built now and takes the current StateGame. A StateGame injected
		// afterwards does not reach pages that already exist.
		addMenuObject(buildLoadStateButton(0.5f, NdGlobals.getMenuY(MAXIMUM_ITEMS, 8), StringMap.getString(30), menu));
	}

	public void fillPage(Array<String> names)
	{
		// The same background and text backdrop objects are added to every page.
		addMenuObject(_mBackground);
		addMenuObject(_mLargeTextBg);

		boolean hasNextPage = false;
		final int maxItems = 8;

		// For example, 19 names give 8 buttons here and pass 11 on. The second page shows 8 and
		// passes 3 to a third page. Exactly 8 names need no next page.
		if (names.size > maxItems)
		{
			hasNextPage = true;
		}

		int amountOnPage ;
		if (hasNextPage)
		{
			amountOnPage = maxItems;
		}
		else
		{
			amountOnPage = names.size;
		}

		for (int i = 0; i < amountOnPage; i++)
		{
			addMenuObject(buildLoadRecordingButton(0.5f, NdGlobals.getMenuY(MAXIMUM_ITEMS, i), names.get(i), this));
		}

		// If we've finished creating the current page and now we need to go to a new one...
		if (hasNextPage)
		{
			// remove the first x items
			for (int i = 0; i < maxItems; i++)
			{
				// This removes the names from the caller's array in place, after they have been
				// turned into buttons.
				names.removeIndex(0);
			}
			// Call again on leftovers
			addPage(names);
		}

		addMenuObject(new MenuObjectBack(0.5f, NdGlobals.getMenuY(MAXIMUM_ITEMS, 9), this, true));
	}

	public MenuObject buildLoadStateButton(float x, float y, String label, final State menuToLoad) {
		MenuObjectNdTouchRectangle btn = new MenuObjectNdTouchRectangle(x, y, label, true);

		btn.setAction(new MenuAction() {
			@Override
			public void doAction() {
				goForwards(menuToLoad);
			}
		});

		return btn;
	}

	public MenuObject buildLoadRecordingButton(float x, float y, final String label, final State currentState)
	{
		// The label shows the extension, but the action passes the bare name to loadRecording.
		final MenuObjectNdTouchRectangle btn = new MenuObjectNdTouchRectangle(x, y, label + ".nrd", true);
		btn.setAction(new MenuAction()
		{
			@Override
			public void doAction()
			{
				// Each load gets a new NdSaveData. The transition then goes from this page to the
				// game state, using NdGlobals.CURRENT_LEVEL.
				_mStateGame.loadRecording(label, new NdSaveData());
				currentState.goForwards(new StateTransition(currentState, _mStateGame, NdGlobals.CURRENT_LEVEL, false));
			}
		});

		return btn;
	}
}
