/*
 * Toggle for ConfigFile.IS_SAVING_RECORDING that shows string 144 when the flag is on and 145 when
 * it is off. The rectangle is built with null text, and the updateText call in the constructor
 * sets the first label. The label is refreshed only at construction and on activation, not in
 * update.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

public class MenuObjectRecordingToggle extends MenuObject
{
  private NdTouchRectangle _mTouchRectangle;

  public MenuObjectRecordingToggle(float x, float y)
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
        // The flag is flipped, the config is saved, and only then is the label refreshed, so the
        // text always matches the saved value.
        ConfigFile.IS_SAVING_RECORDING = !ConfigFile.IS_SAVING_RECORDING;
        ConfigFile.saveFileHandle(false);
        updateText();
      }
    });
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

  public void updateText()
  {
    if(ConfigFile.IS_SAVING_RECORDING)
      _mTouchRectangle.setText(StringMap.getString(144));
    else
      _mTouchRectangle.setText(StringMap.getString(145));
  }
}
