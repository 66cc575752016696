package com.me.shared.thing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.me.shared.level.LevelData;
import com.me.shared.level.ThingHub;

/**
 * Builds things by name from the definitions in data/things.txt, one per line:
 * "NAME AI WIDTH HEIGHT DEPTH STATE:PHASE=sheet ...". The AI type index goes to the game's
 * AISelector. A built thing is initialised but not yet added to the ThingManager. Things without
 * AI (e.g. animations) take part in no collision.
 */
public class ThingBuilder {
	/**
	 * Makes the AI for a type index; null for a thing without AI.
	 */
	public interface AISelector {
		public ComponentAi select(Thing componentParent, int typeIndex);
	}

	/**
	 * One line of data/things.txt.
	 */
	static class Definition {
		String mName;
		int mAiType;
		int mWidth, mHeight;
		float mDepth;
		/** Sheet names by draw state, then draw phase */
		IntMap<IntMap<String>> mSheetNames = new IntMap<IntMap<String>>();
	}

	private static AISelector _sSelector;
	private static ObjectMap<String, Definition> _sDefinitions = new ObjectMap<String, Definition>();

	/**
	 * Reads data/things.txt.
	 *
	 * @param selector makes the AIs
	 * @param drawStates draw state ids by the names used in the file
	 * @param drawPhases draw phase ids by the names used in the file
	 */
	public static void initialize(AISelector selector, ObjectIntMap<String> drawStates, ObjectIntMap<String> drawPhases) {
		_sSelector = selector;
		_sDefinitions.clear();
		for (String line : Gdx.files.internal("data/things.txt").readString().split("\r?\n")) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split(" +");
			Definition definition = new Definition();
			definition.mName = fields[0];
			definition.mAiType = Integer.parseInt(fields[1]);
			definition.mWidth = Integer.parseInt(fields[2]);
			definition.mHeight = Integer.parseInt(fields[3]);
			definition.mDepth = Float.parseFloat(fields[4]);
			for (int i = 5; i < fields.length; i++) {
				int colon = fields[i].indexOf(':');
				int equals = fields[i].indexOf('=');
				int state = getId(drawStates, fields[i].substring(0, colon));
				int phase = getId(drawPhases, fields[i].substring(colon + 1, equals));
				if (!definition.mSheetNames.containsKey(state)) {
					definition.mSheetNames.put(state, new IntMap<String>());
				}
				definition.mSheetNames.get(state).put(phase, fields[i].substring(equals + 1));
			}
			_sDefinitions.put(definition.mName, definition);
		}
	}

	private static int getId(ObjectIntMap<String> ids, String name) {
		if (!ids.containsKey(name)) {
			throw new GdxRuntimeException("Unknown draw state or phase in data/things.txt: " + name);
		}
		return ids.get(name, 0);
	}

	public static Thing builder(ThingHub thingHub, float x, float y, LevelData.InstanceData instanceData, String thingName) {
		return builder(thingHub, x, y, instanceData, thingName, null);
	}

	/**
	 * Builds a thing centred on (x, y) and runs its AI's initializer().
	 *
	 * @param instanceData the level placement for tile things, otherwise null
	 * @param master the thing building this one, or null
	 */
	public static Thing builder(ThingHub thingHub, float x, float y, LevelData.InstanceData instanceData, String thingName,
			Thing master) {
		Definition definition = _sDefinitions.get(thingName);
		if (definition == null) {
			throw new GdxRuntimeException("Thing not defined in data/things.txt: " + thingName);
		}
		Thing thing = new Thing(definition, thingHub, x, y, instanceData, master);
		thing._mComponentAi = _sSelector.select(thing, definition.mAiType);
		if (thing._mComponentAi != null) {
			thing._mComponentAi.initializer();
		} else {
			// A thing without AI is only an image and collides with nothing.
			thing.mHasBody = false;
		}
		return thing;
	}
}
