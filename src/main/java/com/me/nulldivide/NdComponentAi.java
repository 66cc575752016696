package com.me.nulldivide;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.globals.NdBroadcastTypes;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.globals.NdObjectTypes;
import com.me.nulldivide.things.AI_Bullet;
import com.me.nulldivide.things.AI_Player;
import com.me.shared.collision.Body;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.interfaces.ColliderBody;
import com.me.shared.thing.ComponentAi;
import com.me.shared.thing.Thing;
import com.me.shared.thing.ThingBuilder;
import com.me.shared.utils.FrameTimer;

/**
 * Base ComponentAI for the Null/Divide game.
 * Handles ubiquitous functions, such as summoning shields, guns and bullets, 
 * enemy hits and freezing, direction helpers and tile distances in the ComponentAI object.
 * 
 */
public abstract class NdComponentAi extends ComponentAi {	
	/**
	 * Tile size of the graphics in the game 
	 */
	public static final int TILE_SIZE = 16;
	
	/**
	 * The NORTH direction
	 */
	public static final int DIRECTION_UP 	   	  = 0;
	
	/**
	 * The EAST direction
	 */
	public static final int DIRECTION_RIGHT 		  = 1;
	
	/**
	 * The SOUTH direction
	 */
	public static final int DIRECTION_DOWN 	      = 2;
	
	/**
	 * The WEST direction
	 */
	public static final int DIRECTION_LEFT         = 3;
	
	/**
	 * The NORTH-EAST direction
	 */
	public static final int DIRECTION_UPRIGHT 	  = 4;
	
	/**
	 * The SOUTH-EAST direction
	 */
	public static final int DIRECTION_DOWNRIGHT      = 5;
	
	/**
	 * SOUTH-WEST direction
	 */
	public static final int DIRECTION_DOWNLEFT     = 6;
	
	/**
	 * NORTH-WEST direction
	 */
	public static final int DIRECTION_UPLEFT  	  = 7;
	
	
	
	
	
	
	
	
		
	
	/**
	 * Number of bullets already shot, useful for shotgun fire
	 */
	protected int _mGunBulletsShot;
	
	/**
	 * The bullet power of the gun
	 */
	protected int _mGunBulletPower;
	
	/**
	 * Number of bullets this gun shoots per 'shot'
	 */
	protected int _mGunBulletsPerShot;
	
	
	/** Is the first shot of the firing series from this gun
	 */
	protected boolean _mGunIsFirstShotInRotation;
	
	
	
	
	/** Do the bullets from this gun penetrate walls	 */
	protected boolean _mGunPenetrates;
	
	
	/** Is the gun shooting on whatever settings specified
	 */
	protected boolean _mGunIsShooting;
	
	/** Will the first shot from the gun when the gun is activated be
	 * immediate, or should it be enforced through the firing timer?
	 */
	protected boolean _mGunIsShootingImmediately;
	
	/** Is the to-be-shot bullet(s) from this gun Phase-Shots? 
	 */
	protected boolean _mGunIsPhaseBullet;
	
	
	
	/** Do the bullets from this gun push	 */
	protected boolean _mGunPushesPlayer;
	
	
	
	/** Can the gun shoot, as long as shooting on whatever settings specified
	 */
	protected boolean _mGunCanShoot;
	
	
	/** Amount of time between each consecutive shot, used for shotgun fire
	 */
	protected FrameTimer _mGunTimerShot;
	
	/** Amount of time between firing actions
	 */
	protected FrameTimer _mGunTimerBullet;
	
	
	
	
	
	
	/** The AI's initial health
	 */
	protected int _mEnemyInitialHealth;
	
	/** The AI's health as of now
	 */
	protected int _mEnemyHealth;
	
	/** Is this AI invincible?
	 */
	protected boolean _mEnemyIsInvincible;
	
	
	/** Is this AI flashing from it's last hit
	 */
	protected boolean _mEnemyHitFlash;
	
	/** Can this AI be hit by a phase shot
	 * at the moment
	 */
	protected boolean _mEnemyCanBeHitByPhaseShot;
	
	
	/** Is this a boss AI? 
	 */
	protected boolean _mEnemyIsBoss;
	
	/** Has the enemy hit the player?
	 */
	protected boolean _mEnemyTouchedPlayer;
	
	
	/** Number of updates until another phase shot hit is allowed
	 * on the AI
	 */
	protected FrameTimer _mEnemyTimerPhaseShot;
	
	/** Number of updates until the AI stops flashing from it's last hit
	 */
	protected FrameTimer _mEnemyTimerHitFlash;
	
	/** Collider body handling hits on this enemy
	 */
	protected ColliderBody _mEnemyColliderBody;
	
	
	
	
	
	
	/**
	 * Is the enemy AI frozen?
	 */
	protected boolean _mIsFrozen;
	
	/**
	 * Number of updates the AI will be frozen for, if it's frozen
	 */
	protected FrameTimer _mTimerFrozen;
	
	
	
	
	
	
	
	
	
	/**
	 * Is the shield being used
	 */
	protected boolean _mShieldIsUsing;
	
	/**
	 * Can the shield be used
	 */
	protected boolean _mShieldCanUse;
	
	/**
	 * Amount of time the shield is used 
	 */
	protected FrameTimer _mShieldTimerIsUsing;
	
	/**
	 * Amount of time before the shield can be used again
	 */
	protected FrameTimer _mShieldTimerCanUse;
	
	
	
	

	

		
	
	/**
	 * Constructs the NdComponentAi.

	 * @param thing Entity this ComponentAI will be attached to
	 */
	public NdComponentAi(Thing thing) {
		super(thing);
	}

	/**
	 * Broadcast message 0 freezes the AI while it is on screen.
	 */
	@Override
	public void receiveBroadcast(int message, int subject) {
		// Only FREEZE is acted on, and only while on screen; the subject is ignored. A freeze
		// that is already running keeps its timer, because only the flag is set here.
		if(message == NdBroadcastTypes.FREEZE && is_OnScreen()) this._mIsFrozen = true;
	}
	
	
	
	
	
	
	/**
	 * Constructs the shield
	 */
	protected void do_ConstructShield() {
		_mShieldTimerIsUsing = new FrameTimer();
		_mShieldTimerCanUse = new FrameTimer();
	}
	
	/**
	 * Initializes the shield
	 */
	protected void do_InitializeShield() {
		_mShieldCanUse = true;
		_mShieldIsUsing = false;
		// 7 * 60 = 420 updates active, then 15 * 60 = 900 updates of cooldown.
		do_ResetFrameTimer(_mShieldTimerIsUsing, 7 * 60);
		do_ResetFrameTimer(_mShieldTimerCanUse, 15 * 60);
		
		// The shield must be summoned before do_DeactivateShield, which finds it by name. It
		// starts hidden and disabled until activated.
		Thing shield = ThingBuilder.builder(super.get_ThingHub(), this.get_PositionX(), this.get_PositionY(), null, "SHIELD", this._mAttachedThing);
		this.addSummon(shield, false);
		do_DeactivateShield(); 
	}
	
	/**
	 * Temporarily disables the shield
	 */
	protected void do_DeactivateShield() {
		Thing shield = this.get_SummonByName("SHIELD");
		shield.getBody().mIsDisabled = true;
		shield.mDisableDrawDraw = true;
	}
	
	/**
	 * Re-enables the shield
	 */
	protected void do_ActivateShield() {
		this.get_AudioHandler().playSound("shield");
		Thing shield = this.get_SummonByName("SHIELD");
		shield.getBody().mIsDisabled = false;
		shield.mDisableDrawDraw = false;
	}
	
	/**
	 * Updating the shield; checking for being used, checking whether being called, etc.
	 * @param force should the shield absolutely be used, instead of manually calling?
	 * @param gameShieldTapped Should the shield register as manually called the last game tap?
	 */
	protected void do_UpdateShield(boolean force, boolean gameShieldTapped) {
		// Without the save flag or force, nothing here runs and both shield timers stay paused.
		if(this.get_NdSaveData().mGotShield || force) {
			if(_mShieldIsUsing) {
				// Over the last 20% of the active time, the shield blinks by toggling its draw
				// every 5th tick.
				if(_mShieldTimerIsUsing.getPercentage() > .8f) {
					if(_mShieldTimerIsUsing.getCurrentTime() % 5 == 0) {
						Thing shield = this.get_SummonByName("SHIELD");
						shield.mDisableDrawDraw = !shield.mDisableDrawDraw;
					}
				}
				if(_mShieldTimerIsUsing.updateCheck()) {
					this.get_AudioHandler().playSound("shieldOut");
					do_DeactivateShield();
					_mShieldIsUsing = false;
				}
			}
			
			if(_mShieldCanUse) {
				boolean usingShield = false;
				// With force, the shield re-activates as soon as each cooldown ends.
				if(force) usingShield = true;
				else if(gameShieldTapped) usingShield = true;
				if(usingShield) {
					do_ActivateShield();
					this._mShieldCanUse = false;
					this._mShieldIsUsing = true;
				}
			} else {
				// Cooldown only counts once the shield is off, so a full cycle is 420 + 900 = 1320
				// updates.
				if(!_mShieldIsUsing) {
					if(_mShieldTimerCanUse.updateCheck()) {
						this.get_AudioHandler().playSound("shieldBack");
						_mShieldCanUse = true;
					}
				}
			}
		}
	}
	
	
	
	
	
	
	/**
	 * In the case of a AI+adjacent gun thing, constructs the gun portion
	 */
	protected void do_ConstructGun() {
		_mGunTimerShot = new FrameTimer();
		_mGunTimerBullet = new FrameTimer();
	}
	
	
	
	/**
	 * In the case of a AI+adjacent gun thing, initializes the gun portion
	 * @param bulletType Which bullet type is being used; unused here
	 * @param bulletTimerLength Number of updates until bullet is fired
	 * @param shotTimerLength Number of updates in-between each bullet shot on this shot
	 * @param bulletPower The power of each bullet, not to be confused with a bullets hit-points
	 * @param bulletsPerShot Number of bullets shot per bullet timer
	 * @param gunScale The Scale of the gun; unused here
	 * @param bulletScale The scale of each bullet; unused here
	 * @param penetrates Can the bullet penetrate other walls
	 * @param shootImmediately Can the first shot be fired without waiting for the bullet timer?
	 * @param push Do the bullets from this gun push?
	 * @param isPhaseShot Is this gun firing Phase shots?
	 */
	protected void do_InitializeGun(int bulletType, int bulletTimerLength, int shotTimerLength, int bulletPower, int bulletsPerShot, int gunScale, int bulletScale, 
				boolean penetrates, boolean shootImmediately, boolean push, boolean isPhaseShot	) {
		this._mGunBulletPower = bulletPower;
		this._mGunBulletsShot  =  0;
		this._mGunBulletsPerShot = bulletsPerShot;
		do_ResetFrameTimer(_mGunTimerShot,  shotTimerLength);
		do_ResetFrameTimer(_mGunTimerBullet, bulletTimerLength);
		this._mGunIsShootingImmediately  = shootImmediately;
		this._mGunPushesPlayer = push;
		this._mGunPenetrates = penetrates;
		_mGunIsFirstShotInRotation = false;
		this._mGunIsShooting = false;
		this._mGunIsPhaseBullet = isPhaseShot;
		// The first burst waits the full bullet timer unless shootImmediately is set.
		this._mGunCanShoot = false;
	}
	
	/**
	 * Updates the gun, if there is a gun involved.
	 * @param angle Angle the bullets are to be shot at
	 * @param OnlyAddToManager Are the bullets only being sent to the ThingManager, and not the AI?
	 */
	protected void do_UpdateGun(float angle, boolean OnlyAddToManager) {
		// The reload timer only runs while the gun cannot shoot. Once ready, it stays ready until
		// do_Shoot uses it.
		if(!this._mGunCanShoot) {
			if(_mGunTimerBullet.updateCheck()) {
				this._mGunCanShoot = true;
			}
		}
		
		if(_mGunIsShooting) {
			// updateCheck is called first, so the shot timer also advances on the tick of the
			// immediate first bullet.
			if(_mGunTimerShot.updateCheck() || _mGunIsFirstShotInRotation) {
				_mGunIsFirstShotInRotation = false;
				_mGunBulletsShot++;
				if(!this._mGunIsPhaseBullet) do_SummonBullet(false, angle, OnlyAddToManager, 0, false);
				else do_SummonBullet(true, angle, OnlyAddToManager, 0, false);
				
				// Equality check: bulletsPerShot must be at least 1. With 0 or less the count
				// passes it and the burst never stops.
				if(_mGunBulletsShot == _mGunBulletsPerShot) {
					do_StopShooting();
				}
			}
		}
	}
	
	/**
	 * Enables the shooting action to shoot
	 */
	protected void do_Shoot() {
		if(!_mGunIsShooting) {
			// The immediate-shot bypass is one-time; it is cleared after the first burst.
			if(this._mGunCanShoot  || _mGunIsShootingImmediately) {
				// Clearing this restarts the reload timer, which then runs during the burst.
				_mGunCanShoot = false;
				this._mGunIsShooting = true;
				this._mGunIsShootingImmediately = false;
				_mGunIsFirstShotInRotation = true;
			}
		}
	}
	
	/**
	 * Stops the shooting action from shooting
	 */
	protected void do_StopShooting() {
		this._mGunBulletsShot = 0;
		_mGunIsShooting = false;
		// So the next burst's bullet spacing starts from zero.
		_mGunTimerShot.reset();
	}
	
	
	
	
	
	
	/**
	 * Constructs the enemy timers and hit handling
	 */
	protected void do_ConstructEnemyBase() {
		do_ConstructFreeze();
		_mEnemyTimerPhaseShot = new FrameTimer();
		_mEnemyTimerHitFlash = new FrameTimer();
		
		_mEnemyColliderBody = new ColliderBody() {
			@Override
			public void collidedWithBody(Body thisBody, Body otherBody, int overlapX, int overlapY) {
				if(otherBody.mType == CollisionEngine.PLAYER_TYPE && !otherBody.mIsBullet) _mEnemyTouchedPlayer = true;
				if(otherBody.mIsBullet || otherBody.mType == NdObjectTypes.SHIELD) {
					// Only a damage of exactly Integer.MAX_VALUE gets past invincibility. Any
					// other hit only plays the not-hit animation, with no flash and no health
					// loss.
					if(_mEnemyIsInvincible && otherBody.mDamage != Integer.MAX_VALUE) {
						do_AddAnimation(otherBody.getPositionX(), otherBody.getPositionY(), 10, "ANIM_NOTHIT");
					} else {
						do_AddAnimation(otherBody.getPositionX(), otherBody.getPositionY(), 10, "ANIM_HIT");
						get_AudioHandler().playSound("enemyhurt");
						// A zero-damage hit always costs 1 health, with no phase cooldown.
						if(otherBody.mDamage == 0) _mEnemyHealth--;
						// Non-zero damage applies once per phase window. Until do_UpdateEnemyBase
						// reopens it after 90 updates, such hits still flash and play sound but
						// deal no damage.
						if(_mEnemyCanBeHitByPhaseShot && otherBody.mDamage != 0) {
							 _mEnemyHealth -= otherBody.mDamage;
							 _mEnemyCanBeHitByPhaseShot = false;
						}
						
						if(_mEnemyHealth <= 0) {
							// Bosses do not die here. They only stop colliding, and ending them is
							// left to the subclass.
							if(!_mEnemyIsBoss) {
								get_AudioHandler().playSound("enemyexplosion");
								do_EnemyDeath(true);
							} else {
								get_Body().mIgnoreAllCollision = true;
							}
						}
						
						_mEnemyHitFlash = true;
					}
				}
			}
		};
	}
	
	/**
	 * General stuff initialize
	 */	
	protected void do_InitializeEnemyBase(int health, boolean isBoss) {
		do_InitializeFreeze();
		this._mEnemyInitialHealth = health;
		this._mEnemyHealth = health;
		this._mEnemyIsInvincible = false;
		this._mEnemyHitFlash = false;
		this._mEnemyCanBeHitByPhaseShot = true;
		this._mEnemyIsBoss = isBoss;
		this._mEnemyTouchedPlayer = false;
		// 90 updates between phase-shot hits and 6 updates of red hit flash.
		do_ResetFrameTimer(_mEnemyTimerPhaseShot, 90);
		do_ResetFrameTimer(_mEnemyTimerHitFlash, 6);
		get_Body().mPushes = true;
		get_Body().mType = NdObjectTypes.ENEMY;
		// do_ConstructEnemyBase must have run first; it creates the collider and timers used here.
		get_Body().changeCollideWithBody(_mEnemyColliderBody);
	}

	
	/**
	 * Constructs the freeze timer
	 */
	protected void do_ConstructFreeze() {
		_mTimerFrozen = new FrameTimer();
	}
	
	/**
	 * Resets the frozen state and the freeze timer
	 */
	protected void do_InitializeFreeze() {
		_mIsFrozen = false;
		// 60 * 4 = 240 updates of freeze. The timer only advances inside do_UpdateFreeze while
		// frozen.
		do_ResetFrameTimer(_mTimerFrozen, 60 * 4);
	}
	
	/**
	 * Freezes the enemy and checks the frozen state
	 */
	protected void do_UpdateFreeze() {
		if(_mIsFrozen) {
			// Only non-bosses are halted. A frozen boss keeps updating and only carries the
			// _mIsFrozen flag.
			if(!this._mEnemyIsBoss) _mAttachedThing.mDisableDrawUpdate = true;
			if(_mTimerFrozen.updateCheck()) {
				if(!this._mEnemyIsBoss) _mAttachedThing.mDisableDrawUpdate = false;
				this._mIsFrozen = false;
			}
		}
	}
	
	/**
	 * Kill the enemy nicely
	 * @param complete Is this enemy complete once this function is called?
	 */
	protected void do_EnemyDeath(boolean complete) {
		do_AddNdDeathEffect(0, 0);
		if(complete) this._mAttachedThing.mIsComplete = true;
	}
	
	/**
	 * Updates the enemy
	 * @param unfreeze Should the enemy ignore its frozen state?
	 */
	protected void do_UpdateEnemyBase(boolean unfreeze) {
		if(!this._mEnemyCanBeHitByPhaseShot) {
			if(_mEnemyTimerPhaseShot.updateCheck()) {
				this._mEnemyCanBeHitByPhaseShot = true;
			}
		}
		
		// Invincibility tint wins over hit flash. The flash timer does not advance meanwhile, so
		// the red flash resumes afterwards.
		if(_mEnemyIsInvincible) {
			_mAttachedThing.mTintColor = Color.YELLOW;
		} else if(_mEnemyHitFlash) {
			_mAttachedThing.mTintColor = Color.RED;
			if(_mEnemyTimerHitFlash.updateCheck()) {
				_mEnemyHitFlash = false;
				_mAttachedThing.mTintColor = Color.WHITE;
			}
		}
		
		// With unfreeze, the freeze timer does not advance at all.
		if(!unfreeze) do_UpdateFreeze();
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Summon a bullet at the enemy's position
	 * @param isPhaseShot Is this bullet a Phase-Shot?
	 * @param angle Angle the bullet is to be shot in
	 * @param onlyAddToManager Should the bullet only be added to the ThingManager, and not the AI?
	 * @param extraBodyPushAmount Body push amount of the bullet
	 * @param disableOffset Is offset disabled; otherwise it'll be 2x the bullet speed added per direction
	 */
	protected void do_SummonBullet(boolean isPhaseShot, float angle, boolean onlyAddToManager, int extraBodyPushAmount, boolean disableOffset) {
		// A gun set to phase bullets always fires phase bullets, whatever the caller passes.
		if(this._mGunIsPhaseBullet) isPhaseShot = true;
		float speedX = (float)get_VectorFromAngleX(angle) * 5;
		float speedY = (float)get_VectorFromAngleY(angle) * 5;
		// Example: for a unit vector (1, 0), speed is (5, 0) and the bullet spawns 10 to the right
		// of the body.
		float offsetX = disableOffset ? 0 : speedX * 2;
		float offsetY = disableOffset ? 0 : speedY * 2;
		
		Thing bullet = ThingBuilder.builder(this._mAttachedThing.getThingHub(), this.get_Body().getPositionX() + offsetX, this.get_Body().getPositionY() + offsetY, null, isPhaseShot ? "BULLET_PHASE" : "BULLET", this._mAttachedThing);
		if(_mGunPushesPlayer) bullet.getBody().mPushes = true;
		if(isPhaseShot || _mGunPenetrates) {
			if(isPhaseShot) {
				bullet.getBody().mDamage = 5;
				if(this.get_Body().mType == CollisionEngine.PLAYER_TYPE && this.get_NdSaveData().mGotPhaseShotPlus && !NdGlobals.IS_BOSS_RUSH_MODE) {
					// Byte.MAX_VALUE is 127; this is below Integer.MAX_VALUE, so it still does not
					// pass invincibility.
					bullet.getBody().mDamage = Byte.MAX_VALUE;
				}
			}
			// Phase and penetrating bullets ignore baked collision and cannot be pushed.
			bullet.getBody().mIgnoreBakedCollision = true;
			bullet.getBody().mCannotBePushed = true;
		}
		AI_Bullet bulletAi = (AI_Bullet)bullet.getComponentAI();
		bulletAi.setupBullet(speedX, speedY, this._mGunBulletPower, isPhaseShot, isPhaseShot ? true : _mGunPenetrates);
		
		// Always overwritten; the gun path passes 0.
		bullet.getBody().mBodyPushAmount = extraBodyPushAmount;
		this.addSummon(bullet, onlyAddToManager);
		
		if(isPhaseShot) {
			get_AudioHandler().playSound("phaseshot");
		} else {
			if(this.get_Body().mType == CollisionEngine.PLAYER_TYPE) get_AudioHandler().playSound("playershoot");
			else get_AudioHandler().playSound("enemyshoot");
		}
	}
	
	
	
	
	/**
	 * Move in any of the eight directions
	 * @param direction Direction to move in
	 * @param speed Speed of the movement in this direction
	 */
	protected void do_MoveDirection(int direction, float speed) {
		switch(direction) {
			// Y grows downward, so UP is negative y. Diagonals move speed on both axes, about 1.41
			// times faster overall.
			case DIRECTION_UP: do_Move(0, -speed); break;
			case DIRECTION_RIGHT: do_Move(speed, 0); break;
			case DIRECTION_DOWN: do_Move(0, speed); break;
			case DIRECTION_LEFT: do_Move(-speed, 0); break;
			case DIRECTION_UPRIGHT: do_Move(speed, -speed); break;
			case DIRECTION_DOWNRIGHT: do_Move(speed, speed); break;
			case DIRECTION_DOWNLEFT: do_Move(-speed, speed); break;
			case DIRECTION_UPLEFT: do_Move(-speed, -speed); break;
		}
	}
	

	
	
	/**
	 * Gets the opposite of the direction sent.
	 * @param direction Direction to get opposite of
	 * @return The opposite direction
	 */
	protected int get_ReverseDirection(int direction) {
		switch(direction) {
			case DIRECTION_UP: return DIRECTION_DOWN;
			case DIRECTION_RIGHT: return DIRECTION_LEFT;
			case DIRECTION_DOWN: return DIRECTION_UP;
			case DIRECTION_LEFT: return DIRECTION_RIGHT;
			case DIRECTION_UPRIGHT: return DIRECTION_DOWNLEFT;
			case DIRECTION_DOWNRIGHT: return DIRECTION_UPLEFT;
			case DIRECTION_DOWNLEFT: return DIRECTION_UPRIGHT;
			case DIRECTION_UPLEFT: return DIRECTION_DOWNRIGHT;
		}
		// Returned for any value outside 0..7.
		return Integer.MIN_VALUE;
	}
	
	/**
	 * Get Player One's Ai
	 * @return Ai of the first-player
	 */
	protected AI_Player get_FirstPlayerAI() {
		return (AI_Player)get_FirstPlayer().getComponentAI();
	}
	
	/**
	 * Gets the player with the sent player number
	 * @param i Player number to get
	 * @return Ai of selected player
	 */
	protected AI_Player get_PlayerAI(int i) {
		return (AI_Player)get_Player(i).getComponentAI();
	}
	
	/**
	 * Gets the closest player 
	 * @return Ai of the closest player
	 */
	protected AI_Player get_ClosestPlayerAI() {
		return (AI_Player)get_ClosestPlayer().getComponentAI();
	}
	
	
	/**
	 * gets a random direction
	 * @param eight Is eight directions included, or four?
	 * @return Random direction
	 */
	protected int get_RandomDirection(boolean eight) {
		// Four-direction mode yields 0..3, which are only the straight directions.
		if(eight) return get_SeededRandom().nextInt(8);
		else return get_SeededRandom().nextInt(4);
	}
	
	
	/**
	 * Finds the distance of a direction to the nearest solid body tile
	 * @param x Collision X position
	 * @param y Collision Y position
	 * @param dirX X Direction to move in
	 * @param dirY Y Direction to move m
	 * @return Length until solid tile is reached
	 */
	private int get_LengthUntilTiles(int x, int y, int dirX, int dirY) {
		final int HARD_LIMIT = 100;
		for(int i = 0; i < HARD_LIMIT; i++) {
			// Indices are not bounds-checked. A scan that leaves the grid before reaching a solid
			// cell throws ArrayIndexOutOfBoundsException. Cell i = 0 is the start cell itself, so
			// standing in a solid cell gives 0.
			byte collision = this.get_Collision().getCollisionGrid()[x + i * dirX][y + i * dirY];
			// Only SOLID and NEGATIVETILE cells stop the scan.
			if(collision == NdObjectTypes.SOLID || collision == NdObjectTypes.NEGATIVETILE){
				return i;
			}
		}
		// Returned when no solid cell lies within HARD_LIMIT cells. Callers comparing distances
		// treat it as "far".
		return 9999;
	}
	
	/**
	 * Gets the NdThingHub being used
	 * @return NdThingHub
	 */
	protected NdThingHub get_NdThingHub() {
		return (NdThingHub)super.get_ThingHub();
	}
	
	
	/**
	 * Gets the Null/Divide Save data
	 * @return NdSaveData of the game
	 */
	protected NdSaveData get_NdSaveData() {
		return (NdSaveData)super.get_ThingHub().getSaveData();
	}
	
	
	/**
	 * Gets the distance until the closes solid Tile North (up)
	 * @return Length until collision
	 */
	protected int get_ClosestTileUp() {
		return get_LengthUntilTiles(this.get_BodyCollisionGridPositionX(), this.get_BodyCollisionGridPositionY(), 0, -1); 
	}
	
	
	/**
	 * Gets the distance until the closes solid Tile South (down)
	 * @return Length until collision
	 */
	protected int get_ClosestTileDown() {
		return get_LengthUntilTiles(this.get_BodyCollisionGridPositionX(), this.get_BodyCollisionGridPositionY(), 0, 1); 
	}
	
	/**
	 * Gets the distance until the closes solid Tile East (right)
	 * @return Length until collision
	 */
	protected int get_ClosestTileRight() {
		return get_LengthUntilTiles(this.get_BodyCollisionGridPositionX(), this.get_BodyCollisionGridPositionY(), 1, 0);
	}
	
	
	/**
	 * Gets the distance until the closes solid Tile West (left)
	 * @return Length until collision
	 */
	protected int get_ClosestTileLeft() {
		return get_LengthUntilTiles(this.get_BodyCollisionGridPositionX(), this.get_BodyCollisionGridPositionY(), -1, 0);
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Gets the AI body's collision position, checks the four directions
	 * and picks the one with the shortest distance to a solid tile.
	 * On ties, DOWN wins over UP, UP over RIGHT and RIGHT over LEFT.
	 * 
	 * With wall helper steering, 0 is returned early when the left and right
	 * distances are equal, or when the up and down distances are equal
	 * (the body is then flipped and rotated by 90).
	 * 
	 * If setPosition, the body is rotated (and flipped for left and right)
	 * and snapped next to the nearest tile in the calculated direction.
	 * 
	 * @param body Body to fix
	 * @param useWallHelperSteering Use the wall steering thing?
	 * @param setPosition Should the body be snapped to the nearest tile in the calculated direction?
	 * @return Direction, under DIRECTION_UP, DIRECTION_RIGHT, etc.
	 */
	protected int get_NearestTile(Body body, boolean useWallHelperSteering, boolean setPosition) {
		int returnVal = -1;
		float x = body.getPositionX();
		float y = body.getPositionY();
		
		// The grid position comes from this AI's own body, not the body argument. Only x and y,
		// which are later moved, come from the argument.
		int tileX = this.get_Collision().getCollisionGridPositionX(this.get_Body().getPositionX());
		int tileY = this.get_Collision().getCollisionGridPositionY(this.get_Body().getPositionY());
		
		int up = get_LengthUntilTiles(tileX, tileY, 0, -1);
		int down = get_LengthUntilTiles(tileX, tileY, 0, 1);
		int left = get_LengthUntilTiles(tileX, tileY, -1, 0);
		int right = get_LengthUntilTiles(tileX, tileY, 1, 0);
		
		// This early return flips and rotates the body even when setPosition is false.
		if(useWallHelperSteering) {
			if(left == right) return 0;
			if(up == down) {
				body.flipBody();
				_mAttachedThing.mRotation = 90;
				return 0;
			}
		}
		
		// Later matches overwrite earlier ones, which gives the tie order in the method comment.
		// One of the four always holds, so the -1 never survives.
		if( left  <= right && left  <= down && left  <= up   ) returnVal = DIRECTION_LEFT;
		if( right <= left  && right <= down && right <= up   ) returnVal = DIRECTION_RIGHT;
		if( up    <= down  && up    <= left && up    <= right) returnVal = DIRECTION_UP;
		if( down  <= up    && down  <= left && down  <= right) returnVal = DIRECTION_DOWN;
		
		switch(returnVal) {
			case DIRECTION_UP: {
				if(setPosition) _mAttachedThing.mRotation = 180;
				// Example: up = 3 gives y -= 3*16 - 16 - 1 = 31. The margin here is 1, while RIGHT
				// and DOWN use 2. Zero distance gives a negative step, which moves the body the
				// other way.
				y -= up * TILE_SIZE - TILE_SIZE - 1;
			} break;
			case DIRECTION_RIGHT: {
				if(setPosition) {
					body.flipBody();
					_mAttachedThing.mRotation = 270;
				}
				x += right * TILE_SIZE - TILE_SIZE - 2;
			} break;
			case DIRECTION_DOWN: {
				y += down * TILE_SIZE - TILE_SIZE - 2;
			} break;
			case DIRECTION_LEFT: {
				if(setPosition) {
					body.flipBody();
					_mAttachedThing.mRotation = 90;
				}
				x -= left * TILE_SIZE - TILE_SIZE - 1;
			} break;
		}
		
		if(setPosition) body.forcedMoveTo(x, y);

		return returnVal;
	}
}
