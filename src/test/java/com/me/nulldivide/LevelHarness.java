package com.me.nulldivide;

import java.util.concurrent.Callable;

import com.badlogic.gdx.utils.Array;
import com.me.nulldivide.globals.NdGlobals;
import com.me.nulldivide.things.AI_Player;
import com.me.shared.game.Game;
import com.me.shared.level.Level;
import com.me.shared.level.ThingManager;
import com.me.shared.thing.Thing;

/**
 * Loads levels as the mission menu's play button does and reaches into the running level.
 */
public abstract class LevelHarness extends GameHarness {

	protected static NdGame game() {
		return (NdGame)Game.getInstance();
	}

	protected static NdStateGame stateGame() throws Exception {
		return (NdStateGame)field(NdGame.class, game(), "_mStateGame");
	}

	/** Loads level n as the play button does, then runs past the 120-frame intro. */
	protected static void loadLevel(final int level) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				NdGlobals.CURRENT_LEVEL = level;
				stateGame().loadLevel();
				currentState().goForwards(stateGame());
				return null;
			}
		});
		updates(122);
	}

	protected static Level level() throws Exception {
		return (Level)field(com.me.shared.game.StateGame.class, stateGame(), "_mLevel");
	}

	protected static NdThingManager manager() throws Exception {
		return (NdThingManager)level().getThingManager();
	}

	protected static NdThingHub hub() throws Exception {
		return (NdThingHub)manager().getThingHub();
	}

	protected static Thing player() throws Exception {
		return manager().getFirstPlayer();
	}

	protected static AI_Player playerAi() throws Exception {
		return (AI_Player)player().getComponentAI();
	}

	@SuppressWarnings("unchecked")
	protected static Array<Thing> things() throws Exception {
		return (Array<Thing>)field(ThingManager.class, manager(), "_mBagThings");
	}

	/** The first live thing with this name nearest to tile (tx, ty), or null. */
	protected static Thing find(String name, int tx, int ty) throws Exception {
		Thing best = null;
		float bestDistance = Float.MAX_VALUE;
		for (Thing thing : things()) {
			if (name.equals(thing.getName()) && !thing.mIsComplete) {
				float dx = thing.getCurrentPositionX() - (tx * 16 + 8), dy = thing.getCurrentPositionY() - (ty * 16 + 8);
				if (dx * dx + dy * dy < bestDistance) {
					best = thing;
					bestDistance = dx * dx + dy * dy;
				}
			}
		}
		return best;
	}

	/** Places player one at the centre of tile (tx, ty) with the camera on it, then runs n updates. */
	protected static void place(final float tx, final float ty, int n) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() throws Exception {
				player().getBody().forcedMoveTo(tx * 16 + 8, ty * 16 + 8);
				level().getCamera().setPosition(tx * 16 + 8, ty * 16 + 8);
				return null;
			}
		});
		updates(n);
	}

	/** Points the mouse at a thing on screen. */
	protected static void aimAt(Thing thing) throws Exception {
		float x = thing.getCurrentPositionX() - level().getCamera().getCameraLeft();
		float y = thing.getCurrentPositionY() - level().getCamera().getCameraTop();
		pointAt((int)(2 * x), (int)(2 * y));
	}

	/** The text the HUD is typing or showing. */
	protected static String shownText() throws Exception {
		return (String)field(NdThingManager.class, manager(), "_mTextToDraw");
	}

	protected static int enemyHealth(Thing enemy) throws Exception {
		return (Integer)field(NdComponentAi.class, enemy.getComponentAI(), "_mEnemyHealth");
	}

	protected static boolean isFrozen(Thing enemy) throws Exception {
		return (Boolean)field(NdComponentAi.class, enemy.getComponentAI(), "_mIsFrozen");
	}

	/** Things with this name, summoned by master when it is not null. */
	protected static int count(String name, Thing master) throws Exception {
		int count = 0;
		for (Thing thing : things()) {
			if (thing.getName().equals(name) && (master == null || thing.getMaster() == master)) {
				count++;
			}
		}
		return count;
	}

	/** Holds the keys and returns player one's x movement over n updates run at once. */
	protected static float moveWhileHolding(int n, int... keys) throws Exception {
		for (int key : keys) {
			press(key);
		}
		float x = player().getCurrentPositionX();
		updates(n);
		float dx = player().getCurrentPositionX() - x;
		for (int key : keys) {
			release(key);
		}
		return dx;
	}
}
