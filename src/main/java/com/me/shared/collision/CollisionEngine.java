package com.me.shared.collision;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.me.shared.game.GameCamera;
import com.me.shared.graphics.DrawList;
import com.me.shared.graphics.DrawTool;
import com.me.shared.interfaces.Draws;

/**
 * Baked collision grid of a level (one byte per 16 px cell, indexed [x][y]) and the movement of
 * bodies against it, plus the once-per-update contacts between bodies. Subclasses say which cell
 * bytes are solid and what touching a cell does. Draws the grid as the level's tile art.
 */
public abstract class CollisionEngine implements Draws {
	public static final int TILE_SIZE = 16;
	/** Body type of players; mIgnoreEverythingExceptPlayer bodies touch only this type */
	public static final int PLAYER_TYPE = -125;
	/** Longest step a body moves at once, so no cell is skipped */
	private static final float MAX_STEP = 8f;
	private static final float EDGE = 0.001f;

	/**
	 * Result slot handed to bakedCollisionCheck for each touched cell.
	 */
	public static class CollisionCheckData {
		/** Set to let the body pass through the checked cell */
		public boolean mDisableCollision;
	}

	protected byte[][] _mGrid = new byte[0][0];
	protected GameCamera _mCamera;
	private Array<Body> _mBodies;
	private int _mPushPasses;
	private CollisionCheckData _mCheckData = new CollisionCheckData();

	/**
	 * @param initialBodyCapacity starting size of the list of bodies checked each update
	 * @param pushPasses how many times overlapping bodies are pushed apart per update; colliders
	 * only run on the first pass
	 * @param camera camera of the level, used by the debug grid draw
	 */
	public CollisionEngine(int initialBodyCapacity, int pushPasses, GameCamera camera) {
		_mBodies = new Array<Body>(initialBodyCapacity);
		_mPushPasses = pushPasses;
		_mCamera = camera;
	}

	/** Debug colour of a cell byte */
	protected abstract Color chooseBitColor(byte bit);

	/** Called for every cell a moving body touches, once per axis of the move */
	public abstract void bakedCollisionCheck(byte cell, Body body, boolean vertical, CollisionCheckData data);

	public abstract boolean isCollisionSolid(byte cell);

	public void setCollisionGrid(byte[][] grid) {
		_mGrid = grid;
	}

	public byte[][] getCollisionGrid() {
		return _mGrid;
	}

	public int getCollisionGridPositionX(float x) {
		return (int)Math.floor(x / TILE_SIZE);
	}

	public int getCollisionGridPositionY(float y) {
		return (int)Math.floor(y / TILE_SIZE);
	}

	/**
	 * Queues a push that the body makes on the next update of the engine.
	 */
	protected void moveBodyNextFrame(Body body, float dx, float dy) {
		body._mNextFrameX += dx;
		body._mNextFrameY += dy;
	}

	/**
	 * Adds a body to the contact check of the next update.
	 */
	public void addBody(Body body) {
		_mBodies.add(body);
	}

	/**
	 * One logic update: applies tile pushes to the added bodies (also to those standing still),
	 * clears mHackTouchedWind, then lets overlapping bodies touch and push each other. The list of
	 * added bodies is emptied.
	 */
	public void update() {
		for (int i = 0; i < _mBodies.size; i++) {
			Body body = _mBodies.get(i);
			if (!body.mIsStatic && !ignoresGrid(body)) {
				if (body._mNextFrameX == 0 && body._mNextFrameY == 0) {
					checkCells(body, false);
				}
				float dx = body._mNextFrameX;
				float dy = body._mNextFrameY;
				body._mNextFrameX = 0;
				body._mNextFrameY = 0;
				moveBody(body, dx, dy);
			}
			body.mHackTouchedWind = false;
		}
		for (int pass = 0; pass < _mPushPasses; pass++) {
			for (int i = 0; i < _mBodies.size; i++) {
				for (int j = i + 1; j < _mBodies.size; j++) {
					contact(_mBodies.get(i), _mBodies.get(j), pass == 0);
				}
			}
		}
		_mBodies.clear();
	}

	/**
	 * Moves a body axis by axis, stopping it at solid cells unless it ignores the grid.
	 */
	public void moveBody(Body body, float dx, float dy) {
		if (ignoresGrid(body)) {
			body._mPositionX += dx;
			body._mPositionY += dy;
			return;
		}
		int steps = (int)Math.ceil(Math.max(Math.abs(dx), Math.abs(dy)) / MAX_STEP);
		for (int i = 0; i < steps; i++) {
			moveAxis(body, dx / steps, false);
			moveAxis(body, dy / steps, true);
		}
	}

	private boolean ignoresGrid(Body body) {
		return body.mIgnoreAllCollision || body.mIgnoreBakedCollision || body.mIsDisabled;
	}

	private byte getCell(int x, int y) {
		// Outside the grid counts as wall.
		if (x < 0 || y < 0 || x >= _mGrid.length || y >= _mGrid[0].length) {
			return 1;
		}
		return _mGrid[x][y];
	}

	/**
	 * Runs bakedCollisionCheck on every cell under the body.
	 */
	private void checkCells(Body body, boolean vertical) {
		int x2 = getCollisionGridPositionX(body.getLeft() + body._mWidth - EDGE);
		int y2 = getCollisionGridPositionY(body.getTop() + body._mHeight - EDGE);
		for (int x = getCollisionGridPositionX(body.getLeft()); x <= x2; x++) {
			for (int y = getCollisionGridPositionY(body.getTop()); y <= y2; y++) {
				_mCheckData.mDisableCollision = false;
				bakedCollisionCheck(getCell(x, y), body, vertical, _mCheckData);
			}
		}
	}

	private void moveAxis(Body body, float distance, boolean vertical) {
		if (distance == 0) {
			return;
		}
		int direction = distance > 0 ? 1 : -1;
		int size = vertical ? body._mHeight : body._mWidth;
		int leadBefore = leadingCell(vertical ? body.getTop() : body.getLeft(), size, direction);
		if (vertical) {
			body._mPositionY += distance;
		} else {
			body._mPositionX += distance;
		}
		int x1 = getCollisionGridPositionX(body.getLeft());
		int x2 = getCollisionGridPositionX(body.getLeft() + body._mWidth - EDGE);
		int y1 = getCollisionGridPositionY(body.getTop());
		int y2 = getCollisionGridPositionY(body.getTop() + body._mHeight - EDGE);
		boolean hit = false;
		int hitX = 0, hitY = 0;
		byte hitCell = 0;
		for (int x = x1; x <= x2; x++) {
			for (int y = y1; y <= y2; y++) {
				byte cell = getCell(x, y);
				_mCheckData.mDisableCollision = false;
				bakedCollisionCheck(cell, body, vertical, _mCheckData);
				if (_mCheckData.mDisableCollision || !isCollisionSolid(cell)) {
					continue;
				}
				// Only cells entered by this move stop it, so a body inside a wall can leave it.
				int along = vertical ? y : x;
				if ((along - leadBefore) * direction <= 0) {
					continue;
				}
				int hitAlong = vertical ? hitY : hitX;
				if (!hit || (along - hitAlong) * direction < 0) {
					hit = true;
					hitX = x;
					hitY = y;
					hitCell = cell;
				}
			}
		}
		if (!hit) {
			return;
		}
		boolean blocks = body._mColliderCollision == null
				|| body._mColliderCollision.collidedWithCollision(hitX * TILE_SIZE, hitY * TILE_SIZE, TILE_SIZE, TILE_SIZE,
						vertical ? 0 : direction, vertical ? direction : 0, hitCell);
		if (blocks) {
			int cell = vertical ? hitY : hitX;
			float edge = direction > 0 ? cell * TILE_SIZE - size / 2f : (cell + 1) * TILE_SIZE + size / 2f;
			if (vertical) {
				body._mPositionY = edge;
			} else {
				body._mPositionX = edge;
			}
		}
	}

	/**
	 * Cell holding the front edge of a box starting at start with the given size.
	 */
	private int leadingCell(float start, int size, int direction) {
		return (int)Math.floor((direction > 0 ? start + size - EDGE : start) / TILE_SIZE);
	}

	private boolean canTouch(Body a, Body b) {
		if (a.mIsDisabled || b.mIsDisabled || a.mIgnoreAllCollision || b.mIgnoreAllCollision) {
			return false;
		}
		if (a.mIsStatic && b.mIsStatic) {
			return false;
		}
		if (a.mIgnore.contains(b.mType) || b.mIgnore.contains(a.mType)) {
			return false;
		}
		if ((a.mIgnoreBullets && b.mIsBullet) || (b.mIgnoreBullets && a.mIsBullet)) {
			return false;
		}
		return !((a.mIgnoreEverythingExceptPlayer && b.mType != PLAYER_TYPE)
				|| (b.mIgnoreEverythingExceptPlayer && a.mType != PLAYER_TYPE));
	}

	private boolean pushes(Body pusher, Body pushed) {
		return pusher.mPushes && !pushed.mCannotBePushed && !pushed.mIsStatic && !pushed.mIsBullet;
	}

	private void contact(Body a, Body b, boolean callColliders) {
		if (!canTouch(a, b)) {
			return;
		}
		float overlapX = Math.min(a.getLeft() + a._mWidth, b.getLeft() + b._mWidth) - Math.max(a.getLeft(), b.getLeft());
		float overlapY = Math.min(a.getTop() + a._mHeight, b.getTop() + b._mHeight) - Math.max(a.getTop(), b.getTop());
		if (overlapX <= 0 || overlapY <= 0) {
			return;
		}
		int directionX = (int)Math.signum(b._mPositionX - a._mPositionX);
		int directionY = (int)Math.signum(b._mPositionY - a._mPositionY);
		if (callColliders) {
			if (a._mColliderBody != null) {
				a._mColliderBody.collidedWithBody(a, b, directionX, directionY);
			}
			if (b._mColliderBody != null) {
				b._mColliderBody.collidedWithBody(b, a, -directionX, -directionY);
			}
		}
		boolean aPushesB = pushes(a, b);
		boolean bPushesA = pushes(b, a);
		if (aPushesB && a.mBodyPushAmount > 0) {
			shove(a, b);
		} else if (bPushesA && b.mBodyPushAmount > 0) {
			shove(b, a);
		} else if (aPushesB || bPushesA) {
			// Separated along the axis of least overlap; when both push, each moves half.
			boolean alongX = overlapX < overlapY;
			float share = (aPushesB && bPushesA ? .5f : 1f) * (alongX ? overlapX : overlapY);
			int direction = alongX ? directionX : directionY;
			if (direction == 0) {
				direction = 1;
			}
			float dx = alongX ? direction * share : 0;
			float dy = alongX ? 0 : direction * share;
			if (aPushesB) {
				push(a, b, dx, dy);
			}
			if (bPushesA) {
				push(b, a, -dx, -dy);
			}
		}
	}

	/**
	 * Moves a pushed body; what a wall keeps it from moving is given back to the pusher, so a
	 * pusher cannot walk through a body stuck at a wall.
	 */
	private void push(Body pusher, Body pushed, float dx, float dy) {
		float x = pushed._mPositionX;
		float y = pushed._mPositionY;
		moveBody(pushed, dx, dy);
		if (!pusher.mIsStatic && !pusher.mCannotBePushed) {
			moveBody(pusher, pushed._mPositionX - x - dx, pushed._mPositionY - y - dy);
		}
	}

	/**
	 * Shoves a body mBodyPushAmount px straight away from the pusher's centre.
	 */
	private void shove(Body pusher, Body pushed) {
		float dx = pushed._mPositionX - pusher._mPositionX;
		float dy = pushed._mPositionY - pusher._mPositionY;
		float length = (float)Math.sqrt(dx * dx + dy * dy);
		if (length > 0) {
			moveBody(pushed, dx / length * pusher.mBodyPushAmount, dy / length * pusher.mBodyPushAmount);
		}
	}

	/**
	 * Draws the non-empty cells inside the camera in their chooseBitColor colours; the level has no
	 * other tile art.
	 */
	@Override
	public void draw(float alpha, SpriteBatch spriteBatch) {
		int x2 = Math.min(_mGrid.length - 1, getCollisionGridPositionX(_mCamera.getCameraRight()));
		int y2 = _mGrid.length == 0 ? -1 : Math.min(_mGrid[0].length - 1, getCollisionGridPositionY(_mCamera.getCameraBottom()));
		for (int x = Math.max(0, getCollisionGridPositionX(_mCamera.getCameraLeft())); x <= x2; x++) {
			for (int y = Math.max(0, getCollisionGridPositionY(_mCamera.getCameraTop())); y <= y2; y++) {
				if (_mGrid[x][y] != 0) {
					DrawTool.drawRectangle(spriteBatch, x * TILE_SIZE, y * TILE_SIZE, TILE_SIZE, TILE_SIZE, chooseBitColor(_mGrid[x][y]), false);
				}
			}
		}
	}

	@Override
	public float getDepth() {
		return 0.01f;
	}

	@Override
	public void addToDrawQueue(DrawList drawList) {
		drawList.addDraw(this);
	}
}
