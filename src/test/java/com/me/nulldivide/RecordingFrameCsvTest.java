/*
 * Checks that a recording frame saves as one CSV row and loads back. Player one's fields are
 * always written. Player two adds a single false field while inactive, and its full set of fields
 * while active. Two frames are written to one writer and then read back, in the same order, from
 * one reader.
 */
package com.me.nulldivide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.junit.Test;

import com.me.nulldivide.NdRecordingFrame.PlayerRecordingData;
import com.me.shared.utils.CSVReader;
import com.me.shared.utils.CSVWriter;

/**
 * A recording frame is one CSV row: player two adds its inputs only while active, and a row of
 * each kind reads back in order.
 */
public class RecordingFrameCsvTest {

	@Test
	public void framesWithPlayerTwoInactiveAndActiveRoundTripAsOneRowEach() throws Exception {
		NdRecordingFrame alone = new NdRecordingFrame();
		fill(alone.getPlayerRecordingData(0), 1.5f);
		NdRecordingFrame together = new NdRecordingFrame();
		fill(together.getPlayerRecordingData(0), -0.25f);
		fill(together.getPlayerRecordingData(1), 7f);

		StringWriter text = new StringWriter();
		CSVWriter writer = new CSVWriter(text);
		// Both frames go to the same writer, one after the other, so each save must end its row
		// for the split below to give two rows.
		alone.saveInput(writer);
		together.saveInput(writer);
		String[] rows = text.toString().split("\n");
		assertEquals(2, rows.length);
		// 18 fields means player one's 17 values plus a single false for the inactive player two.
		assertEquals(18, rows[0].split(",").length);
		// 34 is 17 + 17, since an active player two writes its full set of values.
		assertEquals(34, rows[1].split(",").length);

		CSVReader reader = new CSVReader(text.toString());
		NdRecordingFrame first = new NdRecordingFrame();
		first.loadInput(reader);
		NdRecordingFrame second = new NdRecordingFrame();
		second.loadInput(reader);
		// The reader must be empty after two loads, which shows that each load takes exactly one
		// row.
		assertFalse(reader.hasNext());
		check(first.getPlayerRecordingData(0), 1.5f);
		assertFalse(first.getPlayerRecordingData(1).mIsActive);
		check(second.getPlayerRecordingData(0), -0.25f);
		check(second.getPlayerRecordingData(1), 7f);
	}

	/**
	 * Sets only some fields. The check below expects the rest, such as mRightAxisY and
	 * mIsGameBombTapped, to keep their defaults through the round trip.
	 */
	private static void fill(PlayerRecordingData data, float value) {
		data.mIsActive = true;
		data.mRightAxisX = value;
		data.mCursorY = value * 2;
		data.mLeftAxisY = -value;
		data.mIsGameShootTapped = true;
		data.mIsGameBoostPressed = true;
	}

	private static void check(PlayerRecordingData data, float value) {
		assertTrue(data.mIsActive);
		assertEquals(value, data.mRightAxisX, 0f);
		assertEquals(0f, data.mRightAxisY, 0f);
		assertEquals(value * 2, data.mCursorY, 0f);
		assertEquals(-value, data.mLeftAxisY, 0f);
		assertFalse(data.mIsDirectInputMode);
		assertTrue(data.mIsGameShootTapped);
		assertFalse(data.mIsGameBombTapped);
		assertTrue(data.mIsGameBoostPressed);
	}
}
