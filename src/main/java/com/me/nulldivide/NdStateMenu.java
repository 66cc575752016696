package com.me.nulldivide;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controllers;
import com.me.nulldivide.globals.NdInputNames;
import com.me.shared.assets.AudioManager;
import com.me.shared.game.Game;
import com.me.shared.globals.GeneralTools;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.input.InputHandler;
import com.me.shared.menu.StateMenu;

/**
 * Menu state that switches player one between controller and keyboard plus mouse, and plays the
 * menu sounds.
 */
public class NdStateMenu extends StateMenu
{   
   /**
    * When true, input from the other device does not switch player one's mode.
    */
   public boolean mIgnoreInputChange;

   public NdStateMenu(Game game)
   {
      super(game);
   } // End constructor
   
   @Override
   public void update()
   {
      // Is a controller or keyboard +mouse active?
      if (!mIgnoreInputChange)
         detectInputChange();
         
      super.update();
   } // End method update
   
   private void detectInputChange()
   {
      // -1 means no controller was pressed. Only the device not in use is polled: controllers
      // while DIRECT_INPUT_MODE is false, keyboard and mouse while it is true. So the mode flips
      // only on input from the other device.
      int controllerNumber = -1, controllerIgnore;
      boolean isController = false, isKeyboard = false;
         
      // Get player two's controller, which is ignored
      controllerIgnore = (InputHandler.getInstance().getPlayer(1)).getControllerNumber();
      
      // Check controllers if in controller mode
      if (!SharedGlobals.DIRECT_INPUT_MODE)
      {
         // Check for button presses
         controllerNumber = GeneralTools.isControllerPressed(
            Controllers.getControllers(), controllerIgnore, -1, -1, -1);
         if (controllerNumber != -1)
            isController = true;
      } // End if
      else
      {
         isKeyboard = GeneralTools.isKeyboardOrMousePressed();
      } // End else
      
      // Controller or keyboard + mouse active?
      if (isController || isKeyboard)
      {
         // Yes, switch mode
         if (isController)
         {
            InputHandler.getInstance().getFirstPlayer()
               .enableController(Controllers.getControllers().get(controllerNumber),
               controllerNumber);
         } // End if
         else
            InputHandler.getInstance().getFirstPlayer().disableController();
         // The cursor is caught in both modes. The press that caused the switch is then suspended
         // so it does not also act on the menu.
         Gdx.input.setCursorCatched(true);
         
         // Suspend all input until input is lifted
         InputHandler.getInstance().suspendAllInput();
         
         // Remember active mode
         SharedGlobals.DIRECT_INPUT_MODE = isController;
      } // End if
   } // End method detectInputChange
   
   @Override
   protected void justSetAsForwardState()
   {
      // Each forward entry starts on the top item.
      selectTopMenuObject();
   } // End method justSetAsForwardState
   
   @Override
   protected void justSetAsNextState()
   {
      // Disable auto-scaling
      SharedGlobals.FORCE_FIXED_RENDER = true;
   } // End method justSetAsNextState
   
   @Override
   public void itemSelected()
   {
      AudioManager.getInstance().playSound("menuselect");
   } // End method itemSelected

   @Override
   public void movedSelectionUp()
   {
      AudioManager.getInstance().playSound("menusound");
   } // End method movedSelectionUp

   @Override
   public void movedSelectionDown()
   {
      AudioManager.getInstance().playSound("menusound");
   } // End method movedSelectionDown

   @Override
   public void movedSelectionLeft()
   {
      AudioManager.getInstance().playSound("menusound");
   } // End method movedSelectionLeft

   @Override
   public void movedSelectionRight()
   {
      AudioManager.getInstance().playSound("menusound");
   } // End method movedSelectionRight

   @Override
   public boolean isSelectTapped()
   {
      // Menu actions: 10 selects, 0 is up, 1 is down, 2 is left and 3 is right.
      return (InputHandler.getInstance().getAction(NdInputNames.MENU_SELECT)
         .isTapped());
   } // End method isSelectTapped

   @Override
   public boolean isUpTapped()
   {
      return (InputHandler.getInstance().getAction(NdInputNames.DIGITAL_UP)
         .isTapped());
   } // End method isUpTapped

   @Override
   public boolean isRightTapped()
   {
      return (InputHandler.getInstance().getAction(NdInputNames.DIGITAL_RIGHT)
         .isTapped());
   } // End method isRightTapped

   @Override
   public boolean isDownTapped()
   {
      return (InputHandler.getInstance().getAction(NdInputNames.DIGITAL_DOWN)
         .isTapped());
   } // End method isDownTapped

   @Override
   public boolean isLeftTapped()
   {
      return (InputHandler.getInstance().getAction(NdInputNames.DIGITAL_LEFT)
         .isTapped());
   } // End method isLeftTapped

} // End class NdStateMenu
