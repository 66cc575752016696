/*
 * Registers the game's achievements, each pairing a title and description looked up in StringMap
 * by index, an id key and a condition that reads the save data. The conditions keep only a
 * reference to the NdSaveData given to the constructor and read it when they are checked, not when
 * they are registered. Progress recorded later in that same object is therefore seen by the next
 * check.
 */
package com.me.nulldivide;

import com.me.shared.achievement.Achievement;
import com.me.shared.achievement.AchievementHandler;
import com.me.shared.utils.StringMap;

public class NdAchievementHandler extends AchievementHandler
{
	/**
	 * Shared with the rest of the game rather than copied; every condition below reads it at check
	 * time, so it must be set before any condition is checked.
	 */
	private NdSaveData _mSaveData;
	
	public NdAchievementHandler(NdSaveData saveData)
	{
		_mSaveData = saveData;
	}
	
	@Override
	public void buildAchievementList() 
	{
		// The two StringMap indices come in consecutive pairs (33 and 34 here) and rise by two per
		// achievement; indices 51 and 52 are skipped, and the boss rush entries jump to 133.
		addAchievement(StringMap.getString(33), StringMap.getString(34), "level1complete", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				// Level numbers passed to getLevelSaveData start at 1 here; the four level
				// achievements use 1 to 4.
				if(_mSaveData.getLevelSaveData(1).mLevelComplete)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(35), StringMap.getString(36), "level2complete", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				if(_mSaveData.getLevelSaveData(2).mLevelComplete)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(37), StringMap.getString(38), "level3complete", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				if(_mSaveData.getLevelSaveData(3).mLevelComplete)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(39), StringMap.getString(40), "level4complete", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				if(_mSaveData.getLevelSaveData(4).mLevelComplete)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(41), StringMap.getString(42), "allupgrades", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				// Needs all five base upgrade flags at once; any one still false keeps this
				// locked.
				if(_mSaveData.mGotBomb && _mSaveData.mGotBoost && _mSaveData.mGotGun && _mSaveData.mGotPhaseShot && _mSaveData.mGotShield)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(43), StringMap.getString(44), "healthObtained", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				// Exact match: only a count of exactly 4 unlocks it, unlike the artifact check
				// below, which uses at least.
				if(_mSaveData.getAmountOfHealthUpgrades() == 4)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(45), StringMap.getString(46), "allboost", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				if(_mSaveData.getAmountOfBoostUpgrades() == 4)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(47), StringMap.getString(48), "artifact6", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				// Uses at least, so any count from 6 upward unlocks it, including the full 12.
				if(_mSaveData.getAmountOfArtifacts() >= 6)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(49), StringMap.getString(50), "artifact12", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				// Exact match on 12, so this unlocks only when the artifact count equals 12.
				if(_mSaveData.getAmountOfArtifacts() == 12)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(53), StringMap.getString(54), "hundredpercent", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				// Combines the five base upgrades, both upgrade counts at exactly 4 and the four
				// Plus flags, so it can only be true once the allupgrades, healthObtained and
				// allboost conditions all hold as well.
				if(	_mSaveData.mGotBomb && _mSaveData.mGotBoost && _mSaveData.mGotGun && _mSaveData.mGotPhaseShot &&
					_mSaveData.mGotShield && _mSaveData.getAmountOfHealthUpgrades() == 4 &&
					_mSaveData.getAmountOfBoostUpgrades() == 4 && _mSaveData.mGotBombPlus && _mSaveData.mGotBoostPlus && 
					_mSaveData.mGotGunPlus && _mSaveData.mGotPhaseShotPlus)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(55), StringMap.getString(56), "secret", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				if(_mSaveData.mHiddenMessageRead)
				{
					return true;
				}
				return false;
			}
		});
		// The three boss rush achievements read separate flags, so finishing one difficulty does
		// not unlock another.
		addAchievement(StringMap.getString(133), StringMap.getString(134), "bossrush1", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				if(_mSaveData.mIsBossRushNormalComplete)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(135), StringMap.getString(136), "bossrush2", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				if(_mSaveData.mIsBossRushHardComplete)
				{
					return true;
				}
				return false;
			}
		});
		addAchievement(StringMap.getString(137), StringMap.getString(138), "bossrush3", new Achievement.AchievmentCondition() {			
			@Override
			public boolean checkCondition() 
			{
				if(_mSaveData.mIsBossRushExtremeComplete)
				{
					return true;
				}
				return false;
			}
		});
	}

}
