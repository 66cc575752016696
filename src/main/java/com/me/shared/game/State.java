package com.me.shared.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.graphics.DrawList;

/**
 * One screen of the game. Going forwards remembers the state left so goBackwards can return to
 * it; going backwards keeps the target's own remembered state.
 */
public abstract class State {

	/* The state this one was last entered from going forwards. */
	protected State _mReturnState;

	public State() {}

	/**
	 * One logic update while this is the current state.
	 */
	public abstract void update();

	/**
	 * Queues the world-pass draws.
	 */
	public void addToDrawQueue(DrawList drawList) {}

	/**
	 * Draws the HUD pass with the batch begun.
	 */
	public void drawHUD(SpriteBatch spriteBatch) {}

	/**
	 * Sets the batch projection for the world pass.
	 */
	public void prepareGameCamera(float alpha, SpriteBatch spriteBatch) {}

	/**
	 * Called every time this state becomes the current one.
	 */
	protected void justSetAsNextState() {}

	/**
	 * Called when this state becomes the current one through goForwards, after justSetAsNextState.
	 */
	protected void justSetAsForwardState() {}

	/**
	 * Makes next the current state and remembers this one as the state to return to from it.
	 */
	public void goForwards(State next) {
		next._mReturnState = this;
		Game.getInstance()._mCurrentState = next;
		next.justSetAsNextState();
		next.justSetAsForwardState();
	}

	/**
	 * Returns to the state this one was entered from.
	 */
	public void goBackwards() {
		goBackwards(_mReturnState);
	}

	/**
	 * Makes target the current state as a return, leaving its remembered state unchanged.
	 */
	public void goBackwards(State target) {
		Game.getInstance()._mCurrentState = target;
		target.justSetAsNextState();
	}
}
