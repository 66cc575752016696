/*
 * Shared behaviour for bosses. At start-up each boss measures a safe rectangle from the nearest
 * tiles around its spawn point. It tints itself to show low health and defeats itself if the first
 * player leaves that rectangle. It also plays a timed death sequence that ends the thing.
 * Subclasses call these helpers from their own action to spawn rocks, laser boxes and knives, and
 * to pick random clear spots inside the safe area. getSafePosition writes its result into
 * _mSafePositionX/Y, so moveToSafeArea must call it before reading those fields.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.globals.DrawPhase;
import com.me.nulldivide.globals.DrawState;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.collision.Body;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.thing.Thing;
import com.me.shared.thing.ThingBuilder;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.Rect;
import com.me.shared.utils.StringMap;

public abstract class AI_EnemyBossBase extends NdComponentAi {
	
	/**
	 * Phase numbers start at zero, so PHASE_1 is 0 and PHASE_9 is 8.
	 */
	public static final int PHASE_1 = 0;
	public static final int PHASE_2 = 1;
	public static final int PHASE_3 = 2;
	public static final int PHASE_4 = 3;
	public static final int PHASE_5 = 4;
	public static final int PHASE_6 = 5;
	public static final int PHASE_7 = 6;
	public static final int PHASE_8 = 7;
	public static final int PHASE_9 = 8;
	
	/**
	 * Subclasses set and read this field themselves, and initializer resets it to PHASE_1.
	 */
	protected int _mPhase;

	/**
	 * These are the bounds of the safe rectangle. X1/Y1 is the low corner and X2/Y2 the high
	 * corner, and the width and height are derived from those corners in initializer.
	 */
	protected int _mSafeX1;
	protected int _mSafeY1;
	protected int _mSafeX2;
	protected int _mSafeY2;
	protected int _mSafeWidth;
	protected int _mSafeHeight;
	/**
	 * getSafePosition writes its output here instead of returning it.
	 */
	protected int _mSafePositionX;
	protected int _mSafePositionY;

	/**
	 * This keeps the one-time completion step in bossDeathAnimation from running again on later
	 * frames.
	 */
	protected boolean _mBossComplete;
	protected boolean _mBossIsColorFlipped;

	protected FrameTimer _mTimerDeath;
	protected FrameTimer _mTimerColorFlip;
	
	public AI_EnemyBossBase(Thing entity) {
		super(entity);
		
		do_ConstructEnemyBase();
		
		_mTimerDeath = new FrameTimer();
		_mTimerColorFlip = new FrameTimer();
	}
	
	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		_mAttachedThing.mIgnoreCameraCull = true;
		// The thing hub is told a boss is active, and bossDeathAnimation clears this flag again in
		// some modes.
		get_NdThingHub().mIsBossActive = true;

		//The closest tiles in each direction give a safe area that the boss can move inside.
		int x1 = (int) get_PositionX() - (get_ClosestTileLeft() * TILE_SIZE) + 8;
		int x2 = (int) get_PositionX() + (get_ClosestTileRight() * TILE_SIZE) - 8;
		int y1 = (int) get_PositionY() - (get_ClosestTileUp() * TILE_SIZE) + 8;
		int y2 = (int) get_PositionY() + (get_ClosestTileDown() * TILE_SIZE) - 8;

		_mPhase = PHASE_1;
		_mSafeX1 = x1;
		_mSafeY1 = y1;
		_mSafeX2 = x2;
		_mSafeY2 = y2;
		// If a boss at x 400 has 160 pixels of clearance to the left and 96 pixels to the right,
		// then x1 is 248, x2 is 488 and the width is 240. Each side is pulled 8 pixels in from the
		// tile.
		_mSafeWidth = x2-x1;
		_mSafeHeight = y2-y1;
		_mSafePositionX = 0;
		_mSafePositionY = 0;

		_mBossComplete = false;
		_mBossIsColorFlipped = false;
		
		// The death timer limit of 300 frames sets when the thing is finally completed. The color
		// flip timer fires every 12 frames while health is low.
		do_ResetFrameTimer(_mTimerDeath, 300);
		do_ResetFrameTimer(_mTimerColorFlip, 12);
		
		do_InitializeEnemyBase(100, true);
		
		get_Body().mPushes = false;
		get_Body().mIgnoreEverythingExceptPlayer = true;
		get_Body().mCannotBePushed = true;
	}
	
	@Override
	public void action() {
		boolean healthLow = false;
		// Between 11 and 25 health the tint flips every 12 frames. At 10 or below the limit is set
		// to 3 on every frame, so the flashing becomes faster.
		if(_mEnemyHealth <= 25 && _mEnemyHealth > 10) {
			healthLow = true;
		}
		else if(_mEnemyHealth <= 10) {
			healthLow = true;
			_mTimerColorFlip.setTimeLimit(3);
		}
		
		if(healthLow) {
			if(_mTimerColorFlip.updateCheck())
				_mBossIsColorFlipped = !_mBossIsColorFlipped;
			
			// The tint alternates between purple and white each time the flip timer fires.
			if(_mBossIsColorFlipped)
				_mAttachedThing.mTintColor = SharedGlobals.COLOR_PURPLE;
			else
				_mAttachedThing.mTintColor = Color.WHITE;
		}
	}
	
	@Override
	public void justCompleted() {
		do_DestroySummons();
	}

	//Boss death animation is the same for all bosses. It is driven by the death timer and
	//marks the thing complete once the timer runs out.
	protected void bossDeathAnimation() {
		// Everything in this block runs once, on the first frame of the death sequence, while the
		// death timer still reads zero.
		if(_mTimerDeath.getCurrentTime() == 0) {
			if(NdGlobals.IS_BOSS_RUSH_MODE) {
				if(!NdGlobals.IS_EURO_EXTREME) {
					get_NdThingHub().mIsBossActive = false;
					// In boss rush mode each defeated boss grants the first key not yet held, in
					// the order blue, green and red, with a powerup sound. Once all three keys are
					// held, no key is given.
					if(!get_NdThingHub().mGotBlueKey) {
						get_AudioHandler().playSound("powerup");
						get_NdThingHub().mGotBlueKey = true;
					}
					else if(!get_NdThingHub().mGotGreenKey) {
						get_AudioHandler().playSound("powerup");
						get_NdThingHub().mGotGreenKey = true;
					}
					else if(!get_NdThingHub().mGotRedKey) {
						get_AudioHandler().playSound("powerup");
						get_NdThingHub().mGotRedKey = true;
					}

					get_AudioHandler().playMusic("11_Boss_Rush", false, false, true);
				}
				else {
					// In this mode the boss stays marked active until four bosses have been
					// defeated.
					get_NdThingHub().mBossesDefeated++;
					if(get_NdThingHub().mBossesDefeated == 4)
						get_NdThingHub().mIsBossActive = false;
				}
			}
			else {
				get_AudioHandler().stopMusic();
				get_AudioHandler().stopAllSounds();
			}
			get_AudioHandler().playSound("bossdead");
			get_NdThingHub().mConditionText = "";

			get_Body().mIsDisabled = true;
			do_DestroySummons();
			do_AddAnimation(get_PositionX(), get_PositionY(), 24, "ANIM_EXPLOSION1");
		}

		int end = 90;

		// The condition only holds when the time is a multiple of 6 between 24 and 90, which means
		// the times 30, 36 and so on up to 84. That gives ten explosions after the first one.
		if(_mTimerDeath.getCurrentTime() > 24 && _mTimerDeath.getCurrentTime() < end &&
				_mTimerDeath.getCurrentTime() % 6 == 0) {
			createExplosion();
		}

		// At 90 frames the boss is finished: the screen shakes, the image is reset and the enemy
		// death runs. The death timer keeps running to its limit after this.
		if(_mTimerDeath.getCurrentTime() >= end && !_mBossComplete) {
			_mBossComplete = true;
			if(!NdGlobals.IS_BOSS_RUSH_MODE)
				get_NdThingHub().mOnScreenText = StringMap.getString(60);
			get_NdThingHub().shakeScreen(60, 3);
			_mAttachedThing.setImageState(DrawState.DEFAULT, DrawPhase.NOTHING);
			do_EnemyDeath(false);
		}

		// When the timer reaches its limit, a coordinate chip is left at the centre of the safe
		// rectangle, except in boss rush mode, and the thing is completed.
		if(_mTimerDeath.updateCheck()) {
			if(!NdGlobals.IS_BOSS_RUSH_MODE) {
				addSummon(ThingBuilder.builder(get_NdThingHub(), _mSafeX1 + _mSafeWidth / 2,
						_mSafeY1 + _mSafeHeight / 2, null, "COORDINATE_CHIP"), true);
			}
			_mAttachedThing.mIsComplete = true;
		}
	}

	private void createExplosion() {
		// The explosion point is picked at random inside the body's rectangle, using the random
		// source that is not seeded, so the seeded sequence used for gameplay is left unchanged.
		float x = get_Body().getRect().getLeft() + 
				SharedGlobals.getNoneSeededRandom().nextInt(get_Body().getRect().width);
		float y = get_Body().getRect().getTop() + 
				SharedGlobals.getNoneSeededRandom().nextInt(get_Body().getRect().height);
		do_AddAnimation(x, y, 60, "ANIM_EXPLOSION2");
		get_AudioHandler().playSound("bossexplosion2");
	}
	
	//Each boss thing has a safe area inside which they can move around. If the first player
	//is no longer in the safe area then the boss defeats itself.
	protected void checkIfPlayerInSafeArea() {
		// Zeroing the health sends a subclass's action into bossDeathAnimation on its next health
		// check.
		if(!Rect.intersects(get_FirstPlayer().getBody().getRect(), _mSafeX1, _mSafeY1, _mSafeWidth, _mSafeHeight))
			_mEnemyHealth = 0;
	}
	
	//Shows the current health visually.
	protected void drawHealth() {
		get_NdThingHub().mConditionText = String.valueOf(_mEnemyHealth);
	}
	
	protected void spawnStone(int amount) {
		for(int i=0; i<amount; i++) {
			// Each rock gets a random x across the safe width and starts 32 pixels beyond the
			// _mSafeY2 edge.
			addSummon(ThingBuilder.builder(get_ThingHub(), _mSafeX1 + get_SeededRandom().nextInt(_mSafeWidth), 
					_mSafeY2 + 32, null, "FALLING_ROCK"), false);
		}
	}
	
	protected void spawnLaserBox(int amount, FrameTimer spawnLaserTimer) {
		if(spawnLaserTimer.updateCheck()) {
			for(int i=0; i<amount; i++) {
				// Each box is created at the boss's position and then moved to a random spot that
				// keeps a 32-pixel margin from both players.
				Thing laserBox = ThingBuilder.builder(get_ThingHub(), get_PositionX(), get_PositionY(), null, "LASERBOX", _mAttachedThing);
				moveToSafeArea(laserBox.getBody(), 32);
				addSummon(laserBox, false);
			}
		}
	}
	
	protected void spawnKnife(FrameTimer timer) {
		if(timer.updateCheck()) {
			// Four knives are placed 20 pixels from the body centre, pointing up, right, down and
			// left, with rotations of 90, 180, 270 and 0. The up and down knives also have their
			// bodies flipped. The cast requires that the KNIFE thing carries an AI_Knife
			// component.
			Thing upKnife = ThingBuilder.builder(_mAttachedThing.getThingHub(), get_Body().getPositionX(), get_Body().getPositionY() - 20.0f, null, "KNIFE", _mAttachedThing);
			((AI_Knife)upKnife.getComponentAI()).setDirection(DIRECTION_UP);
			upKnife.getBody().flipBody();
			upKnife.mRotation = 90;
			addSummon(upKnife, false);
			
			Thing rightKnife = ThingBuilder.builder(_mAttachedThing.getThingHub(), get_Body().getPositionX() + 20.0f, get_Body().getPositionY(), null, "KNIFE", _mAttachedThing);
			((AI_Knife)rightKnife.getComponentAI()).setDirection(DIRECTION_RIGHT);
			rightKnife.mRotation = 180;
			addSummon(rightKnife, false);
			
			Thing downKnife = ThingBuilder.builder(_mAttachedThing.getThingHub(), get_Body().getPositionX(), get_Body().getPositionY() + 20.0f, null, "KNIFE", _mAttachedThing);
			((AI_Knife)downKnife.getComponentAI()).setDirection(DIRECTION_DOWN);
			downKnife.getBody().flipBody();
			downKnife.mRotation = 270;
			addSummon(downKnife, false);
			
			Thing leftKnife = ThingBuilder.builder(_mAttachedThing.getThingHub(), get_Body().getPositionX() - 20.0f, get_Body().getPositionY(), null, "KNIFE", _mAttachedThing);
			((AI_Knife)leftKnife.getComponentAI()).setDirection(DIRECTION_LEFT);
			addSummon(leftKnife, false);
		}
	}
	
	protected void moveToSafeArea(Body body, int safetyAmount) {
		getSafePosition(body, safetyAmount);
		// This reads the fields that getSafePosition has just filled, so the two calls must stay
		// in this order.
		body.forcedMoveTo(_mSafePositionX, _mSafePositionY);
	}
	
	//Picks random positions until one is on screen, clear of both players and fully inside the safe area.
	protected void getSafePosition(Body body, int safetyAmount) {
		int safeX1 = _mSafeX1;
		int safeX2 = _mSafeX2;
		int safeY1 = _mSafeY1;
		int safeY2 = _mSafeY2;
		int safeWidth = _mSafeWidth;
		int safeHeight = _mSafeHeight;

		boolean safe = false;
		
		// The loop has no limit on attempts, so it relies on at least one spot passing all four
		// tests. Every attempt consumes seeded random values.
		do {
			int offsetX = (int) (get_SeededRandom().nextFloat() * safeWidth);
			int offsetY = (int) (get_SeededRandom().nextFloat() * safeHeight);
			
			_mSafePositionX = safeX1 + offsetX;
			_mSafePositionY = safeY1 + offsetY;
			
			int x = _mSafePositionX;
			int y = _mSafePositionY;

			int width = body.getRect().width;
			int height = body.getRect().height;
			
			// The candidate point is treated as the body's centre, so the body's rectangle extends
			// half its size to each side.
			float bodyLeft = x - width / 2;
			float bodyTop = y - height / 2;
			float bodyRight = bodyLeft + width;
			float bodyBottom = bodyTop + height;
			
			// Only the centre point is tested against the camera's render rectangle, not the whole
			// body.
			if(Rect.intersects(get_Camera().getRectRender(), x, y, 1, 1)) {
				if(!intersectsPlayer(0, x, y, width, height, safetyAmount)) {
					if(!intersectsPlayer(1, x, y, width, height, safetyAmount)) {
						if(isFullyInsideSafetyRect(bodyLeft, bodyTop, bodyRight, bodyBottom, safeX1, safeY1, safeX2, safeY2)) {
							safe = true;
						}
					}
				}
			}
			
		} while(!safe);
	}
	
	/**
	 * The safe edges themselves count as inside, because only strict overshoot fails the test.
	 */
	private boolean isFullyInsideSafetyRect(float x1, float y1, float x2, float y2, float safeX1, float safeY1, float safeX2, float safeY2) {
		if(x1 < safeX1 || y1 < safeY1 || x2 > safeX2 || y2 > safeY2)
			return false;
		else
			return true;
	}
	
	/**
	 * The body's box is grown by safetyAmount on every side. For example, a width of 32 with a
	 * margin of 32 tests a 96-pixel-wide box that starts 48 pixels left of the centre.
	 */
	private boolean intersectsPlayer(int playerNumber, int x, int y, int width, int height, int safetyAmount) {
		return Rect.intersects(get_Player(playerNumber).getBody().getRect(), 
				x - safetyAmount - (width / 2), 
				y - safetyAmount - (height / 2), 
				width + (safetyAmount * 2), 
				height + (safetyAmount * 2));
	}
	
}
