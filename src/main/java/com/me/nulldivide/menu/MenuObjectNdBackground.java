/*
 * Endlessly scrolling background built from four copies of the "background" sheet stacked
 * vertically, all sharing the centre x. Each update moves every copy down by one unit. Once a copy
 * falls a full sheet height below zero, it is moved to sit one height above its neighbour. drawHUD
 * draws all four copies at their current positions.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.assets.SheetManager;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.Sheet;
import com.me.shared.menu.MenuObject;

public class MenuObjectNdBackground extends MenuObject
{
  private float _mPosOneX, _mPosOneY, _mPosTwoX, _mPosTwoY, _mPosThreeX, _mPosThreeY, _mPosFourX, _mPosFourY;
  private Sheet _mSheet;

  public MenuObjectNdBackground()
  {
    _mSheet = SheetManager.getInstance().getSheet("background");
    _mPosOneX = SharedGlobals.VIRTUAL_DISPLAY_WIDTH / 2.0f;
    _mPosOneY = 0.0f;
    _mPosTwoX = _mPosOneX;
    // Each copy starts one sheet height above the previous one, so the copies tile without gaps.
    _mPosTwoY = _mPosOneY + _mSheet.getRectangle().height;
    _mPosThreeX = _mPosOneX;
    _mPosThreeY = _mPosTwoY + _mSheet.getRectangle().height;
    _mPosFourX = _mPosOneX;
    _mPosFourY = _mPosThreeY + _mSheet.getRectangle().height;
  }

  @Override
  public void update()
  {
    _mPosOneY -= 1;
    _mPosTwoY -= 1;
    _mPosThreeY -= 1;
    _mPosFourY -= 1;

    // The checks run in order one, two, three, four, and each uses the copy before it as reference
    // (four for one). Example with height 100: the copies start at 0, 100, 200 and 300. After 101
    // updates, copy one is at -101 and copy four at 199, so copy one moves to 299, exactly one
    // height above copy four.
    if(_mPosOneY < -_mSheet.getRectangle().height)
      _mPosOneY = _mPosFourY + _mSheet.getRectangle().height;
    if(_mPosTwoY < -_mSheet.getRectangle().height)
      _mPosTwoY = _mPosOneY + _mSheet.getRectangle().height;
    if(_mPosThreeY < -_mSheet.getRectangle().height)
      _mPosThreeY = _mPosTwoY + _mSheet.getRectangle().height;
    if(_mPosFourY < -_mSheet.getRectangle().height)
      _mPosFourY = _mPosThreeY + _mSheet.getRectangle().height;
  }

  @Override
  public void drawHUD(SpriteBatch spriteBatch)
  {
    _mSheet.draw(spriteBatch, _mPosOneX, _mPosOneY, Color.WHITE, 0, 1, false, false, true);
    _mSheet.draw(spriteBatch, _mPosTwoX, _mPosTwoY, Color.WHITE, 0, 1, false, false, true);
    _mSheet.draw(spriteBatch, _mPosThreeX, _mPosThreeY, Color.WHITE, 0, 1, false, false, true);
    _mSheet.draw(spriteBatch, _mPosFourX, _mPosFourY, Color.WHITE, 0, 1, false, false, true);
  }
}
