/*
 * Achievement browser. update moves an index that is kept within zero and the achievement count
 * minus one. drawHUD fetches the achievement at that index and draws its name, its description, a
 * status line chosen by unlock state, two fixed labels at absolute positions, and either the
 * achievement's own sheet or a shared "locked" sheet. The font, locked sheet and audio manager are
 * looked up once in the constructor.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdAchievementHandler;
import com.me.nulldivide.globals.NdInputNames;
import com.me.shared.achievement.Achievement;
import com.me.shared.assets.AudioManager;
import com.me.shared.assets.FontManager;
import com.me.shared.assets.SheetManager;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.DrawTool;
import com.me.shared.graphics.Sheet;
import com.me.shared.input.InputHandler;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.StringMap;

/**
 * Shows one achievement at a time. DIGITAL_LEFT steps back and DIGITAL_RIGHT steps forward
 * through the handler's list.
 */
public class MenuObjectMedalData extends MenuObject
{
  private int _mCurrentMedal;
  private NdAchievementHandler _mAchievementHandler;
  private BitmapFont _mFont;
  private Sheet _mSheetLocked;
  private AudioManager _mAudioHandler;

  /**
   * Uses the implicit no-argument super constructor. _mCurrentMedal starts at its default of 0,
   * the first achievement.
   */
  public MenuObjectMedalData(NdAchievementHandler achievementHandler)
  {
    _mAchievementHandler = achievementHandler;
    _mAudioHandler = AudioManager.getInstance();
    _mFont = FontManager.getInstance().getFont("game");
    _mSheetLocked = SheetManager.getInstance().getSheet("locked");
  }

  @Override
  public void update()
  {
    // Left is checked first, so if both directions are tapped in the same frame, only the step
    // back applies.
    if(InputHandler.getInstance().getAction(NdInputNames.DIGITAL_LEFT).isTapped())
    {
      _mCurrentMedal--;
      // At index 0, tapping left yields -1, which is reset to 0 with no sound. The sound plays
      // only when the index really changed.
      if(_mCurrentMedal < 0)
        _mCurrentMedal = 0;
      else
        _mAudioHandler.playSound("menusound");
    }
    else if(InputHandler.getInstance().getAction(NdInputNames.DIGITAL_RIGHT).isTapped())
    {
      _mCurrentMedal++;
      // With 5 achievements the last index is 4. Tapping right at 4 yields 5, which is clamped
      // back to 4 silently.
      if(_mCurrentMedal > _mAchievementHandler.getAmountOfAchievements() - 1)
        _mCurrentMedal = _mAchievementHandler.getAmountOfAchievements() - 1;
      else
        _mAudioHandler.playSound("menusound");
    }
  }

  @Override
  public void drawHUD(SpriteBatch spriteBatch)
  {
    // get this medal achievement
    Achievement achievement = _mAchievementHandler.getAchievement(_mCurrentMedal);

    drawHelper(spriteBatch, achievement.getName(), 0.5f, 0.15f);
    drawHelper(spriteBatch, achievement.getDescription(), 0.5f, 0.3f);
    // String 104 is shown for an unlocked achievement and string 105 for a locked one.
    drawHelper(spriteBatch,
        achievement.isUnlocked() ? StringMap.getString(104) :
            StringMap.getString(105),
        0.5f, 0.5f);

    DrawTool.drawTextAbsolute(spriteBatch, _mFont, StringMap.getString(131),
      Color.WHITE, 290, 174, 0, 0, false, false, true, BitmapFont.HAlignment.LEFT);

    DrawTool.drawTextAbsolute(spriteBatch, _mFont, StringMap.getString(132),
      Color.WHITE, 290, 198, 0, 0, false, false, true, BitmapFont.HAlignment.LEFT);

    Sheet drawSheet;
    if(achievement.isUnlocked())
      drawSheet = achievement.getSheet();
    else
      drawSheet = _mSheetLocked;

    // Centred horizontally at two thirds of the virtual display height.
    drawSheet.draw(spriteBatch, SharedGlobals.VIRTUAL_DISPLAY_WIDTH * 0.5f, SharedGlobals.VIRTUAL_DISPLAY_HEIGHT * 0.666f, Color.WHITE, 0, 1, false, false, true);
  }

  private void drawHelper(SpriteBatch spriteBatch, String text, float x, float y)
  {
    DrawTool.drawTextRelative(spriteBatch, _mFont, text, Color.WHITE, x, y, false, true, true, BitmapFont.HAlignment.CENTER);
  }
}
