/*
 * Holds the game's persistent progress: general flags, unlocked upgrades and a record of four
 * levels, stored in a local XML file. initialize sets every flag to false and must run before the
 * level methods, since it creates the level array. saveData writes three sections, GENERAL,
 * UPGRADES and LEVELSAVEDATA, and loadData reads the same sections back, taking level entries by
 * position. The count methods sum flags across the level records, and copySave builds a separate
 * instance whose level records are copied as well.
 */
package com.me.nulldivide;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.badlogic.gdx.utils.XmlWriter;
import com.me.shared.game.GameSaveData;

import java.io.IOException;

public class NdSaveData extends GameSaveData
{
	/**
	 * Progress in one level: completion, two upgrade pickups and three artifacts.
	 */
	public class NdLevelSaveData
	{
		public boolean mLevelComplete;
		public boolean mGotLevelHealthUpgrade;
		public boolean mGotLevelBoostUpgrade;
		public boolean mGotLevelArtifact1;
		public boolean mGotLevelArtifact2;
		public boolean mGotLevelArtifact3;
		
		/**
		 * Counts this level's artifact flags, from 0 to 3; for example, artifacts 1 and 3
		 * collected gives 2.
		 */
		public int getAmountOfArtifacts()
		{
			int count = 0;
			if(mGotLevelArtifact1) count++;
			if(mGotLevelArtifact2) count++;
			if(mGotLevelArtifact3) count++;
			
			return count;
		}
		
	    /**
	     * Builds a new record with each flag copied, so changes to the copy leave this one
	     * unchanged.
	     */
	    public NdLevelSaveData copyNdLevelSaveData()
	    {
	    	NdLevelSaveData levelSaveData = new NdLevelSaveData();
	    	levelSaveData.mLevelComplete = mLevelComplete;
	    	levelSaveData.mGotLevelHealthUpgrade = mGotLevelHealthUpgrade;
	    	levelSaveData.mGotLevelBoostUpgrade = mGotLevelBoostUpgrade;
	    	levelSaveData.mGotLevelArtifact1 = mGotLevelArtifact1;
	    	levelSaveData.mGotLevelArtifact2 = mGotLevelArtifact2;
	    	levelSaveData.mGotLevelArtifact3 = mGotLevelArtifact3;
	    	return levelSaveData;
	    }
	    
	}
	
	public boolean mHiddenMessageRead;
	public boolean mIntroCleared;
	public boolean mIsBossRushNormalComplete;
	public boolean mIsBossRushHardComplete;
	public boolean mIsBossRushExtremeComplete;
	public boolean mIsTurboMode;
	public boolean mGotGunPlus;
	public boolean mGotBoostPlus;
	public boolean mGotBombPlus;
	public boolean mGotPhaseShotPlus;
	public boolean mGotGun;
	public boolean mGotBoost;
	public boolean mGotPhaseShot;
	public boolean mGotBomb;
	public boolean mGotShield;
	
	/**
	 * Null until initialize runs; holds four records, where index 0 is level 1, as
	 * getLevelSaveData shows.
	 */
	private NdLevelSaveData[] _mLevelSaveData;
	
	@Override
	public void saveData(String fileName)
	{
		// A local file handle, so the save lives in the application's own local storage.
		FileHandle file = Gdx.files.local(fileName);
		try
		{
			// Passing false overwrites any earlier save instead of appending to it.
			XmlWriter xmlWriter = new XmlWriter(file.writer(false));
			xmlWriter.element("SAVEDATA");
			xmlWriter.element("GENERAL");
			xmlWriter.element("HIDDEN_MESSAGE_READ", mHiddenMessageRead);
			xmlWriter.element("INTRO_CLEARED", mIntroCleared);
			xmlWriter.element("IS_BOSS_RUSH_NORMAL_COMPLETE", mIsBossRushNormalComplete);
			xmlWriter.element("IS_BOSS_RUSH_HARD_COMPLETE", mIsBossRushHardComplete);
			xmlWriter.element("IS_BOSS_RUSH_EXTREME_COMPLETE", mIsBossRushExtremeComplete);
			xmlWriter.element("IS_TURBO_MODE", mIsTurboMode);
			xmlWriter.pop();
			xmlWriter.element("UPGRADES");
			xmlWriter.element("GOT_GUN_PLUS", mGotGunPlus);
			xmlWriter.element("GOT_BOOST_PLUS", mGotBoostPlus);
			xmlWriter.element("GOT_BOMB_PLUS", mGotBombPlus);
			xmlWriter.element("GOT_PHASESHOT_PLUS", mGotPhaseShotPlus);
			xmlWriter.element("GOT_GUN", mGotGun);
			xmlWriter.element("GOT_BOOST", mGotBoost);
			xmlWriter.element("GOT_PHASESHOT", mGotPhaseShot);
			xmlWriter.element("GOT_BOMB", mGotBomb);
			xmlWriter.element("GOT_SHIELD", mGotShield);
			xmlWriter.pop();
			xmlWriter.element("LEVELSAVEDATA");
			for(int i = 0; i < _mLevelSaveData.length; i++)
			{
				// Each level's element is named by its index, "0" to "3"; loadData ignores these
				// names and reads the children by position.
				xmlWriter.element(String.valueOf(i));
				xmlWriter.element("LEVEL_COMPLETE", _mLevelSaveData[i].mLevelComplete);
				xmlWriter.element("GOT_LEVEL_HEALTH_UPGRADE", _mLevelSaveData[i].mGotLevelHealthUpgrade);
				xmlWriter.element("GOT_LEVEL_BOOST_UPGRADE", _mLevelSaveData[i].mGotLevelBoostUpgrade);
				xmlWriter.element("GOT_LEVEL_ARTIFACT1", _mLevelSaveData[i].mGotLevelArtifact1);
				xmlWriter.element("GOT_LEVEL_ARTIFACT2", _mLevelSaveData[i].mGotLevelArtifact2);
				xmlWriter.element("GOT_LEVEL_ARTIFACT3", _mLevelSaveData[i].mGotLevelArtifact3);
				xmlWriter.pop();
			}
			// This pop closes LEVELSAVEDATA; the SAVEDATA root is still open and is left for
			// close() to finish.
			xmlWriter.pop();
			xmlWriter.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void loadData(String fileName)
	{
		FileHandle file = Gdx.files.local(fileName);
		// If no save file exists, nothing is loaded and every field keeps its current value.
		if(file.exists())
		{
			try
			{
				XmlReader xmlReader = new XmlReader();
				Element elementSaveData = xmlReader.parse(file);
				
				Element elementGeneral = elementSaveData.getChildByName("GENERAL");
				mHiddenMessageRead = elementGeneral.getBoolean("HIDDEN_MESSAGE_READ");
				mIntroCleared = elementGeneral.getBoolean("INTRO_CLEARED");
				mIsBossRushNormalComplete = elementGeneral.getBoolean("IS_BOSS_RUSH_NORMAL_COMPLETE");
				mIsBossRushHardComplete = elementGeneral.getBoolean("IS_BOSS_RUSH_HARD_COMPLETE");
				mIsBossRushExtremeComplete = elementGeneral.getBoolean("IS_BOSS_RUSH_EXTREME_COMPLETE");
				mIsTurboMode = elementGeneral.getBoolean("IS_TURBO_MODE");
				
				Element elementUpgrades = elementSaveData.getChildByName("UPGRADES");
				mGotGunPlus = elementUpgrades.getBoolean("GOT_GUN_PLUS");
				mGotBoostPlus = elementUpgrades.getBoolean("GOT_BOOST_PLUS");
				mGotBombPlus = elementUpgrades.getBoolean("GOT_BOMB_PLUS");
				mGotPhaseShotPlus = elementUpgrades.getBoolean("GOT_PHASESHOT_PLUS");
				mGotGun = elementUpgrades.getBoolean("GOT_GUN");
				mGotBoost = elementUpgrades.getBoolean("GOT_BOOST");
				mGotPhaseShot = elementUpgrades.getBoolean("GOT_PHASESHOT");
				mGotBomb = elementUpgrades.getBoolean("GOT_BOMB");
				mGotShield = elementUpgrades.getBoolean("GOT_SHIELD");
				
				
				Element levelSaveDataElement = elementSaveData.getChildByName("LEVELSAVEDATA");
				for(int i = 0; i < _mLevelSaveData.length; i++)
				{
					// Children are taken by position, so the level order in the file must match
					// the order saveData writes.
					Element levelElement = levelSaveDataElement.getChild(i);
					_mLevelSaveData[i].mLevelComplete = levelElement.getBoolean("LEVEL_COMPLETE");
					_mLevelSaveData[i].mGotLevelHealthUpgrade = levelElement.getBoolean("GOT_LEVEL_HEALTH_UPGRADE");
					_mLevelSaveData[i].mGotLevelBoostUpgrade = levelElement.getBoolean("GOT_LEVEL_BOOST_UPGRADE");
					_mLevelSaveData[i].mGotLevelArtifact1 = levelElement.getBoolean("GOT_LEVEL_ARTIFACT1");
					_mLevelSaveData[i].mGotLevelArtifact2 = levelElement.getBoolean("GOT_LEVEL_ARTIFACT2");
					_mLevelSaveData[i].mGotLevelArtifact3 = levelElement.getBoolean("GOT_LEVEL_ARTIFACT3");
				}
			}
			catch(IOException e)
			{
				// A failed read resets everything to defaults, so fields read before the failure
				// are not kept.
				initialize();
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	public void initialize()
	{
		mHiddenMessageRead = false;
		mIntroCleared = false;
		mIsBossRushNormalComplete = false;
		mIsBossRushHardComplete = false;
		mIsBossRushExtremeComplete = false;
		mIsTurboMode = false;
		mGotGunPlus = false;
		mGotBoostPlus = false;
		mGotBombPlus = false;
		mGotPhaseShotPlus = false;
		mGotGun = false;
		mGotBoost = false;
		mGotPhaseShot = false;
		mGotBomb = false;
		mGotShield = false;
		// A new array replaces the old one, so level records already handed out by
		// getLevelSaveData no longer belong to this save.
		_mLevelSaveData = new NdLevelSaveData[4];
		for(int i = 0; i < _mLevelSaveData.length; i++)
		{
			_mLevelSaveData[i] = new NdLevelSaveData();
		}
	}
	
	public NdSaveData.NdLevelSaveData getLevelSaveData(int number)
	{
		// Level numbers start at 1: level 1 maps to index 0 and level 4 to index 3; 0 or 5 throws.
		number--;
		return _mLevelSaveData[number];
	}
	
	// 1-indexed!
	public boolean isLevelUnlocked(int level)
	{
		// Each level needs the one before it to be complete; level 1 needs only the intro, so
		// level 3 opens when index 1 (level 2) is complete. Any number outside 1 to 5 counts as
		// unlocked.
		if     (level == 1)	return mIntroCleared;
		else if(level == 2) return _mLevelSaveData[0].mLevelComplete;
		else if(level == 3) return _mLevelSaveData[1].mLevelComplete;
		else if(level == 4) return _mLevelSaveData[2].mLevelComplete;
		else if(level == 5) return _mLevelSaveData[3].mLevelComplete;
		else				return true;
	}
	
	
	/**
	 * Counts the levels whose health upgrade was collected, from 0 to 4.
	 */
	public int getAmountOfHealthUpgrades()
	{
		int amount = 0;
		for(int i = 0; i < _mLevelSaveData.length; i++)
		{
			if(_mLevelSaveData[i].mGotLevelHealthUpgrade) amount++;
		}
		return amount;
	}
	
	/**
	 * Counts the levels whose boost upgrade was collected, from 0 to 4.
	 */
	public int getAmountOfBoostUpgrades()
	{
		int amount = 0;
		for(int i = 0; i < _mLevelSaveData.length; i++)
		{
			if(_mLevelSaveData[i].mGotLevelBoostUpgrade) amount++;
		}
		return amount;
	}
	
	/**
	 * Sums all three artifact flags over the four levels, giving 0 to 12; for example, two
	 * artifacts in level 1 and one in level 3 gives 3.
	 */
	public int getAmountOfArtifacts()
	{
		int amount = 0;
		for(int i = 0; i < _mLevelSaveData.length; i++)
		{
			if(_mLevelSaveData[i].mGotLevelArtifact1) amount++;
			if(_mLevelSaveData[i].mGotLevelArtifact2) amount++;
			if(_mLevelSaveData[i].mGotLevelArtifact3) amount++;
		}
		return amount;
	}

	@Override
	public NdSaveData copySave()
	{
		NdSaveData saveData = new NdSaveData();
		
		saveData.mHiddenMessageRead = mHiddenMessageRead;
		saveData.mIntroCleared = mIntroCleared;
		saveData.mIsBossRushNormalComplete = mIsBossRushNormalComplete;
		saveData.mIsBossRushHardComplete = mIsBossRushHardComplete;
		saveData.mIsBossRushExtremeComplete = mIsBossRushExtremeComplete;
		saveData.mIsTurboMode = mIsTurboMode;
		saveData.mGotGunPlus = mGotGunPlus;
		saveData.mGotBoostPlus = mGotBoostPlus;
		saveData.mGotBombPlus = mGotBombPlus;
		saveData.mGotPhaseShotPlus = mGotPhaseShotPlus;
		saveData.mGotGun = mGotGun;
		saveData.mGotBoost = mGotBoost;
		saveData.mGotPhaseShot = mGotPhaseShot;
		saveData.mGotBomb = mGotBomb;
		saveData.mGotShield = mGotShield;
		
		// The length comes from the new instance's own array, not from this save's array.
		int length = saveData._mLevelSaveData.length;
		saveData._mLevelSaveData = new NdLevelSaveData[length];
		for(int i = 0; i < length; i++)
		{
			// Each level record is copied as well, so changing the returned save never alters this
			// one.
			saveData._mLevelSaveData[i] = _mLevelSaveData[i].copyNdLevelSaveData();
		}
		
		return saveData;
	}
}
