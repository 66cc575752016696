/*
 * Drives a boss that teleports on a timer and fires one aimed shot after each teleport. warpAround
 * sets _mIsShoot when _mTimerWarp fires, and action fires that single bullet on a later frame when
 * the gun's own timer reports done, then clears the flag. The phase switch only tightens the two
 * timers and raises bullet power as health falls, so initializer must run before action to give
 * both timers their starting limits.
 */
package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.thing.Thing;
import com.me.shared.thing.ThingBuilder;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.StringMap;

/**
 * Knife boss with phases at 75, 50 and 25 health. Each phase shortens the warp and knife
 * intervals, and PHASE_3 and PHASE_4 raise bullet power. In hard mode the knife interval stays 18
 * frames throughout.
 */
public class AI_EnemyBossKnife extends AI_EnemyBossBase {
	/**
	 * Armed by warpAround and cleared after one bullet, so each warp yields at most one shot even
	 * if several warps pass before the gun timer does.
	 */
	private boolean _mIsShoot;
	private FrameTimer _mTimerKnife;
	private FrameTimer _mTimerWarp;

	public AI_EnemyBossKnife(Thing attachedThing) {
		super(attachedThing);
		do_ConstructGun();
		_mTimerKnife = new FrameTimer();
		_mTimerWarp = new FrameTimer();
	}

	@Override
	public void initializer() {
		super.initializer();
		do_InitializeGun(get_Body().mType, 15, 0, 10, 1, 1, 1, false, false, false, false);
		_mIsShoot = false;
		// Hard mode starts at 120-frame warps and 18-frame knives, normal mode at 180 and 90.
		do_ResetFrameTimer(_mTimerWarp, (NdGlobals.IS_HARD_MODE ? 120 : 180));
		do_ResetFrameTimer(_mTimerKnife, (NdGlobals.IS_HARD_MODE ? 18 : 90));
	}

	@Override
	public void justStarted() {
		if (!NdGlobals.IS_BOSS_RUSH_MODE) {
			get_NdThingHub().mOnScreenTextColor = Color.RED;
			get_NdThingHub().mOnScreenText = StringMap.getString(64);
		}
		if (!NdGlobals.IS_EURO_EXTREME){
			get_AudioHandler().playMusic("07_Knife", false, false, true);
		}
	}

	@Override
	public void action() {
		super.action();
		if (_mEnemyHealth <= 0) {
			bossDeathAnimation();
			return;
		}
		checkIfPlayerInSafeArea();
		do_UpdateEnemyBase(false);
		drawHealth();
		// The gun timer is polled only while a shot is pending, and the bullet aims at wherever
		// the closest player is on the frame it finally fires.
		if (_mIsShoot)
			if (_mGunTimerBullet.updateCheck()) {
				do_SummonBullet(false, (float) get_AngleToClosestPlayer(), false, 0, false);
				_mIsShoot = false;
			}
		switch (_mPhase) {
		case PHASE_1:
			warpAround();
			spawnKnife(_mTimerKnife);
			// Normal-mode trace over the four phases: warp 180, 120, 100, 80 frames and knife 90,
			// 60, 45, 18 frames.
			if (_mEnemyHealth <= 75) {
				_mTimerWarp.setTimeLimit((NdGlobals.IS_HARD_MODE ? 90 : 120));
				_mTimerKnife.setTimeLimit((NdGlobals.IS_HARD_MODE ? 18 : 60));
				_mPhase = PHASE_2;
			}
			break;
		case PHASE_2:
			warpAround();
			spawnKnife(_mTimerKnife);
			if (_mEnemyHealth <= 50) {
				_mTimerWarp.setTimeLimit((NdGlobals.IS_HARD_MODE ? 80 : 100));
				_mTimerKnife.setTimeLimit((NdGlobals.IS_HARD_MODE ? 18 : 45));
				_mGunBulletPower = 11;
				_mPhase = PHASE_3;
			}
			break;
		case PHASE_3:
			warpAround();
			spawnKnife(_mTimerKnife);
			if (_mEnemyHealth <= 25) {
				_mTimerWarp.setTimeLimit((NdGlobals.IS_HARD_MODE ? 70 : 80));
				_mTimerKnife.setTimeLimit(18);
				_mGunBulletPower = 13;
				_mPhase = PHASE_4;
			}
			break;
		case PHASE_4:
			warpAround();
			spawnKnife(_mTimerKnife);
			break;
		}
	}

	/**
	 * In hard mode the grunt is built at the boss's position before moveToSafeArea runs, so it
	 * appears where the boss stood, not where it lands.
	 */
	private void warpAround() {
		if (_mTimerWarp.updateCheck()) {
			if (NdGlobals.IS_HARD_MODE) {
				addSummon(ThingBuilder.builder(get_ThingHub(), get_PositionX(), get_PositionY(), null, "ENEMY_GRUNT"),
						false, true);
			}
			get_AudioHandler().playSound("knifebosswarp");
			moveToSafeArea(get_Body(), 48);
			_mIsShoot = true;
		}
	}
}
