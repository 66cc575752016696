/*
 * Selectable menu entry that only owns an NdTouchRectangle with the given text and size flag, and
 * forwards update and drawHUD to it. No action is set here, and getTouchRectangle gives callers
 * access to the rectangle.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.menu.MenuObject;

public class MenuObjectNdTouchRectangle extends MenuObject
{
  private NdTouchRectangle _mRectTouch;

  public MenuObjectNdTouchRectangle(float x, float y, String text, boolean isBigMenu)
  {
    super(x, y, 100);
    _mRectTouch = new NdTouchRectangle(this, text, isBigMenu);
    mIsSelectable = true;
  }

  @Override
  public void drawHUD(SpriteBatch spriteBatch)
  {
    _mRectTouch.drawHUD(spriteBatch);
  }

  @Override
  public void update()
  {
    _mRectTouch.update();
  }

  public NdTouchRectangle getTouchRectangle()
  {
    return _mRectTouch;
  }
}
