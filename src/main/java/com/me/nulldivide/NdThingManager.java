/*
 * Runs the per-frame level logic and draws the HUD on top of the shared ThingManager. update()
 * always advances the blinking-bar and typed-text timers, but holds everything else until the
 * intro fade finishes. After that it culls things outside the camera, runs the base update, and
 * then drives fade-out, screen flash, shake, tile respawn, the second player and the recording
 * flags. drawHUD reads the flags, timers and colours those steps leave behind. Other code starts
 * effects through shakeScreen, flashScreen and the hub's mOnScreenText field.
 */
package com.me.nulldivide;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.StringBuilder;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.things.AI_Player;
import com.me.shared.assets.FontManager;
import com.me.shared.assets.SheetManager;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.graphics.DrawTool;
import com.me.shared.graphics.Sheet;
import com.me.shared.input.InputHandler;
import com.me.shared.level.Level;
import com.me.shared.level.ThingHub;
import com.me.shared.level.ThingManager;
import com.me.shared.thing.Thing;
import com.me.shared.utils.CSVReader;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.Rect;
import com.me.shared.utils.StringMap;

public class NdThingManager extends ThingManager {
	/**
	 * Fires every 60 frames; each firing resets the tiles lying outside the area around the
	 * camera.
	 */
	private FrameTimer _mTimerRespawn;

	private BitmapFont _mFont;	
	/**
	 * Full message being typed out; _mBuilderDrawnText holds the part typed so far, and
	 * _mDrawnCounter is how many characters of it have been copied.
	 */
	private String _mTextToDraw;
	private StringBuilder _mBuilderDrawnText;
	private Color _mOnScreenTextColor;
	
	private Color _mColorIntro;
	/**
	 * Shared by the opening fade-in and the fade-out, so one duration controls both and its
	 * percentage drives the overlay alpha in drawHUD.
	 */
	private FrameTimer _mTimerIntro;
	private FrameTimer _mTimerAddText;
	private FrameTimer _mStopShowingText;
	private int _mDrawnCounter;
	private boolean _mIsDrawingText;
	private boolean _mIsLevelStarted;
	
	private boolean _mFadeOut;
	
	private boolean _mIsFlashingScreen;
	private int _mFlashLimit;
	private int _mFlashCounter;
	private boolean _mIsOnFlash;
	private Color _mFlashColor;
	private FrameTimer _mTimerFlash;
	
	private boolean _mIsShakingScreen;
	private int _mShakingIntensity;
	private FrameTimer _mTimerShakingScreen;	
	
	private FrameTimer _mFlashBars;
	/**
	 * Flipped by _mFlashBars every 10 frames; makes the last health bar and the two lowest boost
	 * bars blink.
	 */
	private boolean _mDisplayBars;
	
	/**
	 * Mutable copy of white, so its alpha can be lowered while something covers the HUD without
	 * touching the shared Color.WHITE.
	 */
	private Color _mColorHud;
	
	private Sheet _mSheetHealth;
	private Sheet _mSheetBoostGreen;
	private Sheet _mSheetBoostYellow;
	private Sheet _mSheetBoostRed;
	private Sheet _mSheetContainerBomb;
	private Sheet _mSheetContainerHealth;
	private Sheet _mSheetContainerBoost;
	private Sheet _mSheetIconBomb;
	private Sheet _mSheetIconShield;
	private Sheet _mSheetRedKey;
	private Sheet _mSheetGreenKey;
	private Sheet _mSheetBlueKey;
	private Sheet _mSheetAim;
	private Sheet _mSheetAim2;
	
	public NdThingManager(Level 			level,
			   			  String			levelName) {	
		super(level, 2);
		_mFont = FontManager.getInstance().getFont("game");
		_mTextToDraw = StringMap.getString(90) + NdGlobals.CURRENT_LEVEL + ": " 
					   + levelName;
		_mIsDrawingText = true;
		// Copied rather than shared, because drawHUD rewrites its alpha each frame.
		_mColorIntro = new Color(Color.BLACK);
		_mTimerAddText = new FrameTimer(8);
		_mStopShowingText = new FrameTimer(120);
		_mTimerIntro = new FrameTimer(120);
		_mTimerFlash = new FrameTimer(0);
		_mTimerShakingScreen = new FrameTimer(0);
		_mTimerRespawn = new FrameTimer(60);
		_mFlashBars = new FrameTimer(10);
		_mColorHud = new Color(Color.WHITE);
		_mOnScreenTextColor = Color.WHITE;
		_mBuilderDrawnText = new StringBuilder();
		
		// On levels 0 and 5 there is no intro fade: the level counts as started at once, and
		// drawHUD and handlePlayerTwo skip their work there.
		if (NdGlobals.CURRENT_LEVEL == 0 || NdGlobals.CURRENT_LEVEL == 5) {
			_mIsLevelStarted = true;
		}
		
		_mSheetHealth = SheetManager.getInstance().getSheet("bar_blue");
		_mSheetBoostGreen = SheetManager.getInstance().getSheet("bar_green");
		_mSheetBoostYellow = SheetManager.getInstance().getSheet("bar_yellow");
		_mSheetBoostRed = SheetManager.getInstance().getSheet("bar_red");
		_mSheetContainerBomb = SheetManager.getInstance().getSheet("container_bomb");
		_mSheetContainerHealth = SheetManager.getInstance().getSheet("container_health");
		_mSheetContainerBoost = SheetManager.getInstance().getSheet("container_boost");
		_mSheetIconBomb = SheetManager.getInstance().getSheet("icon_bomb");
		_mSheetIconShield = SheetManager.getInstance().getSheet("icon_shield");
		_mSheetRedKey = SheetManager.getInstance().getSheet("redkey");
		_mSheetGreenKey = SheetManager.getInstance().getSheet("greenkey");
		_mSheetBlueKey = SheetManager.getInstance().getSheet("bluekey");
		_mSheetAim = SheetManager.getInstance().getSheet("aim");
		_mSheetAim2 = SheetManager.getInstance().getSheet("aim2");		
	}	
	
	@Override
	public void update() {			
		handleFlashingBars();
		handleUpdateText();
		
		// While the intro fade runs, things are neither updated nor culled; only the timers above
		// keep advancing.
		if (!checkIfLevelStarted()) {
			return;
		}
		
		handleThingOutsideOfCamera();
		super.update();
		
		handleFadeOut();		
		handleFlashingScreen();
		handleSetText();
		handleShakingScreen();
		if (!NdGlobals.IS_BOSS_RUSH_MODE) {
			handleRespawn();
		}
		handlePlayerTwo();		
		handleRecordingStuff();
	}

	public void handleRecordingStuff() {		
		// Marks each player's slot in the frame at the current level frame count as active only if
		// neither disable flag is set; playback reads this back in handlePlayerTwo.
		if (ConfigFile.IS_SAVING_RECORDING) {	
			for (int j = 0; j < _mPlayers.length; j++) {
				NdRecordingFrame.PlayerRecordingData playerRecordingData 
					= ((NdRecordingFrame)getRecordingFrame(0, SharedGlobals.getLevelFrameCount()))
														  .getPlayerRecordingData(j);
				if (!_mPlayers[j].mIsDisabled && !_mPlayers[j].mIsUpdateDisabled) {
					playerRecordingData.mIsActive = true;
				}
				else {
					playerRecordingData.mIsActive = false;
				}				
			}
		}
		else {
			return;
		}
	}

	public void handleUpdateText() {
		if (_mIsDrawingText) {
			// Types one character each time _mTimerAddText fires, every 8 frames. A 20-character
			// message takes about 160 frames, then stays up for the 120 frames of
			// _mStopShowingText before it is cleared.
			if (_mDrawnCounter != _mTextToDraw.length()) {
				if (_mTimerAddText.updateCheck()) {
					_mBuilderDrawnText.insert(_mDrawnCounter, _mTextToDraw.charAt(_mDrawnCounter));
					_mDrawnCounter++;
				}
			} else {
				if (_mStopShowingText.updateCheck()) {
					_mIsDrawingText = false;
					_mTextToDraw = "";
					_mBuilderDrawnText.setLength(0);
				}
			}
		}
	}

	public void handleSetText() {
		// The hub's mOnScreenText works as a mailbox: any non-empty value is taken and cleared. A
		// request equal to the message already showing is dropped, so posting it again each frame
		// does not restart the typing.
		if (!(getNdThingHub().mOnScreenText.equals(""))) {
			if (!(getNdThingHub().mOnScreenText.equals(_mTextToDraw))) {				
				_mDrawnCounter = 0;
				_mIsDrawingText = true;
				_mStopShowingText.reset();
				_mTimerAddText.reset();				
				_mTextToDraw = getNdThingHub().mOnScreenText;
				_mBuilderDrawnText.setLength(0);
				// Sizes the builder to the new message before characters are inserted at
				// _mDrawnCounter.
				_mBuilderDrawnText.setLength(_mTextToDraw.length());
				_mOnScreenTextColor = getNdThingHub().mOnScreenTextColor;
				// The colour only applies to this one message; later posts default to white unless
				// they set it again.
				getNdThingHub().mOnScreenTextColor = Color.WHITE;
				getNdThingHub().mOnScreenText = "";
			}
			else {
				getNdThingHub().mOnScreenText = ""; //keeps clearing
			}		
		}
	}

	public void handleThingOutsideOfCamera() {		
		for (int i = 0; i < _mBagThings.size; i++) {
			Thing thing = _mBagThings.get(i);
			// Things not yet started are checked against the larger extended camera, so they can
			// sit just off-screen without being reset. Things that have started are reset as soon
			// as they leave the normal view.
			if (thing.mIsStarted) {
				if (!thing.isInsideCamera() && !thing.mIgnoreCameraCull && !thing.mIsPermanent) {
					thing.mReset = true;
				}
			}
			else {
				if (!thing.isInsideExtendedCamera() && !thing.mIgnoreCameraCull && !thing.mIsPermanent) {
					thing.mReset = true;
				}
			}
		}
	}

	public void handleFlashingBars() {
		if (_mFlashBars.updateCheck()) {
			_mDisplayBars = !_mDisplayBars;
		}
	}

	public boolean checkIfLevelStarted() {
		if (!_mIsLevelStarted) {
			if (_mTimerIntro.updateCheck()) {
				_mIsLevelStarted = true;
			} else {
				return false;
			}
		}
		return true;
	}
	
	public void handleFadeOut() {
		if (_mFadeOut) {
			// Reuses the intro timer: once the fade to black completes, both players and the level
			// are reset and _mIsLevelStarted goes false, so the next update runs the intro fade-in
			// again.
			if(_mTimerIntro.updateCheck()) {
				((AI_Player)_mPlayers[0].getComponentAI()).playerReset();
				((AI_Player)_mPlayers[1].getComponentAI()).playerReset();
				removeThings(true);
				_mBagLevelModules.clear();
				_mLevel.resetAllTiles();
				_mIsLevelStarted = false;
				_mFadeOut = false;
				if (NdGlobals.IS_BOSS_RUSH_MODE) {
					getNdThingHub().mBossesDefeated = 0;
					getNdThingHub().mGotBlueKey = false;
					getNdThingHub().mGotGreenKey = false;
					getNdThingHub().mGotRedKey = false;
				}
			}
		}
		// A first-player state of 0 starts the fade-out; the check runs every frame, even while a
		// fade is already in progress.
		if (((AI_Player)_mPlayers[0].getComponentAI())
					.getPlayerState() == 0) {
			_mFadeOut = true;
		}
	}

	public void handleFlashingScreen() {
		if (_mIsFlashingScreen) {
			if (_mTimerFlash.updateCheck()) {
				// _mFlashLimit counts on-phases. With 2 flashes the sequence is on, off, on, and
				// then everything is cleared on the next timer firing.
				if (_mFlashCounter >= _mFlashLimit) {
					_mIsOnFlash = false;
					_mIsFlashingScreen = false;
					_mFlashCounter = 0;
				} else {
					_mIsOnFlash = !_mIsOnFlash;
					if (_mIsOnFlash) {
						_mFlashCounter++;
					}
				}
			}
		}
	}

	public void handleShakingScreen() {
		if (_mIsShakingScreen) {
			// The intensity flips sign every frame, so the camera moves back and forth around its
			// position, for example +3, -3, +3.
			getCamera().move(_mShakingIntensity, _mShakingIntensity);
			_mShakingIntensity = -_mShakingIntensity;
			if (_mTimerShakingScreen.updateCheck()) {
				_mIsShakingScreen = false;
			}
		}
	}
	
	public void handleRespawn() {
		if (_mTimerRespawn.updateCheck()) {
			int buffer = 40;
			// Grows the extended camera bounds by 40 on every side to form the area that is kept.
			int camX1 = getCamera().getExtendedCameraX1() - buffer;
			int camY1 = getCamera().getExtendedCameraY1() - buffer;
			int camX2 = getCamera().getExtendedCameraX2() + buffer;
			int camY2 = getCamera().getExtendedCameraY2() + buffer;
			
		    // The four calls tile the grid minus the kept rectangle: a full-width band above
		    // camY1, a column left of camX1 from camY1 down, a band below camY2 from camX1 right,
		    // and a column right of camX2 between camY1 and camY2.
		    _mLevel.resetTilesArray(0, _mLevel.getGridSizeX(), 0, camY1);
		    
			_mLevel.resetTilesArray(0, camX1, camY1, _mLevel.getGridSizeY());
			_mLevel.resetTilesArray(camX1, _mLevel.getGridSizeX(), camY2, _mLevel.getGridSizeY());
			_mLevel.resetTilesArray(camX2, _mLevel.getGridSizeX(), camY1, camY2);
		}
	}	
	
	public void handlePlayerTwo() {
		boolean activatePlayerTwo = false;
		boolean deactivatePlayerTwo = false;
		// During playback the recorded active flag decides. Otherwise the second controller being
		// enabled decides, except on levels 0 and 5, where the second player is never toggled.
		if (SharedGlobals.IS_PLAYING_RECORDING) {
			NdRecordingFrame.PlayerRecordingData playerRecordingData 
				= ((NdRecordingFrame)getRecordingFrame(0, SharedGlobals.getLevelFrameCount()))
											   	 	.getPlayerRecordingData(1);
			if (playerRecordingData.mIsActive && _mPlayers[1].mIsDisabled) {
				activatePlayerTwo = true;
			}
			else if (!playerRecordingData.mIsActive && !_mPlayers[1].mIsDisabled) {
				deactivatePlayerTwo = true;
			}
		}		
		else {
			if (NdGlobals.CURRENT_LEVEL == 0 || NdGlobals.CURRENT_LEVEL == 5) {
				return;
			}
			
			if (InputHandler.getInstance().getPlayer(1).isControllerEnabled() ) {

				if (_mPlayers[1].mIsDisabled) {
					activatePlayerTwo = true;				
				}				
			}
			else {
				if (!_mPlayers[1].mIsDisabled) {
					deactivatePlayerTwo = true;
				}
			}
		}
		
		if (activatePlayerTwo) {
			// Joins on top of player one, so the second player appears where the action is.
			_mPlayers[1].getBody().forcedMoveTo(_mPlayers[0].getCurrentPositionX(), 
												_mPlayers[0].getCurrentPositionY());
			_mPlayers[1].getBody().mIsDisabled = false;
			_mPlayers[1].mIsDisabled = false;
		}

		if (deactivatePlayerTwo) {
			// Parks the body at the most negative float coordinates, far from every other body, as
			// well as flagging it disabled.
			_mPlayers[1].getBody().forcedMoveTo(-Float.MAX_VALUE, -Float.MAX_VALUE);
			_mPlayers[1].getBody().mIsDisabled = true;
			_mPlayers[1].mIsDisabled = true;			
		}
	}
	
	public void shakeScreen(int time, int intensity) {
		// Requests made while a shake is running are ignored and do not extend or strengthen it.
		if (!_mIsShakingScreen) {
			_mIsShakingScreen = true;
			_mTimerShakingScreen.setTimeLimit(time);
			_mShakingIntensity = intensity;
		}
	}	
	
	@Override
	public void drawHUD(SpriteBatch batch) {
		super.drawHUD(batch);
		if (NdGlobals.CURRENT_LEVEL != 0 && NdGlobals.CURRENT_LEVEL != 5) {
			// Fades the HUD to a third opacity while a HUD-hiding body overlaps it, so the body
			// stays visible.
			if (isThingOnHud()) {
				_mColorHud.a = .333f;
			}
			else {
				_mColorHud.a = 1;
			}
			
			_mSheetContainerHealth.draw(batch, 0f, 0f, _mColorHud, 0f, 1f, false, false, false);
			_mSheetContainerBoost.draw(batch, 332f, 0f, _mColorHud, 0f, 1f, false, false, false);
			
			AI_Player playerAI = ((AI_Player)getFirstPlayer().getComponentAI());
			int playerHealth = playerAI.getHealth();
			// Bars are 8 wide with a 1-pixel gap, at x = 3 + 9i. With a single point of health,
			// the one bar blinks.
			for(int i = 0; i < playerHealth; i++) {
				if (playerHealth == 1 && !_mDisplayBars) {
					continue;
				}
				_mSheetHealth.draw(batch, 
						   3f + ( (8 * i) + (1 * i) ), 
						   3f, _mColorHud, 0f, 1f, false, false, false);			
			}
			
			if (getNdSaveData().mGotBoost){
				
				float currentBoost = playerAI.getAmountBoost();				
				float boostLimit = ((AI_Player)getFirstPlayer().getComponentAI()).getBoostLimit();						
				// Splits the boost into tenths and rounds up, so any boost left shows at least one
				// bar. With a limit of 100 and a boost of 35, 3.5 rounds up to 4 bars.
				int bars = (int)(Math.ceil(currentBoost / (boostLimit / 10f) ));
				for(int i = 0; i < bars; i++) {
					// Bars fill right to left from the 427-wide right edge: i = 0 gives x = 416, i
					// = 1 gives x = 407.
					int x = 427 - ( (8 * i) + (1 * i) + 3 + 8 );
						int y = 3;
					if (i < 2) {						
						// The two red bars blink only when they are the only bars left.
						if (bars > 2 || _mDisplayBars) {
							_mSheetBoostRed.draw(batch, x, y, 
									_mColorHud, 
									0f, 1f, false, false, false);
						}
					}
					else if (i < 5) {						
						_mSheetBoostYellow.draw(batch, x, y, 
								_mColorHud, 0f, 1f, false, false, false);						
					}
					else {						
						_mSheetBoostGreen.draw(batch, x, y, 
								_mColorHud, 0f, 1f, false, false, false);
					}
					
				}				
				
			}		
				
			if (getNdSaveData().mGotBomb || getNdSaveData().mGotShield) {
					_mSheetContainerBomb.draw(batch, 0f, 22f, _mColorHud, 0f, 1f, false, false, false);				
			}
			
			if (getNdSaveData().mGotBomb) {
				for(int i = 0; i < playerAI.getAmountLightBombs(); i++) {
					_mSheetIconBomb.draw(batch, 4 + (i*3) + (i*2), 24f, _mColorHud, 0f, 1f, false, false, false);				
				}
			}
			
			if (getNdSaveData().mGotShield) {
				// Drawn steadily while a shield is available. Otherwise it shows on frames whose
				// count mod 20 is 10 to 19, giving a blink, and it is hidden while the shield is
				// in use.
				if (playerAI.getCanShield() || 
					(((SharedGlobals.getLevelFrameCount() % 20) > 9) 
					 && !playerAI._mShieldIsUsing)) {
				_mSheetIconShield.draw(batch, 33 , 24f, _mColorHud, 0f, 1f, false, false, false);
				}
			}
			
			if (getNdThingHub().mGotRedKey) {
				_mSheetRedKey.draw(batch, 
								   SharedGlobals.VIRTUAL_DISPLAY_WIDTH - (_mSheetRedKey.getRectangle().width / 2),
								   SharedGlobals.VIRTUAL_DISPLAY_HEIGHT - (_mSheetRedKey.getRectangle().height / 2),
								   Color.WHITE, 0f, 1f, false, false, true);
			}
			
			if (getNdThingHub().mGotGreenKey) {
				_mSheetGreenKey.draw(batch, 
								   SharedGlobals.VIRTUAL_DISPLAY_WIDTH - (_mSheetGreenKey.getRectangle().width / 2),
								   SharedGlobals.VIRTUAL_DISPLAY_HEIGHT - (_mSheetGreenKey.getRectangle().height / 2) * 3,
								   Color.WHITE, 0f, 1f, false, false, true);
			}
			
			if (getNdThingHub().mGotBlueKey) {
				_mSheetBlueKey.draw(batch, 
								   SharedGlobals.VIRTUAL_DISPLAY_WIDTH - (_mSheetBlueKey.getRectangle().width / 2),
								   SharedGlobals.VIRTUAL_DISPLAY_HEIGHT - (_mSheetBlueKey.getRectangle().height / 2) * 5,
								   Color.WHITE, 0f, 1f, false, false, true);				   
			}
			
			if ((getNdSaveData().mGotGun && !NdGlobals.DISABLE_CURSOR && 
				!SharedGlobals.IS_PLAYING_RECORDING)) {
				float deadzone = ConfigFile.CONTROLLER_DEADZONE;	
				// Player one's aim marker sits 100 pixels times the stick deflection away from
				// screen centre, and only shows once either axis passes the deadzone.
				if (SharedGlobals.DIRECT_INPUT_MODE) {
					if ((Math.abs(InputHandler.getInstance()
							 .getFirstPlayer().getRightStickValueX()) > deadzone)
						|| (Math.abs(InputHandler.getInstance()
								 .getFirstPlayer().getRightStickValueY()) > deadzone)) {
						_mSheetAim.draw(batch, 
										SharedGlobals.VIRTUAL_DISPLAY_WIDTH / 2 
										+ InputHandler.getInstance()
											.getFirstPlayer().getRightStickValueX() * 100,
										SharedGlobals.VIRTUAL_DISPLAY_HEIGHT / 2 
										+ InputHandler.getInstance()
											.getFirstPlayer().getRightStickValueY() * 100 ,
										Color.WHITE, 0f, 1f, false, false, true);			
					}
				}
				if (InputHandler.getInstance().getPlayer(1).isControllerEnabled()) {
					if ((Math.abs(InputHandler.getInstance()
							.getPlayer(1).getRightStickValueX()) > deadzone)
					|| (Math.abs(InputHandler.getInstance()
							.getPlayer(1).getRightStickValueY()) > deadzone)) {
					// Player two does not stay centred, so its marker is placed relative to its
					// own screen position.
					float x = getThingPositionOnHudX(_mPlayers[1]);
					float y = getThingPositionOnHudY(_mPlayers[1]);
					_mSheetAim2.draw(batch, 
									x
									+ InputHandler.getInstance().getPlayer(1).getRightStickValueX() * 100,
									y
									+ InputHandler.getInstance().getPlayer(1).getRightStickValueY() * 100,
									Color.WHITE, 0f, 1f, false, false, true);			
					}
				}
				
			}
			
			if (!_mIsLevelStarted || _mFadeOut) {
				// Quantises the timer's progress into steps of 0 to 5. For example, 47% gives
				// 47/20 = 2, so the overlay alpha is 0.4 while fading out and 0.6 while fading in:
				// five discrete steps instead of a smooth ramp.
				int alpha = (int)(_mTimerIntro.getPercentage() *  100) / 20;					
			
				if (_mFadeOut) {
					_mColorIntro.a = alpha * .2f;
				} else {
					_mColorIntro.a = 1 - (alpha * .2f);
				}
				DrawTool.drawRectangle(batch, 0, 0, 
						SharedGlobals.VIRTUAL_DISPLAY_WIDTH, 
						SharedGlobals.VIRTUAL_DISPLAY_HEIGHT, _mColorIntro, false);
				// The alpha is restored because the same Color object is reused on every frame.
				_mColorIntro.a = 1f;
			}
	
			if (_mIsOnFlash) {
				// Writes alpha into the Color that was passed to flashScreen, and sets it back to
				// 1 after the overlay is drawn.
				_mFlashColor.a = .25f;
				DrawTool.drawRectangle(batch, 0, 0,
						SharedGlobals.VIRTUAL_DISPLAY_WIDTH,
						SharedGlobals.VIRTUAL_DISPLAY_HEIGHT, _mFlashColor,
						false);
				_mFlashColor.a = 1f;
			}
		}
		
		// Drawn on every level, including 0 and 5, since it is outside the level check above.
		DrawTool.drawTextRelative(batch, _mFont, _mBuilderDrawnText, _mOnScreenTextColor, 
				0.5f, .135f, true, true, true, BitmapFont.HAlignment.CENTER);		
		
		if (!NdGlobals.IS_EURO_EXTREME) {
			DrawTool.drawTextRelative(batch, _mFont, getNdThingHub().mConditionText, Color.WHITE, 0.5f, .025f, 
				true, true, false, BitmapFont.HAlignment.CENTER);		
		}
		
		if (SharedGlobals.DEBUG_SHOW_INFO) {							
			
			int ypos = 0;
			Gdx.graphics.getWidth();
			
			_mFont.draw(batch, _mPlayers[0].getCurrentPositionX() + " " + _mPlayers[0].getCurrentPositionY(), 
					250f, ypos);
			
			_mFont.draw(batch,_mBagThings.size+ "",
					250f, ypos + 25);
		}
	}	
	
	private float getThingPositionOnHudX(Thing t) {
		// Converts world coordinates to screen coordinates by subtracting the camera's top-left
		// corner.
		return t.getCurrentPositionX() - getCamera().getCameraLeft();
	}
	
	private float getThingPositionOnHudY(Thing t) {
		return t.getCurrentPositionY() - getCamera().getCameraTop();
	}
	
	private boolean isThingOnHud() {
		boolean isThingOnHud = false;
		for (int i = 0; i < _mBagThings.size; i++) {
			Thing t = _mBagThings.get(i);
			if (t.mHasBody) {
				if (t.mHidesHud) {
					// Tests the three HUD regions in world space: the health container (86x23 at
					// top left), the bomb and shield row below it (47x12), and the boost container
					// (95x23 at top right).
					if (Rect.intersects(t.getBody().getRect(), 
							getCamera().getCameraLeft(), 
									  getCamera().getCameraTop(), 
									  86, 23) || 
					Rect.intersects(t.getBody().getRect(), 
								  getCamera().getCameraLeft(), 
							      getCamera().getCameraTop() + 23, 
							      47, 12) ||
					Rect.intersects(t.getBody().getRect(), 
								  getCamera().getCameraRight() - 95, 
							      getCamera().getCameraTop(), 
							      95, 23)	
							) {
						isThingOnHud = true;
					}
				}
			}
		}
		return isThingOnHud;
	}
	
	
	/**
	 * Starts at once, even while another flash is running, by replacing the colour, count and
	 * interval and resetting the counter.
	 */
	public void flashScreen(Color color, int amountOfFlashes, int length) {
		_mTimerFlash.setTimeLimit(length);
		_mFlashLimit = amountOfFlashes;
		_mFlashColor = color;
		_mFlashCounter = 0;
		_mIsOnFlash = false;
		_mIsFlashingScreen = true;
	}	
	
	@Override
	public void resize(int width, int height) {		
	}
	
	@Override
	public void setPlayerOne(Thing player) {
		super.setPlayerOne(player);
 		// Centres the camera on the new first player, so the level opens on them.
 		_mLevel.getCamera().setPosition(_mPlayers[0].getCurrentPositionX(),
 				_mPlayers[0].getCurrentPositionY());
	}
	
	@Override
	protected ThingHub createThingHubImpl() {
		return new NdThingHub(this);
	}	
	
	@Override
	protected void loadRecordingFrame(CSVReader csvReader) {
		NdRecordingFrame rFrame = new NdRecordingFrame();
		rFrame.loadInput(csvReader);
		
		// Every loaded frame goes into recording track 0, the same track that getRecordingFrame(0,
		// …) reads from.
		_mListDemoRecording.get(0).add(rFrame);			
	}
	
	public NdThingHub getNdThingHub() {
		return (NdThingHub)_mThingHub;
	}
	
	public NdSaveData getNdSaveData() {
		return (NdSaveData)getSaveData();
	}
	
	@Override
	protected NdRecordingFrame getRecordingFrameImpl() {
		return new NdRecordingFrame();
	}
	
}
