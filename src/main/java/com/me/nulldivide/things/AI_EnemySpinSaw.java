/*
 * Enemy AI that switches between two phases on a single frame timer: a slow spin in place, then a
 * fast straight dash. The dash direction comes from the angle to the closest player at the moment
 * the spin ends, so the saw does not follow the player during a dash. A grey mirror effect module
 * is switched on when each dash starts and off when it ends.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.NdComponentAi;
import com.me.shared.module.ModulePermanentMirrorEffect;
import com.me.shared.thing.Thing;
import com.me.shared.utils.FrameTimer;

public class AI_EnemySpinSaw extends NdComponentAi {

	// Constants
	private static final int STEP_1 = 0;
	private static final int STEP_2 = 1;

	// Private members
	private int _mStep;
	private float _mDashDirectionX;
	private float _mDashDirectionY;
	private FrameTimer _mTimerSpin;
	private ModulePermanentMirrorEffect _mMirrorEffect;

	public AI_EnemySpinSaw(Thing thing) {
		super(thing);

		do_ConstructEnemyBase();

		// Create the modules

		_mMirrorEffect = new ModulePermanentMirrorEffect(_mAttachedThing, Color.GRAY, 0.59f);
		_mTimerSpin = new FrameTimer();
	}

	@Override
	public void initializer() {
		_mAttachedThing.mHidesHud = true;
		_mStep = STEP_1;
		_mDashDirectionX = 0;
		_mDashDirectionY = 0;

		// The first spin lasts 60 frames. The limit is set to 60 again at the switch to the dash.
		do_ResetFrameTimer(_mTimerSpin, 60);

		do_InitializeEnemyBase(7, false);

		_mMirrorEffect.reset();
		_mAttachedThing.addModule(_mMirrorEffect);
	}

	@Override
	public void action() {
		do_UpdateEnemyBase(false);

		if (_mIsFrozen)
			return;

		switch (_mStep) {
		case STEP_1:
			_mAttachedThing.mRotation += 3;

			if (_mTimerSpin.updateCheck()) {
				double currentAngle = get_AngleToClosestPlayer();

				_mDashDirectionX = (float) get_VectorFromAngleX(currentAngle);
				_mDashDirectionY = (float) get_VectorFromAngleY(currentAngle);

				_mStep = STEP_2;
				_mTimerSpin.setTimeLimit(60);
				get_AudioHandler().playSound("spinnerrun");
				_mMirrorEffect.setOn();

			}
			break;
		case STEP_2:
			_mAttachedThing.mRotation += 28;

			// Each frame of the dash moves three times the stored direction vector, while the
			// rotation speeds up to 28 a frame.
			do_Move(_mDashDirectionX * 3, _mDashDirectionY * 3);

			if (_mTimerSpin.updateCheck()) {
				// The time limit is not changed here, so the next spin keeps the 60-frame limit
				// that was set before the dash.
				_mStep = STEP_1;
				_mMirrorEffect.setOff();
			}
			break;
		}
	}
}
