package com.me.shared.utils;

/**
 * Counts logic updates up to a limit. updateCheck fires when the limit is reached and starts the
 * count again from 0.
 */
public class FrameTimer {

	protected int _mCurrentTime;
	protected int _mTimeLimit;

	public FrameTimer() {}

	public FrameTimer(int timeLimit) {
		_mTimeLimit = timeLimit;
	}

	/**
	 * Advances one update. Returns true when the count reaches the limit, and then restarts from 0.
	 * With a limit of 0 it fires on every call.
	 */
	public boolean updateCheck() {
		_mCurrentTime++;
		if (_mCurrentTime >= _mTimeLimit) {
			_mCurrentTime = 0;
			return true;
		}
		return false;
	}

	/**
	 * Sets the limit and keeps the count, so it can be set every update (Gun Plus sets its shot
	 * timer each frame); do_ResetFrameTimer also restarts it.
	 */
	public void setTimeLimit(int timeLimit) {
		_mTimeLimit = timeLimit;
	}

	public void reset() {
		_mCurrentTime = 0;
	}

	/**
	 * Returns the elapsed part of the limit, 0 to 1.
	 */
	public float getPercentage() {
		return _mCurrentTime / (float) _mTimeLimit;
	}

	/**
	 * Returns the updates counted since the last restart.
	 */
	public int getCurrentTime() {
		return _mCurrentTime;
	}
}
