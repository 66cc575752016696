/*
 * Screen-mode button. Each activation asks ConfigFile to advance RETRO_DRAW_MODE, saves the config
 * and relabels. The rectangle starts with null text, and the updateText call in the constructor
 * sets the first label.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.nulldivide.NdSaveData;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

public class MenuObjectScreenMode extends MenuObject
{
  private NdTouchRectangle _mTouchRectangle;

  public MenuObjectScreenMode(float x, float y, NdSaveData saveData)
  {
    super(x, y, 100);
    mIsSelectable = true;
    _mTouchRectangle = new NdTouchRectangle(this, null, false);

    updateText();

    setAction(new MenuAction()
    {
      @Override
      public void doAction()
      {
        ConfigFile.iterateRetroDrawMode();
        ConfigFile.saveFileHandle(false);
        updateText();
      }
    });
  }

  public void updateText()
  {
    // Mode 0 shows string 112, mode 1 string 114 and mode 2 string 113. Any other mode leaves the
    // current text in place, which at construction is the null it was built with.
    switch(ConfigFile.RETRO_DRAW_MODE)
    {
      case 0:
        _mTouchRectangle.setText(StringMap.getString(112));
        break;
      case 1:
        _mTouchRectangle.setText(StringMap.getString(114));
        break;
      case 2:
        _mTouchRectangle.setText(StringMap.getString(113));
    }
  }

  @Override
  public void update()
  {
    _mTouchRectangle.update();
  }

  @Override
  public void drawHUD(SpriteBatch spriteBatch)
  {
    _mTouchRectangle.drawHUD(spriteBatch);
  }
}
