package com.me.nulldivide;

import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.globals.NdInputNames;
import com.me.nulldivide.menu.StateMenuLogo;
import com.me.nulldivide.menu.StateTransition;
import com.me.shared.assets.AudioManager;
import com.me.shared.game.GameSaveData;
import com.me.shared.game.StateGame;
import com.me.shared.globals.GeneralTools;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.DrawList;
import com.me.shared.input.InputHandler;
import com.me.shared.utils.ConfigFile;

import java.io.IOException;

/**
 * Game state that runs one level at a time, loads the next level after a clear and sends the
 * player back to a menu when a run ends.
 */
public class NdStateGame extends StateGame
{
   private NdGame _mGame;
   private NdStateMenu _mPauseMenu;
   private NdStateMenu _mMissionMenu;
   private NdStateMenu _mBossRushMenu;
   private NdStateMenu _mRecordingMenu;
   private StateMenuLogo _mClearMenu;
   private boolean _mLoadLevel;
   private boolean _mSuspendPlayerTwoCheck;

   /**
    * Records the level file name and the mode flags, so a recording plays back in the same modes
    * it was made in.
    */
   protected class NdRecordingHeader extends RecordingHeader
   {
      protected String _mLevelDataFileName;

      protected NdRecordingHeader() {}

      @Override
      public void save(XmlWriter xml) throws IOException
      {
         // Every child element sits between this opening element and the pop below.
         xml.element("RECORDING_HEADER");
         xml.element("LEVELDATA_FILENAME", _mLevelDataFileName);
         xml.element("CURRENT_LEVEL", NdGlobals.CURRENT_LEVEL);
         xml.element("IS_BOSS_RUSH_MODE", NdGlobals.IS_BOSS_RUSH_MODE);
         xml.element("IS_HARD_MODE", NdGlobals.IS_HARD_MODE);
         xml.element("IS_EURO_EXTREME", NdGlobals.IS_EURO_EXTREME);
         xml.pop();
      } // End method save

      @Override
      public void load(XmlReader.Element root)
      {
         // load writes the values straight into NdGlobals, so playback changes the live mode
         // flags. libGDX getInt and getBoolean throw when a child is missing.
         _mLevelDataFileName = root.get("LEVELDATA_FILENAME");
         NdGlobals.CURRENT_LEVEL = root.getInt("CURRENT_LEVEL");
         NdGlobals.IS_BOSS_RUSH_MODE = root.getBoolean("IS_BOSS_RUSH_MODE");
         NdGlobals.IS_HARD_MODE = root.getBoolean("IS_HARD_MODE");
         NdGlobals.IS_EURO_EXTREME = root.getBoolean("IS_EURO_EXTREME");
      } // End method load

      @Override
      public String getLevelDataFilename()
      {
         return _mLevelDataFileName;
      } // End method getLevelDataFilename

      @Override
      public void setLevelDataFilename(String levelDataFilename)
      {
         _mLevelDataFileName = levelDataFilename;
      } // End method setLevelDataFilename

   } // End class NdRecordingHeader

   public NdStateGame(NdGame game, NdStateMenu pauseMenu,
      NdStateMenu missionMenu, NdStateMenu bossRushMenu,
      NdStateMenu recordingMenu)
   {
      _mGame = game;
      _mPauseMenu = pauseMenu;
      _mMissionMenu = missionMenu;
      _mBossRushMenu = bossRushMenu;
      _mRecordingMenu = recordingMenu;
      // The clear screen leads back to the mission menu.
      _mClearMenu = new StateMenuLogo(game, _mMissionMenu, true, "clearScreen",
         1200, true);
   } // End constructor

   @Override
   protected void justSetAsNextState()
   {
      // Enable auto-scaling
      SharedGlobals.FORCE_FIXED_RENDER = false;
   } // End method justSetAsNextState

   @Override
   public void update()
   {
      checkForPlayerTwo();
      
      // Is the next level due to be loaded?
      if (_mLoadLevel)
      {
         // Set one update after the clear branch pushes the transition. The flag is cleared first
         // so the level loads only once, and the level number is raised before loadLevel reads it.
         // Example: after clearing level 3, "4.nld" is loaded here.
         _mLoadLevel = false;
         NdGlobals.CURRENT_LEVEL++;
         // The old level's things are pooled before the level is replaced.
         _mLevel.getThingManager().poolThings();
         loadLevel();
      } // End if

      // Has the player paused the game?
      if (InputHandler.getInstance().getAction(NdInputNames.GAME_PAUSE)
         .isTapped())
      {
         // Stop all sounds
         AudioManager.getInstance().stopAllSounds();

         // Are we going to the pause menu?
         if (NdGlobals.CURRENT_LEVEL != 0 && NdGlobals.CURRENT_LEVEL != 5)
         {
            // Levels 0 and 5 have no pause menu; pausing there marks the level cleared instead.
            goForwards(_mPauseMenu);
            return;
         } // End if
         else
            _mLevel.mIsLevelCleared = true;
      } // End if

      // Has the level been cleared?
      if (_mLevel.mIsLevelCleared)
      {
         // Save the recording of the run, unless one is being played back
         if (NdGlobals.CURRENT_LEVEL != 0 && NdGlobals.CURRENT_LEVEL != 5
            && ConfigFile.IS_SAVING_RECORDING && !SharedGlobals.IS_PLAYING_RECORDING)
         {
            saveRecording(false);
         } // End if

         // Stop all sounds
         AudioManager.getInstance().stopAllSounds();

         // Are there missions left to play?
         if (NdGlobals.CURRENT_LEVEL < 5 && !SharedGlobals.IS_PLAYING_RECORDING)
         {
            // CURRENT_LEVEL still holds the cleared level at this point. The save below marks that
            // level, and the increment waits for the next update.
            goForwards(new StateTransition(this, this, NdGlobals.CURRENT_LEVEL + 1,
               true));

            // Save
            if (NdGlobals.CURRENT_LEVEL != 0)
               _mGame.getNdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL)
               .mLevelComplete = true;
            else
               _mGame.getNdSaveData().mIntroCleared = true;
            // Progress is written to disk at once, so the clear is kept even if the next level is
            // never finished.
            _mGame.getSaveData().save();

            // Load the level
            _mLoadLevel = true;
         } // End if
         else
         {
            NdStateMenu menu;
            // Only the clear screen enters going forwards; every other menu is entered going
            // backwards.
            boolean isGoingBackwards = true;

            // A recording was played?
            if (SharedGlobals.IS_PLAYING_RECORDING)
            {
               menu = _mRecordingMenu;
               // Reset here so the next run through this state plays live.
               SharedGlobals.IS_PLAYING_RECORDING = false;

            } // End if
               // A mission was cleared?
            else if (NdGlobals.CURRENT_LEVEL == 5)
            {
               // Show clear screen?
               if (NdGlobals.SHOW_CLEAR_SCREEN)
               {
                  menu = _mClearMenu;
                  isGoingBackwards = false;
                  // The clear screen is shown once, then the flag is spent.
                  NdGlobals.SHOW_CLEAR_SCREEN = false;
               } // End if
               else
               {
                  menu = _mMissionMenu;
               } // End else
            } // End else if
               // A bossrush was cleared?
            else
            {
               // Reached for levels above 5, since lower levels took the missions-left branch when
               // no recording was playing.
               menu = _mBossRushMenu;
            } // End else

            // Return to menu
            goForwards(new StateTransition(this, menu, -1, isGoingBackwards));
         } // End else
      } // End if
      else
      {
         // No, continue the game
         _mLevel.update();
      } // End else
   } // End method update
   
   /**
    * Lets a second controller join as player two; the first player's controller is skipped.
    * Tapping GAME_PAUSE on player two's controller removes it again.
    */
   public void checkForPlayerTwo()
   {
      // Player 2 inactive?
      if (!InputHandler.getInstance().getPlayer(1).isControllerEnabled())
      {
         int controllerIgnore = (InputHandler.getInstance().getFirstPlayer())
            .getControllerNumber();
         int controllerNumber;
         boolean enablePlayerTwoInput = false;
         
         // Check for button presses on another controller
         controllerNumber = GeneralTools.isControllerPressed(
            Controllers.getControllers(), controllerIgnore, -1, -1, -1);
         if (controllerNumber != -1)
            enablePlayerTwoInput = true;
            
         // Ignore the press until the controller is released?
         if (enablePlayerTwoInput && _mSuspendPlayerTwoCheck)
            return;
            
         // Cleared only once no other controller is pressed, so the press that removed player two
         // cannot rejoin it on the same hold.
         _mSuspendPlayerTwoCheck = false;
               
         // Activate controller?
         if (enablePlayerTwoInput)
         {
            (InputHandler.getInstance().getPlayer(1)).enableController(
               Controllers.getControllers().get(controllerNumber),
               controllerNumber);
            // Input is suspended so the joining press is not also read as a game action.
            InputHandler.getInstance().getPlayer(1).suspendInput();
         }
      } // End if
      else
      {
         // Check for deactivation
         if (InputHandler.getInstance().getPlayer(1)
            .getAction(NdInputNames.GAME_PAUSE).isTapped())
         {
            (InputHandler.getInstance().getPlayer(1)).disableController();
            // Blocks rejoining until every other controller is released.
            _mSuspendPlayerTwoCheck = true;
         } // End if
      } // End else
   } // End method checkForPlayerTwo

   @Override
   public void loadLevel()
   {
      // The level number picks both the file and the modes. Above 5 is boss rush, 500 also sets
      // hard mode and 999 also sets euro extreme. Example: 500 loads "500.nld" with boss rush and
      // hard mode on.
      int currentLevel = NdGlobals.CURRENT_LEVEL;

      // Activate/deactivate Boss Rush mode
      if (currentLevel > 5)
         NdGlobals.IS_BOSS_RUSH_MODE = true;
      else
         NdGlobals.IS_BOSS_RUSH_MODE = false;

      // Hard mode?
      if (currentLevel == 500)
         NdGlobals.IS_HARD_MODE = true;
      else
         NdGlobals.IS_HARD_MODE = false;
         
      // Euro extreme?
      if (currentLevel == 999)
         NdGlobals.IS_EURO_EXTREME = true;
      else
         NdGlobals.IS_EURO_EXTREME = false;

      // Load level
      loadLevel(String.valueOf(currentLevel) + ".nld", _mGame.getSaveData());
   } // End method loadLevel

   @Override
   public void addToDrawQueue(DrawList drawList)
   {
      _mLevel.addToDrawQueue(drawList);
   } // End method addToDrawQueue

   @Override
   public void drawHUD(SpriteBatch spriteBatch)
   {
      _mLevel.drawHUD(spriteBatch);
   } // End method drawHUD

   @Override
   public void prepareGameCamera(float delta, SpriteBatch spriteBatch)
   {
      // Skipped while no level exists.
      if (_mLevel != null)
         _mLevel.prepareGameCamera(delta, spriteBatch);
   } // End method prepareGameCamera

   @Override
   public void loadLevel(String levelName, GameSaveData saveData)
   {
      // Load the level with the given file name
      _mLevel = new NdLevel(levelName, saveData, 1.0f);
   } // End method loadLevel

   @Override
   public RecordingHeader getRecordingHeaderImpl()
   {
      return new NdRecordingHeader();
   } // End method getRecordingHeaderImpl

} // End class NdStateGame
