package com.me.shared.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.me.shared.utils.ConfigFile;

/**
 * Plays music from data/music/<name>.wav and sounds from data/sounds/<name>.wav. Names without a
 * file play nothing. Volumes are read from ConfigFile when a track or sound starts.
 */
public class AudioManager {

	private static AudioManager _sInstance;

	protected Music _mMusic;
	protected String _mCurrentTrack;
	protected boolean _mIsCurrentLooping;
	protected String _mPreviousTrack;
	protected boolean _mIsPreviousLooping;

	protected ObjectMap<String, Sound> _mSounds = new ObjectMap<String, Sound>();

	/* Running loop ids, keyed by sound name plus loop id. */
	protected ObjectMap<String, Long> _mLoops = new ObjectMap<String, Long>();

	public static AudioManager getInstance() {
		if (_sInstance == null) _sInstance = new AudioManager();
		return _sInstance;
	}

	/**
	 * Starts the named track, remembering the one it replaces for playPreviousTrack. A track that
	 * is already playing keeps playing. The two middle flags are unused; every caller passes false.
	 */
	public void playMusic(String track, boolean unused1, boolean unused2, boolean loop) {
		if (track.equals(_mCurrentTrack)) {
			if (_mMusic != null && _mMusic.isPlaying()) return;
		} else {
			_mPreviousTrack = _mCurrentTrack;
			_mIsPreviousLooping = _mIsCurrentLooping;
			_mCurrentTrack = track;
		}
		_mIsCurrentLooping = loop;

		if (_mMusic != null) {
			_mMusic.stop();
			_mMusic.dispose();
			_mMusic = null;
		}

		FileHandle file = Gdx.files.internal("data/music/" + track + ".wav");
		if (!file.exists()) return;

		_mMusic = Gdx.audio.newMusic(file);
		_mMusic.setLooping(loop);
		_mMusic.setVolume(ConfigFile.VOLUME_MUSIC);
		_mMusic.play();
	}

	/**
	 * Plays again the track that was playing before the current one.
	 */
	public void playPreviousTrack() {
		if (_mPreviousTrack != null) playMusic(_mPreviousTrack, false, false, _mIsPreviousLooping);
	}

	public void stopMusic() {
		if (_mMusic != null) _mMusic.stop();
	}

	public void playSound(String name) {
		Sound sound = getSound(name);
		if (sound != null) sound.play(ConfigFile.VOLUME_SFX);
	}

	/**
	 * Starts looping the named sound for the given id, unless that loop already runs.
	 */
	public void loopSound(String name, int id) {
		String key = name + "#" + id;
		if (_mLoops.containsKey(key)) return;
		Sound sound = getSound(name);
		if (sound != null) _mLoops.put(key, sound.loop(ConfigFile.VOLUME_SFX));
	}

	public void stopLoop(String name, int id) {
		Long soundId = _mLoops.remove(name + "#" + id);
		if (soundId != null) _mSounds.get(name).stop(soundId);
	}

	/**
	 * Stops every sound, loops included. Music keeps playing.
	 */
	public void stopAllSounds() {
		for (Sound sound : _mSounds.values()) sound.stop();
		_mLoops.clear();
	}

	/* Returns the cached sound, loading it on first use, or null when it has no file. */
	private Sound getSound(String name) {
		Sound sound = _mSounds.get(name);
		if (sound == null) {
			FileHandle file = Gdx.files.internal("data/sounds/" + name + ".wav");
			if (!file.exists()) return null;
			sound = Gdx.audio.newSound(file);
			_mSounds.put(name, sound);
		}
		return sound;
	}
}
