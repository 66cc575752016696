package com.me.shared.level;

import java.io.IOException;

import com.me.shared.utils.CSVReader;
import com.me.shared.utils.CSVWriter;

/**
 * The inputs of one level update, saved as one CSV record of a recording.
 */
public abstract class RecordingFrame {
	public RecordingFrame() {}

	/** Writes the frame as one CSV record, ending the record itself */
	public abstract void saveInput(CSVWriter writer) throws IOException;

	public abstract void loadInput(CSVReader reader);
}
