package com.me.shared.module.poolable;

import com.badlogic.gdx.utils.Pool;
import com.me.shared.module.Module;
import com.me.shared.thing.Thing;

/**
 * Completes a thing after a number of updates, e.g. to end a one-shot animation thing. Instances
 * come from a pool.
 */
public class PooledModuleThingTimerComplete extends Module implements Pool.Poolable {
	private static Pool<PooledModuleThingTimerComplete> _sPool;

	private Thing _mThing;
	private int _mUpdates;
	private int _mCounter;

	public static void initializePool() {
		_sPool = new Pool<PooledModuleThingTimerComplete>() {
			@Override
			protected PooledModuleThingTimerComplete newObject() {
				return new PooledModuleThingTimerComplete();
			}
		};
	}

	/**
	 * @param thing thing to complete
	 * @param updates number of updates before it completes
	 */
	public static PooledModuleThingTimerComplete obtain(Thing thing, int updates) {
		PooledModuleThingTimerComplete module = _sPool.obtain();
		module._mThing = thing;
		module._mUpdates = updates;
		return module;
	}

	@Override
	public void update() {
		if (++_mCounter >= _mUpdates) {
			_mThing.mIsComplete = true;
			_mIsFinished = true;
		}
	}

	@Override
	public void free() {
		_sPool.free(this);
	}

	@Override
	public void reset() {
		_mThing = null;
		_mCounter = 0;
		_mIsFinished = false;
	}
}
