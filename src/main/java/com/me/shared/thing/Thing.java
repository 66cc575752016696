package com.me.shared.thing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.me.shared.collision.Body;
import com.me.shared.game.GameCamera;
import com.me.shared.graphics.DrawList;
import com.me.shared.interfaces.Draws;
import com.me.shared.level.LevelData;
import com.me.shared.level.ThingHub;
import com.me.shared.module.Module;
import com.me.shared.utils.Rect;

/**
 * A game object: a body (its position and collision box), an optional AI, a draw component for
 * the image of its current draw state and phase, and modules. Built by ThingBuilder and run by the
 * ThingManager.
 */
public class Thing implements Draws {
	/** Degrees clockwise from up */
	public float mRotation;
	/** Drawn tint; the assigned object is kept as it is */
	public Color mTintColor = Color.WHITE;
	public float mScale = 1;
	/** Set to have the manager call justCompleted and remove the thing */
	public boolean mIsComplete;
	/** Neither updated, drawn nor colliding */
	public boolean mIsDisabled;
	/** The AI's action() is skipped */
	public boolean mIsUpdateDisabled;
	/** Not drawn */
	public boolean mDisableDrawDraw;
	/** Freezes the draw component only; action() still runs */
	public boolean mDisableDrawUpdate;
	public boolean mIsImageFlipHorizontal;
	/** Never reset by the camera; starts at once and survives removeThings(true) */
	public boolean mIsPermanent;
	public boolean mIgnoreCameraCull;
	public boolean mHidesHud;
	/** The body takes part in collisions (the thing has a size) */
	public boolean mHasBody;
	/** Set by the manager once the thing came into the camera */
	public boolean mIsStarted;
	/** Set to have the manager remove the thing and re-arm its tile */
	public boolean mReset;

	ComponentAi _mComponentAi;
	/** Thing whose AI tracks this one as a summon */
	Thing _mSummoner;
	private ThingBuilder.Definition _mDefinition;
	private ThingHub _mThingHub;
	private Thing _mMaster;
	private LevelData.InstanceData _mInstanceData;
	private ComponentBody _mComponentBody;
	private ComponentDraw _mComponentDraw;
	private Array<Module> _mModules = new Array<Module>();
	private float _mLastPositionX, _mLastPositionY, _mInitialPositionY;
	private int _mImageState;
	/** Draw phase by draw state */
	private IntIntMap _mImagePhases = new IntIntMap();
	private boolean _mIsRemoved;

	Thing(ThingBuilder.Definition definition, ThingHub thingHub, float x, float y, LevelData.InstanceData instanceData,
			Thing master) {
		_mDefinition = definition;
		_mThingHub = thingHub;
		_mInstanceData = instanceData;
		_mMaster = master;
		_mComponentBody = new ComponentBody(new Body(definition.mWidth, definition.mHeight));
		_mComponentDraw = new ComponentDraw(this, definition.mSheetNames);
		mHasBody = definition.mWidth > 0 && definition.mHeight > 0;
		getBody().forcedMoveTo(x, y);
		_mLastPositionX = x;
		_mLastPositionY = y;
		_mInitialPositionY = y;
	}

	public String getName() {
		return _mDefinition.mName;
	}

	public Body getBody() {
		return _mComponentBody.getBody();
	}

	public ComponentBody getComponentBody() {
		return _mComponentBody;
	}

	public ComponentDraw getComponentDraw() {
		return _mComponentDraw;
	}

	/** The AI, or null for a thing without one */
	public ComponentAi getComponentAI() {
		return _mComponentAi;
	}

	public ThingHub getThingHub() {
		return _mThingHub;
	}

	/** The thing that built this one, or null */
	public Thing getMaster() {
		return _mMaster;
	}

	/** The thing whose AI tracks this one as a summon, or null */
	public Thing getSummoner() {
		return _mSummoner;
	}

	/** Level placement of a tile thing, null for summoned things */
	public LevelData.InstanceData getInstanceData() {
		return _mInstanceData;
	}

	public float getCurrentPositionX() {
		return getBody().getPositionX();
	}

	public float getCurrentPositionY() {
		return getBody().getPositionY();
	}

	/** Position at the start of the current logic update */
	public float getLastPositionX() {
		return _mLastPositionX;
	}

	public float getLastPositionY() {
		return _mLastPositionY;
	}

	public float getInitialPositionY() {
		return _mInitialPositionY;
	}

	/** Keeps the current position for draw interpolation; called at the start of each update */
	public void storeLastPosition() {
		_mLastPositionX = getCurrentPositionX();
		_mLastPositionY = getCurrentPositionY();
	}

	public boolean isInsideCamera() {
		GameCamera camera = _mThingHub.getThingManager().getCamera();
		return overlaps(camera.getCameraLeft(), camera.getCameraTop(), camera.getCameraRight(), camera.getCameraBottom());
	}

	public boolean isInsideExtendedCamera() {
		GameCamera camera = _mThingHub.getThingManager().getCamera();
		return overlaps(camera.getExtendedCameraX1() * 16, camera.getExtendedCameraY1() * 16,
				(camera.getExtendedCameraX2() + 1) * 16, (camera.getExtendedCameraY2() + 1) * 16);
	}

	private boolean overlaps(int left, int top, int right, int bottom) {
		Rect rect = getBody().getRect();
		return rect.x <= right && rect.x + rect.width >= left && rect.y <= bottom && rect.y + rect.height >= top;
	}

	/**
	 * Selects the image: the draw state, and the phase shown for it (Integer.MIN_VALUE shows none).
	 */
	public void setImageState(int drawState, int drawPhase) {
		_mImageState = drawState;
		_mImagePhases.put(drawState, drawPhase);
	}

	int getImageState() {
		return _mImageState;
	}

	int getImagePhase(int drawState) {
		return _mImagePhases.get(drawState, 0);
	}

	/** Attaches a module; a module already attached is not added again */
	public void addModule(Module module) {
		if (!_mModules.contains(module, true)) {
			_mModules.add(module);
		}
	}

	/** Updates the modules and takes off the finished ones */
	public void updateModules() {
		for (int i = 0; i < _mModules.size; i++) {
			Module module = _mModules.get(i);
			module.update();
			if (module.isFinished()) {
				_mModules.removeIndex(i--);
				module.free();
			}
		}
	}

	/**
	 * Called by the manager when the thing leaves the level: frees its modules, has its summons
	 * reset and leaves its summoner's list.
	 */
	public void remove() {
		_mIsRemoved = true;
		for (int i = 0; i < _mModules.size; i++) {
			_mModules.get(i).free();
		}
		_mModules.clear();
		if (_mComponentAi != null) {
			for (int i = 0; i < _mComponentAi._mSummons.size; i++) {
				_mComponentAi._mSummons.get(i).mReset = true;
			}
			_mComponentAi._mSummons.clear();
		}
		if (_mSummoner != null && _mSummoner._mComponentAi != null) {
			_mSummoner._mComponentAi._mSummons.removeValue(this, true);
		}
	}

	public boolean isRemoved() {
		return _mIsRemoved;
	}

	@Override
	public void draw(float alpha, SpriteBatch spriteBatch) {
		if (!mDisableDrawDraw) {
			_mComponentDraw.draw(alpha, spriteBatch, getCurrentPositionX(), getCurrentPositionY(), _mLastPositionX, _mLastPositionY,
					mTintColor, mRotation, mScale);
		}
	}

	@Override
	public float getDepth() {
		return _mDefinition.mDepth;
	}

	/**
	 * Queues the thing, its modules and an AI that draws itself.
	 */
	@Override
	public void addToDrawQueue(DrawList drawList) {
		if (mIsDisabled) {
			return;
		}
		drawList.addDraw(this);
		for (int i = 0; i < _mModules.size; i++) {
			_mModules.get(i).addToDrawQueue(drawList);
		}
		if (_mComponentAi instanceof Draws) {
			((Draws)_mComponentAi).addToDrawQueue(drawList);
		}
	}
}
