/*
 * Builds and runs the game's top level. buildStateMap creates every menu, the game state and the
 * recordings state once, and gives each button an action that moves _mCurrentState forwards or
 * backwards between those states. Each frame, update sets the logic speed from the turbo flag,
 * keeps a caught desktop cursor inside the screen area, runs the base update and then the
 * achievement handler, and drawHUD draws a cursor sprite over the HUD. States and shared
 * background objects live in static fields, and the button actions read them when clicked rather
 * than when built. Input bindings come from initializeInputHandler as fixed hard binds plus
 * rebindable keyboard and controller defaults.
 */
package com.me.nulldivide;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.globals.NdInputNames;
import com.me.nulldivide.menu.MenuObjectBack;
import com.me.nulldivide.menu.MenuObjectDrawCurrentActions;
import com.me.nulldivide.menu.MenuObjectDrawLevelInfo;
import com.me.nulldivide.menu.MenuObjectFullscreenToggle;
import com.me.nulldivide.menu.MenuObjectLoadAxisBindingState;
import com.me.nulldivide.menu.MenuObjectLoadBossRushExtreme;
import com.me.nulldivide.menu.MenuObjectLoadBossRushHard;
import com.me.nulldivide.menu.MenuObjectLoadBossRushMenu;
import com.me.nulldivide.menu.MenuObjectLoadControllerBindingState;
import com.me.nulldivide.menu.MenuObjectLoadKeyboardBindingState;
import com.me.nulldivide.menu.MenuObjectLoadMissionMenu;
import com.me.nulldivide.menu.MenuObjectMedalData;
import com.me.nulldivide.menu.MenuObjectMusicButton;
import com.me.nulldivide.menu.MenuObjectNdBackground;
import com.me.nulldivide.menu.MenuObjectNdTouchRectangle;
import com.me.nulldivide.menu.MenuObjectRecordingToggle;
import com.me.nulldivide.menu.MenuObjectScreenMode;
import com.me.nulldivide.menu.MenuObjectSfxButton;
import com.me.nulldivide.menu.MenuObjectTurboButton;
import com.me.nulldivide.menu.MenuObjectVsyncToggle;
import com.me.nulldivide.menu.StateMenuPressStart;
import com.me.nulldivide.menu.StateMenuRecordings;
import com.me.nulldivide.menu.StateTransition;
import com.me.shared.assets.AudioManager;
import com.me.shared.assets.SheetManager;
import com.me.shared.game.Game;
import com.me.shared.game.GameSaveData;
import com.me.shared.game.State;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.Sheet;
import com.me.shared.input.InputHandler;
import com.me.shared.input.InputValueController;
import com.me.shared.input.InputValueKeyboard;
import com.me.shared.input.PlayerInput;
import com.me.shared.interfaces.InputMap;
import com.me.shared.interfaces.MenuAction;
import com.me.shared.menu.MenuObject;
import com.me.shared.menu.MenuObjectDrawLevel;
import com.me.shared.menu.MenuObjectDrawSheet;
import com.me.shared.menu.MenuObjectDrawText;
import com.me.shared.menu.StateAxisBinding;
import com.me.shared.menu.StateControllerBinding;
import com.me.shared.menu.StateKeyboardBinding;
import com.me.shared.module.poolable.PooledModuleDrawNdDeathEffect;
import com.me.shared.module.poolable.PooledModuleThingTimerComplete;
import com.me.shared.thing.ThingBuilder;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.StringMap;

/**
 * Game subclass that supplies this game's states, save data, AI selector, draw maps, input
 * bindings and object pools through the base class's overridable hooks.
 */
public class NdGame extends Game{

  /* Cursor sheet. */
  private Sheet _mSheet;
  
  /* Menus. */
  private static NdStateMenu _mMenuMain;
  private static NdStateMenu _mMenuExit;
  private static NdStateMenu _mMenuOptions;
  private static NdStateMenu _mMenuMission;
  private static NdStateMenu _mMenuCredits;
  private static NdStateMenu _mMenuDeleteConfirm;
  /**
   * Built directly rather than through initializeDefaultMenu, so it lacks the shared animated
   * background and name background and instead shows the running level behind the text background.
   */
  private static NdStateMenu _mMenuInGame;
  /**
   * Assigned a StateMenuPressStart that is given the main menu. It becomes the first current state
   * at the end of buildStateMap.
   */
  private static NdStateMenu _mMenuPressStart;
  private static NdStateMenu _mMenuBossRush;
  private static NdStateMenu _mInGameOptions;
  private static NdStateMenu _mMenuMedals;
  private static NdStateMenu _mMenuMission1;
  private static NdStateMenu _mMenuMission2;
  private static NdStateMenu _mMenuMission3;
  private static NdStateMenu _mMenuMission4;
  /**
   * Large-background menus: these four use initializeLargeMenu, and the three binding menus also
   * set mIgnoreInputChange.
   */
  private static NdStateMenu _mMenuAvailableAbilities;
  private static NdStateMenu _mMenuKeyboardBindings;
	private static NdStateMenu _mMenuControllerBindings1;
	private static NdStateMenu _mMenuControllerBindings2;
  
  /* Game and recordings states. */
  private static NdStateGame _mStateGame;
  /**
   * Built before the game state and handed to it, then given the game state back through
   * injectStateGame, so each can reach the other.
   */
  private static StateMenuRecordings _mStateMenuRecordings;
  
  /* These background objects are reused,
   * so inject them into multiple different menus. */
  private static MenuObjectNdBackground _mBackground;
  /**
   * Each of these objects is a single instance added to many menus, so any state it holds is
   * shared by every menu that draws it.
   */
  private static MenuObjectDrawSheet _mTextBg;
  private static MenuObjectDrawSheet _mLargeTextBg;
  private static MenuObjectDrawSheet _mNameBg;
  
  /* The achievement handler. */
  private static NdAchievementHandler _mAchievementHandler;
  
  /**
   * Menu music starts in the constructor, before initialize, so it is already playing when the
   * press-start state first appears.
   */
  public NdGame(){ super();
    
    AudioManager.getInstance().playMusic("00_Main_Menu", false, false, true);
  }
  
  @Override
  public void initialize(){
    
    // The base setup runs first. The sheet lookup and the save-data read below come after it.
    super.initialize();
    
    // The cursor sheet is looked up once here and reused by every drawHUD call.
    _mSheet = SheetManager.getInstance().getSheet("aim");
    
    // While level 4's save entry is not marked complete, SHOW_CLEAR_SCREEN is raised. Nothing in
    // this class lowers it, and deleting save data raises it again.
    if(!getNdSaveData()
        .getLevelSaveData(4)
        .mLevelComplete){
      
      NdGlobals.SHOW_CLEAR_SCREEN = true;
    }
  }
  
  @Override
  public void update(){
    
    // Debug builds leave GAME_LOGIC_SPEED untouched. Otherwise it is re-read from the save data
    // every frame, so toggling turbo in the options menu takes effect on the next update: 1.2 runs
    // logic 20% faster than the normal 1.0.
    if(!ConfigFile.IS_DEBUG){
      
      if(getNdSaveData().mIsTurboMode)
        SharedGlobals.GAME_LOGIC_SPEED = 1.2f;
      
      else SharedGlobals.GAME_LOGIC_SPEED = 1.0f;
    }
    
    /* Keep a caught cursor inside the screen area on desktop. */
    if(Gdx.app.getType() == Application.ApplicationType.Desktop){
      
      {
        
        if(Gdx.input.isCursorCatched()){
            
          // The allowed band is the screen minus the offset on each side. For example, a 1920-wide
          // window with SCREEN_OFFSET_X of 240 gives a left bound of 240 and a right bound of
          // 1680.
          final int MIN_LEFT_SIDE = (int)(SharedGlobals.SCREEN_OFFSET_X);
          final int MIN_RIGHT_SIDE = Gdx.graphics.getWidth() - MIN_LEFT_SIDE;
          final int MIN_TOP = (int)(SharedGlobals.SCREEN_OFFSET_Y);
          final int MIN_BOTTOM = Gdx.graphics.getHeight() - MIN_TOP;
          
          // getY is measured from the top, but the y passed to setCursorPosition is height minus
          // getY, so that call is treated as taking a bottom-up y. Only the violated axis is
          // moved, and the other keeps its current value.
          if(Gdx.input.getX() < MIN_LEFT_SIDE) Gdx.input.setCursorPosition(MIN_LEFT_SIDE, Gdx.graphics.getHeight() - Gdx.input.getY());
          if(Gdx.input.getY() < MIN_TOP) Gdx.input.setCursorPosition(Gdx.input.getX(), MIN_BOTTOM);
          if(Gdx.input.getX() > MIN_RIGHT_SIDE) Gdx.input.setCursorPosition(MIN_RIGHT_SIDE, Gdx.graphics.getHeight() - Gdx.input.getY());
          if(Gdx.input.getY() > MIN_BOTTOM) Gdx.input.setCursorPosition(Gdx.input.getX(), MIN_TOP);
        }
        
        // The cursor is caught again on any left click, and always in fullscreen. In fullscreen it
        // is recaught on the very next frame even after pause releases it.
        if(!Gdx.input.isCursorCatched()
            && (Gdx.input.isButtonPressed(Input.Buttons.LEFT) || Gdx.graphics.isFullscreen())) Gdx.input.setCursorCatched(true);
        
        // Left Shift plus Tab releases the cursor, but only in windowed mode. In fullscreen the
        // check above would catch it again straight away.
        if(!Gdx.graphics.isFullscreen() && Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT)
            && Gdx.input.isKeyPressed(Input.Keys.TAB)) Gdx.input.setCursorCatched(false);
      }
    }
    
    // The base update runs after the speed and cursor handling, so this frame's logic already uses
    // the speed set above.
    super.update();
    
    // Achievement checks run after the base update, so they see the state that this frame's logic
    // left behind.
    _mAchievementHandler.update();
  }
  
  @Override
  public void drawHUD(SpriteBatch spriteBatch){
    
    // The base HUD is drawn first, so the cursor sprite lands on top of it.
    super.drawHUD(spriteBatch);
    
    // No cursor is drawn in direct input mode or while NdGlobals disables it. The hardware cursor
    // state is handled separately in update.
    if(!SharedGlobals.DIRECT_INPUT_MODE
        && !NdGlobals.DISABLE_CURSOR){
      
      // The position comes from the input handler's mouse coordinates scaled to the retro screen,
      // not from raw window pixels.
      _mSheet.draw(spriteBatch,
          InputHandler.getInstance().getScaledMouseForRetroScreenX(),
          InputHandler.getInstance().getScaledMouseForRetroScreenY(),
          Color.WHITE, 0.0f, 1.0f, false, false, true);
    }
  }

@Override
protected void buildStateMap(){
  
  /* Set up achievement handler. */
  _mAchievementHandler = new NdAchievementHandler((NdSaveData) _mSaveData);
  
  /* Create shared objects. */
  _mBackground = new MenuObjectNdBackground();
  // These shared objects must exist before any initializeDefaultMenu or initializeLargeMenu call,
  // because those methods add whatever the static fields hold at that moment.
  _mTextBg = new MenuObjectDrawSheet(0.5f, 0.5f, "menu_textbg", 100);
  _mNameBg = new MenuObjectDrawSheet(0.85f, 0.2f, "menu_namebg", 100);
  _mLargeTextBg = new MenuObjectDrawSheet(0.5f, 0.5f, "menu_largetextbg", 100);
  
  // Created without the default decorations. Its level view and text background are added further
  // down.
  _mMenuInGame = new NdStateMenu(this);
  
  // Every default menu receives the same three shared decoration instances, in the order
  // background, text background, name background.
  _mMenuMain = initializeDefaultMenu();
  _mMenuExit = initializeDefaultMenu();
  _mMenuOptions = initializeDefaultMenu();
  _mMenuMission = initializeDefaultMenu();
  _mMenuCredits = initializeDefaultMenu();
  _mMenuDeleteConfirm = initializeDefaultMenu();
  _mMenuMedals = initializeDefaultMenu();
  _mMenuMission1 = initializeDefaultMenu();
  _mMenuMission2 = initializeDefaultMenu();
  _mMenuMission3 = initializeDefaultMenu();
  _mMenuMission4 = initializeDefaultMenu();
  _mMenuBossRush = initializeDefaultMenu();
  _mInGameOptions = initializeDefaultMenu();
  
  // The available-abilities menu gets only the background and the large text background, with no
  // name background.
  _mMenuAvailableAbilities = initializeLargeMenu();
  _mMenuKeyboardBindings = initializeLargeMenu();
  
  /* The binding menus ignore input changes. */
  _mMenuKeyboardBindings.mIgnoreInputChange = true;
	// The two controller pages are separate menus, linked by a forward button on page 1 and a back
	// button on each page.
	_mMenuControllerBindings1 = initializeLargeMenu();
	_mMenuControllerBindings1.mIgnoreInputChange = true;
	_mMenuControllerBindings2 = initializeLargeMenu();
	_mMenuControllerBindings2.mIgnoreInputChange = true;

  /* Initialize various states which need other states injected. */
  _mStateMenuRecordings = new StateMenuRecordings(this, _mBackground, _mLargeTextBg);
  _mStateGame = new NdStateGame(this, _mMenuInGame, _mMenuMission, _mMenuBossRush, _mStateMenuRecordings);
  _mStateMenuRecordings.injectStateGame(_mStateGame);
  
  // The press-start state receives the main menu, the first menu reached from the start screen.
  _mMenuPressStart = new StateMenuPressStart(this, _mMenuMain);
  
  {
    /* Main menu. */
    int maxMainMenu = 6; {
      // Six evenly spaced rows: getY(6, i) gives the y for row i, with 0 at the first entry and 5
      // at the exit button.
      _mMenuMain.addMenuObject
      (buildLoadStateButton(0.5f, getY(maxMainMenu, 0),
          StringMap.getString(2), _mMenuMission, false, false));
      // The boss rush entry is its own menu object class, given the save data plus both the menu
      // it sits in and the boss rush menu it leads to, instead of a plain load-state button.
      _mMenuMain.addMenuObject
      (new MenuObjectLoadBossRushMenu(0.5f, getY(maxMainMenu, 1), getNdSaveData(), _mMenuMain, _mMenuBossRush));
      _mMenuMain.addMenuObject
      (buildLoadStateButton(0.5f, getY(maxMainMenu, 2),
          StringMap.getString(3), _mMenuMedals, false, false));
      _mMenuMain.addMenuObject
      (buildLoadStateButton(0.5f, getY(maxMainMenu, 3),
          StringMap.getString(139), _mStateMenuRecordings, false, false));
      _mMenuMain.addMenuObject
      (buildLoadStateButton(0.5f, getY(maxMainMenu, 4),
          StringMap.getString(4), _mMenuOptions, false, false));
      _mMenuMain.addMenuObject
      (buildLoadStateButton(0.5f, getY(maxMainMenu, 5),
          StringMap.getString(5), _mMenuExit, false, false));
    }

    // Row 0 loads level 100 directly. The hard and extreme rows are separate classes that receive
    // the save data, this menu and the game state.
    int maxBossRushMenu = 4; {
      _mMenuBossRush.addMenuObject
      (buildLoadLevelButton(0.5f, getY(maxBossRushMenu, 0),
          StringMap.getString(140), 100));
      _mMenuBossRush.addMenuObject
      (new MenuObjectLoadBossRushHard(0.5f, getY(maxBossRushMenu, 1), 
          getNdSaveData(), _mMenuBossRush, _mStateGame, StringMap.getString(141)));
      _mMenuBossRush.addMenuObject
      (new MenuObjectLoadBossRushExtreme(0.5f, getY(maxBossRushMenu, 2), 
          getNdSaveData(), _mMenuBossRush, _mStateGame, StringMap.getString(142)));
      _mMenuBossRush.addMenuObject
      (new MenuObjectBack(0.5f, getY(maxBossRushMenu, 3), _mMenuBossRush, false));
    }
    
    // Each single-mission menu uses a four-row layout but places buttons only in rows 0 and 3,
    // beside an info object that takes only the save data and the mission number.
    int maxLevelMenu = 4; {
      _mMenuMission1.addMenuObject
      (new MenuObjectDrawLevelInfo(getNdSaveData(), 1));
      _mMenuMission1.addMenuObject
      (buildLoadLevelButton(0.5f, getY(maxLevelMenu, 0),
          StringMap.getString(6), 1));
      _mMenuMission1.addMenuObject
      (new MenuObjectBack(0.5f, getY(maxLevelMenu, 3), _mMenuMission1, false));
    } {
      _mMenuMission2.addMenuObject
      (new MenuObjectDrawLevelInfo(getNdSaveData(), 2));
      _mMenuMission2.addMenuObject
      (buildLoadLevelButton(0.5f, getY(maxLevelMenu, 0),
          StringMap.getString(6), 2));
      _mMenuMission2.addMenuObject
      (new MenuObjectBack(0.5f, getY(maxLevelMenu, 3), _mMenuMission2, false));
    } {
      _mMenuMission3.addMenuObject
      (new MenuObjectDrawLevelInfo(getNdSaveData(), 3));
      _mMenuMission3.addMenuObject
      (buildLoadLevelButton(0.5f, getY(maxLevelMenu, 0),
          StringMap.getString(6), 3));
      _mMenuMission3.addMenuObject
      (new MenuObjectBack(0.5f, getY(maxLevelMenu, 3), _mMenuMission3, false));
    } {
      _mMenuMission4.addMenuObject
      (new MenuObjectDrawLevelInfo(getNdSaveData(), 4));
      _mMenuMission4.addMenuObject
      (buildLoadLevelButton(0.5f, getY(maxLevelMenu, 0),
          StringMap.getString(6), 4));
      _mMenuMission4.addMenuObject
      (new MenuObjectBack(0.5f, getY(maxLevelMenu, 3), _mMenuMission4, false));
    }
    
    /* Mission menu. */
    int maxMenuMission = 7; {
      // Row 0 loads level 0 straight away. Rows 1 to 4 open the per-mission menus, each given the
      // save data and its mission number.
      _mMenuMission.addMenuObject
      (buildLoadLevelButton(0.5f, getY(maxMenuMission, 0),
          StringMap.getString(7), 0));
      _mMenuMission.addMenuObject
      (new MenuObjectLoadMissionMenu(_mMenuMission, 0.5f, getY(maxMenuMission, 1),
          StringMap.getString(8), _mMenuMission1, (NdSaveData) _mSaveData, 1));
      _mMenuMission.addMenuObject
      (new MenuObjectLoadMissionMenu(_mMenuMission, 0.5f, getY(maxMenuMission, 2),
          StringMap.getString(9), _mMenuMission2, (NdSaveData) _mSaveData, 2));
      _mMenuMission.addMenuObject
      (new MenuObjectLoadMissionMenu(_mMenuMission, 0.5f, getY(maxMenuMission, 3),
          StringMap.getString(10), _mMenuMission3, (NdSaveData) _mSaveData, 3));
      _mMenuMission.addMenuObject
      (new MenuObjectLoadMissionMenu(_mMenuMission, 0.5f, getY(maxMenuMission, 4),
          StringMap.getString(11), _mMenuMission4, (NdSaveData) _mSaveData, 4));
      // The fifth mission entry targets the game state itself instead of a per-mission menu, still
      // through MenuObjectLoadMissionMenu with mission number 5.
      _mMenuMission.addMenuObject
      (new MenuObjectLoadMissionMenu(_mMenuMission, 0.5f, getY(maxMenuMission, 5),
          StringMap.getString(12), _mStateGame, (NdSaveData) _mSaveData, 5));
      _mMenuMission.addMenuObject
      (new MenuObjectBack(0.5f, getY(maxMenuMission, 6), _mMenuMission, false));
    }
    
		/* Keyboard menu. */
		int maxMenuKeyboardBindings = 10; {
		  
		  /* In-game actions. */
			_mMenuKeyboardBindings.addMenuObject
			(buildKeyboardBinding(getY(maxMenuKeyboardBindings, 0),
					_mMenuKeyboardBindings, StringMap.getString(20), NdInputNames.MENU_BACK));
			// Nine bindable actions plus a back button fill the ten rows. GAME_SHOOT and
			// MENU_SELECT have no keyboard row, so their keyboard keys come only from
			// defaultKeyBinds below.
			_mMenuKeyboardBindings.addMenuObject
			(buildKeyboardBinding(getY(maxMenuKeyboardBindings, 1),
					_mMenuKeyboardBindings, StringMap.getString(21), NdInputNames.DIGITAL_UP));
			_mMenuKeyboardBindings.addMenuObject
			(buildKeyboardBinding(getY(maxMenuKeyboardBindings, 2),
					_mMenuKeyboardBindings, StringMap.getString(24), NdInputNames.DIGITAL_RIGHT));
			_mMenuKeyboardBindings.addMenuObject
			(buildKeyboardBinding(getY(maxMenuKeyboardBindings, 3),
					_mMenuKeyboardBindings, StringMap.getString(22), NdInputNames.DIGITAL_DOWN));
			_mMenuKeyboardBindings.addMenuObject
			(buildKeyboardBinding(getY(maxMenuKeyboardBindings, 4),
					_mMenuKeyboardBindings, StringMap.getString(23), NdInputNames.DIGITAL_LEFT));
			_mMenuKeyboardBindings.addMenuObject
			(buildKeyboardBinding(getY(maxMenuKeyboardBindings, 5),
					_mMenuKeyboardBindings, StringMap.getString(28), NdInputNames.GAME_BOOST));
			_mMenuKeyboardBindings.addMenuObject
			(buildKeyboardBinding(getY(maxMenuKeyboardBindings, 6),
					_mMenuKeyboardBindings, StringMap.getString(26), NdInputNames.GAME_BOMB));
			_mMenuKeyboardBindings.addMenuObject
			(buildKeyboardBinding(getY(maxMenuKeyboardBindings, 7),
					_mMenuKeyboardBindings, StringMap.getString(27), NdInputNames.GAME_SHIELD));
			_mMenuKeyboardBindings.addMenuObject
			(buildKeyboardBinding(getY(maxMenuKeyboardBindings, 8),
					_mMenuKeyboardBindings, StringMap.getString(29), NdInputNames.GAME_PAUSE));
			
			// Back buttons in the large binding menus pass true, unlike the default menus, which
			// pass false.
			_mMenuKeyboardBindings.addMenuObject
			(new MenuObjectBack(0.5f, getY(maxMenuKeyboardBindings, 9), _mMenuKeyboardBindings, true));
		}
		
		/* Controller menu 1/2. */
		int maxMenuControllerBindings1 = 10; {
		  
			// The first four rows rebind stick axes through StateAxisBinding instead of per-action
			// bindings.
			_mMenuControllerBindings1.addMenuObject
			(buildAxisBinding(getY(maxMenuControllerBindings1, 0),
					_mMenuControllerBindings1, StateAxisBinding.AxisType.LEFT_STICK_X));
			_mMenuControllerBindings1.addMenuObject
			(buildAxisBinding(getY(maxMenuControllerBindings1, 1),
					_mMenuControllerBindings1, StateAxisBinding.AxisType.LEFT_STICK_Y));
			_mMenuControllerBindings1.addMenuObject
			(buildAxisBinding(getY(maxMenuControllerBindings1, 2),
					_mMenuControllerBindings1, StateAxisBinding.AxisType.RIGHT_STICK_X));
			_mMenuControllerBindings1.addMenuObject
			(buildAxisBinding(getY(maxMenuControllerBindings1, 3),
					_mMenuControllerBindings1, StateAxisBinding.AxisType.RIGHT_STICK_Y));
      
			// The DIGITAL rows reuse StringMap ids 21, 24, 22 and 23, matching the labels given in
			// defaultControllerBinds.
			_mMenuControllerBindings1.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings1, 4),
					_mMenuControllerBindings1, StringMap.getString(21), NdInputNames.DIGITAL_UP));
			_mMenuControllerBindings1.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings1, 5),
					_mMenuControllerBindings1, StringMap.getString(24), NdInputNames.DIGITAL_RIGHT));
			_mMenuControllerBindings1.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings1, 6),
					_mMenuControllerBindings1, StringMap.getString(22), NdInputNames.DIGITAL_DOWN));
			_mMenuControllerBindings1.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings1, 7),
					_mMenuControllerBindings1, StringMap.getString(23), NdInputNames.DIGITAL_LEFT));
      
			// Moves forward to page 2 without a transition, with isBigMenu true to match the large
			// layout.
			_mMenuControllerBindings1.addMenuObject
			(buildLoadStateButton(0.5f, getY(maxMenuControllerBindings1, 8), 
			    StringMap.getString(30), _mMenuControllerBindings2, false, true));
			_mMenuControllerBindings1.addMenuObject
			(new MenuObjectBack(0.5f, getY(maxMenuControllerBindings1, 9), _mMenuControllerBindings1, true));
		}
		
		/* Controller menu 2/2. */
		int maxMenuControllerBindings2 = 8; {
			// Page 2 lists GAME_SHOOT and MENU_SELECT, so controllers can rebind those two actions
			// while keyboards cannot.
			_mMenuControllerBindings2.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings2, 0),
					_mMenuControllerBindings2, StringMap.getString(25), NdInputNames.GAME_SHOOT));
			_mMenuControllerBindings2.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings2, 1),
					_mMenuControllerBindings2, StringMap.getString(28), NdInputNames.GAME_BOOST));
			_mMenuControllerBindings2.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings2, 2),
					_mMenuControllerBindings2, StringMap.getString(26), NdInputNames.GAME_BOMB));
			_mMenuControllerBindings2.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings2, 3),
					_mMenuControllerBindings2, StringMap.getString(27), NdInputNames.GAME_SHIELD));
			_mMenuControllerBindings2.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings2, 4),
					_mMenuControllerBindings2, StringMap.getString(29), NdInputNames.GAME_PAUSE));
			_mMenuControllerBindings2.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings2, 5),
					_mMenuControllerBindings2, StringMap.getString(19), NdInputNames.MENU_SELECT));
			_mMenuControllerBindings2.addMenuObject
			(buildControllerBinding(getY(maxMenuControllerBindings2, 6),
					_mMenuControllerBindings2, StringMap.getString(20), NdInputNames.MENU_BACK));
			_mMenuControllerBindings2.addMenuObject
			(new MenuObjectBack(0.5f, getY(maxMenuControllerBindings2, 7), _mMenuControllerBindings2, true));
		}
		
    /* Set up available abilities menu. */
    {
      // Shows the current actions read from the save data, with a back button in the bottom row of
      // a six-row layout.
      _mMenuAvailableAbilities.addMenuObject
      (new MenuObjectDrawCurrentActions(getNdSaveData()));
      
      // getY(6, 5) is the bottom slot of a six-row layout. The credits and medals menus place
      // their back buttons there too.
      _mMenuAvailableAbilities.addMenuObject
      (new MenuObjectBack(0.5f, getY(6, 5), _mMenuAvailableAbilities, true));
    }
    
    /* Options menu. */ {
      int maxMenuOptions = 12; {
        // Twelve rows. Of these, only the music button is given the save data through getSaveData,
        // while screen mode and turbo get the NdSaveData cast.
        _mMenuOptions.addMenuObject
        (new MenuObjectMusicButton(0.5f, getY(maxMenuOptions, 0), getSaveData()));
        _mMenuOptions.addMenuObject
        (new MenuObjectSfxButton(0.5f, getY(maxMenuOptions, 1)));
        _mMenuOptions.addMenuObject
        (new MenuObjectVsyncToggle(0.5f, getY(maxMenuOptions, 2)));
        _mMenuOptions.addMenuObject
        (new MenuObjectFullscreenToggle(0.5f, getY(maxMenuOptions, 3)));
        _mMenuOptions.addMenuObject
        (new MenuObjectScreenMode(0.5f, getY(maxMenuOptions, 4), (NdSaveData) _mSaveData));
        // The same keyboard and controller binding menus are reused from the in-game options, so
        // back from either returns to whichever menu opened it.
        _mMenuOptions.addMenuObject
  			(buildLoadStateButton(0.5f, getY(maxMenuOptions, 5),
  					StringMap.getString(125), _mMenuKeyboardBindings, false, false));
  			_mMenuOptions.addMenuObject
  			(buildLoadStateButton(0.5f, getY(maxMenuOptions, 6),
  					StringMap.getString(126), _mMenuControllerBindings1, false, false));
  			_mMenuOptions.addMenuObject
  			(new MenuObjectTurboButton(0.5f, getY(maxMenuOptions, 7), (NdSaveData) _mSaveData));
  			_mMenuOptions.addMenuObject
  			(new MenuObjectRecordingToggle(0.5f, getY(maxMenuOptions, 8)));
        _mMenuOptions.addMenuObject
        (buildLoadStateButton(0.5f, getY(maxMenuOptions, 9),
          StringMap.getString(128), _mMenuDeleteConfirm, false, false));
        _mMenuOptions.addMenuObject
        (buildLoadStateButton(0.5f, getY(maxMenuOptions, 10),
          StringMap.getString(127), _mMenuCredits, false, false));
        _mMenuOptions.addMenuObject
        (new MenuObjectBack(0.5f, getY(maxMenuOptions, 11), _mMenuOptions, false));
      }
    }
    
    /* In-game menu. */ {
      
      // The in-game menu adds the game-state level view, then the shared text background, then
      // four rows of buttons.
      int maxInGame = 4; {
        
        /* Draw the level. */
        _mMenuInGame.addMenuObject
        (new MenuObjectDrawLevel(_mStateGame));
        
        /* Draw background for the rest of these. */
        _mMenuInGame.addMenuObject
        (_mTextBg);
        
        /* Back to game! */
        _mMenuInGame.addMenuObject
        (buildLoadPreviousState(0.5f, getY(maxInGame, 0),
          StringMap.getString(129), false));
        
        /* Check current abilities. */
        _mMenuInGame.addMenuObject
        (buildLoadStateButton(0.5f, getY(maxInGame, 1),
          StringMap.getString(156), _mMenuAvailableAbilities, false, false));
        
        /* Options. */
        _mMenuInGame.addMenuObject
        (buildLoadStateButton(0.5f, getY(maxInGame, 2),
           StringMap.getString(4), _mInGameOptions, false, false));
        
        /* Go back to the recordings, boss rush or mission screen. */
        _mMenuInGame.addMenuObject
        (buildReturnToGameButton(0.5f, getY(maxInGame, 3),
           StringMap.getString(130)));
      }
      
      /* In-game options and keys. */
      int maxInGameOptions = 8; {
        // The in-game options are a subset of the main options: no fullscreen, recording,
        // delete-data or credits rows, giving eight rows.
        _mInGameOptions.addMenuObject
        (new MenuObjectMusicButton(0.5f, getY(maxInGameOptions, 0), getSaveData()));
        _mInGameOptions.addMenuObject
        (new MenuObjectSfxButton(0.5f, getY(maxInGameOptions, 1)));
        _mInGameOptions.addMenuObject
        (new MenuObjectVsyncToggle(0.5f, getY(maxInGameOptions, 2)));
        _mInGameOptions.addMenuObject
        (new MenuObjectScreenMode(0.5f, getY(maxInGameOptions, 3), (NdSaveData) _mSaveData));
        
        /* Keyboard binds. */
        _mInGameOptions.addMenuObject
        (buildLoadStateButton(0.5f, getY(maxInGameOptions, 4),
            StringMap.getString(125), _mMenuKeyboardBindings, false, false));
        
        /* Controller binds. */
        _mInGameOptions.addMenuObject
        (buildLoadStateButton(0.5f, getY(maxInGameOptions, 5),
            StringMap.getString(126), _mMenuControllerBindings1, false, false));
        
        /* Turbo mode. */
        _mInGameOptions.addMenuObject
        (new MenuObjectTurboButton(0.5f, getY(maxInGameOptions, 6), (NdSaveData) _mSaveData));
        
        /* Back. */
        _mInGameOptions.addMenuObject
        (new MenuObjectBack(0.5f, getY(maxInGameOptions, 7), _mInGameOptions, false));
      }
    }
    
    /* Set up credits menu. */ {
    
      // Unlike the other labels, this is a literal multi-line string rather than a StringMap
      // lookup, drawn with the "game" font name in white.
      _mMenuCredits.addMenuObject
      (new MenuObjectDrawText(0.5f, 0.38f,
          "Mostly Everything:\nAlex Sample\n\nSound Design And\nAdditional Assets:\nJordan Example\nsamplemusic.\nexample\n\nThis game uses\nthe libGDX\nFramework",
          "game", Color.WHITE, false, true, 100));
    
      _mMenuCredits.addMenuObject
      (new MenuObjectBack(0.5f, getY(6, 5), _mMenuCredits, false));
    }
    
    /* Set up medal menu. */ {
      
      // The medal view reads from the achievement handler created at the start of this method.
      _mMenuMedals.addMenuObject
      (new MenuObjectMedalData(_mAchievementHandler));
      
      _mMenuMedals.addMenuObject
      (new MenuObjectBack(0.5f, getY(6, 5), _mMenuMedals, false));
    }
    
    /* Set up exit menu. */ {
      
      // Two-row confirm layout: row 0 performs the action and row 1 returns without acting. The
      // delete confirm menu below uses the same pattern.
      _mMenuExit.addMenuObject
      (buildExitGameButton(0.5f, getY(2, 0)));
      
      _mMenuExit.addMenuObject
      (new MenuObjectBack(0.5f, getY(2, 1), _mMenuExit, false));
    }
    
    /* Set up delete confirm menu. */ {
      
      // Confirming here wipes and saves the data. Backing out leaves the save untouched.
      _mMenuDeleteConfirm.addMenuObject
      (buildDeleteDataButton(0.5f, getY(2, 0)));
      
      _mMenuDeleteConfirm.addMenuObject
      (new MenuObjectBack(0.5f, getY(2, 1), _mMenuDeleteConfirm, false));
    }
    
    // The first state shown is the press-start screen, regardless of the save contents.
    _mCurrentState = _mMenuPressStart;
  }
}

  @Override
  protected void prepareGameCamera(float delta, SpriteBatch spriteBatch){
    
    // Camera setup is delegated to the game state whichever state is current, so the in-game
    // menu's level view uses the same camera.
    _mStateGame.prepareGameCamera(delta, spriteBatch);
  }
  
  /**
   * Every getNdSaveData and NdSaveData cast in this class relies on this factory producing the
   * save object.
   */
  @Override
  protected GameSaveData createSaveDataImpl(){ return new NdSaveData(); }
  
  /**
   * Supplies this game's AI selector to the shared thing builder.
   */
  @Override
  protected ThingBuilder.AISelector createAiSelectorImpl(){ return new NdAiSelector(); }
  
  @Override
  public void pause() {
	// The base pause runs first. The cursor is then released, and update catches it again on the
	// next click, or at once in fullscreen.
	super.pause();
	
	/* Always ensure cursor is free when we move away from the game. */
	Gdx.input.setCursorCatched(false);
  }
  
  @Override
  protected ObjectIntMap<String> createDrawStateMap(){
    
    // Hands the base class the shared static maps rather than new copies, so changes to them are
    // seen everywhere.
    return DrawState.DRAW_STATE_MAP;
  }
  
  @Override
  protected ObjectIntMap<String> createDrawPhaseMap(){
    
    return DrawPhase.DRAW_PHASE_MAP;
  }
  
  /* Menu item y position for the given number of sections. */
  private float getY(final float sections, final float current){
    
    // Thin wrapper so every layout call in buildStateMap goes through NdGlobals.getMenuY with a
    // row count and a row index.
    return NdGlobals.getMenuY(sections, current);
  }
  
  /* Creates a menu with the standard set up.*/
	public NdStateMenu initializeDefaultMenu(){
		
		// Each call makes a new menu, but the three decorations are the shared static instances,
		// so they must already be built.
		NdStateMenu menu = new NdStateMenu(this);
		
		menu.addMenuObject(_mBackground);
		menu.addMenuObject(_mTextBg);
		menu.addMenuObject(_mNameBg);
		
		return menu;
	}
	
	/********************************************************
	 ********************************************************
	 ***                  LARGE MENU                      ***
	 ********************************************************/
    
	/* Creates a menu with the large text background. */
	public NdStateMenu initializeLargeMenu() {
	  
		// Same as initializeDefaultMenu but with the large text background and no name background.
		final NdStateMenu menu = new NdStateMenu(this);

		menu.addMenuObject(_mBackground);
		menu.addMenuObject(_mLargeTextBg);

		return menu;
	}
  
  public MenuObject buildLoadStateButton
  (float x, float y,
   final String string,
   final State menuToLoad,
   final boolean transition,
   final boolean isBigMenu){
    
    // isBigMenu goes only to the button's constructor. The transition flag is captured for the
    // action.
    final MenuObjectNdTouchRectangle btn
      = new MenuObjectNdTouchRectangle(x,  y,  string, isBigMenu);
    
    // _mCurrentState is read when the button is pressed, so the forward move starts from whatever
    // state is current then, not from the menu this button was added to.
    btn.setAction(new MenuAction(){
      
      @Override
      public void doAction(){
        // With a transition, the target is wrapped in a StateTransition from the current state
        // with -1 as the third argument, where level buttons pass the level number. Without one,
        // the target state is entered directly.
        if(transition){
          
          _mCurrentState.goForwards(new StateTransition
            (_mCurrentState, menuToLoad, -1, true));
        }
        
        else _mCurrentState.goForwards(menuToLoad);
      }
      
    });
    
    return btn;
  }
  
  public MenuObject buildLoadPreviousState
  (float x, float y, final String string, boolean isBigMenu){
    
    final MenuObjectNdTouchRectangle btn
      = new MenuObjectNdTouchRectangle(x,  y,  string, isBigMenu);
    
    btn.setAction(new MenuAction(){
      
      // Returns to the previous state held by the current state. The in-game menu uses this to
      // resume play.
      @Override
      public void doAction(){ _mCurrentState.goBackwards(); }
    });
    
    return btn;
  }
  
  public MenuObject buildReturnToGameButton
  (float x, float y, String string){
    
    final MenuObjectNdTouchRectangle btn
      = new MenuObjectNdTouchRectangle(x, y, string, false);
    
    btn.setAction(new MenuAction(){
      
      @Override
      public void doAction(){
        
        // The target is chosen by priority. For example, if a recording is playing during boss
        // rush, it goes to the recordings menu, and only the recording flag is cleared while
        // IS_BOSS_RUSH_MODE stays set.
        NdStateMenu menu;
        
        /* First priority; do this if we're playing back a recording. */
        if(SharedGlobals.IS_PLAYING_RECORDING){ menu = _mStateMenuRecordings;
          
          /* Leaving playback, so clear the recording flag. */
          SharedGlobals.IS_PLAYING_RECORDING = false;
        }
        
        /* Second priority; do this if we're playing a special boss rush mode. */
        else if(NdGlobals.IS_BOSS_RUSH_MODE) menu = _mMenuBossRush;
        
        /* Only other option is returning to regular mission mode. */
        else menu = _mMenuMission;
        
        // Whichever menu is chosen, it is reached through a transition with -1 as the level
        // argument.
        _mCurrentState.goForwards(new StateTransition(_mCurrentState, menu, -1 ,true));
      }
      
    });
    
    return btn;
  }
  
  public MenuObject buildExitGameButton(float x, float y){
    
    final MenuObjectNdTouchRectangle btn
      = new MenuObjectNdTouchRectangle(x, y, StringMap.getString(32), false);
    
    btn.setAction(new MenuAction(){
      
      @Override
      public void doAction(){ Gdx.app.exit(); }
    });
    
    return btn;
  }
  
  public MenuObject buildLoadLevelButton
  (float x, float y, final String string, final int level){
    
    final MenuObjectNdTouchRectangle btn
      = new MenuObjectNdTouchRectangle(x,  y,  string, false);
    
    btn.setAction(new MenuAction(){
      
      @Override
      public void doAction(){
        
        // loadLevel takes no arguments, so CURRENT_LEVEL must be set first, and the level is
        // loaded before the transition into the game state begins.
        NdGlobals.CURRENT_LEVEL = level;
        _mStateGame.loadLevel();

        // The level number is passed to the transition, where the load-state buttons pass -1.
        _mCurrentState.goForwards(new StateTransition(_mCurrentState, _mStateGame, level, false));
      }
      
    });
    
    return btn;
  }
  
  public MenuObject buildDeleteDataButton(float x, float y){
    
    final MenuObjectNdTouchRectangle btn
      = new MenuObjectNdTouchRectangle(x, y, StringMap.getString(124), false);
    
    btn.setAction(new MenuAction(){
      
      @Override
      public void doAction(){
        
        // The save data is reset and then written out at once, so the wipe persists even if the
        // game is closed right after.
        getSaveData().initialize();
        getSaveData().save();
        
        // Raising the clear-screen flag again matches initialize's behaviour for a save without
        // level 4 complete. The main menu is then entered directly, without a transition.
        NdGlobals.SHOW_CLEAR_SCREEN = true;
        _mCurrentState.goForwards(_mMenuMain);
      }
    });
    
    return btn;
  }
  
  public MenuObject buildKeyboardBinding(final float yPercent, final NdStateMenu menu, final String actionString, final int action){
    
    // Each row gets its own binding state, built with the same menu that the row object is given.
    return new
        MenuObjectLoadKeyboardBindingState(0.5f, yPercent, menu, new StateKeyboardBinding(menu, actionString, action));
  }
  
  public MenuObject buildControllerBinding(final float yPercent, final NdStateMenu menu, final String actionString, final int action){
    
    return new
        MenuObjectLoadControllerBindingState(0.5f, yPercent, menu, new StateControllerBinding(menu, actionString, action));
  }
  
  public MenuObject buildAxisBinding(final float yPercent, final NdStateMenu menu, final StateAxisBinding.AxisType axisType){
    
    return new
        MenuObjectLoadAxisBindingState(0.5f, yPercent, menu, new StateAxisBinding(menu, axisType));
  }
  
  @Override protected void initializeInputHandler(){
    
    // The input map below supplies three layers: hard binds, default keyboard binds and default
    // controller binds.
    InputHandler.getInstance().initialize(false, 2, true, new InputMap(){
      
      @Override
      public void hardBinds(PlayerInput map){
        
        // Touch input always acts as GAME_SHOOT.
        map.addTouched(NdInputNames.GAME_SHOOT);
        // MENU_BACK and GAME_PAUSE each get two fixed keys, and touch is fixed to GAME_SHOOT.
        map.addKey(NdInputNames.MENU_BACK, Input.Keys.BACK);
        map.addKey(NdInputNames.MENU_BACK, Input.Keys.ESCAPE);
        map.addKey(NdInputNames.GAME_PAUSE, Input.Keys.BACK);
        map.addKey(NdInputNames.GAME_PAUSE, Input.Keys.ESCAPE);
        map.addKey(NdInputNames.DIGITAL_UP, Input.Keys.UP);
        map.addKey(NdInputNames.DIGITAL_DOWN, Input.Keys.DOWN);
        map.addKey(NdInputNames.DIGITAL_LEFT, Input.Keys.LEFT);
        map.addKey(NdInputNames.DIGITAL_RIGHT, Input.Keys.RIGHT);
        
        // Stick directions are fixed to the four DIGITAL actions, the same actions the arrow-style
        // hard keys use.
        map.addLeftStickY(NdInputNames.DIGITAL_UP, -1);
        // Each DIGITAL action takes one stick half, chosen by the sign: -1 for up and left, 1 for
        // down and right.
        map.addLeftStickY(NdInputNames.DIGITAL_DOWN, 1);
        map.addLeftStickX(NdInputNames.DIGITAL_LEFT, -1);
        map.addLeftStickX(NdInputNames.DIGITAL_RIGHT, 1);
      }
      
      @Override
      public void defaultKeyBinds(IntMap<InputValueKeyboard> keyboard){
        
        // Each default carries the same StringMap label id used by the binding menus, so the rows
        // and the defaults show matching names.
        keyboard.put(NdInputNames.MENU_SELECT, new InputValueKeyboard(StringMap.getString(19), 0, Input.Keys.ENTER));
        keyboard.put(NdInputNames.MENU_BACK, new InputValueKeyboard(StringMap.getString(20), 0, Input.Keys.BACKSPACE));
        keyboard.put(NdInputNames.DIGITAL_UP, new InputValueKeyboard(StringMap.getString(21), 0, Input.Keys.W));
        keyboard.put(NdInputNames.DIGITAL_RIGHT, new InputValueKeyboard(StringMap.getString(24), 0, Input.Keys.D));
        keyboard.put(NdInputNames.DIGITAL_DOWN, new InputValueKeyboard(StringMap.getString(22), 0, Input.Keys.S));
        keyboard.put(NdInputNames.DIGITAL_LEFT, new InputValueKeyboard(StringMap.getString(23), 0, Input.Keys.A));
        keyboard.put(NdInputNames.GAME_BOMB, new InputValueKeyboard(StringMap.getString(26), 0, Input.Keys.Q));
        keyboard.put(NdInputNames.GAME_BOOST, new InputValueKeyboard(StringMap.getString(28), 0, Input.Keys.SHIFT_LEFT));
        keyboard.put(NdInputNames.GAME_SHIELD, new InputValueKeyboard(StringMap.getString(27), 0, Input.Keys.E));
        // GAME_PAUSE shares BACKSPACE with MENU_BACK, just as both share BACK and ESCAPE in the
        // hard binds.
        keyboard.put(NdInputNames.GAME_PAUSE, new InputValueKeyboard(StringMap.getString(29), 0, Input.Keys.BACKSPACE));
        keyboard.put(NdInputNames.GAME_SHOOT, new InputValueKeyboard(StringMap.getString(25), 0, Input.Keys.SPACE));
      }
      
      @Override
      public void defaultControllerBinds(IntMap<InputValueController> controllers){
        
        // Controller defaults use the same label ids as the keyboard defaults. Only the four
        // DIGITAL entries pass a PovDirection, and the rest pass null.
        controllers.put(NdInputNames.MENU_SELECT, new InputValueController(StringMap.getString(19), 0, 0, 0, 0, null));
        controllers.put(NdInputNames.MENU_BACK, new InputValueController(StringMap.getString(20), 0, 1, 0, 0, null));
        // The four DIGITAL actions default to the four POV directions.
        controllers.put(NdInputNames.DIGITAL_UP, new InputValueController(StringMap.getString(21), 2, 0, 0, 0, PovDirection.north));
        controllers.put(NdInputNames.DIGITAL_RIGHT, new InputValueController(StringMap.getString(24), 2, 0, 0, 0, PovDirection.east));
        controllers.put(NdInputNames.DIGITAL_DOWN, new InputValueController(StringMap.getString(22), 2, 0, 0, 0, PovDirection.south));
        controllers.put(NdInputNames.DIGITAL_LEFT, new InputValueController(StringMap.getString(23), 2, 0, 0, 0, PovDirection.west));
        
        // GAME_BOMB and GAME_SHIELD share the same second field and differ only in the sign of the third.
        controllers.put(NdInputNames.GAME_BOMB, new InputValueController(StringMap.getString(26), 1, 4, 1, 0, null));
        controllers.put(NdInputNames.GAME_BOOST, new InputValueController(StringMap.getString(28), 0, 4, 0, 0, null));
        controllers.put(NdInputNames.GAME_SHIELD, new InputValueController(StringMap.getString(27), 1, 4, -1, 0, null));
        controllers.put(NdInputNames.GAME_PAUSE, new InputValueController(StringMap.getString(29), 0, 7, 0, 0, null));
        controllers.put(NdInputNames.GAME_SHOOT, new InputValueController(StringMap.getString(25), 0, 5, 0, 0, null));
      }
    });
  }
  
  /**
   * Cast helper that relies on createSaveDataImpl having produced the save object.
   */
  protected NdSaveData getNdSaveData(){ return (NdSaveData) _mSaveData; }

  @Override protected void initializePools(){
    
    // Both pooled module types get their pools set up here, through their static initializePool
    // calls.
    PooledModuleThingTimerComplete.initializePool();
    PooledModuleDrawNdDeathEffect.initializePool();
  }
}
