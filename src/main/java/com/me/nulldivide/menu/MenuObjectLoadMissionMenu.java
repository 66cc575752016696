/*
 * Level-select entry whose two constructors give it two behaviours. One opens a mission sub-menu.
 * The other sets the global current level, loads it into the game state and moves to a
 * StateTransition. Both actions do nothing while the touch rectangle is locked. The lock is
 * recomputed from the save data on every update, so a level unlocked during play becomes
 * selectable without rebuilding the menu. The debug flag forces every entry open.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdSaveData;
import com.me.nulldivide.NdStateMenu;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.game.StateGame;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;

public class MenuObjectLoadMissionMenu extends MenuObject
{
  private NdStateMenu _mBaseMenu;
  private NdStateMenu _mMissionMenu;
  private StateGame _mStateGame;
  private NdTouchRectangle _mRectTouch;
  private NdSaveData _mSaveData;
  private int _mLevel;

  public MenuObjectLoadMissionMenu(NdStateMenu baseMenu, float x, float y, String text,
                                   NdStateMenu missionMenu, NdSaveData saveData,
                                   int level)
  {
    super(x, y, 100);
    constructorHelper(baseMenu, text, saveData, level);
    _mMissionMenu = missionMenu;

    setAction(new MenuAction()
    {
      @Override
      public void doAction()
      {
        if(!_mRectTouch.mLocked)
          _mBaseMenu.goForwards(_mMissionMenu);
      }
    });
  }

  public MenuObjectLoadMissionMenu(NdStateMenu baseMenu,
                                   float x,
                                   float y,
                                   String text,
                                   StateGame stateGame,
                                   NdSaveData saveData,
                                   int levelNumber)
  {
    super(x, y, 100);
    constructorHelper(baseMenu, text, saveData, levelNumber);
    _mStateGame = stateGame;

    setAction(new MenuAction()
    {
      @Override
      public void doAction()
      {
        if(!_mRectTouch.mLocked)
        {
          // The global is written before loadLevel is called. loadLevel takes no level argument,
          // so reversing the order would change what state it runs with.
          NdGlobals.CURRENT_LEVEL = _mLevel;
          _mStateGame.loadLevel();

          // go to State transition
          _mBaseMenu.goForwards(new StateTransition(_mBaseMenu, _mStateGame, _mLevel, false));
        }
      }
    });
  }

  /**
   * Shared setup for both constructors. updateLock is called last because it reads _mSaveData,
   * _mLevel and _mRectTouch, all of which must already be assigned.
   */
  private void constructorHelper(NdStateMenu baseMenu,
                                 String text,
                                 NdSaveData saveData,
                                 int levelNumber)
  {
    _mBaseMenu = baseMenu;
    _mRectTouch = new NdTouchRectangle(this, text, false);
    _mSaveData = saveData;
    mIsSelectable = true;
    _mLevel = levelNumber;
    updateLock();
  }

  public void updateLock()
  {
    // A level is locked exactly when the save data reports it as not unlocked. The debug flag is
    // checked afterwards, so it overrides the save data.
    _mRectTouch.mLocked = !_mSaveData.isLevelUnlocked(_mLevel);
    if(SharedGlobals.DEBUG_UNLOCK_ALL_LEVELS)
      _mRectTouch.mLocked = false;
  }

  public void drawHUD(SpriteBatch spriteBatch)
  {
    _mRectTouch.drawHUD(spriteBatch);
  }

  @Override
  public void update()
  {
    updateLock();
    _mRectTouch.update();
  }

  public NdTouchRectangle getTouchRectangle()
  {
    return _mRectTouch;
  }
}
