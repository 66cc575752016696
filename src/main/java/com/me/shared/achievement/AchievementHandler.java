package com.me.shared.achievement;

import com.badlogic.gdx.utils.Array;

/**
 * List of medals. The subclass adds them in buildAchievementList, which runs on first use, once
 * the subclass is fully built. update() rechecks every condition each frame, so a medal locks again
 * when its condition stops holding (e.g. after the save is deleted).
 */
public abstract class AchievementHandler {

	private Array<Achievement> _mAchievements;

	public abstract void buildAchievementList();

	protected void addAchievement(String name, String description, String key,
			Achievement.AchievmentCondition condition) {
		_mAchievements.add(new Achievement(name, description, key, condition));
	}

	public void update() {
		Array<Achievement> achievements = getAchievements();
		for (int i = 0; i < achievements.size; i++) achievements.get(i).update();
	}

	public int getAmountOfAchievements() {
		return getAchievements().size;
	}

	public Achievement getAchievement(int index) {
		return getAchievements().get(index);
	}

	private Array<Achievement> getAchievements() {
		if (_mAchievements == null) {
			_mAchievements = new Array<Achievement>();
			buildAchievementList();
			update();
		}
		return _mAchievements;
	}
}
