package com.me.shared.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.graphics.DrawList;

/**
 * Something drawn in the world pass through a DrawList, ordered by depth (0 back .. 1 front).
 */
public interface Draws {

	/**
	 * Draws with the batch begun; alpha is the interpolation between the last two logic updates.
	 */
	void draw(float alpha, SpriteBatch spriteBatch);

	float getDepth();

	/**
	 * Adds this object's draws to the list.
	 */
	void addToDrawQueue(DrawList drawList);
}
