package com.me.shared.module;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.shared.game.GameCamera;
import com.me.shared.graphics.DrawTool;
import com.me.shared.thing.Thing;

/**
 * Level-wide effect of the final boss's last phase: a red tint over the whole view that pulses.
 * It runs until setComplete() is called.
 */
public class ModuleNdFinalBossEffect extends Module {
	private Thing _mOwner;
	private Color _mColor = new Color(Color.RED);
	private int _mCounter;

	public ModuleNdFinalBossEffect(Thing owner) {
		_mOwner = owner;
	}

	/** Restarts the effect so it can be added again */
	public void reset() {
		_mCounter = 0;
		_mIsFinished = false;
	}

	/** Ends the effect */
	public void setComplete() {
		_mIsFinished = true;
	}

	@Override
	public void update() {
		_mCounter++;
	}

	@Override
	public void draw(float alpha, SpriteBatch spriteBatch) {
		// One pulse every 120 updates, between 0.05 and 0.25 opacity.
		_mColor.a = 0.15f + 0.1f * (float)Math.sin(_mCounter * Math.PI / 60);
		GameCamera camera = _mOwner.getThingHub().getThingManager().getCamera();
		DrawTool.drawRectangle(spriteBatch, camera.getCameraLeft() - 16, camera.getCameraTop() - 16,
				camera.getCameraWidth() + 32, camera.getCameraHeight() + 32, _mColor, false);
	}

	@Override
	public float getDepth() {
		return 0.95f;
	}
}
