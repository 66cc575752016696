package com.me.nulldivide.things;

import com.badlogic.gdx.graphics.Color;
import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.globals.GeneralTools;
import com.me.shared.module.ModuleNdFinalBossEffect;
import com.me.shared.module.ModulePermanentMirrorEffect;
import com.me.shared.thing.Thing;
import com.me.shared.thing.ThingBuilder;
import com.me.shared.utils.FrameTimer;
import com.me.shared.utils.StringMap;

/**
 * Final boss with five phases: health 75, 50 and 25 advance PHASE_1 to PHASE_4. At 10 health in
 * PHASE_4 it refills to 50 and enters PHASE_5, which has no exit. The fight then ends only
 * through the health check at the top of action().
 */
public class AI_EnemyBossFinal extends AI_EnemyBossBase{
	private boolean _mIsFirstMove;
	private FrameTimer _mTimerSpawnStone;
	private FrameTimer _mTimerSpawnLaser;
	private FrameTimer _mTimerFinalShot;
	private FrameTimer _mTimerKnife;
	private FrameTimer _mTimerGrunt;
	private ModulePermanentMirrorEffect _mMirrorEffect;
	private ModuleNdFinalBossEffect _mFinalBossEffect;

	public AI_EnemyBossFinal(Thing attachedThing) {
		super(attachedThing);
		do_ConstructShield();
		do_ConstructGun();
		
		_mTimerSpawnStone = new FrameTimer();
		_mTimerSpawnLaser = new FrameTimer();
		_mTimerFinalShot = new FrameTimer();
		_mTimerKnife = new FrameTimer();
		_mTimerGrunt = new FrameTimer();
		
		_mFinalBossEffect = new ModuleNdFinalBossEffect(_mAttachedThing);
		_mMirrorEffect = new ModulePermanentMirrorEffect(_mAttachedThing, Color.BLACK, .64f);
	}

	@Override
	public void initializer() {
		super.initializer();
		do_InitializeShield();
		// This lookup runs after do_InitializeShield. If no summon is named SHIELD, it returns null
		// and this line throws.
		get_SummonByName("SHIELD").getBody().mPushes = false;
		do_InitializeGun(get_Body().mType, 90, 9, 12, 3, 1, 1, false, false, false, false);
		do_ResetFrameTimer(_mTimerSpawnStone, 240);
		do_ResetFrameTimer(_mTimerSpawnLaser, 300);
		do_ResetFrameTimer(_mTimerFinalShot, 120);
		do_ResetFrameTimer(_mTimerKnife, 120);
		do_ResetFrameTimer(_mTimerGrunt, 120);
		// Forces move() to pick a safe target on its first call, before any target has been
		// chosen.
		_mIsFirstMove = true;
		_mShieldCanUse = false;
		_mMirrorEffect.reset();
		_mAttachedThing.addModule(_mMirrorEffect);
		_mMirrorEffect.setOn();
		
		_mFinalBossEffect.reset();
	}
@Override
	public void justStarted() {
		if (!NdGlobals.IS_BOSS_RUSH_MODE) {
			get_NdThingHub().mOnScreenTextColor = Color.RED;
			get_NdThingHub().mOnScreenText = StringMap.getString(63);
		}
	if (!NdGlobals.IS_EURO_EXTREME) {
		get_AudioHandler().playMusic("10_Final_Boss", false, false, true);
	}
}
	@Override
	public void action() {
		super.action();
		_mAttachedThing.mTintColor = Color.GRAY;
		// Returns before any phase logic, so once health reaches zero only the death animation
		// runs.
		if (_mEnemyHealth <= 0) {
			bossDeathAnimation();
			return;
		}
		checkIfPlayerInSafeArea();
		do_UpdateEnemyBase(false);
		drawHealth();
		do_UpdateGun((float)get_AngleToClosestPlayer(), false);
		switch (_mPhase) {
		case PHASE_1:
			do_UpdateShield(true, false);
			move(1f);
			do_Shoot();
			spawnKnife(_mTimerKnife);
			if (_mEnemyHealth <= 75) {
				_mPhase = PHASE_2;
			}
			break;
		case PHASE_2:
			if (_mTimerSpawnStone.updateCheck()) {
				get_NdThingHub().shakeScreen(30, 3);
				spawnStone(12);
			}
			do_UpdateShield(true, false);
			move(1.25f);
			do_Shoot();
			if (_mEnemyHealth <= 50) {
				_mPhase = PHASE_3;
			}
			break;
		case PHASE_3:
			spawnLaserBox(1, _mTimerSpawnLaser);
			do_UpdateShield(true, false);
			move(1.5f);
			do_Shoot();
			if (_mEnemyHealth <= 25) {
				do_StopShooting();
				_mPhase = PHASE_4;
			}
			break;
		case PHASE_4:
			// PHASE_4 and PHASE_5 rewrite these gun settings every frame. Firing is paced by
			// _mTimerFinalShot (120 frames), not by the gun's own timer.
			_mGunIsPhaseBullet = true;
			_mGunBulletsPerShot = 1;
			_mGunTimerBullet.setTimeLimit(0);
			spawnLaserBox(1, _mTimerSpawnLaser);
			do_UpdateShield(true, false);
			move(1.75f);
			if (_mTimerFinalShot.updateCheck()) {
				do_Shoot();
			}
			if (_mEnemyHealth <= 10) {
				if (!NdGlobals.IS_BOSS_RUSH_MODE) {
					get_NdThingHub().mOnScreenTextColor = Color.RED;
					get_NdThingHub().mOnScreenText = StringMap.getString(62);
				}
				// Raising health to 50 also keeps the PHASE_4 check from passing again. PHASE_5
				// then runs until health drops to zero.
				_mEnemyHealth = 50;
				do_DeactivateShield();
				_mMirrorEffect.setOff();
				get_NdThingHub().addModule(_mFinalBossEffect);
				if (NdGlobals.IS_HARD_MODE) {
					// Hard mode slows stones and lasers in PHASE_5 from 240/300 to 360/420 frames.
					_mTimerSpawnStone.setTimeLimit(360);
					_mTimerSpawnLaser.setTimeLimit(420);
				}
				_mPhase = PHASE_5;
			}
			break;
		case PHASE_5:
			// Grunts appear only in hard mode, one each time _mTimerGrunt fires, at the boss's
			// position.
			if (NdGlobals.IS_HARD_MODE) if (_mTimerGrunt.updateCheck()) addSummon(ThingBuilder.builder(get_ThingHub(), get_PositionX(), get_PositionY(), null, "ENEMY_GRUNT"), false, true);
			_mGunIsPhaseBullet = true;
			_mGunBulletsPerShot = 1;
			_mGunTimerBullet.setTimeLimit(0);
			spawnLaserBox(1, _mTimerSpawnLaser);
			if (_mTimerSpawnStone.updateCheck()) {
				get_NdThingHub().shakeScreen(30, 3);
				spawnStone(12);
			}
			move(1.75f);
			if (_mTimerFinalShot.updateCheck()) {
				do_Shoot();
			}
			spawnKnife(_mTimerKnife);
			break;
		}
	}
	
	@Override
	public void justCompleted() {
		_mFinalBossEffect.setComplete();
	}
	
	private void move(float speed) {
		// Within 10 units of the target on both axes, or on the first call, picks a new target and
		// does not move that frame. Otherwise it steps toward the target.
		if ((Math.abs(get_PositionX() - _mSafePositionX) < 10f && Math.abs(get_PositionY() - _mSafePositionY) < 10f) || _mIsFirstMove) {//pick a new safe position close to the first player
			int safetyLimit = 0;
			float distance = 0;
			do {
				getSafePosition(get_Body(), 30);
				distance = (float)GeneralTools.getDistance(_mSafePositionX, _mSafePositionY, get_FirstPlayerPositionX(), get_FirstPlayerPositionY());
			}while (++safetyLimit <= 1000 && distance > 100f);
			_mIsFirstMove =  false;
		}else{
			do_MoveSomewhere(_mSafePositionX,_mSafePositionY, speed);
			_mAttachedThing.mRotation = (float) Math.toDegrees(get_AngleToSomewhere(_mSafePositionX, _mSafePositionY)) + 90f;
		}
	}
}
