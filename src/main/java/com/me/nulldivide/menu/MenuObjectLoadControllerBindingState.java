/*
 * Shows which controller input is bound to one action for the first player and lets the player
 * pick that action to rebind it. Activating the entry suspends the first player's input and moves
 * the current state forward to the given StateControllerBinding. Each update refreshes the touch
 * rectangle and then rebuilds its label from the player's live InputValueController, so the text
 * follows any binding change made elsewhere.
 */
package com.me.nulldivide.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.game.State;
import com.me.shared.input.InputHandler;
import com.me.shared.input.InputValueController;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.StateControllerBinding;

public class MenuObjectLoadControllerBindingState extends MenuObject
{
  private StateControllerBinding _mStateControllerBinding;
  private State _mCurrentState;
  private NdTouchRectangle _mTouchRectangle;

  public MenuObjectLoadControllerBindingState(float percentX, float percentY, State currentState,
                                              StateControllerBinding stateControllerBinding)
  {
    super(percentX, percentY, 100);
    mIsSelectable = true;
    _mStateControllerBinding = stateControllerBinding;
    _mCurrentState = currentState;
    _mTouchRectangle = new NdTouchRectangle(this, "", true);

    setAction(new MenuAction()
    {
      @Override
      public void doAction()
      {
        InputHandler.getInstance().getFirstPlayer().suspendInput();
        _mCurrentState.goForwards(_mStateControllerBinding);
      }
    });
  }

  @Override
  public void update()
  {
    super.update();
    _mTouchRectangle.update();
    // Runs after the rectangle update on every frame, so the label shows the current binding
    // rather than the one present at construction.
    updateName();
  }

  public void drawHUD(SpriteBatch spriteBatch)
  {
    _mTouchRectangle.drawHUD(spriteBatch);
  }

  public void updateName()
  {
    InputValueController inputValueController = InputHandler.getInstance().getFirstPlayer().getInputValueController(_mStateControllerBinding.getAction());
    String type = "";
    String side = "";
    // Type 0 is a button, 1 an axis and 2 a POV hat. Any other type leaves both strings empty. For
    // an axis with value 3, a negative direction gives "Name: AXIS 3-" and any other direction
    // gives "Name: AXIS 3 +", because the plus sign carries a leading space and the minus sign
    // does not.
    switch(inputValueController.mType)
    {
      case 0:
        type = "BTN ";
        break;
      case 1:
        type = "AXIS ";

        if(inputValueController.mValueDirection < 0)
          side = "-";
        else
          side = " +";
        break;
      case 2:
        type = "POV ";
        side = " " + inputValueController.mPovDirection.name().toUpperCase();
        break;
    }

    _mTouchRectangle.setText(inputValueController.mName + ": " + type + inputValueController.mValue + side);
  }
}
