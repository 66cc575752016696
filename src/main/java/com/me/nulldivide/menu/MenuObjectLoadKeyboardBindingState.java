/*
 * Shows which keyboard or mouse input is bound to one action for the first player and lets the
 * player pick that action to rebind it. Activating the entry suspends the first player's input and
 * moves the current state forward to the given StateKeyboardBinding. Each update refreshes the
 * touch rectangle and rebuilds the label from the live InputValueKeyboard, so the text follows any
 * rebinding.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.game.State;
import com.me.shared.globals.GeneralTools;
import com.me.shared.input.InputHandler;
import com.me.shared.input.InputValueKeyboard;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.StateKeyboardBinding;

public class MenuObjectLoadKeyboardBindingState extends MenuObject
{
  private StateKeyboardBinding _mStateKeybinding;
  private State _mCurrentState;
  private NdTouchRectangle _mTouchRectangle;

  public MenuObjectLoadKeyboardBindingState(float percentX, float percentY, State currentState,
                                            StateKeyboardBinding stateKeybinding)
  {
    super(percentX, percentY, 100);
    mIsSelectable = true;
    _mStateKeybinding = stateKeybinding;
    _mCurrentState = currentState;
    _mTouchRectangle = new NdTouchRectangle(this, "", true);

    setAction(new MenuAction()
    {
      @Override
      public void doAction()
      {
        InputHandler.getInstance().getFirstPlayer().suspendInput();
        _mCurrentState.goForwards(_mStateKeybinding);
      }
    });
  }

  @Override
  public void update()
  {
    super.update();
    _mTouchRectangle.update();
    updateName();
  }

  public void drawHUD(SpriteBatch spriteBatch)
  {
    _mTouchRectangle.drawHUD(spriteBatch);
  }

  public void updateName()
  {
    InputValueKeyboard inputValueKeyboard = InputHandler.getInstance().getFirstPlayer().getInputValueKeyboard(_mStateKeybinding.getAction());
    String text = "";

    // Type 0 is a keyboard key, named through GeneralTools.getKeyName. Type 1 is a mouse button:
    // value 0 is left, 2 is middle, and any other value, including 1, is right. Type 2 is the
    // wheel: a positive value is down, and zero or negative is up. An unknown type leaves the text
    // empty, so the label becomes just the name followed by ": ".
    switch(inputValueKeyboard.mType)
    {
      case 0:
        text = GeneralTools.getKeyName(inputValueKeyboard.mValue);
        break;
      case 1:
        if(inputValueKeyboard.mValue == 0)
          text = "MBUTTONLEFT";
        else if(inputValueKeyboard.mValue == 2)
          text = "MBUTTONMIDDLE";
        else
          text = "MBUTTONRIGHT";
        break;
      case 2:
        if(inputValueKeyboard.mValue > 0)
          text = "MWHEELDOWN";
        else
          text = "MWHEELUP";
        break;
    }

    _mTouchRectangle.setText(inputValueKeyboard.mName + ": " + text);
  }
}
