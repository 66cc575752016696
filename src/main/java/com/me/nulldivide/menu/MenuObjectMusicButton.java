/*
 * Music volume button. Each activation steps ConfigFile.VOLUME_MUSIC down by 0.2 from 1.0 to 0.0,
 * and from 0.0 back to 1.0. It then relabels the button and saves the config. The label uses
 * strings 106 to 111, matched to the six volume levels in the same order.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.game.GameSaveData;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

public class MenuObjectMusicButton extends MenuObject
{
  /**
   * Field initializers run right after super() and before the constructor body, so the rectangle
   * already exists when the constructor calls updateText.
   */
  private NdTouchRectangle _mTouchRectangle = new NdTouchRectangle(this, "", false);

  public MenuObjectMusicButton(float percentX, float percentY, GameSaveData saveData)
  {
    super(percentX, percentY, 100);
    updateText();
    mIsSelectable = true;

    setAction(new MenuAction()
    {
      @Override
      public void doAction()
      {
        // Every comparison is an exact float match against the six levels. Example: 0.4 becomes
        // 0.2. A volume that matches none of the six is left unchanged, and updateText then leaves
        // the label as it was.
        if(ConfigFile.VOLUME_MUSIC == 1.0f)
          ConfigFile.VOLUME_MUSIC = 0.8f;
        else if(ConfigFile.VOLUME_MUSIC == 0.8f)
          ConfigFile.VOLUME_MUSIC = 0.6f;
        else if(ConfigFile.VOLUME_MUSIC == 0.6f)
          ConfigFile.VOLUME_MUSIC = 0.4f;
        else if(ConfigFile.VOLUME_MUSIC == 0.4f)
          ConfigFile.VOLUME_MUSIC = 0.2f;
        else if(ConfigFile.VOLUME_MUSIC == 0.2f)
          ConfigFile.VOLUME_MUSIC = 0.0f;
        else if(ConfigFile.VOLUME_MUSIC == 0.0f)
          ConfigFile.VOLUME_MUSIC = 1.0f;

        updateText();
        ConfigFile.saveFileHandle(false);
      }
    });
  }

  @Override
  public void update()
  {
    _mTouchRectangle.update();
    // The volume is re-read every frame, so a change made outside this button still updates the
    // label.
    updateText();
  }

  @Override
  public void drawHUD(SpriteBatch spriteBatch)
  {
    _mTouchRectangle.drawHUD(spriteBatch);
  }

  public void updateText()
  {
    if(ConfigFile.VOLUME_MUSIC == 1.0f)
      _mTouchRectangle.setText(StringMap.getString(106));
    else if(ConfigFile.VOLUME_MUSIC == 0.8f)
      _mTouchRectangle.setText(StringMap.getString(107));
    else if(ConfigFile.VOLUME_MUSIC == 0.6f)
      _mTouchRectangle.setText(StringMap.getString(108));
    else if(ConfigFile.VOLUME_MUSIC == 0.4f)
      _mTouchRectangle.setText(StringMap.getString(109));
    else if(ConfigFile.VOLUME_MUSIC == 0.2f)
      _mTouchRectangle.setText(StringMap.getString(110));
    else if(ConfigFile.VOLUME_MUSIC == 0.0f)
      _mTouchRectangle.setText(StringMap.getString(111));
  }
}
