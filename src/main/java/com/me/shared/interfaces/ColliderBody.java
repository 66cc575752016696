package com.me.shared.interfaces;

import com.me.shared.collision.Body;

/**
 * Callback run when a body overlaps another body.
 */
public interface ColliderBody {
	/**
	 * @param self the body this callback belongs to
	 * @param other the body it overlaps
	 * @param directionX sign (-1, 0, 1) of the other body's centre relative to this one on x
	 * @param directionY sign (-1, 0, 1) of the other body's centre relative to this one on y
	 */
	public void collidedWithBody(Body self, Body other, int directionX, int directionY);
}
