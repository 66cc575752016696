/*
 * Carries one replay frame of input for two players and writes it to, or reads it back from, a CSV
 * stream. Callers fill each player's PlayerRecordingData through getPlayerRecordingData before
 * saveInput, and read it after loadInput. Both methods walk the two slots in the same order, so a
 * frame is one active flag per player, followed by fifteen values only when that player is active.
 * loadInput must therefore consume values in exactly the order saveInput writes them, or every
 * later field and frame shifts.
 */
package com.me.nulldivide;

import com.me.shared.level.RecordingFrame;
import com.me.shared.utils.CSVReader;
import com.me.shared.utils.CSVWriter;

import java.io.IOException;

public class NdRecordingFrame extends RecordingFrame
{
	/**
	 * Input state of one player for a single frame: two analog axes, a cursor position, a mode
	 * flag and nine button states.
	 */
	public class PlayerRecordingData
	{
		public boolean mIsActive;
		
		public float mRightAxisX;
		public float mRightAxisY;
		
		public float mCursorX;
		public float mCursorY;
		public float mLeftAxisX;
		public float mLeftAxisY;
		
		public boolean mIsDirectInputMode;
		
		public boolean mIsGameShootPressed;
		public boolean mIsGameShootTapped;
		public boolean mIsGameBombTapped;
		public boolean mIsGameShieldTapped;
		public boolean mIsDigitalLeftPressed;
		public boolean mIsDigitalRightPressed;
		public boolean mIsDigitalUpPressed;
		public boolean mIsDigitalDownPressed;
		public boolean mIsGameBoostPressed;
	}
	
	/**
	 * Exactly two slots, index 0 and 1; saveInput ties its last-value flag to index 1, so changing
	 * this count also changes where a frame ends.
	 */
	private PlayerRecordingData[] _mPlayerRecordingData = new PlayerRecordingData[2];
	
	public NdRecordingFrame()
	{
		super();
		
		// Filling both slots here means getPlayerRecordingData and both CSV methods never meet a
		// null entry.
		for(int i = 0; i < _mPlayerRecordingData.length; i++)
			_mPlayerRecordingData[i] = new PlayerRecordingData();
	}
	
	/**
	 * Returns the live slot, not a copy, so callers write recorded input straight into this frame;
	 * valid numbers are 0 and 1, anything else throws.
	 */
	public PlayerRecordingData getPlayerRecordingData(int playerNumber)
	{
		return _mPlayerRecordingData[playerNumber];
	}
	
	@Override
	public void saveInput(CSVWriter writer) throws IOException
	{
		for(int i = 0; i < _mPlayerRecordingData.length; i++)
		{
			boolean isActive = _mPlayerRecordingData[i].mIsActive;
			// The flag is true only for player index 1 when inactive, because the flag is then the
			// last value of the frame; for example, with player 1 inactive, the frame ends right
			// after this boolean.
			writer.writeObject(isActive, i == 1 && !isActive);
			
			// An inactive player writes only its flag, so the row is shorter than with both
			// players active.
			if(isActive)
			{
				writer.writeObject(_mPlayerRecordingData[i].mRightAxisX, false);
				writer.writeObject(_mPlayerRecordingData[i].mRightAxisY, false);
				
				writer.writeObject(_mPlayerRecordingData[i].mCursorX, false);
				writer.writeObject(_mPlayerRecordingData[i].mCursorY, false);
				writer.writeObject(_mPlayerRecordingData[i].mLeftAxisX, false);
				writer.writeObject(_mPlayerRecordingData[i].mLeftAxisY, false);
				
				writer.writeObject(_mPlayerRecordingData[i].mIsDirectInputMode, false);
				
				writer.writeObject(_mPlayerRecordingData[i].mIsGameShootPressed, false);
				writer.writeObject(_mPlayerRecordingData[i].mIsGameShootTapped, false);
				writer.writeObject(_mPlayerRecordingData[i].mIsGameBombTapped, false);
				writer.writeObject(_mPlayerRecordingData[i].mIsGameShieldTapped, false);
				writer.writeObject(_mPlayerRecordingData[i].mIsDigitalLeftPressed, false);
				writer.writeObject(_mPlayerRecordingData[i].mIsDigitalRightPressed, false);
				writer.writeObject(_mPlayerRecordingData[i].mIsDigitalUpPressed, false);
				writer.writeObject(_mPlayerRecordingData[i].mIsDigitalDownPressed, false);
				// For player index 1 this boolean is the last value of the frame, so the flag is
				// true only here.
				writer.writeObject(_mPlayerRecordingData[i].mIsGameBoostPressed, i == 1);
			}
		}
	}
	
	@Override
	public void loadInput(CSVReader reader)
	{
		for(int i = 0; i < _mPlayerRecordingData.length; i++)
		{
			_mPlayerRecordingData[i].mIsActive = reader.getBoolean();
			
			// When a player is read as inactive, its other fields are not touched and keep
			// whatever the previous frame loaded.
			if(_mPlayerRecordingData[i].mIsActive)
			{
				_mPlayerRecordingData[i].mRightAxisX		   = reader.getFloat();
				_mPlayerRecordingData[i].mRightAxisY		   = reader.getFloat();
				
				_mPlayerRecordingData[i].mCursorX              = reader.getFloat();
				_mPlayerRecordingData[i].mCursorY              = reader.getFloat();
				_mPlayerRecordingData[i].mLeftAxisX            = reader.getFloat();
				_mPlayerRecordingData[i].mLeftAxisY            = reader.getFloat();
				
				_mPlayerRecordingData[i].mIsDirectInputMode	   = reader.getBoolean();
				
				_mPlayerRecordingData[i].mIsGameShootPressed   = reader.getBoolean();
				_mPlayerRecordingData[i].mIsGameShootTapped    = reader.getBoolean();
				_mPlayerRecordingData[i].mIsGameBombTapped	   = reader.getBoolean();
				_mPlayerRecordingData[i].mIsGameShieldTapped   = reader.getBoolean();
				_mPlayerRecordingData[i].mIsDigitalLeftPressed = reader.getBoolean();
				_mPlayerRecordingData[i].mIsDigitalRightPressed = reader.getBoolean();
				_mPlayerRecordingData[i].mIsDigitalUpPressed = reader.getBoolean();
				_mPlayerRecordingData[i].mIsDigitalDownPressed = reader.getBoolean();
				_mPlayerRecordingData[i].mIsGameBoostPressed   = reader.getBoolean();

			}
		}
	}
}
