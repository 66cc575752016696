/*
 * Gives byte codes for object kinds in separate blocks: tiles use 0x01 to 0x0A, the turret
 * building uses 0x14 and bullets start at 0x1E.
 */
package com.me.nulldivide.globals;

import com.me.shared.globals.ObjectTypes;

public class NdObjectTypes extends ObjectTypes
{
	private NdObjectTypes()
	{
		//Prevent instantiation
	}
	
	//---------TILE TYPES-----------
	public static final byte SOLID = 0x01; 
	
	public static final byte PUSH_UP = 0x02;
	public static final byte PUSH_DOWN = 0x03;
	public static final byte NEGATIVETILE = 0x04;
	
	public static final byte WIND_NORTH = 0x05;
	public static final byte WIND_EAST = 0x06;
	public static final byte WIND_SOUTH = 0x07;
	public static final byte WIND_WEST = 0x08;
	
	public static final byte PUSH_LEFT = 0x09;
	public static final byte PUSH_RIGHT = 0x0A;
	
	//--------BUILDING TYPES--------
	public static final byte TURRET = 0x14;
	
	
	//--------BULLET TYPES--------
	public static final byte BULLET = 0x1E;
	
	/**
	 * SHIELD at 0x3C and ENEMY at 0x1F sit outside the tile range, and every code in this class is
	 * distinct, so one byte identifies one kind.
	 */
	public static final byte SHIELD = 0x3C;
	public static final byte ENEMY = 0x1F;
}
