package com.me.shared.utils;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes values separated by commas, with a newline after the last value of each record.
 */
public class CSVWriter {

	protected Writer _mWriter;

	public CSVWriter(Writer writer) {
		_mWriter = writer;
	}

	public void writeObject(Object value, boolean endOfRecord) throws IOException {
		_mWriter.write(String.valueOf(value));
		_mWriter.write(endOfRecord ? "\n" : ",");
	}
}
