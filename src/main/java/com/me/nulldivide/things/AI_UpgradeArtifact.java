/*
 * Artifact pickup whose slot (1, 2 or 3) comes from the NUMBER setting and is stored in the
 * current level's save data; both overrides read and write the same slot flag.
 */
package com.me.nulldivide.things;

import com.me.nulldivide.globals.NdGlobals;
import com.me.shared.thing.Thing;
import com.me.shared.utils.StringMap;

/**
 * Level artifact, selected by the NUMBER setting
 */
public class AI_UpgradeArtifact extends AI_UpgradeBase {

	private int _mNumber;

	public AI_UpgradeArtifact(Thing entity) {
		super(entity);
	}

	@Override
	public void initializer() {
		_mNumber = get_SettingToInt("NUMBER");
		// _mNumber must be set before super.initializer, which calls is_ConditionMet to decide
		// whether to remove the artifact.
		super.initializer();
	}
	
	@Override
	protected boolean is_ConditionMet() {
		switch(_mNumber) {
		case 1: return get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelArtifact1;
		case 2: return get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelArtifact2;
		// Any number other than 1 or 2 falls back to slot 3.
		case 3: default: return get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelArtifact3;
		}
	}

	@Override
	protected void do_ConditionMet() {
		switch(_mNumber) {
		case 1: get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelArtifact1 = true; break;
		case 2: get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelArtifact2 = true; break;
		case 3: default: get_NdSaveData().getLevelSaveData(NdGlobals.CURRENT_LEVEL).mGotLevelArtifact3 = true; break;
		}
		get_NdThingHub().mOnScreenText = StringMap.getString(73);
	}
}
