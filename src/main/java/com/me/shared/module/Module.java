package com.me.shared.module;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.graphics.DrawList;
import com.me.shared.interfaces.Draws;

/**
 * A piece of behaviour attached to a thing (Thing.addModule) or to the whole level
 * (ThingHub.addModule). It is updated once per logic update and drawn with its owner; a finished
 * module is taken off and freed.
 */
public abstract class Module implements Draws {
	protected boolean _mIsFinished;

	public void update() {}

	@Override
	public void draw(float alpha, SpriteBatch spriteBatch) {}

	@Override
	public float getDepth() {
		return 0;
	}

	@Override
	public void addToDrawQueue(DrawList drawList) {
		drawList.addDraw(this);
	}

	/** True once the module has nothing more to do and can be taken off */
	public boolean isFinished() {
		return _mIsFinished;
	}

	/** Called once the module is taken off; pooled modules go back to their pool here */
	public void free() {}
}
