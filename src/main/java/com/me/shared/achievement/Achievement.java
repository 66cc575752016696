package com.me.shared.achievement;

import com.me.shared.assets.SheetManager;
import com.me.shared.graphics.Sheet;

/**
 * One medal: name, description, the key of its sheet, and the condition that unlocks it. It is
 * unlocked while the condition holds, as last checked by its handler.
 */
public class Achievement {

	/**
	 * Tells whether the medal is earned.
	 */
	public interface AchievmentCondition {

		boolean checkCondition();
	}

	protected String _mName;
	protected String _mDescription;
	protected String _mKey;
	protected AchievmentCondition _mCondition;
	protected boolean _mIsUnlocked;

	public Achievement(String name, String description, String key, AchievmentCondition condition) {
		_mName = name;
		_mDescription = description;
		_mKey = key;
		_mCondition = condition;
	}

	void update() {
		_mIsUnlocked = _mCondition.checkCondition();
	}

	public String getName() {
		return _mName;
	}

	public String getDescription() {
		return _mDescription;
	}

	public boolean isUnlocked() {
		return _mIsUnlocked;
	}

	/**
	 * Returns the sheet named by the key.
	 */
	public Sheet getSheet() {
		return SheetManager.getInstance().getSheet(_mKey);
	}
}
