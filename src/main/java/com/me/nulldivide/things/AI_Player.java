/*
 * Drives one player ship in a two-player game: it reads live or recorded input, moves and aims,
 * boosts, shoots and bombs, takes damage with knockback and invincibility, flashes its tint and
 * steers the camera. initializer resets all state and binds two anonymous collision callbacks to
 * the body, and action is the per-step update that dispatches to the input, knockback,
 * invincibility, boost-recharge and decontainment steps. Health and light bombs are read from the
 * first player's instance, so hits and bomb use from either ship draw on that one pool, and a
 * fatal hit kills both players. Player 0 alone steers the camera and runs the decontainment
 * countdown. Player 1 trails player 0 and always has a full boost meter. A demo mode replaces
 * input with a script keyed to the level frame count.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.me.nulldivide.NdComponentAi;
import com.me.nulldivide.NdRecordingFrame;
import com.me.nulldivide.globals.NdBroadcastTypes;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.globals.NdInputNames;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.shared.collision.Body;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.globals.GeneralTools;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.input.InputHandler;
import com.me.shared.input.PlayerInput;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.interfaces.ColliderCollision;
import com.me.shared.module.ModulePermanentMirrorEffect;
import com.me.shared.thing.Thing;
import com.me.shared.utils.ConfigFile;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.StringMap;

/**
 * Builds on NdComponentAi, whose shield, gun, audio, camera and helper members (do_*, get_*,
 * _mShield*, _mGun*) are used throughout.
 */
public class AI_Player extends NdComponentAi {
	//Static
	private static Color PLAYER_ONE_FLASH_COLOR = Color.WHITE;
	/**
	 * Flash colours are static and chosen by player number, so characterFlashing can return to the
	 * colour flashPlayer picked for this player; they are shared by every instance with the same
	 * number.
	 */
	private static Color PLAYER_TWO_FLASH_COLOR = Color.WHITE;
	
	//Public
	public static final int STATE_DEAD = 0;
	/**
	 * Values for _mPlayerState; STATE_DEAD makes action skip all per-step work until playerReset
	 * sets STATE_STOPPED again.
	 */
	public static final int STATE_BOOSTING = 1;
	public static final int STATE_STOPPED = 2;
	public static final int STATE_MOVING = 3;
	    
    //Private
    private Array<String> _mDebugStrings;
	/**
	 * Both callbacks are bound to the body in initializer: the first handles body-versus-body
	 * hits, the second handles tile collisions.
	 */
	private ColliderBody _mBodyCollider;
	private ColliderCollision _mCollisionCollider;
	/**
	 * _mWallCheckPosition* hold the edge of the last tile touched and _mWallTouchedDirection* the
	 * sign of the push into it, both read by handleCameraControl; _mPlayerNumber is 0 for the
	 * first player and 1 for the second.
	 */
	private int _mWallCheckPositionY, _mWallCheckPositionX, 
				_mWallTouchedDirectionX, _mWallTouchedDirectionY,
				_mPlayerNumber, _mAmountLightBombs, _mKnockbackJitter,
				_mPlayerState, _mAmountHealth, _mDirectionKnockback,
				_mAmountBoost, _mFlashPriority, _mNumberOfFlashes, 
                _mTotalFlashes, _mDemoLevel, _mDemoDirection;
	/**
	 * _mIsSlowFrame flips each step under half speed and, when true, stops movement and gun aiming
	 * for that step; _mCanBoost latches at the red limit, as inputMove explains.
	 */
	private boolean _mIsInvincible, _mIsDecontained, _mIsKnockbacked, _mWasBoosting, 
				 _mIsSlowFrame, _mIsShootingPhaseShot, _mCanBoost, _mDemoIsBoosting,
				 _mIsDemoMode, _mIsFlashingColor;
	private float _mCheckpointPositionX, _mCheckpointPositionY;
	//Timers
	private FrameTimer _mTimerPhaseShot, _mTimerDecontained, _mTimerChargeSound1, _mTimerChargeSound2,
				   _mTimerDashSound, _mTimerKnockback, _mTimerInvincibility, _mTimerBoost,
                   _mTimerWasBoosting, _mTimerAddThrusterpuff, _mTimerFlashFlicker;
    //Modules
    private ModulePermanentMirrorEffect _mMirrorEffect;
	//Constructor
	public AI_Player(Thing attachedThing) {
		// Timers, modules and callbacks are created once here; initializer only resets them, so a
		// reset needs no new objects.
		super(attachedThing);
		//Components
		do_ConstructShield();
		do_ConstructGun();
		
        //Collection Variables
        _mDebugStrings = new Array<String>();
        
		//Timers
		_mTimerPhaseShot = new FrameTimer();
		_mTimerDecontained = new FrameTimer();
		_mTimerChargeSound1 = new FrameTimer();
		_mTimerChargeSound2 = new FrameTimer();
		_mTimerDashSound = new FrameTimer();
		_mTimerKnockback = new FrameTimer();
		_mTimerInvincibility = new FrameTimer();
		_mTimerBoost = new FrameTimer();
		_mTimerWasBoosting = new FrameTimer();
		_mTimerAddThrusterpuff = new FrameTimer();
		_mTimerFlashFlicker = new FrameTimer();
		
        //Modules
        _mMirrorEffect = new ModulePermanentMirrorEffect(_mAttachedThing,
                Color.GRAY, 0.56f);
        
		//Colliders
		_mBodyCollider = new ColliderBody() {
			//Functions
			@Override
			public void collidedWithBody(Body caller, Body collider,
					int originalAxisX, int originalAxisY) {
				// Bullets and ENEMY and NEGATIVETILE bodies damage the player; only bullets leave a
				// hit animation.
				if (!_mIsInvincible) {
					if (collider.mIsBullet ||
						collider.mType == NdObjectTypes.ENEMY || 
						collider.mType == NdObjectTypes.NEGATIVETILE) {
						// The hit source's x decides which way collisionHelper knocks the ship
						// back.
						collisionHelper(collider.getPositionX());
						if (collider.mIsBullet) {
							do_AddAnimation(collider.getPositionX(), collider.getPositionY(), 
									10, "ANIM_HIT");	
						}
					} 
				}
			}
		};
		_mCollisionCollider = new ColliderCollision() {
			//Functions
			@Override
			public boolean collidedWithCollision(int x, int y, int width,
					int height, int directionX, int directionY, int collisionBit) {
				//Handle Wall Touches
				if (directionX != 0) {
					// Moving right hits the tile's left edge x, moving left hits its right edge x
					// + width; for a 16-wide tile at x = 320 this stores 320 or 336.
					if (directionX > 0) {
						_mWallCheckPositionX = x;
					} else {
						_mWallCheckPositionX = x + width;
					}
					_mWallTouchedDirectionX = directionX;
				} 
				if (directionY != 0) {
					if (directionY != 0) {
						// Moving down hits the tile's top edge y, moving up hits its bottom edge y
						// + height.
						if (directionY > 0) {
							_mWallCheckPositionY = y;
						} else {
							_mWallCheckPositionY = y + height;
						}	
					}
					_mWallTouchedDirectionY = directionY;
				}
				//Damaging Collision
				if (!_mIsInvincible) {
					// The same damage applies when touching ENEMY or NEGATIVETILE collision tiles,
					// using the tile's x as the hit source.
					if (collisionBit == NdObjectTypes.ENEMY ||
						collisionBit == NdObjectTypes.NEGATIVETILE) {
						// The tile's x is the knockback source, so the ship is pushed away from
						// the tile's left edge.
						collisionHelper(x);
					}
				}
				// Every path returns true, whether or not damage was dealt.
				return true;
			}
		};
	}
	//Functions
	@Override
	public void initializer() {
		// The tint is set to the Color.WHITE constant itself because characterFlashing compares
		// tints by reference.
		_mAttachedThing.mIsPermanent = true;
		_mAttachedThing.mTintColor = Color.WHITE;
		//Reset Booleans
		_mWasBoosting = false;
		_mIsKnockbacked = false;
		_mIsDecontained = false;
		_mIsSlowFrame = false;
		_mIsShootingPhaseShot = false;
		_mIsDemoMode = false;
		_mDemoIsBoosting = false;
		_mIsInvincible = false;
		_mIsFlashingColor = false;
		//Reset Variables
		_mWallCheckPositionY = 0;
		_mWallCheckPositionX = 0;
		_mWallTouchedDirectionX = 0;
		_mWallTouchedDirectionY = 0;
		_mTotalFlashes = 0;
		_mFlashPriority = 0;
		_mNumberOfFlashes = 0;
		// The player number defaults to 0 here, so setPlayerNumber must be called after
		// initializer to make a second player.
		_mPlayerState = STATE_STOPPED;
		_mPlayerNumber = 0;
		_mKnockbackJitter = 1;
		_mDemoDirection = 0;
		_mDemoLevel = 0;
		// The checkpoint starts where the ship spawns, so a death before any setCheckpoint call
		// respawns the ship at its spawn point.
		_mCheckpointPositionX = get_PositionX();
		_mCheckpointPositionY = get_PositionY();
		//Timers
		do_ResetFrameTimer(_mTimerDecontained, 60*60); //Sixty Seconds In Frames
		do_ResetFrameTimer(_mTimerPhaseShot, 60*2); //Two Seconds In Frames
		do_ResetFrameTimer(_mTimerChargeSound1, 30);
		do_ResetFrameTimer(_mTimerChargeSound2, 15);
		do_ResetFrameTimer(_mTimerDashSound, 15);
		// Knockback lasts 30 frames and invincibility 120, so the ship stays untouchable for 90
		// frames after control returns.
		do_ResetFrameTimer(_mTimerKnockback, 30);
		// Boost recharges once per 6 frames, and only after 60 frames without boosting
		// (_mTimerWasBoosting).
		do_ResetFrameTimer(_mTimerBoost, 6);
		do_ResetFrameTimer(_mTimerWasBoosting, 60);
		do_ResetFrameTimer(_mTimerInvincibility, 120);
		do_ResetFrameTimer(_mTimerAddThrusterpuff, 10);
		// The zero limit is replaced in flashPlayer before characterFlashing ever reads it, since
		// characterFlashing only runs while _mIsFlashingColor is set.
		do_ResetFrameTimer(_mTimerFlashFlicker, 0);
		//Body Setup
		get_Body().mType = CollisionEngine.PLAYER_TYPE;
		// The body ignores PLAYER_TYPE bodies, which is its own type, so the two players do not
		// collide with each other.
		get_Body().mIgnore.add(CollisionEngine.PLAYER_TYPE);
		get_Body().mPushes = true;
		//Bind Colliders
		get_Body().changeCollideWithBody(_mBodyCollider);
		get_Body().changeCollideWithCollision(_mCollisionCollider);
		//Initialize Shield And Gun
		do_InitializeShield();
		do_InitializeGun(get_Body().mType, 
				27, 9, 20, 3, 1, 1, false, true, false, false);
        //Start And Attach Modules
        _mMirrorEffect.reset();
        // The mirror effect is reset and attached here, then switched on and off each step by the
        // boost state in inputMove and demoInput.
        _mAttachedThing.addModule(_mMirrorEffect);
        //Other
        restoreStuff();
	}
	/**
	 * Order matters: player 1 is pulled to player 0 before anything else, cheats may overwrite
	 * vitals before they are read, and the slow-frame flag is set before input uses it. A dead
	 * ship, or one whose own health is zero or less, skips every step below.
	 */
	@Override
	public void action() {
        _mDebugStrings.clear();
		//Second player follows the first one
		if (_mPlayerNumber == 1) {
			if (!is_OnScreen()) {
				// Player 1 is teleported onto player 0 whenever it leaves the screen, and its
				// boost is refilled every step, so its meter never drains.
				get_Body().forcedMoveTo(get_FirstPlayerPositionX(), get_FirstPlayerPositionY());
			}
			_mAmountBoost = getBoostLimit();
		}
		cheats();
		//Half speed skips every other frame
		if (get_NdThingHub().mPlayerHalfSpeed) {
			// Under half speed the flag alternates, so one step in two is slow; without half speed
			// no step is slow.
			_mIsSlowFrame = !_mIsSlowFrame;
		} else {
			_mIsSlowFrame = false;
		}
        if (_mPlayerState != STATE_DEAD && _mAmountHealth > 0) {
            if (_mIsFlashingColor) characterFlashing();
            boostMeterCheck();
            if (_mIsInvincible) {
                invulnerability();
            }
            // Knockback replaces input entirely while it lasts, so the player cannot steer, shoot
            // or shield while being pushed.
            if (_mIsKnockbacked) {
                knockBack();
            } else {
                if (!_mIsDemoMode) {
                    input();
                } else {
                    demoInput();
                }
            }
            // Only player 0 moves the camera.
            if (_mPlayerNumber == 0) {
                handleCameraControl();
            }
            decontainmentCheck();
            // Side restriction is applied only while the ship is off screen.
            if (!is_OnScreen()) {
                do_RestrictOnSides();
            }
        }
	}
	@Override
	public void drawHUD(SpriteBatch spriteBatch) {
	}
 	
	//Camera Movement
	private void handleCameraControl() {
		// On each axis the camera follows the body unless a wall was touched on that axis and the
		// body's matching edge is still within 1 pixel of the stored wall edge. For a wall edge at
		// 320 touched while moving right, a right edge of 320 gives 0 and holds the camera, while
		// a right edge of 318 gives -2, clears the touch and lets the camera follow again.
		int wallMovementCheckX = 0, wallMovementCheckY = 0;
		if (_mWallTouchedDirectionX != 0) {
			if (_mWallTouchedDirectionX > 0) {
				wallMovementCheckX = get_Body().getRect().getRight() - _mWallCheckPositionX;
			} else {
				wallMovementCheckX = get_Body().getRect().getLeft() - _mWallCheckPositionX;
			}
			if (Math.abs(wallMovementCheckX) > 1) {
				wallMovementCheckX = 0;
				_mWallTouchedDirectionX = 0;
			}
		}
		if (_mWallTouchedDirectionX == 0) {
			get_Camera().moveToX(get_Body().getPositionX());
		}
		if (_mWallTouchedDirectionY != 0) {
			if (_mWallTouchedDirectionY > 0) {
				wallMovementCheckY = get_Body().getRect().getBottom() - _mWallCheckPositionY;
			} else {
				wallMovementCheckY = get_Body().getRect().getTop() - _mWallCheckPositionY;
			}
			if (Math.abs(wallMovementCheckY) > 1) {
				wallMovementCheckY = 0;
				_mWallTouchedDirectionY = 0;
			}
		}
		if (_mWallTouchedDirectionY == 0) {
			get_Camera().moveToY(get_Body().getPositionY());
		}
	}
	//Flashing Functions
    public void flashPlayer(Color flashColor, int lengthOfFlicker, int amountOfFlickers, int priority) {
        // A new flash starts only when none is running or its priority number is lower than the
        // running one's; with equal numbers, as in every call in this class, the running flash is
        // kept. Starting sets the tint at once, resets the flicker count and stores the colour in
        // this player's static slot.
        if (!_mIsFlashingColor || _mFlashPriority > priority) {
            if (_mPlayerNumber == 0) {
                PLAYER_ONE_FLASH_COLOR = flashColor;
            } else {
                PLAYER_TWO_FLASH_COLOR = flashColor;
            }
            _mAttachedThing.mTintColor = flashColor;
            _mTimerFlashFlicker.setTimeLimit(lengthOfFlicker);
            _mTotalFlashes = amountOfFlickers;
            _mNumberOfFlashes = 0;
            _mFlashPriority = priority;
            _mIsFlashingColor = true;
        }

    }
    private void characterFlashing() {
        // Each time the flicker timer expires, the tint toggles between white and the flash colour
        // and one toggle is counted; the expiry after the count reaches the total ends the flash
        // on white. With amountOfFlickers 1 the ship shows the colour, turns white after one
        // period, then stops.
        if (_mTimerFlashFlicker.updateCheck()) {
            if (_mNumberOfFlashes == _mTotalFlashes) {
                stopFlashing();
            } else {
                _mNumberOfFlashes++;
                // This is a reference comparison, so only the Color.WHITE constant counts as
                // white.
                if (_mAttachedThing.mTintColor == Color.WHITE) {
                    if (_mPlayerNumber == 0) {
                        _mAttachedThing.mTintColor = PLAYER_ONE_FLASH_COLOR;
                    } else {
                        _mAttachedThing.mTintColor = PLAYER_TWO_FLASH_COLOR;
                    }
                } else {
                    _mAttachedThing.mTintColor = Color.WHITE;
                }
            }

        }
    }
    private void stopFlashing() {
        _mIsFlashingColor = false;
        _mAttachedThing.mTintColor = Color.WHITE;
    }
	//Combat Functions
	private boolean collisionHelper(float x) {
		// Health is always taken from the first player's instance, whichever ship was hit, and the
		// remaining health is checked on that same instance.
		get_FirstPlayerAI().decrementHealth();
        if (get_FirstPlayerAI().getHealth() > 0) {
			// A source at or to the right of the ship's x knocks it left (-1), otherwise right
			// (1); with a source at x 200 and the ship at x 180 the result is -1.
			if (x >= get_Body().getPositionX()) {
                _mDirectionKnockback = -1;
			} else {
                _mDirectionKnockback = 1;
			}
            if (!NdGlobals.DEBUG_GOD_MODE) {
                get_AudioHandler().playSound("playerhit");
            }
            // Setting both flags starts knockback and blocks further damage, because both
            // callbacks check _mIsInvincible before calling this method.
            _mIsKnockbacked = true;
            _mIsInvincible = true;
        } else {
            //Both players die together
            playerDeath();
            // The partner dies too: player 1 kills the first player, and any other number kills
            // player 1. playerDeath ignores a second call on an already dead ship.
            if (_mPlayerNumber == 1) {
                ((AI_Player) get_FirstPlayer().getComponentAI()).playerDeath();
            } else {
                ((AI_Player) get_Player(1).getComponentAI()).playerDeath();
            }
		}
		return true;
	}
	public void playerDeath() {
		// The dead-state guard lets both players call this on each other without repeating the
		// effect. Player 0 passes 1 to the death effect and plays the death sound; the other
		// player passes 2 and plays no sound.
		if (_mPlayerState != STATE_DEAD) {
            if (_mPlayerNumber == 0) {
				do_AddNdDeathEffect(0, 1);
				get_AudioHandler().playSound("playerdead");
			} else {
				do_AddNdDeathEffect(0, 2);
			}
            _mPlayerState = STATE_DEAD;
            // input() no longer runs for a dead player, so a boost in progress is ended here.
            get_AudioHandler().stopLoop("boost", _mPlayerNumber);
            _mMirrorEffect.setOff();
            // Hiding the sprite and disabling the body keep the dead ship out of drawing and
            // collision until playerReset undoes both.
            _mAttachedThing.mDisableDrawDraw = true;
            get_Body().mIsDisabled = true;
			stopFlashing();
        }
	}
	public void playerReset() {
		// Only player 0 moves the camera and its body to the checkpoint and clears the shared hub
		// state: texts, boss flag, boss music and half speed. Player 1 is not moved here; action
		// pulls it to player 0 once it is off screen.
		if (_mPlayerNumber == 0) {
            //Restore Camera
			get_Camera().setPosition(_mCheckpointPositionX, _mCheckpointPositionY);
			get_NdThingHub().mConditionText = "";
			get_NdThingHub().mOnScreenText = "";
			// Boss music is swapped back to the previous track unless IS_EURO_EXTREME is set.
			if (get_NdThingHub().mIsBossActive && !NdGlobals.IS_EURO_EXTREME) {
				get_AudioHandler().playPreviousTrack();
			}
			get_NdThingHub().mIsBossActive = false;
			get_NdThingHub().mPlayerHalfSpeed = false;
			get_Body().forcedMoveTo(_mCheckpointPositionX, _mCheckpointPositionY);
		} 
        // Both players are re-enabled, have their vitals restored and get all combat flags and the
        // knockback and invincibility timers cleared.
        get_Body().mIsDisabled = false;
        _mAttachedThing.mRotation = 0.0f;
        _mAttachedThing.mDisableDrawDraw = false;
        _mPlayerState = STATE_STOPPED;
		restoreStuff();
        _mIsDecontained = false;
        _mIsKnockbacked = false;
        _mIsInvincible = false;
        _mIsSlowFrame = false;
        _mTimerKnockback.reset();
        _mTimerInvincibility.reset();
	}
	//Restore Player Vitals
	public void restoreStuff() {
		// Refills health, boost and bombs; the shield is re-enabled only when it is not in use, so
		// an active shield is left running.
		restoreHealth();
		restoreBoost();
		restoreBombs();
		if (!_mShieldIsUsing) {
			_mShieldCanUse = true;
		}
	}
	public void restoreBombs() {
        if (!NdGlobals.IS_BOSS_RUSH_MODE) {
            // 5 bombs with mGotBombPlus, otherwise 3; boss rush always gives 3.
            _mAmountLightBombs = get_NdSaveData().mGotBombPlus ? 5 : 3;
        } else {
            _mAmountLightBombs = 3;
        }
	}
	public void restoreBoost() {
		if (!NdGlobals.IS_BOSS_RUSH_MODE) {
			// Boss rush fixes the meter at 1000 whatever the upgrades.
			_mAmountBoost = getBoostLimit();
		} else {
			_mAmountBoost = 1000;
		}
	}
	public void restoreHealth() {
		if (!NdGlobals.IS_BOSS_RUSH_MODE) {
            // Base 5 plus one per health upgrade, so 2 upgrades give 7; boss rush fixes 9.
            _mAmountHealth = 5 + get_NdSaveData().getAmountOfHealthUpgrades();
		} else {
			_mAmountHealth = 9;
		}
	}
    public int getBoostLimit() {
        if (!NdGlobals.IS_BOSS_RUSH_MODE) {
            // 1000 plus 250 per boost upgrade, doubled with mGotBoostPlus: 2 upgrades with the
            // plus give (1000 + 500) × 2 = 3000.
            int boostLimit = 1000 + (get_NdSaveData().getAmountOfBoostUpgrades() * 250);
            if(get_NdSaveData().mGotBoostPlus) boostLimit *= 2;
            return boostLimit;
        } else {
            return 1000;
        }
    }
	//Decontainment Timer Function
	private void decontainmentCheck() {
		// Only player 0 counts down, and only while _mIsDecontained is set by setIsDecontained;
		// resetDecontainedTimer restarts the count. The shown value is 60 minus the whole seconds
		// elapsed, so a timer time of 150 gives 60 - 2 = 58. On expiry the first player's health
		// is set to 0 and playerDeath is called on this ship only.
		if (_mIsDecontained && _mPlayerNumber == 0) {
			get_NdThingHub().mConditionText = String.valueOf((60 - (int)(_mTimerDecontained.getCurrentTime() / 60.0f)));
			if (_mTimerDecontained.updateCheck()) {
				get_FirstPlayerAI().setHealth(0);
				playerDeath();
				_mIsDecontained = false;
				get_NdThingHub().mConditionText = "";
			}
		}
	}
	//Boost Meter Recharge
	private void boostMeterCheck() {
        // Recharge waits until the was-boosting timer expires; inputMove resets that timer on
        // every boosting step, so the meter refills only 60 frames after boosting stops.
        if (_mWasBoosting && _mTimerWasBoosting.updateCheck()) { //Has waited enough for recharge
            _mWasBoosting = false;
        }
        // After that the meter rises every 6 frames, more slowly below the red limit.
        // boostAddition is 1% of the capacity above 1000: a limit of 1500 gives 5, so +7 below the
        // red limit of 300 and +15 above it, while the base limit of 1000 gives +5 and +10. Values
        // already at or above the limit are left unchanged.
        if (_mPlayerState != STATE_BOOSTING && !_mWasBoosting && _mTimerBoost.updateCheck()) {
            int boostBase = 1000;
            int boostLimit = getBoostLimit();
            int boostAddition = (int) (((float)boostLimit - boostBase) / 100);
            if (_mAmountBoost < boostLimit) {
                if (_mAmountBoost < getRedLimit()) {
                    _mAmountBoost += 5 + (boostAddition / 2);
                } else {
                    _mAmountBoost += 10 + boostAddition;
                }
                if (_mAmountBoost > boostLimit) {
                    _mAmountBoost = boostLimit;
                }
            }
        }
	}
	//KnockBack Functions
	private void knockBack() {
		// Until the 30-frame timer expires, the body is pushed 0.5 px per step in the direction
		// collisionHelper chose; once it expires, action runs input again on the next step.
		if (_mTimerKnockback.updateCheck()) {
			_mIsKnockbacked = false;
		} else {
			float percent = _mTimerKnockback.getPercentage();
			if (percent >= .20F) {
				_mKnockbackJitter = -_mKnockbackJitter;
			} 
			if (percent >= .40F) {
				_mKnockbackJitter = -_mKnockbackJitter;
			}
			if (percent >= .60F) {
				_mKnockbackJitter = -_mKnockbackJitter;
			}
			if (percent >= .80F) {
				_mKnockbackJitter = -_mKnockbackJitter;
			}
			get_Body().move(0.5f * _mDirectionKnockback, 0.0f);
		}
	}
	//Invulnerability Functions
	private void invulnerability() {
		// A yellow flash is requested every step. flashPlayer ignores equal priority while a flash
		// runs, so a new flash starts only after the last one ends, which gives steady blinking
		// until the timer expires and stopFlashing restores white.
		if (_mTimerInvincibility.updateCheck()) {
			_mIsInvincible = false;
			stopFlashing();
		} else {
			flashPlayer(Color.YELLOW, 5, 1, 0);
		}
	}
	//Movement Input
	private void input() {
		//Input Locals
		float deadzone = ConfigFile.CONTROLLER_DEADZONE,
			  xInputRight = 0, yInputRight = 0,
		      xInputCursor = 0, yInputCursor = 0,
		      xInputLeft = 0, yInputLeft = 0;
		boolean modeDirectInput = false,
				buttonGameShootPressed = false,
				buttonGameShootTapped = false,
				buttonGameBombTapped = false,
				buttonGameShieldTapped = false,
				buttonDigitalLeft = false,
				buttonDigitalRight = false,
				buttonDigitalUp = false,
				buttonDigitalDown = false,
				buttonGameBoostPressed = false;
		// One step of input is read either live, and also written to the current recording frame
		// when saving, or only from that frame when a recording is playing, so playback repeats
		// the same decisions. Player 1 is always in direct input mode.
		int playerNumber = _mPlayerNumber;
		PlayerInput playerInput = InputHandler.getInstance().getPlayer(playerNumber);
		//Get inputs.
        if (!SharedGlobals.IS_PLAYING_RECORDING) {
            xInputRight = InputHandler.getInstance().getPlayer(playerNumber).getRightStickValueX();
            yInputRight = InputHandler.getInstance().getPlayer(playerNumber).getRightStickValueY();
            xInputCursor = InputHandler.getInstance().getCameraAdjustedMouseForRetroScreenX(get_Camera());
            yInputCursor = InputHandler.getInstance().getCameraAdjustedMouseForRetroScreenY(get_Camera());
            xInputLeft = InputHandler.getInstance().getPlayer(playerNumber).getLeftStickValueX();
            yInputLeft = InputHandler.getInstance().getPlayer(playerNumber).getLeftStickValueY();
            buttonGameShootPressed = playerInput.getAction(NdInputNames.GAME_SHOOT).isPressed();
            buttonGameShootTapped = playerInput.getAction(NdInputNames.GAME_SHOOT).isTapped();
            buttonGameBombTapped = playerInput.getAction(NdInputNames.GAME_BOMB).isTapped();
            buttonGameShieldTapped = playerInput.getAction(NdInputNames.GAME_SHIELD).isTapped();
            buttonDigitalLeft = playerInput.getAction(NdInputNames.DIGITAL_LEFT).isPressed();
            buttonDigitalRight = playerInput.getAction(NdInputNames.DIGITAL_RIGHT).isPressed();
            buttonDigitalUp = playerInput.getAction(NdInputNames.DIGITAL_UP).isPressed();
            buttonDigitalDown = playerInput.getAction(NdInputNames.DIGITAL_DOWN).isPressed();
            buttonGameBoostPressed = playerInput.getAction(NdInputNames.GAME_BOOST).isPressed();
            modeDirectInput = SharedGlobals.DIRECT_INPUT_MODE;
            if (playerNumber == 1) {
                modeDirectInput = true;
            }
            //If saving a recording store the inputs in the current frame
            if (ConfigFile.IS_SAVING_RECORDING) {
                NdRecordingFrame.PlayerRecordingData d = ((NdRecordingFrame)get_ThingHub().getCurrentRecordingFrame(0)).getPlayerRecordingData(playerNumber);
                d.mRightAxisX = xInputRight;
                d.mRightAxisY = yInputRight;
                d.mCursorX = xInputCursor;
                d.mCursorY = yInputCursor;
                d.mLeftAxisX = xInputLeft;
                d.mLeftAxisY = yInputLeft;
                d.mIsDirectInputMode = modeDirectInput;
                d.mIsGameShootPressed = buttonGameShootPressed;
                d.mIsGameShootTapped = buttonGameShootTapped;
                d.mIsGameBombTapped = buttonGameBombTapped;
                d.mIsGameShieldTapped = buttonGameShieldTapped;
                d.mIsDigitalLeftPressed = buttonDigitalLeft;
                d.mIsDigitalRightPressed = buttonDigitalRight;
                d.mIsDigitalUpPressed = buttonDigitalUp;
                d.mIsDigitalDownPressed = buttonDigitalDown;
                d.mIsGameBoostPressed = buttonGameBoostPressed;
            }
        } else {
            NdRecordingFrame.PlayerRecordingData d = ((NdRecordingFrame)get_ThingHub().getCurrentRecordingFrame(0)).getPlayerRecordingData(playerNumber);
            xInputRight = d.mRightAxisX;
            yInputRight = d.mRightAxisY;
            xInputCursor = d.mCursorX;
            yInputCursor = d.mCursorY;
            xInputLeft = d.mLeftAxisX;
            yInputLeft = d.mLeftAxisY;
            modeDirectInput = d.mIsDirectInputMode;
            buttonGameShootPressed = d.mIsGameShootPressed;
            buttonGameShootTapped = d.mIsGameShootTapped;
            buttonGameBombTapped = d.mIsGameBombTapped;
            buttonGameShieldTapped = d.mIsGameShieldTapped;
            buttonDigitalLeft = d.mIsDigitalLeftPressed;
            buttonDigitalRight = d.mIsDigitalRightPressed;
            buttonDigitalUp = d.mIsDigitalUpPressed;
            buttonDigitalDown = d.mIsDigitalDownPressed;
            buttonGameBoostPressed = d.mIsGameBoostPressed;
        }
		// Each ability is gated on save data. The phase shot runs before the gun, so on release
		// inputGun still sees _mIsShootingPhaseShot set and fires.
		if (get_NdSaveData().mGotGun) {
            if (get_NdSaveData().mGotPhaseShot) {
                inputPhaseShot(playerInput, playerNumber, buttonGameShootPressed);
            }
            inputGun(playerInput, playerNumber, modeDirectInput, deadzone, xInputRight, yInputRight, xInputCursor, yInputCursor, buttonGameShootPressed, buttonGameShootTapped);
        }
        if (get_NdSaveData().mGotBomb) {
            inputBomb(playerInput, buttonGameBombTapped);
        }
        inputMove(playerInput, playerNumber, modeDirectInput, deadzone, xInputLeft, yInputLeft, buttonDigitalLeft, buttonDigitalRight, buttonDigitalUp, buttonDigitalDown, buttonGameBoostPressed);
		//Shield Input
        do_UpdateShield(false, buttonGameShieldTapped);
	}
	//Sub functions to input
	private void inputPhaseShot(PlayerInput playerInput, int playerNumber, boolean buttonGameShootPressed) {
		// Holding shoot charges against the 120-frame phase timer. Past a third of it, the charge
		// sound plays every 30 frames with a slow cyan flicker; once the timer expires the shot is
		// marked ready, and the sound repeats every 15 frames with a faster flicker. Releasing the
		// button resets the charge, and inputGun does the firing.
		if (buttonGameShootPressed) { //Gun Button Down
			if (_mTimerPhaseShot.updateCheck() && !_mIsShootingPhaseShot) {
				// Any running flash is cleared so the faster ready flicker can start at once,
				// since flashPlayer would otherwise keep the equal-priority slow one.
				stopFlashing();
				_mIsShootingPhaseShot = true;
			} 
			//Phase Shot State Check
			if (!_mIsShootingPhaseShot) {
				if (_mTimerPhaseShot.getPercentage() > .333f) {
					if (_mTimerChargeSound1.updateCheck()) {
						get_AudioHandler().playSound("charge");
					}
                    flashPlayer(Color.CYAN, 9, 1, 0);
				}
			} else {
				if (_mTimerChargeSound2.updateCheck()) {
					get_AudioHandler().playSound("charge");
				}
                flashPlayer(Color.CYAN, 3, 1, 0);
			}
		} else {
			_mTimerPhaseShot.reset();
		}
	}
	private void inputGun(PlayerInput playerInput, int playerNumber, boolean modeDirectInput, float deadzone, 
			float xInputRight, float yInputRight, float xInputCursor, float yInputCursor, 
			boolean buttonGameShootPressed, boolean buttonGameShootTapped) {
		//Check for gun plus
		if (get_NdSaveData().mGotGunPlus && !NdGlobals.IS_BOSS_RUSH_MODE) {
			_mGunBulletsPerShot = 4;
			_mGunTimerShot.setTimeLimit(7);
		}
		//Gun Input
		if (modeDirectInput || playerNumber == 1) {
			if (buttonGameShootTapped) {
				do_Shoot();
			} else if (_mIsShootingPhaseShot && !buttonGameShootPressed) {
				if ((Math.abs(xInputRight) > deadzone || Math.abs(yInputRight) > deadzone)) {
					do_SummonBullet(true, (float)get_VectorToAngle(yInputRight, -xInputRight), false, 0, false);
				} else { //Shoot Towards Current Forward
					// rotation - 90 turns the sprite rotation (0 up, 90 right, as set in
					// inputMove) into an angle where facing right is 0 radians.
					do_SummonBullet(true, (float) Math.toRadians(_mAttachedThing.mRotation - 90), false, 0, false);
				}
				_mIsShootingPhaseShot = false;
			}
			// Gun aiming is not updated on slow steps.
			if (!_mIsSlowFrame) {
				if (Math.abs(xInputRight) > deadzone || Math.abs(yInputRight) > deadzone) {
					do_UpdateGun((float)get_VectorToAngle(yInputRight, -xInputRight), false);
				} else {
					do_UpdateGun((float)Math.toRadians(_mAttachedThing.mRotation - 90), false);
				}
			}
		} else {
			if (buttonGameShootTapped) {
				do_Shoot();
			}
			if (_mIsShootingPhaseShot && !buttonGameShootPressed) {
				do_SummonBullet(true, (float)get_AngleToSomewhere(xInputCursor, yInputCursor), false, 0, false);
				_mIsShootingPhaseShot = false;
			}
			if (!_mIsSlowFrame) {
				do_UpdateGun((float)get_AngleToSomewhere(xInputCursor, yInputCursor), false);
			}
		}
	}
	private void inputBomb(PlayerInput playerInput, boolean buttonGameBombTapped) {
		//Light Bombs
		if (get_FirstPlayerAI().getAmountLightBombs() > 0 && buttonGameBombTapped) {
			get_AudioHandler().playSound("lightbomb");
			_mAttachedThing.getThingHub().sendBroadcast(NdBroadcastTypes.FREEZE, 0);
			get_NdThingHub().flashScreen(Color.YELLOW, 5, 3);
			get_FirstPlayerAI().decrementLightBombs();
		}	
	}
	private void inputMove(PlayerInput playerInput, int playerNumber, boolean modeDirectInput, float deadzone, 
			float xInputLeft, float yInputLeft, boolean buttonDigitalLeft, boolean buttonDigitalRight, 
			boolean buttonDigitalUp, boolean buttonDigitalDown, boolean buttonGameBoostPressed) {
		//Begin Movement
		if (_mAmountBoost >= getRedLimit()) {
			_mCanBoost = true;
		} else if (_mPlayerState != AI_Player.STATE_BOOSTING) {
			_mCanBoost = false;
		}
		//Movement Input
		float xDirection = 0.0f, yDirection = 0.0f;
		//Digital Or Cursor/Analog Movement
		if ((!modeDirectInput && playerNumber != 1) || 
			(Math.abs(xInputLeft) < deadzone && Math.abs(yInputLeft) < deadzone)) {
			// Digital keys are used in cursor mode, which only player 0 can be in, or when both
			// left-stick axes are inside the deadzone. Right is checked after left and down after
			// up, so pressing both keys of a pair gives right or down.
			if (buttonDigitalLeft) {
				xDirection = -1.0f;
			} 
			if (buttonDigitalRight) {
				xDirection = 1.0f;
			} 
			if (buttonDigitalUp) {
				yDirection = -1.0f;
			} 
			if (buttonDigitalDown) {
				yDirection = 1.0f;
			}
			//Face the pressed direction
			if (buttonDigitalRight && buttonDigitalUp) {
				// Rotation is in degrees from up, turning through right at 90; diagonals are
				// checked first so two keys give a 45-degree facing.
				_mAttachedThing.mRotation = 45.0f;
			}
			else if (buttonDigitalRight && buttonDigitalDown) {
				_mAttachedThing.mRotation = 135.0f;
			}
			else if (buttonDigitalLeft && buttonDigitalDown) {
				_mAttachedThing.mRotation = 225.0f;
			}
			else if (buttonDigitalLeft && buttonDigitalUp) {
				_mAttachedThing.mRotation = 315.0f;
			}
			else if (buttonDigitalUp) {
				_mAttachedThing.mRotation = 0.0f;
			}
			else if (buttonDigitalDown) {
				_mAttachedThing.mRotation = 180.0f;
			}
			else if (buttonDigitalRight) {
				_mAttachedThing.mRotation = 90.0f;
			}
			else if (buttonDigitalLeft) {
				_mAttachedThing.mRotation = 270.0f;
			}
		} else { //Analog Input Movement
			// Stick values scale the speed directly, so a half-tilted stick moves at half speed.
			xDirection = xInputLeft;
			yDirection = yInputLeft;
			_mAttachedThing.mRotation = (float) Math.toDegrees(get_VectorToAngle(xInputLeft, yInputLeft));
		}
		//Handle Boost Or Movement
		boolean wasMoved = false;
		if (xDirection != 0.0f || yDirection != 0.0f) {
			wasMoved = true;
		}
		if (wasMoved) {
			//Boosting?
			if (_mCanBoost || NdGlobals.DEBUG_GOD_MODE || playerNumber == 1) {
				if (buttonGameBoostPressed && get_NdSaveData().mGotBoost) {
                    _mPlayerState = STATE_BOOSTING;
                    _mWasBoosting = true;
                    _mTimerWasBoosting.reset();
                    if (!NdGlobals.DEBUG_GOD_MODE) {
                        // Each boosting step costs 3, clamped at 0; god mode costs nothing.
                        _mAmountBoost -= 3;
                        if (_mAmountBoost < 0) {
                            _mAmountBoost = 0;
                        }
                    }
                    // An empty meter drops player 0 back to moving and locks boosting until the
                    // meter climbs back to the red limit.
                    if (_mAmountBoost <= 0 && playerNumber == 0) {
                        _mPlayerState = STATE_MOVING;
                        _mCanBoost = false;
                    }
				} else {
					_mPlayerState = STATE_MOVING;
				}
			}
			//Final Movement
			if (_mIsSlowFrame) {
				// Slow steps still update the state and facing but move nothing.
				xDirection = 0.0f;
				yDirection = 0.0f;
			}
			// With full input this moves 3 px per step when boosting and 2 px otherwise.
			float speed = _mPlayerState == STATE_BOOSTING ? 3 : 2;
			do_Move(xDirection * speed, yDirection * speed);
            if (_mPlayerState != STATE_BOOSTING) { //Currently Not Boosting
                handleThrusterPuffs();
            }
		} else { //Not pushing.
			// Resetting the puff timer makes the first puff appear one full period after movement
			// resumes.
			_mTimerAddThrusterpuff.reset();
			_mPlayerState = STATE_STOPPED;
		}
		//Play Boost Sound And Show Boost Mirror Effect
		if (_mPlayerState == STATE_BOOSTING) {
			// The loop sound and mirror effect follow the state every step, so both stop on the
			// first step that boosting ends.
			get_AudioHandler().loopSound("boost", playerNumber);
            _mMirrorEffect.setOn();
		} else {
			get_AudioHandler().stopLoop("boost", playerNumber);
            _mMirrorEffect.setOff();
		}
	}
	private void handleThrusterPuffs() {
		// Every 10 frames two puffs are spawned at (±5, 15) rotated by the facing; y grows
		// downward, so at facing 0 (up) they sit below the ship.
		if (_mTimerAddThrusterpuff.updateCheck()) {
			Vector2 vec = GeneralTools.getRotatedVector2(5.0f, 15.0f, _mAttachedThing.mRotation);
			do_AddAnimation(get_PositionX() + vec.x, get_PositionY() + vec.y, 30, 
					"ANIM_THRUSTERPUFF");
			vec = GeneralTools.getRotatedVector2(-5.0f, 15.0f, _mAttachedThing.mRotation);
			do_AddAnimation(get_PositionX() + vec.x, get_PositionY() + vec.y, 30, 
					"ANIM_THRUSTERPUFF");
		}
	}
	//Red Limit
	private int getRedLimit() {
		// This is 20% of the boost limit by integer division: 1000 gives 200, 1250 gives 250 and
		// 1005 gives 200.
		return ( (getBoostLimit() / 10 ) * 2 );
	}
	//Demo Input
	private void demoInput() {
		// Scripted movement replaces input here: events fire on exact level frame counts, and each
		// step the ship moves in _mDemoDirection at speed 2, or 3 while demo boosting is set.
		float speed = 2;
		if (_mDemoIsBoosting) {
            speed = 3.0f;
            _mMirrorEffect.setOn();
		} else {
            _mMirrorEffect.setOff();
		}
		//Level 0 Demo
		if (_mDemoLevel == 0) {
			handleThrusterPuffs();
			if (SharedGlobals.getLevelFrameCount() == 256) {
				get_NdThingHub().mOnScreenText = StringMap.getString(151);
			}
			if (SharedGlobals.getLevelFrameCount() == 553) {
				get_NdThingHub().mOnScreenText = StringMap.getString(152);
			}
			if (SharedGlobals.getLevelFrameCount() == 858) {
				get_NdThingHub().mOnScreenText = StringMap.getString(153);
			}
			if (SharedGlobals.getLevelFrameCount() == 960) {
				_mDemoDirection = DIRECTION_RIGHT;
			}
			if (SharedGlobals.getLevelFrameCount() == 1440) {
				get_ThingHub().setLevelCleared();
			}
		} 
		//Credits Demo
		if (_mDemoLevel == 5) {
			// Up to frame 1000 the shake's second argument depends on demo boosting; from 1001 to
			// 1200 it takes the non-boosting value.
			if (SharedGlobals.getLevelFrameCount() <= 1000) {
				if (!_mDemoIsBoosting) {
					handleThrusterPuffs();
					get_NdThingHub().shakeScreen(6, 1);
				} else {
					get_NdThingHub().shakeScreen(6, 3);
				}	
			}
			if (SharedGlobals.getLevelFrameCount() > 1000
					&& SharedGlobals.getLevelFrameCount() <= 1200) {
				get_NdThingHub().shakeScreen(6, 1);
			}
			if (SharedGlobals.getLevelFrameCount() == 312) {
				_mDemoDirection = DIRECTION_UP;
			}
			if (SharedGlobals.getLevelFrameCount() == 1200) {
				_mDemoDirection = DIRECTION_RIGHT;
				get_NdThingHub().mOnScreenText = StringMap.getString(154);
			}
			// From frame 1689 on, the speed is 1 even while boosting; at exactly 1689 the ship
			// turns down and player 0's boost loop is stopped.
			if (SharedGlobals.getLevelFrameCount() >= 1689) {
				speed = 1.0f;
			}
			if (SharedGlobals.getLevelFrameCount() == 1689) {
				_mDemoDirection = DIRECTION_DOWN;
				get_AudioHandler().stopLoop("boost", 0);
				get_NdThingHub().mOnScreenText = "Credits!\nMostly Everything:\nAlex Sample";
			}
			if (SharedGlobals.getLevelFrameCount() == 2154) {
				get_NdThingHub().mOnScreenText = "Sound Design And Additional Assets:\nJamie Example\nmusic.example";
			} 
			if (SharedGlobals.getLevelFrameCount() == 2859) {
				get_NdThingHub().mOnScreenText = StringMap.getString(155);
			} 
			if (SharedGlobals.getLevelFrameCount() == 3425) {
				get_ThingHub().setLevelCleared();
			}
		}
		
		//Moving Directions
		switch (_mDemoDirection) {
		// Any other direction value leaves the ship where it is.
		case DIRECTION_UP: //Up
			get_Body().move(0, -speed);
			_mAttachedThing.mRotation = 0.0f;
			break;
		case DIRECTION_RIGHT: //Right
			get_Body().move(speed, 0);
			_mAttachedThing.mRotation = 90.0f;
			break;
		case DIRECTION_DOWN: //Down
			get_Body().move(0, speed);
			_mAttachedThing.mRotation = 180.0f;
			break;
		case DIRECTION_LEFT: //Left
			get_Body().move(-speed, 0);
			_mAttachedThing.mRotation = 270.0f;
			break;
		default:
			break;
		}
	}
	//Debug Cheats
	private void cheats() {
		// This runs only in debug builds. The bracket keys set the logic speed to 50 or back to 1.
		// God mode turns off all collision and refills boost, health 5, shield and 3 bombs every
		// step; leaving it turns collision back on. Holding input action 208 for more than 180
		// frames clears the level.
		if (ConfigFile.IS_DEBUG) {
			if (Gdx.input.isKeyPressed(Keys.RIGHT_BRACKET)) { //Right bracket key
				SharedGlobals.GAME_LOGIC_SPEED = 50.0f;
			}
			if (Gdx.input.isKeyPressed(Keys.LEFT_BRACKET)) { //Left bracket key
				SharedGlobals.GAME_LOGIC_SPEED = 1.0f;
			}
			//Cheats
			if (SharedGlobals.DEBUG_GOD_MODE) {
				get_Body().mIgnoreAllCollision = true;
				_mAmountBoost = getBoostLimit();
				_mAmountHealth = 5;
				_mShieldCanUse = true;
				_mAmountLightBombs = 3;
			} else {
				get_Body().mIgnoreAllCollision = false;
			} 
			if (InputHandler.getInstance().getAction(208).getTimeHeld() > 60*3) {
				get_ThingHub().setLevelCleared();
			}
		}
	}
	//Getters and setters!
    public boolean isShielding() {
        // This reads the shield-in-use flag kept by the base component.
        return _mShieldIsUsing;
    }
	public int getHealth() {
		return _mAmountHealth;
	}
	public void incrementHealth() {
		_mAmountHealth++;
	}
	public void decrementHealth() {
		// No lower bound is applied; collisionHelper treats any value not above zero as death.
		_mAmountHealth--;
	}
    public void setHealth(int value) {
        _mAmountHealth = value;
    }
	public int getAmountLightBombs() {
		return _mAmountLightBombs;
	}
	public void incrementLightBombs() {
		_mAmountLightBombs++;
	}
	public void decrementLightBombs() {
		_mAmountLightBombs--;
	}
	public void setCheckpoint(float x, float y) {
        // playerReset uses this only for player 0; player 1 is never moved to its own checkpoint.
        _mCheckpointPositionX = x;
        _mCheckpointPositionY = y;
	}
    public boolean isDecontained() {
        return _mIsDecontained;
    }
	public void setIsDecontained(boolean v) {
        _mIsDecontained = v;
	}
	public void resetDecontainedTimer() {
		_mTimerDecontained.reset();
	}
	public int getPlayerState() {
		return _mPlayerState;
	}
	public int getAmountBoost() {
        return _mAmountBoost;
	}
	public void setAmountBoost(int v) {
        // The value is not clamped; boostMeterCheck leaves amounts above the limit unchanged.
        _mAmountBoost = v;
	}
	public boolean getCanShield() {
		return _mShieldCanUse;
	}
	public void setCanShield(boolean can) {
        _mShieldCanUse = can;
	}
	//Helper Setter
	public void setPlayerNumber(int number) {
        // Call this after initializer, which resets the number to 0. The number selects the flash
        // colour slot, the boost loop channel, the death effect and the input player.
        _mPlayerNumber = number;
	}
    public void setIsDemoMode(boolean v) {
        // Takes effect on the next action, where demoInput replaces input unless the ship is being
        // knocked back.
        _mIsDemoMode = v;
    }
    public void setDemoLevel(int v) {
        _mDemoLevel = v;
    }
    public void setDemoDirection(int d) {
        _mDemoDirection = d;
    }
    public void setIsDemoBoost(boolean v) {
        _mDemoIsBoosting = v;
    }
}
