package com.me.shared.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.me.shared.globals.SharedGlobals;
import com.me.shared.level.Level;
import com.me.shared.utils.CSVReader;
import com.me.shared.utils.CSVWriter;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the state that plays levels. It saves and loads recordings: recordings/<name>.nrd holds
 * the RECORDING_HEADER element followed by one CSV line per frame, and recordings/<name>.sav the
 * save as it stood when the level was loaded.
 */
public abstract class StateGame extends State {

	private static final String HEADER_END = "</RECORDING_HEADER>";

	/**
	 * What a recording needs besides its frames: the level file and the game's mode flags.
	 */
	public static abstract class RecordingHeader {

		/**
		 * Writes the whole RECORDING_HEADER element.
		 */
		public abstract void save(XmlWriter xml) throws IOException;

		/**
		 * Reads the RECORDING_HEADER element.
		 */
		public abstract void load(XmlReader.Element root);

		public abstract String getLevelDataFilename();

		public abstract void setLevelDataFilename(String levelDataFilename);
	}

	protected Level _mLevel;

	public abstract void loadLevel();

	public abstract void loadLevel(String levelName, GameSaveData saveData);

	public abstract RecordingHeader getRecordingHeaderImpl();

	/**
	 * Writes the current level's recording to recordings/<yyyyMMdd-HHmmss>.nrd. The flag is unused;
	 * every caller passes false.
	 */
	protected void saveRecording(boolean unused) {
		String name = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
		FileHandle file = Gdx.files.local("recordings/" + name + ".nrd");
		try {
			Writer writer = file.writer(false);
			RecordingHeader header = getRecordingHeaderImpl();
			header.setLevelDataFilename(_mLevel.getLevelFileName());
			header.save(new XmlWriter(writer));
			_mLevel.getThingManager().saveRecording(new CSVWriter(writer));
			writer.close();
			_mLevel.getSaveDataAtStart().saveData("recordings/" + name + ".sav");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads recordings/<name>.nrd, applies its header, loads its level and hands the frames to the
	 * level's things, then marks a recording as playing.
	 */
	public void loadRecording(String name, GameSaveData saveData) {
		String text = Gdx.files.local("recordings/" + name + ".nrd").readString();
		int split = text.indexOf(HEADER_END) + HEADER_END.length();

		RecordingHeader header = getRecordingHeaderImpl();
		header.load(new XmlReader().parse(text.substring(0, split)));
		// The run replays from the save it was recorded with; without the file, saveData stays as given.
		saveData.loadData("recordings/" + name + ".sav");
		loadLevel(header.getLevelDataFilename(), saveData);
		_mLevel.getThingManager().loadRecording(new CSVReader(text.substring(split)));
		SharedGlobals.IS_PLAYING_RECORDING = true;
	}
}
