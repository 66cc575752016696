package com.me.shared.thing;

import java.util.Random;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.me.shared.assets.AudioManager;
import com.me.shared.collision.Body;
import com.me.shared.collision.CollisionEngine;
import com.me.shared.game.GameCamera;
import com.me.shared.level.Level;
import com.me.shared.level.ThingHub;
import com.me.shared.level.ThingManager;
import com.me.shared.module.poolable.PooledModuleDrawNdDeathEffect;
import com.me.shared.module.poolable.PooledModuleThingTimerComplete;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.Rect;

/**
 * Behaviour of a thing. The manager calls initializer() when the thing is built, justStarted() when
 * it first comes into the camera, action() every update, justCompleted() before removing a
 * completed thing, receiveBroadcast() for hub broadcasts and drawHUD() in the HUD pass. The
 * get_/is_/do_ helpers give subclasses the thing's surroundings. Angles are radians from +x with y
 * down.
 */
public abstract class ComponentAi {
	protected Thing _mAttachedThing;
	/** Things this AI summoned and tracks */
	Array<Thing> _mSummons = new Array<Thing>();

	public ComponentAi(Thing thing) {
		_mAttachedThing = thing;
	}

	public void initializer() {}

	public void action() {}

	public void justStarted() {}

	public void justCompleted() {}

	public void receiveBroadcast(int type, int value) {}

	public void drawHUD(SpriteBatch spriteBatch) {}

	private ThingManager getThingManager() {
		return get_ThingHub().getThingManager();
	}

	protected Body get_Body() {
		return _mAttachedThing.getBody();
	}

	protected float get_PositionX() {
		return _mAttachedThing.getCurrentPositionX();
	}

	protected float get_PositionY() {
		return _mAttachedThing.getCurrentPositionY();
	}

	protected AudioManager get_AudioHandler() {
		return AudioManager.getInstance();
	}

	protected ThingHub get_ThingHub() {
		return _mAttachedThing.getThingHub();
	}

	protected GameCamera get_Camera() {
		return getThingManager().getCamera();
	}

	protected CollisionEngine get_Collision() {
		return Level.getCollision();
	}

	protected int get_BodyCollisionGridPositionX() {
		return get_Collision().getCollisionGridPositionX(get_Body().getPositionX());
	}

	protected int get_BodyCollisionGridPositionY() {
		return get_Collision().getCollisionGridPositionY(get_Body().getPositionY());
	}

	protected Thing get_FirstPlayer() {
		return getThingManager().getFirstPlayer();
	}

	/** @param playerNumber 0-based */
	protected Thing get_Player(int playerNumber) {
		return getThingManager().getPlayer(playerNumber);
	}

	protected Thing get_ClosestPlayer() {
		return getThingManager().getClosestPlayer(get_PositionX(), get_PositionY());
	}

	protected float get_FirstPlayerPositionX() {
		return get_FirstPlayer().getCurrentPositionX();
	}

	protected float get_FirstPlayerPositionY() {
		return get_FirstPlayer().getCurrentPositionY();
	}

	protected Thing get_Master() {
		return _mAttachedThing.getMaster();
	}

	/** First tracked summon with the thing name, or null */
	protected Thing get_SummonByName(String thingName) {
		for (int i = 0; i < _mSummons.size; i++) {
			if (_mSummons.get(i).getName().equals(thingName)) {
				return _mSummons.get(i);
			}
		}
		return null;
	}

	/** The level's random, seeded the same on every load so recordings replay */
	protected Random get_SeededRandom() {
		return getThingManager().getLevel().getSeededRandom();
	}

	/** Integer setting of the thing's level placement; 0 when it is not set */
	protected int get_SettingToInt(String key) {
		return Integer.parseInt(_mAttachedThing.getInstanceData().mSettings.get(key, "0"));
	}

	protected double get_AngleToClosestPlayer() {
		Thing player = get_ClosestPlayer();
		return get_AngleToSomewhere(player.getCurrentPositionX(), player.getCurrentPositionY());
	}

	protected double get_AngleToPlayer(int playerNumber) {
		Thing player = get_Player(playerNumber);
		return get_AngleToSomewhere(player.getCurrentPositionX(), player.getCurrentPositionY());
	}

	protected double get_AngleToSomewhere(float x, float y) {
		return Math.atan2(y - get_PositionY(), x - get_PositionX());
	}

	protected double get_VectorFromAngleX(double angle) {
		return Math.cos(angle);
	}

	protected double get_VectorFromAngleY(double angle) {
		return Math.sin(angle);
	}

	/**
	 * atan2(a, -b): for a stick vector (x, y) it gives the facing clockwise from up, for (y, -x)
	 * the angle from +x.
	 */
	protected double get_VectorToAngle(float a, float b) {
		return Math.atan2(a, -b);
	}

	protected boolean is_OnScreen() {
		return _mAttachedThing.isInsideCamera();
	}

	/** True when the closest player's body is within distance px of this body; 0 = touching */
	protected boolean is_ClosestPlayerNearBody(int distance) {
		return isNearBody(get_ClosestPlayer(), distance);
	}

	protected boolean is_FirstPlayerNearBody(int distance) {
		return isNearBody(get_FirstPlayer(), distance);
	}

	private boolean isNearBody(Thing player, int distance) {
		Rect own = get_Body().getRect();
		Rect other = player.getBody().getRect();
		return other.x <= own.x + own.width + distance && other.x + other.width >= own.x - distance
				&& other.y <= own.y + own.height + distance && other.y + other.height >= own.y - distance;
	}

	/** Moves the body, stopping at solid cells */
	protected void do_Move(float dx, float dy) {
		get_Body().move(dx, dy);
	}

	/** Steps toward a point, speed px per call, without overshooting */
	protected void do_MoveSomewhere(float x, float y, float speed) {
		float dx = x - get_PositionX();
		float dy = y - get_PositionY();
		float distance = (float)Math.sqrt(dx * dx + dy * dy);
		if (distance <= speed) {
			do_Move(dx, dy);
		} else {
			do_Move(dx / distance * speed, dy / distance * speed);
		}
	}

	protected void do_MoveToClosestPlayer(float speed) {
		Thing player = get_ClosestPlayer();
		do_MoveSomewhere(player.getCurrentPositionX(), player.getCurrentPositionY(), speed);
	}

	/** Moves the body back inside the camera view */
	protected void do_RestrictOnSides() {
		GameCamera camera = get_Camera();
		Rect rect = get_Body().getRect();
		float dx = Math.max(0, camera.getCameraLeft() - rect.x) + Math.min(0, camera.getCameraRight() - (rect.x + rect.width));
		float dy = Math.max(0, camera.getCameraTop() - rect.y) + Math.min(0, camera.getCameraBottom() - (rect.y + rect.height));
		do_Move(dx, dy);
	}

	/** Sets the timer's limit and restarts it */
	protected void do_ResetFrameTimer(FrameTimer timer, int limit) {
		timer.setTimeLimit(limit);
		timer.reset();
	}

	protected void do_SetImageState(int drawState, int drawPhase) {
		_mAttachedThing.setImageState(drawState, drawPhase);
	}

	protected int getCurrentImagePhase(int drawState) {
		return _mAttachedThing.getImagePhase(drawState);
	}

	/**
	 * Spawns a one-shot thing (e.g. ANIM_HIT) that completes after the given number of updates.
	 */
	protected void do_AddAnimation(float x, float y, int updates, String thingName) {
		Thing animation = ThingBuilder.builder(get_ThingHub(), x, y, null, thingName);
		animation.addModule(PooledModuleThingTimerComplete.obtain(animation, updates));
		addSummon(animation, true);
	}

	/**
	 * Shows a death burst at this thing's position.
	 *
	 * @param delay updates before the burst shows
	 * @param style 0 enemy, 1 player one, 2 player two
	 */
	protected void do_AddNdDeathEffect(int delay, int style) {
		get_ThingHub().addModule(PooledModuleDrawNdDeathEffect.obtain(get_PositionX(), get_PositionY(), delay, style));
	}

	/** Completes every tracked summon */
	protected void do_DestroySummons() {
		for (int i = 0; i < _mSummons.size; i++) {
			_mSummons.get(i).mIsComplete = true;
		}
		_mSummons.clear();
	}

	/**
	 * Adds a built thing to the level.
	 *
	 * @param onlyAddToManager true to not track it as this AI's summon
	 */
	protected void addSummon(Thing thing, boolean onlyAddToManager) {
		getThingManager().addThing(thing);
		if (!onlyAddToManager) {
			_mSummons.add(thing);
			thing._mSummoner = _mAttachedThing;
		}
	}

	/**
	 * @param ignoreCameraCull keeps the summon alive when it leaves the camera
	 */
	protected void addSummon(Thing thing, boolean onlyAddToManager, boolean ignoreCameraCull) {
		thing.mIgnoreCameraCull = ignoreCameraCull;
		addSummon(thing, onlyAddToManager);
	}
}
