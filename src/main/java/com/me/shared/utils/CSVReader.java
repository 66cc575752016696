package com.me.shared.utils;

/**
 * Reads comma and newline separated values in order from a text.
 */
public class CSVReader {

	protected String[] _mValues;
	protected int _mIndex;

	public CSVReader(String text) {
		String trimmed = text.trim();
		_mValues = trimmed.length() == 0 ? new String[0] : trimmed.split("\\s*[,\\r\\n]+\\s*");
	}

	/**
	 * True while values are left to read.
	 */
	public boolean hasNext() {
		return _mIndex < _mValues.length;
	}

	public boolean getBoolean() {
		return Boolean.parseBoolean(_mValues[_mIndex++]);
	}

	public float getFloat() {
		return Float.parseFloat(_mValues[_mIndex++]);
	}
}
