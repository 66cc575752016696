package com.me.shared.interfaces;

/**
 * Callback run when a moving body runs into a solid cell of the baked collision grid.
 */
public interface ColliderCollision {
	/**
	 * @param x left of the hit cell in world px
	 * @param y top of the hit cell in world px
	 * @param width width of the cell in px
	 * @param height height of the cell in px
	 * @param directionX sign of the movement on x that hit the cell (0 for a vertical move)
	 * @param directionY sign of the movement on y that hit the cell (0 for a horizontal move)
	 * @param collisionBit the cell's byte
	 * @return true when the cell blocks the body, false to let the body pass through it
	 */
	public boolean collidedWithCollision(int x, int y, int width, int height, int directionX, int directionY, int collisionBit);
}
